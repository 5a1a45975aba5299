/*
 * Lets the user edit and submit profile details (name, school, grade, major, email) together with
 * the stored phone number and an avatar path. onCreate fills the fields from ConfigManager. Submit
 * sends a RegistRequest through ClientSession. The response and network-error callbacks go through
 * the handler, which shows toasts or opens UserCenterActivity and finishes. The send flag and the
 * waiting dialog are shared by the click path and both callbacks, so the response path and the
 * network-error path each clear send and dismiss the dialog. The static save_image_path links this
 * screen with the image picker, and onResume shows whatever path it holds.
 */
package com.telnonix.english.mba.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.frame.network.ClientSession;
import com.telnonix.english.mba.frame.network.INetStateReceiver;
import com.telnonix.english.mba.frame.network.IResponseReceiver;
import com.telnonix.english.mba.frame.protocol.BaseHttpRequest;
import com.telnonix.english.mba.frame.protocol.BaseHttpResponse;
import com.telnonix.english.mba.frame.protocol.ErrorResponse;
import com.telnonix.english.mba.manager.ConfigManager;
import com.telnonix.english.mba.protocol.RegistRequest;
import com.telnonix.english.mba.protocol.RegistResponse;
import com.telnonix.english.mba.setting.SettingConfig;
import com.telnonix.english.mba.util.Constant;
import com.telnonix.english.mba.util.FileOption;
import com.telnonix.english.mba.widget.RoundAngleImageView;
import com.telnonix.english.mba.widget.dialog.CustomDialog;
import com.telnonix.english.mba.widget.dialog.CustomToast;
import com.telnonix.english.mba.widget.dialog.WaittingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserRegistActivity extends BasisActivity implements View.OnClickListener {
	private TextView tv_phone;
	private EditText et_username;
	private EditText et_school;
	private EditText et_grade;
	private EditText et_major;
	private EditText et_email;

	private Button btn_title_left;
	private Button btn_title_right;

	private String userNameString;
	private String phoneString;
	private String schoolString;
	private String gradeString;
	private String majorString;
	private String emailString;
	/**
	 * Static so CameraActicity or a later instance can set it; onResume reads it to show the
	 * avatar, and a successful submit or a login replaces it with the server's avatar value; a
	 * logout clears it.
	 */
	public static String save_image_path = "";
	private TextView tv_title_name;
	private RoundAngleImageView iv_userimg;
	private CustomDialog wettingDialog;
	/**
	 * Toast text for any result other than "200" or "2", shown by handler message 1.
	 */
	private String registError = "邮箱已注册";
	/**
	 * True from the moment a request is sent until onResponse or handler message 2 resets it.
	 */
	private boolean send = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist2);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setText("提交");
		Button btn_title = (Button) findViewById(R.id.btn_title);
		btn_title.setText("修改个人信息");
		// Built once and reused: it is shown before each request and dismissed in onResponse or on
		// message 2.
		wettingDialog = new WaittingDialog().wettingDialog(this);

		tv_phone = (TextView) findViewById(R.id.tv_phone);
		et_username = (EditText) findViewById(R.id.et_username);
		et_school = (EditText) findViewById(R.id.et_school);
		et_grade = (EditText) findViewById(R.id.et_grade);
		et_email = (EditText) findViewById(R.id.et_email);
		et_major = (EditText) findViewById(R.id.et_major);
		iv_userimg = (RoundAngleImageView) findViewById(R.id.iv_userimg);
		// A field is filled only when its stored value is non-empty, so otherwise the layout's own
		// text stays. These keys are the same ones a successful submit writes.
		if (!ConfigManager.Instance(UserRegistActivity.this).loadString("username").equals("")) {
			et_username.setText(ConfigManager.Instance(UserRegistActivity.this).loadString("username"));
		}
		if (!ConfigManager.Instance(UserRegistActivity.this).loadString("userschool").equals("")) {
			et_school.setText(ConfigManager.Instance(UserRegistActivity.this).loadString("userschool"));
		}
		if (!ConfigManager.Instance(UserRegistActivity.this).loadString("usergrade").equals("")) {
			et_grade.setText(ConfigManager.Instance(UserRegistActivity.this).loadString("usergrade"));
		}
		if (!ConfigManager.Instance(UserRegistActivity.this).loadString("useremail").equals("")) {
			et_email.setText(ConfigManager.Instance(UserRegistActivity.this).loadString("useremail"));
		}
		if (!ConfigManager.Instance(UserRegistActivity.this).loadString("usermajor").equals("")) {
			et_major.setText(ConfigManager.Instance(UserRegistActivity.this).loadString("usermajor"));
		}
		btn_title_left.setOnClickListener(this);
		btn_title_right.setOnClickListener(this);
		iv_userimg.setOnClickListener(this);
		String weburl = MobclickAgent.getConfigParams(this, "weburl");
		if (weburl.contains("http://")) {
			ConfigManager.Instance(UserRegistActivity.this).putString("weburl", weburl);
		}
		// The phone is only displayed here, and its text is sent back as the first request
		// argument.
		tv_phone.setText(ConfigManager.Instance(UserRegistActivity.this).loadString("phone"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The register button and the title-bar submit button take the same path.
		case R.id.btn_regist:
		case R.id.btn_title_right:
			// verification() returns true, so every tap reaches the send-flag check.
			boolean iscorrect = verification();
			if (iscorrect) {
				// The send flag blocks a second request while one is in flight.
				if (!send) {
					send = true;
					wettingDialog.show();
					regist();
				} else {
					CustomToast.showToast(UserRegistActivity.this, "操作中，请等候", 1000);
				}
			}
			break;
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.iv_userimg:
			showSelectDialog();
			break;
		default:
			break;
		}
	}

	private void showSelectDialog() {
		// Either entry sets CameraActicity's static type (0 for album, 1 for photo) and disables
		// zoom before starting it. Without an SD card the tap does nothing and the dialog stays
		// open.
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.select_image_dialog_view);
		dialog.findViewById(R.id.select_from_album).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (FileOption.Instace(UserRegistActivity.this).isExistSDCard()) {
					CameraActicity.type = 0;
					CameraActicity.enable_zoom = false;
					UserRegistActivity.this.startActivity(new Intent(v.getContext(), CameraActicity.class));
					dialog.dismiss();
				}
			}
		});
		dialog.findViewById(R.id.select_from_photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (FileOption.Instace(UserRegistActivity.this).isExistSDCard()) {
					CameraActicity.type = 1;
					CameraActicity.enable_zoom = false;
					UserRegistActivity.this.startActivity(new Intent(v.getContext(), CameraActicity.class));
					dialog.dismiss();
				}
			}
		});
		dialog.show();
	}

	public boolean verification() {
		return true;
	}

	/**
	 * Accepts lengths 4 to 10 inclusive: "abc" (3) fails, "abcd" (4) passes, and an 11-character
	 * id fails. A null id throws.
	 */
	public boolean checkUserId(String userId) {
		if (userId.length() >= 4 && userId.length() <= 10) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same pattern with bounds 6 to 12: a 5-character password fails and a 12-character one
	 * passes.
	 */
	public boolean checkUserPwd(String userPwd) {
		if (userPwd.length() >= 6 && userPwd.length() <= 12) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Compiles the pattern on each call, and matches() requires the whole string to fit, not just
	 * a substring.
	 */
	public boolean emailCheck(String email) {
		String check = "^([a-z0-ArrayA-Z]+[-_|\\.]?)+[a-z0-ArrayA-Z]@([a-z0-ArrayA-Z]+(-[a-z0-ArrayA-Z]+)?\\.)+[a-zA-Z]{2,}$";
		Pattern regex = Pattern.compile(check);
		Matcher matcher = regex.matcher(email);
		return matcher.matches();
	}

	/**
	 * 用户注册
	 */
	private void regist() {
		// Argument order is phone, name, school, grade, major, email, then the current avatar
		// path.
		RegistRequest rr = new RegistRequest(tv_phone.getText().toString(), et_username.getText().toString(), et_school.getText().toString(), et_grade.getText().toString(), et_major
				.getText().toString(), et_email.getText().toString(), save_image_path);

		IResponseReceiver rp = new IResponseReceiver() {

			@Override
			public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int rspCookie) {
				// The cast relies on the response being a RegistResponse; any other type throws
				// ClassCastException.
				RegistResponse rr = (RegistResponse) response;
				// Clearing send and the dialog before checking the result means every result code
				// re-enables submitting.
				send = false;
				wettingDialog.dismiss();
				// "200" is success: the server's copy of the profile overwrites the stored keys,
				// so onCreate shows these values next time.
				if (rr.result.equals("200")) {
					ConfigManager.Instance(UserRegistActivity.this).putString("username", rr.userInfo.username);
					ConfigManager.Instance(UserRegistActivity.this).putString("userschool", rr.userInfo.school);
					ConfigManager.Instance(UserRegistActivity.this).putString("usergrade", rr.userInfo.grade);
					ConfigManager.Instance(UserRegistActivity.this).putString("usermajor", rr.userInfo.major);
					ConfigManager.Instance(UserRegistActivity.this).putString("useremail", rr.userInfo.email);
					ConfigManager.Instance(UserRegistActivity.this).putString("phone", rr.userInfo.phone_number);
					save_image_path = rr.userInfo.avatar;
					// is_vip must be a decimal integer string; anything else makes parseInt throw
					// NumberFormatException.
					SettingConfig.Instance(UserRegistActivity.this).setVip(Integer.parseInt(rr.userInfo.is_vip));
					// The 2000 ms delay before message 6 keeps this screen up briefly before
					// switching to UserCenterActivity.
					handler.sendEmptyMessageDelayed(6, 2000);
				} else {
					// Result "2" posts message 3, which toasts and then falls into the message-6
					// path. Any other code only toasts registError and leaves the user here to
					// retry.
					if (rr.result.equals("2")) {
						handler.sendEmptyMessage(3);
					} else {
						handler.sendEmptyMessage(1);
					}
				}

			}
		};
		// Of the state callbacks only onNetError acts. It posts message 2, which resets send and
		// dismisses the dialog.
		ClientSession.Instace().asynGetResponse(rr, rp, null, new INetStateReceiver() {

			@Override
			public void onStartConnect(BaseHttpRequest request, int rspCookie) {

			}

			@Override
			public void onConnected(BaseHttpRequest request, int rspCookie) {

			}

			@Override
			public void onStartSend(BaseHttpRequest request, int rspCookie, int totalLen) {

			}

			@Override
			public void onSend(BaseHttpRequest request, int rspCookie, int len) {

			}

			@Override
			public void onSendFinish(BaseHttpRequest request, int rspCookie) {

			}

			@Override
			public void onStartRecv(BaseHttpRequest request, int rspCookie, int totalLen) {

			}

			@Override
			public void onRecv(BaseHttpRequest request, int rspCookie, int len) {

			}

			@Override
			public void onRecvFinish(BaseHttpRequest request, int rspCookie) {

			}

			@Override
			public void onNetError(BaseHttpRequest request, int rspCookie, ErrorResponse errorInfo) {
				handler.sendEmptyMessage(2);
			}

			@Override
			public void onCancel(BaseHttpRequest request, int rspCookie) {

			}
		});
	}

	/**
	 * Message codes are 1 for a result error, 2 for a network failure, 3 for an existing account
	 * and 6 for success. Codes 3 and 6 both end by opening UserCenterActivity and finishing this
	 * screen. The handler is created when the activity is constructed, so it uses that thread's
	 * looper.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				CustomToast.showToast(UserRegistActivity.this, registError, 1000);
				break;
			case 2:
				send = false;
				wettingDialog.dismiss();
				CustomToast.showToast(UserRegistActivity.this, R.string.net_disconected, 1000);
				break;
			case 3:
				CustomToast.showToast(UserRegistActivity.this, "账号已存在", 1000);
				// falls through to open the user center
			case 6:
				Intent intent = new Intent(UserRegistActivity.this, UserCenterActivity.class);
				startActivity(intent);
				finish();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Returns null when the file is missing; a file that cannot be decoded also gives null from
	 * decodeStream.
	 */
	public Bitmap getLoacalBitmap(String url) {
		try {
			FileInputStream fis = new FileInputStream(url);
			Bitmap bitmap = BitmapFactory.decodeStream(fis); // 把流转化为Bitmap图片
			fis.close();
			return bitmap;

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// An empty path skips the image entirely. A path that is not a readable image file gives a
		// null bitmap, and the view then shows no picture.
		if (!save_image_path.equals("")) {
			iv_userimg.setVisibility(View.VISIBLE);
			iv_userimg.setImageBitmap(getLoacalBitmap(save_image_path));
		}
		Constant.SetActivityResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Constant.SetActivityPause(this);
	}
}
