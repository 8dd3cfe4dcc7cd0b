/*
 * Bottom popup sheet that shows FriendsManager.shareLink on a disabled button beside a second
 * button, and sends both buttons' clicks to the listener the caller passes in. The window fills
 * the screen width, wraps its content height, takes focus and has a translucent black background.
 * A touch released above the pop_layout area dismisses it.
 */
package com.example.account;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.brabeza.mobile.app.R;

public class InvitationPopupWindow extends PopupWindow {
	private Button btn_alter_password, btn_getback_password;
	private View mMenuView;
	public InvitationPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popup_invitation, null);
		btn_alter_password = (Button) mMenuView.findViewById(R.id.btn_alter_password);
		btn_getback_password = (Button) mMenuView.findViewById(R.id.btn_getback_password);
		// Disabled so the button acts as a label for the share link text set on the next line.
		btn_alter_password.setEnabled(false);
		btn_alter_password.setText(FriendsManager.shareLink);
		btn_alter_password.setOnClickListener(itemsOnClick);
		btn_getback_password.setOnClickListener(itemsOnClick);

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setAnimationStyle(R.anim.push_bottom_in);
		// The ARGB value gives black with partial alpha, which darkens the screen area behind the
		// sheet.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		 
		// 点击弹出区域以上的位置时关闭窗体
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override 
			public boolean onTouch(View v, MotionEvent event) {
			// pop_layout's top edge, in mMenuView coordinates, separates the tappable dim area
			// from the sheet content.
			int height = mMenuView.findViewById(R.id.pop_layout).getTop();
			int y=(int) event.getY();
			// Only the release of a touch is checked, so a drag that starts above the sheet and
			// ends inside it does not dismiss.
			if(event.getAction()==MotionEvent.ACTION_UP){
			if(y<height){
				dismiss();
			}
			}
			// Every touch on the root view is consumed, whether or not it dismissed the window.
			return true;
			}
		});
		
	}
}
