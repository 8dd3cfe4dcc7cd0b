/*
 * Bottom popup menu with two buttons, both wired to the caller's listener, which tells them apart
 * by view id. It fills the screen width, wraps its height, takes focus and uses a translucent dark
 * background. It closes when a touch is lifted above the menu panel.
 */
package com.example.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.brabeza.mobile.app.R;

public class GetMoneyPopupWindow extends PopupWindow {
	private View mMenuView;// 声明一个View
	private Button btn_alter_password;
	private Button btn_getback_password;

	public GetMoneyPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent; the setWidth and setHeight calls below decide the popup's size.
		mMenuView = inflater.inflate(R.layout.popup_getmoney, null);
		btn_alter_password = (Button) mMenuView
				.findViewById(R.id.btn_alter_password);//修改密码
		btn_getback_password = (Button) mMenuView
				.findViewById(R.id.btn_getback_password);// 找回密码
		// 设置按钮监听
		btn_alter_password.setOnClickListener(itemsOnClick);
		btn_getback_password.setOnClickListener(itemsOnClick);// 找回密码监听
		// 设置PopupWindow的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.anim.push_bottom_in);
		// 实例化一个半透明的ColorDrawable作为背景
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 点击弹出框上方区域时关闭
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// pop_layout's top is relative to mMenuView, the same frame as event.getY(). With
				// a top of 300, a release at y 120 dismisses and a release at y 400 does not.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root view, including those that do
				// not dismiss.
				return true;
			}
		});
	}
}
