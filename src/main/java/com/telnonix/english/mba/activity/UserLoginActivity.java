/*
 * Sends the phone number and code as a LoginRequest through ClientSession. On a "200" result it
 * writes the returned user fields into ConfigManager and closes, including the "token" that
 * FavWord uses to sign word deletions. Other results show the server's error text and keep the
 * screen open, and network failures show a fixed message. The waiting dialog shows on the login
 * tap and is dismissed in both callbacks.
 */
package com.telnonix.english.mba.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.frame.network.ClientSession;
import com.telnonix.english.mba.frame.network.IErrorReceiver;
import com.telnonix.english.mba.frame.network.IResponseReceiver;
import com.telnonix.english.mba.frame.protocol.BaseHttpRequest;
import com.telnonix.english.mba.frame.protocol.BaseHttpResponse;
import com.telnonix.english.mba.frame.protocol.ErrorResponse;
import com.telnonix.english.mba.manager.ConfigManager;
import com.telnonix.english.mba.protocol.LoginRequest;
import com.telnonix.english.mba.protocol.LoginResponse;
import com.telnonix.english.mba.setting.SettingConfig;
import com.telnonix.english.mba.widget.dialog.CustomDialog;
import com.telnonix.english.mba.widget.dialog.CustomToast;
import com.telnonix.english.mba.widget.dialog.WaittingDialog;

/**
 * Login by phone number and check code: on success the user is stored in ConfigManager
 * ("phone", "userId", "username", "endtime", the profile and the VIP flag, the avatar in
 * UserRegistActivity.save_image_path) and the screen closes.
 */
public class UserLoginActivity extends BasisActivity implements View.OnClickListener {
	/**
	 * Its text is sent as the login's phone and stored under "phone" on success.
	 */
	private EditText et_username;
	/**
	 * Its text is passed to login as the code.
	 */
	private EditText et_password;
	private CustomDialog wettingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		((Button) findViewById(R.id.btn_title)).setText("登录");
		findViewById(R.id.btn_title_right).setVisibility(View.INVISIBLE);
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		wettingDialog = new WaittingDialog().wettingDialog(this);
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
			wettingDialog.show();
			// Both inputs are trimmed first, so leading or trailing spaces never reach the server;
			// empty input is still sent.
			login(et_username.getText().toString().trim(), et_password.getText().toString().trim());
			break;
		default:
			break;
		}
	}

	private void login(final String phone, String code) {
		// Only the phone and code positions carry input; the other strings are empty and the flag
		// is false. No net-state receiver is passed, so failures arrive only through the
		// IErrorReceiver.
		ClientSession.Instace().asynGetResponse(new LoginRequest("", phone, "", code, "", "", false), new IResponseReceiver() {
			@Override
			public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int rspCookie) {
				wettingDialog.dismiss();
				LoginResponse lr = (LoginResponse) response;
				// The result is compared as the string "200"; any other value counts as failure.
				if (lr.result.equals("200")) {
					ConfigManager config = ConfigManager.Instance(UserLoginActivity.this);
					config.putString("phone", phone);
					config.putString("userId", lr.userInfo.user_id);
					config.putString("token", lr.userInfo.token);
					config.putString("username", lr.userInfo.username);
					config.putString("endtime", lr.userInfo.end_time);
					config.putString("userschool", lr.userInfo.school);
					config.putString("usergrade", lr.userInfo.grade);
					config.putString("usermajor", lr.userInfo.major);
					config.putString("useremail", lr.userInfo.email);
					// The avatar goes to a static field of UserRegistActivity rather than to
					// ConfigManager, so it lives only as long as the process.
					UserRegistActivity.save_image_path = lr.userInfo.avatar;
					// is_vip "1" maps to 1 and any other value, null included, maps to 0, because
					// equals is called on the constant.
					SettingConfig.Instance(UserLoginActivity.this).setVip("1".equals(lr.userInfo.is_vip) ? 1 : 0);
					CustomToast.showToast(UserLoginActivity.this, "登录成功", 1000);
					finish();
				} else {
					CustomToast.showToast(UserLoginActivity.this, lr.errorInfo, 1000);
				}
			}
		}, new IErrorReceiver() {
			@Override
			public void onError(ErrorResponse errorInfo, BaseHttpRequest request, int rspCookie) {
				wettingDialog.dismiss();
				CustomToast.showToast(UserLoginActivity.this, R.string.net_disconected, 1000);
			}
		}, null);
	}
}
