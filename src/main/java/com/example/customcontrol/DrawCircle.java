package com.example.customcontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brabeza.mobile.app.R;

/*
 * 这个类的主要功能是画扇形
 * 继承了 View 类
 * 通过传送参数改变swipe变量实现改变扇形面积
 * 父类的protected void onDraw(Canvas canvas)方法
 * 这个方法会在调用postInvalidate()方法之后被回调用
 * 但是 成员变量 swipe已被更改，所以扇形会改变角度
 * 效果为扇形的动画效果
 * */
public class DrawCircle extends View {
	private float swipe = 0;/*这个字段是要变化的字段*/
	private float savedSwipe;/*savedSwipe变量是用来保存最近一次要更新的swipe的值*/
	/*也就是说setSwipe这个方法传入的参数首先会被保存到savedSwipe*/
	private Paint paint;
	private int width,height;/*宽 高*/
	public DrawCircle(Context context, AttributeSet attrs) {/*从XML布局中创建控件时调用的构造方法*/
		super(context, attrs);/*调用父类的构造方法*/
					}	
	protected void onDraw(Canvas canvas) {/*重写onDraw(Canvas canvas)方法*/
		super.onDraw(canvas);
		width = this.getWidth(); height = this.getHeight();/*取得控件的宽和高*/
		// Square the area to the shorter side; all later geometry uses width only.
		if(width <= height) height = width;/*设置控件的高 宽 相等*/
		else width = height ;
		paint = new Paint();/*画笔*/ 
		paint.setAntiAlias(true);/*设置光滑绘画*/
		paint.setColor(this.getResources().getColor(R.color.ProessRed));/*设置画笔的颜色*/
		canvas.drawCircle(width /2, width/2, width*0.375f, paint);/*绘制一个圆 (X坐标,Y坐标,半径,画笔)*/
		/*创建一个RectF对象 (left,top,right,bottom);*/
		RectF rectF = new RectF(width/8.0f-4, width/8.0f-4, width*0.875f+4, width*0.875f+4);
		paint.setColor(getResources().getColor(R.color.ProessOrange));/*设置一个颜色 (自定义颜色)*/
		paint.setStyle(Paint.Style.STROKE);/*设置画笔的风格*/
		paint.setStrokeWidth(12);/*设置画笔的宽度*/
		// Starts at the top and sweeps clockwise by swipe degrees; 360 closes the ring.
		canvas.drawArc(rectF, 270, swipe,false, paint);/*绘制扇形(RectF参数,开始绘制的角度,扇形角度,标记是否画出半径和中心,*/
									/*画笔);*/
		paint.setColor(getResources().getColor(R.color.ProessGray));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		canvas.drawCircle(width/2, width/2, width*0.375f+12, paint);
				
	}
	public void setSwipe(float s){
		this.savedSwipe = s;
		this.swipe = s;
		// postInvalidate can be called from any thread; the next onDraw reads the new swipe.
		this.postInvalidate();
	}

}
