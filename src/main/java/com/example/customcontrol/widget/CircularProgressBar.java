/*
 * Paints a full grey ring and, over it, an orange arc for progress/max. Both are centred and sized
 * to the shorter side, with a stroke one tenth of that side. The setters only store the value and
 * redraw; neither clamps it, so the sweep is exactly 360*progress/max.
 */
package com.example.customcontrol.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条：灰色圆环上用一段圆弧表示进度（从顶部顺时针）
 */
public class CircularProgressBar extends View {
	private int max = 100;
	private float progress = 0;
	private Paint backgroundPaint;
	private Paint progressPaint;
	private RectF rectF = new RectF();

	public CircularProgressBar(Context context) {
		super(context);
		init();
	}

	public CircularProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundPaint.setStyle(Paint.Style.STROKE);
		backgroundPaint.setColor(0xFFDDDDDD);
		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setColor(0xFFF57C00);
	}

	/**
	 * 设置最大值
	 */
	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	/**
	 * 设置进度
	 */
	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth(), getHeight());
		float strokeWidth = size / 10;
		// The oval is inset by half the stroke because the stroke is centred on it. A 200x100 view
		// gives size 100, stroke 10 and a rect from (55,5) to (145,95).
		float left = (getWidth() - size) / 2 + strokeWidth / 2;
		float top = (getHeight() - size) / 2 + strokeWidth / 2;
		rectF.set(left, top, left + size - strokeWidth, top + size - strokeWidth);
		backgroundPaint.setStrokeWidth(strokeWidth);
		progressPaint.setStrokeWidth(strokeWidth);
		canvas.drawArc(rectF, 0, 360, false, backgroundPaint);
		if (max > 0) {
			// Start angle 270 is the top, because Android angles run clockwise from three o'clock;
			// progress 25 of 100 sweeps 90 degrees to the right side.
			canvas.drawArc(rectF, 270, 360 * progress / max, false, progressPaint);
		}
	}
}
