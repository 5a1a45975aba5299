/*
 * Shows the about-us screen under a custom title bar whose left button closes the activity and
 * whose right button would open the settings screen. Both buttons share one click handler that
 * dispatches on the view id.
 */
package com.telnonix.english.mba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.telnonix.english.mba.R;

/**
 * 
 * 类功能描述：显示更多中的关于我们。
 */

public class AboutActivity extends BasisActivity implements View.OnClickListener {
	private Button btn_title_left;
	private Button btn_title_right;
	private TextView tv_title_name;
	private TextView intro_text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.about_us_view);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(Button.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		// An invisible view receives no touches, so while it stays hidden the settings branch in
		// onClick cannot be reached by tapping.
		btn_title_right.setVisibility(Button.INVISIBLE);
		
		
		btn_title_right.setBackgroundResource(R.drawable.set);
		// The view is cast to Button and stored as a TextView, which compiles because Button
		// extends TextView; the cast throws ClassCastException if the layout's view is not a
		// Button.
		tv_title_name = (Button) findViewById(R.id.btn_title);
		tv_title_name.setText("关于我们");
		
		intro_text=(TextView)findViewById(R.id.intro_text);
		
		
		btn_title_left.setOnClickListener(this);
		btn_title_right.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Both title buttons use this one listener, so the view id decides the action, and unknown
		// ids are ignored.
		switch (v.getId()) {
		case R.id.btn_title_left:
			this.finish();
			break;
		case R.id.btn_title_right:
			Intent intent = new Intent();
			intent.setClass(this, SettingActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
