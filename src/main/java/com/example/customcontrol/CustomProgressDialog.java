/*
 * Builds a loading dialog without a title, in code. createDialog lays a spinner and a text view
 * side by side, and setMessage changes that text. Only createDialog creates tv_loadingmsg, so
 * setMessage needs a dialog made by createDialog.
 */
package com.example.customcontrol;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：一个转圈的进度条和一行提示文字
 */
public class CustomProgressDialog extends Dialog {
	private TextView tv_loadingmsg;

	public CustomProgressDialog(Context context) {
		super(context);
	}

	/**
	 * 创建对话框
	 */
	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		// requestWindowFeature must run before setContentView, which is why the title is removed
		// first.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(30, 30, 30, 30);
		ProgressBar progressBar = new ProgressBar(context);
		layout.addView(progressBar);
		dialog.tv_loadingmsg = new TextView(context);
		dialog.tv_loadingmsg.setPadding(20, 0, 0, 0);
		layout.addView(dialog.tv_loadingmsg);
		dialog.setContentView(layout);
		return dialog;
	}

	/**
	 * 设置提示文字
	 */
	public void setMessage(String strMessage) {
		tv_loadingmsg.setText(strMessage);
	}
}
