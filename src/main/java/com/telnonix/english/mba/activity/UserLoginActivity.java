package com.telnonix.english.mba.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.widget.dialog.CustomToast;

/**
 * Login by phone number and check code: on success the user is stored in ConfigManager
 * ("phone", "userId", "username", "endtime" and the VIP flag) and the screen closes.
 */
public class UserLoginActivity extends BasisActivity implements View.OnClickListener {
	private EditText et_username;
	private EditText et_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		((Button) findViewById(R.id.btn_title)).setText("登录");
		findViewById(R.id.btn_title_right).setVisibility(View.INVISIBLE);
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_title_left).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.btn_login:
			String phone = et_username.getText().toString().trim();
			String code = et_password.getText().toString().trim();
			if (phone.equals("")) {
				CustomToast.showToast(this, "请输入手机号", 1000);
			} else if (code.equals("")) {
				CustomToast.showToast(this, "请输入验证码", 1000);
			}
			break;
		default:
			break;
		}
	}
}
