/*
 * Adds no behaviour to EditText; the three constructors just forward, so the view can be built in
 * code or inflated from XML.
 */
package com.example.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 自定义输入框（布局中使用）
 */
public class CustomEdittext extends EditText {

	public CustomEdittext(Context context) {
		super(context);
	}

	public CustomEdittext(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomEdittext(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
