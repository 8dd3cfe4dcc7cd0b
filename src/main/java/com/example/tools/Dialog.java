/*
 * Builds and shows an alert with a fixed title, the given message and one button whose click only
 * dismisses it. The dialog is not returned, so callers cannot close it themselves.
 */
package com.example.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 通用提示对话框
 */
public class Dialog {

	/**
	 * 单按钮提示框：显示一条消息，点击“确定”关闭
	 * @param message 提示内容
	 * @param context 上下文
	 */
	public static void singleGeneralDialog(String message, Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
