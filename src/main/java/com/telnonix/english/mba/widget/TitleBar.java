/*
 * Inflates title_bar into itself and exposes the title text and the visibility of both side
 * buttons.
 */
package com.telnonix.english.mba.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;

import com.telnonix.english.mba.R;

/**
 * 标题栏: 左右按钮和标题 (layout title_bar)
 */
public class TitleBar extends FrameLayout {

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.title_bar, this);
	}

	public void setTitleText(String text) {
		((Button) findViewById(R.id.btn_title)).setText(text);
	}

	/**
	 * One value, such as View.GONE, applies to both buttons together.
	 */
	public void setButtonVisible(int visibility) {
		findViewById(R.id.btn_title_left).setVisibility(visibility);
		findViewById(R.id.btn_title_right).setVisibility(visibility);
	}
}
