/*
 * Shows the settings screen and binds each row to a handler. onCreate inflates the layout, then
 * getView looks up the views and wires the title bar, logout, group and store rows to this
 * activity's own onClick. setView then attaches the anonymous listeners and sets each switch icon
 * from stored settings; it must run after getView because it reads the fields getView fills.
 * Switch rows flip a flag on the SettingConfig singleton and swap the on/off icon, while other
 * rows start activities or hand off to AccountManager, the Umeng feedback agent or a share
 * chooser. onResume refreshes the exercise-mode label and the login state each time the screen
 * returns.
 */
package com.telnonix.english.mba.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.entity.AMapLocalParam;
import com.telnonix.english.mba.manager.AccountManager;
import com.telnonix.english.mba.manager.ConfigManager;
import com.telnonix.english.mba.setting.SettingConfig;
import com.telnonix.english.mba.widget.dialog.CustomToast;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class PlaySettingActivity extends BasisActivity implements View.OnClickListener {

	/**
	 * Holds the feedback agent from the most recent feedback click; it is replaced with a new
	 * agent on every click.
	 */
	private FeedbackAgent fb;

	private ImageView screenLitImageView;
	private ImageView set_image_play_single;
	private ImageView questionOnImageView;
	private ImageView rightModeImageView;
	private ImageView backgroundPlayImageView;
	private ImageView autoSynchoImageView;
	private ImageView autoNextTitleImageView;
	private TextView exerciseModeTextView;
	private TextView tvLoginOperate;

	private RelativeLayout loginLayout;
	private RelativeLayout personalHomeLayout;
	private RelativeLayout buyVIPLayout;
	private RelativeLayout screenLitLayout;
	private RelativeLayout set_play_single;
	private RelativeLayout questionOnLayout;
	private RelativeLayout rightModeLayout;
	private RelativeLayout backgroundPlayLayout;
	private RelativeLayout autoSynchoLitLayout;
	private RelativeLayout exerciseModeLayout;
	private RelativeLayout themeLayout;
	private RelativeLayout set_qq;
	private RelativeLayout set_comment;
	private RelativeLayout deleteDataLayout;
	private RelativeLayout recommmensLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout helpLayout;
	private RelativeLayout allAppLayout;
	private RelativeLayout loginOperateLayout;

	/**
	 * The left title button closes the screen, the right one opens FavWord, and btn_logout logs
	 * out; all three are routed through onClick below.
	 */
	private Button btn_title_left, btn_title_right, btn_logout;
	private TextView tv_title_name, tv_username;
	String weburl = "";
	private RelativeLayout ly_logout;

	/**
	 * Each switch listener follows this pattern: read the current flag from SettingConfig, store
	 * its negation, then set the icon to match the new value. The icon is never re-read from
	 * storage, so it stays correct only if nothing else changes the flag while this screen is
	 * open.
	 */
	private View.OnClickListener autoNextOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			boolean isAutoNext = SettingConfig.Instance(PlaySettingActivity.this).isAutoNextTitle();
			if (isAutoNext) {
				SettingConfig.Instance(PlaySettingActivity.this).setAutoNextTitle(false);
				autoNextTitleImageView.setImageResource(R.drawable.off);
			} else {
				SettingConfig.Instance(PlaySettingActivity.this).setAutoNextTitle(true);
				autoNextTitleImageView.setImageResource(R.drawable.on);
			}
		}
	};

	// 用户登录
	private View.OnClickListener loginOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(PlaySettingActivity.this, UserLoginActivity.class);
			startActivity(intent);
		}
	};

	/* 退出/ 登录操作 */
	private View.OnClickListener userLoginOperateListener = new View.OnClickListener() {

		// One row serves as both login and logout, and the branch depends on the login state at
		// the moment of the click, not on the label text.
		@Override
		public void onClick(View v) {
			// 如果已经登录 则为退出登录选项
			if(AccountManager.Instace(PlaySettingActivity.this).checkUserLogin()){

				// Logout asks for confirmation first. The neutral button has an empty handler, so
				// tapping it only dismisses the dialog and leaves the user logged in.
				Dialog alertDialog = new AlertDialog.Builder(PlaySettingActivity.this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(getResources().getString(R.string.tip))
				.setMessage(getResources().getString(R.string.setting_logout_alert))
				.setPositiveButton(getResources().getString(R.string.alert_btn_ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						AccountManager.Instace(PlaySettingActivity.this).loginOut();
						CustomToast.showToast(PlaySettingActivity.this, R.string.setting_loginout_success, 1000);

						// The login state is checked again after loginOut instead of assuming it
						// cleared, so the label shows whatever AccountManager now reports.
						if(tvLoginOperate!=null){
							if(AccountManager.Instace(PlaySettingActivity.this).checkUserLogin()){
								tvLoginOperate.setText(R.string.setting_base_loginout_operate);
							}else{
								tvLoginOperate.setText(R.string.setting_base_login_operate);
							}
						}
					}}).setNeutralButton(getResources().getString(R.string.alert_btn_cancel),  new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}}).create();
				alertDialog.show();
			}else{
				Intent intent = new Intent();
				intent.setClass(PlaySettingActivity.this, UserLoginActivity.class);
				startActivity(intent);
			}
		}
	};

	private View.OnClickListener personalHomeOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(PlaySettingActivity.this, UserCenterActivity.class);
			PlaySettingActivity.this.startActivity(intent);
		}
	};

	private View.OnClickListener buyVIPOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};

	private View.OnClickListener logoutOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Uses the same sequence as the btn_logout case in onClick: log out, show the toast,
			// reset the label and hide the logout row. The row is hidden only when tvLoginOperate
			// was found in the layout.
			AccountManager.Instace(PlaySettingActivity.this).loginOut();
			CustomToast.showToast(PlaySettingActivity.this, "已退出登录！", 1000);
			if(tvLoginOperate!=null){
				tvLoginOperate.setText(R.string.setting_base_login_operate);
				// INVISIBLE hides the row but keeps its space, so the layout does not shift after
				// logout.
				ly_logout.setVisibility(View.INVISIBLE);
			}

		}
	};

	private View.OnClickListener screenLitOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			boolean isScreenLit = SettingConfig.Instance(PlaySettingActivity.this).isScreenLit();
			if (isScreenLit) {
				SettingConfig.Instance(PlaySettingActivity.this).setScreenLit(false);
				screenLitImageView.setImageResource(R.drawable.off);
			} else {
				SettingConfig.Instance(PlaySettingActivity.this).setScreenLit(true);
				screenLitImageView.setImageResource(R.drawable.on);
			}
		}
	};

	private View.OnClickListener playSingleOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			boolean isPlaySingle = SettingConfig.Instance(PlaySettingActivity.this).isPlaySingle();
			if (isPlaySingle) {
				SettingConfig.Instance(PlaySettingActivity.this).setPlaySingle(false);
				set_image_play_single.setImageResource(R.drawable.off);
			} else {
				SettingConfig.Instance(PlaySettingActivity.this).setPlaySingle(true);
				set_image_play_single.setImageResource(R.drawable.on);
			}
		}
	};

	private View.OnClickListener questionOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			boolean isQuestionOn = SettingConfig.Instance(PlaySettingActivity.this).isQuestionOn();
			if (isQuestionOn) {
				SettingConfig.Instance(PlaySettingActivity.this).setQuestion(false);
				questionOnImageView.setImageResource(R.drawable.off);
			} else {
				SettingConfig.Instance(PlaySettingActivity.this).setQuestion(true);
				questionOnImageView.setImageResource(R.drawable.on);
			}
		}
	};

	private View.OnClickListener rightModeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// This toggle also calls night() when switching on and day() when switching off, right
			// after storing the new value, so the screen changes at once instead of on the next
			// launch.
			boolean isRightMode = SettingConfig.Instance(PlaySettingActivity.this).isRightMode();
			if (isRightMode) {
				SettingConfig.Instance(PlaySettingActivity.this).setRightMode(false);
				rightModeImageView.setImageResource(R.drawable.off);
				day();
			} else {
				SettingConfig.Instance(PlaySettingActivity.this).setRightMode(true);
				rightModeImageView.setImageResource(R.drawable.on);
				night();
			}
		}
	};

	private View.OnClickListener backgroundPlayOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			boolean isBackgroundPlay = SettingConfig.Instance(PlaySettingActivity.this).isBackgroundPlay();
			if (isBackgroundPlay) {
				SettingConfig.Instance(PlaySettingActivity.this).setBackgroundPlay(false);
				backgroundPlayImageView.setImageResource(R.drawable.off);
			} else {
				SettingConfig.Instance(PlaySettingActivity.this).setBackgroundPlay(true);
				backgroundPlayImageView.setImageResource(R.drawable.on);
			}
		}
	};

	private View.OnClickListener autoSynchoOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			boolean isSyncho = SettingConfig.Instance(PlaySettingActivity.this).isSyncho();
			if (isSyncho) {
				SettingConfig.Instance(PlaySettingActivity.this).setSyncho(false);
				autoSynchoImageView.setImageResource(R.drawable.off);
			} else {
				SettingConfig.Instance(PlaySettingActivity.this).setSyncho(true);
				autoSynchoImageView.setImageResource(R.drawable.on);
			}
		}
	};

	private View.OnClickListener exerciseModeOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(PlaySettingActivity.this, ExerciseMode.class);
			startActivity(intent);
		}
	};

	private View.OnClickListener themeOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(PlaySettingActivity.this, Theme.class);
			startActivity(intent);
		}
	};

	private View.OnClickListener deleteDataOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(PlaySettingActivity.this, DeleteDataActivity.class);
			startActivity(intent);
		}
	};

	private View.OnClickListener recommmensOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			prepareMessage();
		}
	};

	private View.OnClickListener aboutOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(PlaySettingActivity.this, AboutActivity.class);
			startActivity(intent);
		}
	};

	private View.OnClickListener feedbackOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The toast stays up for 5000 ms, much longer than the 1000 ms used for the logout
			// toasts, so the long hint about attaching screenshots can be read.
			CustomToast.showToast(PlaySettingActivity.this, "反馈问题可以使用图片啊，有问题先截图，再添加图片反应问题！", 5000);
			fb = new FeedbackAgent(PlaySettingActivity.this);
			fb.sync();
			fb.openAudioFeedback();

			// The stored phone is added to the contact map only when it is not the empty string.
			String phone = ConfigManager.Instance(PlaySettingActivity.this).loadString("phone");
			UserInfo info = fb.getUserInfo();
			if (info == null) {
				info = new UserInfo();
			}
			// Reuses any contact map the agent already holds and creates one only if it is
			// missing, so earlier entries are kept and keys set here overwrite them.
			Map<String, String> contact = info.getContact();
			if (contact == null) {
				contact = new HashMap<String, String>();
			}
			if (!phone.equals("")) {
				contact.put("phone", phone);
			}
			contact.put("channel", getString(R.string.channel));
			contact.put("app", getString(R.string.app_name));
			contact.put("version", getString(R.string.version));
			// City and Des are added together only when a location city has been recorded; with an
			// empty city, neither key is sent.
			if (!AMapLocalParam.mLocationCity.equals("")) {
				contact.put("city", AMapLocalParam.mLocationCity);
				contact.put("Des", AMapLocalParam.mLocationDes);
			}
			info.setContact(contact);
			fb.setUserInfo(info);
			fb.setWelcomeInfo("用户您好，当前版本为" + PlaySettingActivity.this.getResources().getString(R.string.version) + ",渠道为" + getString(R.string.channel)
					+ "\n有什么问题及时与我们联系，在此页面：\n  1.可以使用左下角语音键切换语音反馈。\n  2.可以使用右下角按纽上传截图的图片。" + "\n  3.可以直接输入文本进行反馈。\n  4.可以加QQ讨论群：106708966,进行交流与探讨。"
					+ "\n  谢谢大家的支持！");
			// A final local copy of the agent is needed because the anonymous Runnable cannot
			// capture the mutable field fb. The upload runs on a new thread so the click handler
			// does not block on it.
			final FeedbackAgent agent = fb;
			new Thread(new Runnable() {

				@Override
				public void run() {
					agent.updateUserInfo();
				}
			}).start();
			// The feedback screen opens right away without waiting for the background
			// updateUserInfo call to finish.
			fb.startFeedbackActivity();
		}
	};

	private View.OnClickListener helpOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(PlaySettingActivity.this, HelpUse.class);
			// Passes isFirstInfo = 1 so HelpUse can tell that it was opened from settings.
			intent.putExtra("isFirstInfo", 1);
			startActivity(intent);
		}
	};

	private View.OnClickListener allAppOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (weburl.contains("http://") == true) {
				Intent intent = new Intent();
				intent.setClass(PlaySettingActivity.this, AllApp.class);
				intent.putExtra("url", weburl);
				intent.putExtra("title", "精品推荐");
				PlaySettingActivity.this.startActivity(intent);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playset);
		getView();
		setView();
		// The online config is refreshed before the "allappurl" value is read. The value read here
		// may still be the one cached from an earlier run.
		MobclickAgent.updateOnlineConfig(this);
		weburl = MobclickAgent.getConfigParams(this, "allappurl");
		if (weburl.contains("http://") == true) {
			allAppLayout.setVisibility(View.VISIBLE);
			set_comment.setVisibility(View.VISIBLE);
		} else {
			allAppLayout.setVisibility(View.GONE);
			set_comment.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_set, menu);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Maps the stored mode 0, 1 or 2 to a fixed label. Any other value leaves the label as it
		// was in the layout or from the previous resume.
		int exerciseMode = ConfigManager.Instance(PlaySettingActivity.this).loadInt("exerciseMode");
		if (exerciseMode == 0) {
			exerciseModeTextView.setText("练习模式");
		} else if (exerciseMode == 1) {
			exerciseModeTextView.setText("精听模式");
		} else if (exerciseMode == 2) {
			exerciseModeTextView.setText("模考模式");
		}
		// The login state is re-checked on every resume because the login screen started from here
		// can change it. The logout row is visible only while the user is logged in.
		if(tvLoginOperate!=null){
			if(AccountManager.Instace(PlaySettingActivity.this).checkUserLogin()){
				tvLoginOperate.setText(R.string.setting_base_loginout_operate);
				ly_logout.setVisibility(View.VISIBLE);
			}else{
				tvLoginOperate.setText(R.string.setting_base_login_operate);
				ly_logout.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 初始化控件
	 */
	public void getView() {
		loginLayout = (RelativeLayout) findViewById(R.id.set_login);
		personalHomeLayout = (RelativeLayout) findViewById(R.id.set_personalhome);
		buyVIPLayout = (RelativeLayout) findViewById(R.id.set_buy_vip);
		screenLitLayout = (RelativeLayout) findViewById(R.id.set_screen_lit);

		set_play_single = (RelativeLayout) findViewById(R.id.set_play_single);
		ly_logout = (RelativeLayout) findViewById(R.id.ly_logout);

		screenLitImageView = (ImageView) findViewById(R.id.set_image_screen_lit);
		set_image_play_single = (ImageView) findViewById(R.id.set_image_play_single);
		questionOnLayout = (RelativeLayout) findViewById(R.id.set_question_on);
		rightModeLayout = (RelativeLayout) findViewById(R.id.set_right_mode);
		questionOnImageView = (ImageView) findViewById(R.id.set_image_question_on);
		rightModeImageView = (ImageView) findViewById(R.id.set_image_right_mode);
		backgroundPlayLayout = (RelativeLayout) findViewById(R.id.set_boundary);
		backgroundPlayImageView = (ImageView) findViewById(R.id.set_image_boundary);
		autoNextTitleImageView = (ImageView) findViewById(R.id.set_auto_next_title);

		autoSynchoImageView = (ImageView) findViewById(R.id.set_image_auto_syncho);
		autoSynchoLitLayout = (RelativeLayout) findViewById(R.id.set_auto_syncho);
		exerciseModeLayout = (RelativeLayout) findViewById(R.id.set_exercise_mode);
		exerciseModeTextView = (TextView) findViewById(R.id.set_exercise_mode_text);
		themeLayout = (RelativeLayout) findViewById(R.id.set_theme);
		set_qq = (RelativeLayout) findViewById(R.id.set_qq);
		set_comment = (RelativeLayout) findViewById(R.id.set_comment);
		deleteDataLayout = (RelativeLayout) findViewById(R.id.set_delete_data);
		recommmensLayout = (RelativeLayout) findViewById(R.id.set_recommend);
		aboutLayout = (RelativeLayout) findViewById(R.id.set_about);
		feedbackLayout = (RelativeLayout) findViewById(R.id.set_feedback);
		helpLayout = (RelativeLayout) findViewById(R.id.set_help_use);
		allAppLayout = (RelativeLayout) findViewById(R.id.set_all_app);
		loginOperateLayout = (RelativeLayout) findViewById(R.id.set_userloginoperate);
		tvLoginOperate = (TextView) findViewById(R.id.loginOperateTextView);
		// The login label is set here once for the first draw; onResume sets it again each time
		// the screen comes back.
		if(tvLoginOperate!=null){
			if(AccountManager.Instace(PlaySettingActivity.this).checkUserLogin()){
				tvLoginOperate.setText(R.string.setting_base_loginout_operate);
			}else{
				tvLoginOperate.setText(R.string.setting_base_login_operate);
			}
		}

		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		// The right title button gets the word drawable as its background and opens the FavWord
		// screen (see onClick).
		btn_title_right.setBackgroundResource(R.drawable.word);
		((Button) findViewById(R.id.btn_title)).setText("播放设置");

		btn_logout = (Button) findViewById(R.id.btn_logout);

		btn_title_left.setOnClickListener(this);
		btn_title_right.setOnClickListener(this);
		btn_logout.setOnClickListener(this);
		// The group and store rows use this activity's onClick rather than their own anonymous
		// listeners.
		set_qq.setOnClickListener(this);
		set_comment.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id for the five views that getView registers with this activity; any
		// other id falls through to the empty default branch.
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.btn_title_right:
			// 生词
			Intent intent = new Intent();
			intent.setClass(PlaySettingActivity.this, FavWord.class);
			startActivity(intent);
			break;
		case R.id.btn_logout:
			AccountManager.Instace(this).loginOut();
			CustomToast.showToast(this, "已退出登录！", 1000);
			if(tvLoginOperate!=null){
				tvLoginOperate.setText(R.string.setting_base_login_operate);
				ly_logout.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.set_qq:
			// 跳转QQ群
			String qun = ConfigManager.Instance(PlaySettingActivity.this).loadString("qun");
			AccountManager.Instace(this).joinQQGroup(qun);
			break;
		case R.id.set_comment:
			// Opens the store page for this app's package through a market URI.
			// FLAG_ACTIVITY_NEW_TASK starts it as a separate task.
			Uri uri = Uri.parse("market://details?id=com.telnonix.english.mba");
			Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
			gotoMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// startActivity throws ActivityNotFoundException when no installed app handles the
			// market URI. The exception is caught and ignored, so the tap does nothing instead of
			// crashing.
			try {
				startActivity(gotoMarket);
			} catch (ActivityNotFoundException e) {
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 设置控件
	 */
	public void setView() {
		
		loginLayout.setOnClickListener(loginOnClickListener);
		personalHomeLayout.setOnClickListener(personalHomeOnClickListener);
		buyVIPLayout.setOnClickListener(buyVIPOnClickListener);
		screenLitLayout.setOnClickListener(screenLitOnClickListener);
		// The play-single listener is attached to the icon rather than its row, as is the
		// auto-next listener below, so only a tap on the image toggles these two settings.
		set_image_play_single.setOnClickListener(playSingleOnClickListener);

		
		ly_logout.setOnClickListener(logoutOnClickListener);
		
		// The initial icons for screen lit, play single, question, background play and text sync
		// come from ConfigManager keys. Right mode and auto next are read from SettingConfig.
		if (ConfigManager.Instance(PlaySettingActivity.this).loadBoolean("keepScreenLit")) {
			screenLitImageView.setImageResource(R.drawable.on);
		} else {
			screenLitImageView.setImageResource(R.drawable.off);
		}
		if (ConfigManager.Instance(PlaySettingActivity.this).loadBoolean("keepPlaySingle")) {
			set_image_play_single.setImageResource(R.drawable.on);
		} else {
			set_image_play_single.setImageResource(R.drawable.off);
		}
		questionOnLayout.setOnClickListener(questionOnClickListener);

		// The key is spelled "questioOn" and must stay in this form to read the stored value.
		if (ConfigManager.Instance(PlaySettingActivity.this).loadBoolean("questioOn")) {
			questionOnImageView.setImageResource(R.drawable.on);
		} else {
			questionOnImageView.setImageResource(R.drawable.off);
		}
		rightModeLayout.setOnClickListener(rightModeClickListener);

		if (SettingConfig.Instance(PlaySettingActivity.this).isRightMode()) {
			rightModeImageView.setImageResource(R.drawable.on);
		} else {
			rightModeImageView.setImageResource(R.drawable.off);
		}
		backgroundPlayLayout.setOnClickListener(backgroundPlayOnClickListener);
		if (ConfigManager.Instance(PlaySettingActivity.this).loadBoolean("backgroundPlay")) {
			backgroundPlayImageView.setImageResource(R.drawable.on);
		} else {
			backgroundPlayImageView.setImageResource(R.drawable.off);
		}

		autoSynchoLitLayout.setOnClickListener(autoSynchoOnClickListener);
		if (ConfigManager.Instance(PlaySettingActivity.this).loadBoolean("textSyns")) {
			autoSynchoImageView.setImageResource(R.drawable.on);
		} else {
			autoSynchoImageView.setImageResource(R.drawable.off);
		}

		if (SettingConfig.Instance(this).isAutoNextTitle()) {
			autoNextTitleImageView.setImageResource(R.drawable.on);
		} else {
			autoNextTitleImageView.setImageResource(R.drawable.off);
		}
		autoNextTitleImageView.setOnClickListener(autoNextOnClickListener);

		exerciseModeLayout.setOnClickListener(exerciseModeOnClickListener);
		themeLayout.setOnClickListener(themeOnClickListener);

		deleteDataLayout.setOnClickListener(deleteDataOnClickListener);
		recommmensLayout.setOnClickListener(recommmensOnClickListener);
		aboutLayout.setOnClickListener(aboutOnClickListener);
		feedbackLayout.setOnClickListener(feedbackOnClickListener);
		helpLayout.setOnClickListener(helpOnClickListener);

		allAppLayout.setOnClickListener(allAppOnClickListener);

		loginOperateLayout.setOnClickListener(userLoginOperateListener);
	}

	private void prepareMessage() {
		String mes = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02b9\ufffd\ufffd\u56db\u7ea7\u542c\u529bandroid\ufffd\u68ec\ufffd\u043e\ufffd\ufffd\ufffd\ufffd?\ufffd\ufffd\u04b2\ufffd\ufffd\ufffd\ufffd\ufffd\u0530\u0261\ufffd\ufffd\ufffd\u05b7\ufffd\ufffd";
		mes += "http://app.example/androidApp.jsp?id=220&appId=27";
		// Shares plain text through ACTION_SEND. The message is a fixed string followed by a web
		// address.
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/*");
		shareIntent.putExtra(Intent.EXTRA_TEXT, mes);
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The text is also placed under "sms_body" for messaging apps that read that extra instead
		// of EXTRA_TEXT. The chooser lets the user pick the target app.
		shareIntent.putExtra("sms_body", mes);
		startActivity(Intent.createChooser(shareIntent, "\u0461\ufffd\ufffd\ufffd\ufffd?\u02bd"));
	}

	private void getIyubi(String to) {
	}
}
