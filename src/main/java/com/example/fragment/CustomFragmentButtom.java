/*
 * A LinearLayout that fills itself with the bottom layout when it is built.
 */
package com.example.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.brabeza.mobile.app.R;

/**
 * 底部自定义控件
 *
 */
public class CustomFragmentButtom extends LinearLayout {

    public CustomFragmentButtom(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's children here when the XML
        // constructor runs.
        LayoutInflater mInflater = LayoutInflater.from(context);
        // 加载底部布局
        mInflater.inflate(R.layout.fragment_bottom, this);
    }
}
