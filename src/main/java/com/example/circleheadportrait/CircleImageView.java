/*
 * Draws the image as a centred circle that fits the shorter side of the view, with an optional
 * stroked ring borderWidth pixels wide around it. onDraw converts the drawable to a bitmap only
 * when the drawable changes. It then paints the circle through a BitmapShader whose matrix scales
 * the bitmap to cover the circle and centres it.
 */
package com.example.circleheadportrait;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：把图片裁成圆形显示，外面一圈描边
 */
public class CircleImageView extends ImageView {
	private int borderColor = Color.WHITE;
	private int borderWidth = 0;
	private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	// 上次绘制的图片及其位图
	private Drawable lastDrawable;
	private Bitmap bitmap;

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 描边颜色
	 */
	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
		invalidate();
	}

	/**
	 * 描边宽度（像素）
	 */
	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		// Conversion runs only when getDrawable returns a different object than last time; other
		// redraws reuse the cached bitmap.
		if (drawable != lastDrawable) {
			lastDrawable = drawable;
			bitmap = getBitmapFromDrawable(drawable);
		}
		float size = Math.min(getWidth(), getHeight());
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The image circle shrinks by the full border width: a 100x80 view with border 4 gives
		// size 80 and radius 36.
		float radius = size / 2f - borderWidth;
		if (bitmap != null) {
			// 按较短边缩放铺满圆形，居中
			BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			// Taking the larger ratio makes the bitmap's shorter side span the diameter and crops
			// the longer side. A 200x100 bitmap with radius 36 gets scale 0.72 and becomes 144x72.
			float scale = Math.max(radius * 2 / bitmap.getWidth(), radius * 2 / bitmap.getHeight());
			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);
			matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
			shader.setLocalMatrix(matrix);
			bitmapPaint.setShader(shader);
			canvas.drawCircle(cx, cy, radius, bitmapPaint);
		}
		if (borderWidth > 0) {
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(borderWidth);
			borderPaint.setColor(borderColor);
			// A stroke is centred on its path, so radius size/2 - borderWidth/2 places the ring
			// between the image edge and the view's shorter side.
			canvas.drawCircle(cx, cy, size / 2f - borderWidth / 2f, borderPaint);
		}
	}

	private Bitmap getBitmapFromDrawable(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
		int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return result;
	}
}
