/*
 * Records a pattern drawn across a 3x3 grid of points. Touch down starts a new pattern, and each
 * down, move and up event adds any unused point whose circle contains the finger. Up passes the
 * digit string to the listener when it holds at least one point. onDraw reads the same lockString
 * to draw the rings, the filled dots, the joining lines and, while drawing, a line to the finger.
 * Positions and radius are recomputed from the current size on every call, so a resize needs no
 * extra handling.
 */
package com.example.customcontrol.sudokounlock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 九宫格手势密码控件
 * 九个点按行编号 0-8（第一行 0 1 2，第二行 3 4 5，第三行 6 7 8），
 * 点阵是控件中间的一个正方形（边长为宽高中较小者），每个点在其三等分格的中心。
 * 手指抬起时，把依次划过的点的编号（如 "0148"）交给 OnLockFinishListener。
 */
public class SudokoView extends View {
	private OnLockFinishListener onLockFinishListener;
	// 已划过的点的编号
	private StringBuilder lockString = new StringBuilder();
	// 是否正在绘制
	private boolean drawing = false;
	// 手指当前位置
	private float currentX, currentY;
	private Paint circlePaint;
	private Paint selectedPaint;
	private Paint linePaint;

	/**
	 * 手势绘制完成的监听
	 */
	public interface OnLockFinishListener {
		/**
		 * The listener receives the live builder. clearPoint and the next touch down both assign a
		 * new builder rather than clearing this one, so a reference the listener kept keeps its
		 * digits.
		 */
		void finish(StringBuilder lockString);
	}

	public SudokoView(Context context) {
		super(context);
		init();
	}

	public SudokoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SudokoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(3);
		circlePaint.setColor(0xFFCCCCCC);
		selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		selectedPaint.setStyle(Paint.Style.FILL);
		selectedPaint.setColor(0xFF3A9BE8);
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(8);
		linePaint.setColor(0xFF3A9BE8);
	}

	public void setOnLockFinishListener(OnLockFinishListener onLockFinishListener) {
		this.onLockFinishListener = onLockFinishListener;
	}

	/**
	 * 清除已绘制的手势
	 */
	public void clearPoint() {
		lockString = new StringBuilder();
		drawing = false;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		// 高度不固定时取正方形
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// With wrap_content the height becomes the width capped by the allowed height: width 400
		// with at most 900 allowed gives 400x400. An unbounded height always gives a square.
		if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(width, MeasureSpec.getSize(heightMeasureSpec));
		} else if (heightMode == MeasureSpec.UNSPECIFIED) {
			height = width;
		}
		setMeasuredDimension(width, height);
	}

	// 点阵边长
	private float getSize() {
		return Math.min(getWidth(), getHeight());
	}

	private float getPointX(int index) {
		float size = getSize();
		// In a 600x800 view, size is 600 and the grid starts 100 px down, so point 5 (column 2,
		// row 1) sits at x=500, y=400.
		return (getWidth() - size) / 2 + size / 3 * (index % 3 + 0.5f);
	}

	private float getPointY(int index) {
		float size = getSize();
		return (getHeight() - size) / 2 + size / 3 * (index / 3 + 0.5f);
	}

	private float getRadius() {
		// The hit and ring radius is 30% of a cell: with size 600, each cell is 200 and the radius
		// is 60.
		return getSize() / 3 * 0.3f;
	}

	// 手指经过某个未选中的点时记下它
	private void checkPoint(float x, float y) {
		float radius = getRadius();
		for (int i = 0; i < 9; i++) {
			// Points already in the pattern are skipped, so each digit appears at most once. A
			// point the finger jumps past without entering its circle is not added.
			if (lockString.indexOf(String.valueOf(i)) >= 0) {
				continue;
			}
			float dx = x - getPointX(i);
			float dy = y - getPointY(i);
			if (dx * dx + dy * dy <= radius * radius) {
				lockString.append(i);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lockString = new StringBuilder();
			drawing = true;
			checkPoint(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			if (drawing) {
				checkPoint(x, y);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (drawing) {
				checkPoint(x, y);
				drawing = false;
				if (lockString.length() > 0 && onLockFinishListener != null) {
					onLockFinishListener.finish(lockString);
				}
			}
			break;
		}
		currentX = x;
		currentY = y;
		invalidate();
		// Returning true claims the whole gesture, so the later move and up events keep arriving
		// here.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float radius = getRadius();
		// 九个圆
		for (int i = 0; i < 9; i++) {
			canvas.drawCircle(getPointX(i), getPointY(i), radius, circlePaint);
		}
		// 已选中的点和连线
		for (int i = 0; i < lockString.length(); i++) {
			// Digits are stored as characters, so '4' - '0' gives index 4.
			int index = lockString.charAt(i) - '0';
			canvas.drawCircle(getPointX(index), getPointY(index), radius / 3, selectedPaint);
			if (i > 0) {
				int last = lockString.charAt(i - 1) - '0';
				canvas.drawLine(getPointX(last), getPointY(last), getPointX(index), getPointY(index), linePaint);
			}
		}
		// 最后一个点到手指的线
		if (drawing && lockString.length() > 0) {
			int last = lockString.charAt(lockString.length() - 1) - '0';
			canvas.drawLine(getPointX(last), getPointY(last), currentX, currentY, linePaint);
		}
	}
}
