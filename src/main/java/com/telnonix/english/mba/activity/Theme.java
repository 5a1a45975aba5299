/*
 * Lets the user pick day or night. The radio buttons start from the stored mode, and a tap stores
 * the choice and applies it to this screen at once, since BasisActivity applies the mode only on
 * resume.
 */
package com.telnonix.english.mba.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.setting.SettingConfig;

/**
 * The display theme: day or night, stored through SettingConfig.setRightMode, which BasisActivity
 * applies to every screen.
 */
public class Theme extends BasisActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme);
		((Button) findViewById(R.id.btn_title)).setText("主题");
		findViewById(R.id.btn_title_right).setVisibility(View.INVISIBLE);
		findViewById(R.id.btn_title_left).setOnClickListener(this);
		findViewById(R.id.theme_day).setOnClickListener(this);
		findViewById(R.id.theme_night).setOnClickListener(this);
		((RadioButton) findViewById(SettingConfig.Instance(this).isRightMode() ? R.id.theme_night : R.id.theme_day)).setChecked(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.theme_day:
			// false stores day and true stores night, the values BasisActivity's onResume reads.
			SettingConfig.Instance(this).setRightMode(false);
			day();
			break;
		case R.id.theme_night:
			SettingConfig.Instance(this).setRightMode(true);
			night();
			break;
		default:
			break;
		}
	}
}
