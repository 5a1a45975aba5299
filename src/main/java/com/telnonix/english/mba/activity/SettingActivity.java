/*
 * Builds the settings screen, where each row either flips one stored on/off setting or opens
 * another screen. onCreate calls getView and then setView, in that order, because setView and
 * onResume use the fields that getView assigns. getView wires the title buttons, the logout button
 * and two rows to the activity's own onClick. setView gives every other row its own listener field
 * and paints the starting switch icons. onResume refreshes the labels that other screens can
 * change, and login state is judged in two ways: AccountManager.checkUserLogin for the login row,
 * and a non-empty stored "phone" string for the logout button.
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

/**
 * As the View.OnClickListener itself, the activity handles the left and right title buttons,
 * btn_logout, set_qq and set_comment in one switch. Every other row uses one of the listener
 * fields below.
 */
public class SettingActivity extends BasisActivity implements View.OnClickListener {
	private Button btn_logout;
	/**
	 * All view fields stay null until getView assigns them from the inflated layout. They are then
	 * shared by setView, onResume and the listeners.
	 */
	private RelativeLayout loginLayout, personalHomeLayout, rightModeLayout,
			buyVIPLayout, backgroundPlayLayout, exerciseModeLayout,
			themeLayout, deleteDataLayout, recommmensLayout, aboutLayout,
			feedbackLayout, helpLayout,ly_logout;
	private ImageView screenLitImageView, set_image_play_single, questionOnImageView,rightModeImageView;
	private RelativeLayout screenLitLayout;
	private RelativeLayout set_play_single;
	private ImageView backgroundPlayImageView, autoNextTitleImageView;

	private RelativeLayout set_qq, set_comment, questionOnLayout,
			autoSynchoLitLayout, allAppLayout, loginOperateLayout;
	private ImageView autoSynchoImageView;
	private TextView exerciseModeTextView;
	private Button btn_title_left, btn_title_right;
	private TextView tv_username,tv_title_name;
	String weburl = "";
	private TextView tvLoginOperate;

	/**
	 * Reads the current auto-next flag from the SettingConfig singleton and stores its opposite.
	 * It then swaps the icon to match, so one tap always inverts both the setting and what the
	 * switch shows.
	 */
	private View.OnClickListener autoNextOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (SettingConfig.Instance(SettingActivity.this).isAutoNextTitle()) {
				SettingConfig.Instance(SettingActivity.this).setAutoNextTitle(
						false);
				autoNextTitleImageView.setImageResource(R.drawable.off);
			} else {
				SettingConfig.Instance(SettingActivity.this).setAutoNextTitle(
						true);
				autoNextTitleImageView.setImageResource(R.drawable.on);
			}
		}
	};
	private View.OnClickListener loginOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(SettingActivity.this, UserLoginActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * When checkUserLogin reports a logged-in user, logout needs confirming in an alert dialog.
	 * Otherwise the tap goes straight to UserLoginActivity.
	 */
	private View.OnClickListener userLoginOperateListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (AccountManager.Instace(SettingActivity.this).checkUserLogin()) {
				Dialog dialog = new AlertDialog.Builder(SettingActivity.this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle(
								SettingActivity.this.getResources().getString(R.string.tip))
						.setMessage(
								SettingActivity.this.getResources().getString(
										R.string.setting_logout_alert))
						.setPositiveButton(
								SettingActivity.this.getResources().getString(
										R.string.alert_btn_ok),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// Logs out first and then re-queries checkUserLogin,
										// rather than assuming the result. The row label then
										// reflects whatever state AccountManager actually ends in.
										AccountManager.Instace(
												SettingActivity.this).loginOut();
										CustomToast
												.showToast(
														SettingActivity.this,
														R.string.setting_loginout_success,
														1000);
										// findViewById returns null when the layout has no
										// loginOperateTextView, so every write to this label is
										// guarded.
										if (tvLoginOperate != null) {
											if (AccountManager
													.Instace(
															SettingActivity.this)
													.checkUserLogin()) {
												tvLoginOperate
														.setText(R.string.setting_base_loginout_operate);
											} else {
												tvLoginOperate
														.setText(R.string.setting_base_login_operate);
											}
										}
									}
								})
						.setNeutralButton(
								SettingActivity.this.getResources().getString(
										R.string.alert_btn_cancel),
								new DialogInterface.OnClickListener() {
									// The cancel handler is empty, because an AlertDialog button
									// dismisses the dialog by itself.
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create();
				dialog.show();
			} else {
				Intent intent = new Intent();
				intent.setClass(SettingActivity.this, UserLoginActivity.class);
				startActivity(intent);
			}
		}
	};

	private View.OnClickListener personalHomeOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(SettingActivity.this, UserCenterActivity.class);
			startActivity(intent);
		}
	};
	private View.OnClickListener buyVIPOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * Bound to the ly_logout row; it runs the same branch as the btn_logout case in onClick. A
	 * non-empty stored phone means logged in, so it logs out, shows a toast and relabels the
	 * button. An empty phone calls Login and relabels at once; onResume rereads the phone whenever
	 * the screen comes back and sets the label from it.
	 */
	private View.OnClickListener logoutOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String phone = ConfigManager.Instance(SettingActivity.this).loadString(
					"phone");
			
			if(!phone.equals("")){
				AccountManager.Instace(SettingActivity.this).loginOut();
				CustomToast.showToast(SettingActivity.this, "已退出登录！",
						1000);
				btn_logout.setText("重新登录");
			}else{
				AccountManager.Instace(SettingActivity.this).Login(SettingActivity.this);
				btn_logout.setText("退出当前登录");
			}

		}
	};
	/**
	 * Same flip pattern as auto-next, applied to the keep-screen-lit flag in SettingConfig.
	 */
	private View.OnClickListener screenLitOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (SettingConfig.Instance(SettingActivity.this).isScreenLit()) {
				SettingConfig.Instance(SettingActivity.this).setScreenLit(false);
				screenLitImageView.setImageResource(R.drawable.off);
			} else {
				SettingConfig.Instance(SettingActivity.this).setScreenLit(true);
				screenLitImageView.setImageResource(R.drawable.on);
			}
		}
	};
	/**
	 * Flips the play-single flag. setView attaches this listener to the icon itself rather than to
	 * the set_play_single row.
	 */
	private View.OnClickListener playSingleOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (SettingConfig.Instance(SettingActivity.this).isPlaySingle()) {
				SettingConfig.Instance(SettingActivity.this).setPlaySingle(false);
				set_image_play_single.setImageResource(R.drawable.off);
			} else {
				SettingConfig.Instance(SettingActivity.this).setPlaySingle(true);
				set_image_play_single.setImageResource(R.drawable.on);
			}
		}
	};

	private View.OnClickListener questionOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (SettingConfig.Instance(SettingActivity.this).isQuestionOn()) {
				SettingConfig.Instance(SettingActivity.this).setQuestion(false);
				questionOnImageView.setImageResource(R.drawable.off);
			} else {
				SettingConfig.Instance(SettingActivity.this).setQuestion(true);
				questionOnImageView.setImageResource(R.drawable.on);
			}
		}
	};
	
	/**
	 * Besides storing the flag and swapping the icon, this calls day() when switching off and
	 * night() when switching on. Both methods are not defined in this class.
	 */
	private View.OnClickListener rightModeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (SettingConfig.Instance(SettingActivity.this).isRightMode()) {
				SettingConfig.Instance(SettingActivity.this).setRightMode(false);
				rightModeImageView.setImageResource(R.drawable.off);
				day();
			} else {
				SettingConfig.Instance(SettingActivity.this).setRightMode(true);
				rightModeImageView.setImageResource(R.drawable.on);
				night();
			}
		}
	};
	/**
	 * Flips the background-play flag stored in SettingConfig.
	 */
	private View.OnClickListener backgroundPlayOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (SettingConfig.Instance(SettingActivity.this).isBackgroundPlay()) {
				SettingConfig.Instance(SettingActivity.this).setBackgroundPlay(false);
				backgroundPlayImageView.setImageResource(R.drawable.off);
			} else {
				SettingConfig.Instance(SettingActivity.this).setBackgroundPlay(true);
				backgroundPlayImageView.setImageResource(R.drawable.on);
			}
		}
	};
	/**
	 * Flips the syncho flag stored in SettingConfig.
	 */
	private View.OnClickListener autoSynchoOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (SettingConfig.Instance(SettingActivity.this).isSyncho()) {
				SettingConfig.Instance(SettingActivity.this).setSyncho(false);
				autoSynchoImageView.setImageResource(R.drawable.off);
			} else {
				SettingConfig.Instance(SettingActivity.this).setSyncho(true);
				autoSynchoImageView.setImageResource(R.drawable.on);
			}
		}
	};
	/**
	 * Each navigation listener builds an explicit Intent to one activity class and starts it,
	 * without passing any extras.
	 */
	private View.OnClickListener exerciseModeOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(SettingActivity.this, ExerciseMode.class);
			startActivity(intent);
		}
	};
	private View.OnClickListener themeOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(SettingActivity.this, Theme.class);
			startActivity(intent);
		}
	};
	private View.OnClickListener deleteDataOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(SettingActivity.this, DeleteDataActivity.class);
			startActivity(intent);
		}
	};
	/**
	 * The recommend row shares a fixed text through prepareMessage.
	 */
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
			intent.setClass(SettingActivity.this, AboutActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * Holds the FeedbackAgent from the latest feedback tap. Each tap replaces it with a new agent.
	 */
	private FeedbackAgent fb;

	/**
	 * Runs the feedback flow: show a hint toast, create and sync a FeedbackAgent, and turn on
	 * audio feedback. It then merges contact details into the agent's UserInfo and sets the
	 * welcome text. The user info is uploaded on a background thread while the feedback screen
	 * opens.
	 */
	private View.OnClickListener feedbackOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			CustomToast
					.showToast(
							SettingActivity.this,
							"反馈问题可以使用图片啊，有问题先截图，再添加图片反应问题！",
							5000);
			fb = new FeedbackAgent(SettingActivity.this);
			fb.sync();
			fb.openAudioFeedback();

			String phone = ConfigManager.Instance(SettingActivity.this).loadString(
					"phone");

			UserInfo info = fb.getUserInfo();
			// Reuses any existing UserInfo and contact map, so keys stored earlier survive. New
			// objects are created only when the agent returns null.
			if (info == null) {
				info = new UserInfo();
			}

			Map<String, String> contact = info.getContact();
			if (contact == null) {
				contact = new HashMap<String, String>();
			}
			// Phone is added only when one is stored. Channel, app name and version are written on
			// every tap, so they replace older values under the same keys.
			if (!phone.equals("")) {
				contact.put("phone", phone);
			}
			contact.put("channel", getString(R.string.channel));
			contact.put("app", getString(R.string.app_name));
			contact.put("version", getString(R.string.version));

			// City and Des are added together, gated only on the city string. For example, a known
			// city with an empty description still writes Des as an empty value.
			if (!AMapLocalParam.mLocationCity.equals("")) {
				contact.put("city", AMapLocalParam.mLocationCity);
				contact.put("Des", AMapLocalParam.mLocationDes);
			}

			info.setContact(contact);
			fb.setUserInfo(info);
			// The welcome text joins the version and channel resource strings into fixed lines
			// that describe how to use the feedback page.
			String userInf = "用户您好，当前版本为"
					+ SettingActivity.this.getResources().getString(R.string.version)
					+ ",渠道为"
					+ getString(R.string.channel)
					+ "\n有什么问题及时与我们联系，在此页面："
					+ "\n"
					+ "  1.可以使用左下角语音键切换语音反馈。" + "\n"
					+ "  2.可以使用右下角按纽上传截图的图片。" + "\n" + "  3.可以直接输入文本进行反馈。"
					+ "\n" + "  4.可以加QQ讨论群：123456789,进行交流与探讨。" + "\n" + "  谢谢大家的支持！";
			fb.setWelcomeInfo(userInf);
			// The anonymous Runnable needs a final reference. Capturing the local copy also keeps
			// the thread bound to this agent, even if a later tap reassigns fb.
			final FeedbackAgent agent = fb;
			// updateUserInfo runs on a new thread, so this handler goes straight on to
			// startFeedbackActivity without waiting for it.
			new Thread(new Runnable() {

				@Override
				public void run() {

					agent.updateUserInfo();
				}
			}).start();

			fb.startFeedbackActivity();
		}
	};

	private View.OnClickListener helpOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(SettingActivity.this, HelpUse.class);
			// Passes isFirstInfo as 1 to HelpUse; how the value is used is decided in that
			// activity.
			intent.putExtra("isFirstInfo", 1);
			startActivity(intent);
		}
	};

	private View.OnClickListener allAppOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(SettingActivity.this, AppActivity.class);
			startActivity(intent);
		}
	};
	
	/**
	 * setView dereferences the fields that getView assigns, so swapping these two calls would
	 * throw a NullPointerException.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);
		getView();
		setView();
		MobclickAgent.updateOnlineConfig(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_set, menu);
		return true;
	}

	/**
	 * Labels are refreshed here rather than in onCreate, because other screens opened from this
	 * one can change them. onResume also runs after every return to this screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// exerciseMode maps 0, 1 and 2 to three labels. For example, a stored 1 selects the second
		// label, and any other value leaves the text the view already had.
		int exerciseMode = ConfigManager.Instance(this).loadInt("exerciseMode");

		if (exerciseMode == 0) {
			exerciseModeTextView.setText("练习模式");
		} else {
			if (exerciseMode == 1) {
				exerciseModeTextView.setText("精听模式");
			} else {
				if (exerciseMode == 2) {
					exerciseModeTextView.setText("模考模式");
				}
			}
		}

		// The night-mode switch shows the mode as it is now, since Theme can change it.
		if (SettingConfig.Instance(SettingActivity.this).isRightMode())
			rightModeImageView.setImageResource(R.drawable.on);
		else
			rightModeImageView.setImageResource(R.drawable.off);

		// Uses the same non-empty-phone test as the logout handlers, so the button offers logout
		// when a phone is stored and login otherwise.
		String phone = ConfigManager.Instance(this).loadString(
				"phone");
		if (!phone.equals("")) {
			btn_logout.setText("退出当前登录");
		} else {
			btn_logout.setText("重新登录");
		}

		// Repeats the getView check so the label catches up after a login or logout done in
		// another activity.
		if (tvLoginOperate != null) {
			if (AccountManager.Instace(this).checkUserLogin()) {
				tvLoginOperate.setText(R.string.setting_base_loginout_operate);
			} else {
				tvLoginOperate.setText(R.string.setting_base_login_operate);
			}
		}

	}
	
	
	/**
	 * 获取控件
	 */
	public void getView() {
		// The casts assume each id exists with the matching widget type. Only tvLoginOperate is
		// null-checked, so every other id must be present in R.layout.set.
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
		if (tvLoginOperate != null) {
			if (AccountManager.Instace(this).checkUserLogin()) {
				tvLoginOperate.setText(R.string.setting_base_loginout_operate);
			} else {
				tvLoginOperate.setText(R.string.setting_base_login_operate);
			}
		}
		
		// The left title button closes the screen. The right one shows the qun background and
		// joins the group in the same way as set_qq.
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE); 
		btn_title_right.setBackgroundResource(R.drawable.qun);
		Button btn_title = (Button) findViewById(R.id.btn_title);
		btn_title.setText("设置");
		
		// btn_logout gets its first label in onResume, which always follows onCreate.
		btn_logout = (Button) findViewById(R.id.btn_logout);
		
		
		// Only these five views route to the activity's onClick. setView binds every other row.
		btn_title_left.setOnClickListener(this);
		btn_title_right.setOnClickListener(this);
		btn_logout.setOnClickListener(this);
		set_qq.setOnClickListener(this);
		set_comment.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Dispatches on the view id, so the same method serves several buttons and rows; unknown
		// ids fall to default and do nothing.
		switch (v.getId()) {
		case R.id.btn_title_left:
			this.finish();
			break;
		// Same logic as logoutOnClickListener: log out when a phone is stored, otherwise call
		// Login and relabel at once.
		case R.id.btn_logout:
			String phone = ConfigManager.Instance(SettingActivity.this).loadString(
					"phone");
			
			if(!phone.equals("")){
				
				AccountManager.Instace(SettingActivity.this).loginOut();
				CustomToast.showToast(SettingActivity.this, "已退出登录！",
						1000);
				btn_logout.setText("重新登录");
			}else{
				AccountManager.Instace(SettingActivity.this).Login(SettingActivity.this);
				btn_logout.setText("退出当前登录");
			}
			
			break;
		//加入官方QQ群
		case R.id.btn_title_right:
		case R.id.set_qq:
			String qun = ConfigManager.Instance(SettingActivity.this).loadString("qun");
			AccountManager.Instace(this).joinQQGroup(qun);			
			break;
		case R.id.set_comment:
			// Opens this package's page in the installed market app. If no app handles the market
			// scheme, the tap does nothing.
			Uri uri = Uri.parse("market://details?id=" + "com.telnonix.english.mba");
			Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
			marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(marketIntent);
			} catch (ActivityNotFoundException e) {
			}
			break;
		default:
			break;
		}
		
	}
	
	
	/**
	 * Attaches row listeners and paints the starting icons. Screen-lit, play-single, question,
	 * background-play and syncho read ConfigManager booleans under the keys "keepScreenLit",
	 * "keepPlaySingle", "questioOn", "backgroundPlay" and "textSyns". Auto-next reads
	 * SettingConfig.
	 */
	public void setView() {
		loginLayout.setOnClickListener(loginOnClickListener);
		personalHomeLayout.setOnClickListener(personalHomeOnClickListener);
		buyVIPLayout.setOnClickListener(buyVIPOnClickListener);
		screenLitLayout.setOnClickListener(screenLitOnClickListener);
		set_image_play_single.setOnClickListener(playSingleOnClickListener);
		
		
		ly_logout.setOnClickListener(logoutOnClickListener);
		if (ConfigManager.Instance(SettingActivity.this).loadBoolean(
				"keepScreenLit"))
			screenLitImageView.setImageResource(R.drawable.on);
		else
			screenLitImageView.setImageResource(R.drawable.off);
		
		
		if (ConfigManager.Instance(SettingActivity.this).loadBoolean(
				"keepPlaySingle"))
			set_image_play_single.setImageResource(R.drawable.on);
		else
			set_image_play_single.setImageResource(R.drawable.off);
		
		questionOnLayout.setOnClickListener(questionOnClickListener);
		if (ConfigManager.Instance(SettingActivity.this).loadBoolean("questioOn"))
			questionOnImageView.setImageResource(R.drawable.on);
		else
			questionOnImageView.setImageResource(R.drawable.off);
		
		
		// No icon is painted here for night mode; onResume sets it each time the screen is shown.
		rightModeLayout.setOnClickListener(rightModeClickListener);
		


		backgroundPlayLayout.setOnClickListener(backgroundPlayOnClickListener);
		if (ConfigManager.Instance(SettingActivity.this).loadBoolean("backgroundPlay"))
			backgroundPlayImageView.setImageResource(R.drawable.on);
		else
			backgroundPlayImageView.setImageResource(R.drawable.off);
		autoSynchoLitLayout.setOnClickListener(autoSynchoOnClickListener);
		if (ConfigManager.Instance(SettingActivity.this).loadBoolean("textSyns"))
			autoSynchoImageView.setImageResource(R.drawable.on);
		else
			autoSynchoImageView.setImageResource(R.drawable.off);
		if (SettingConfig.Instance(SettingActivity.this).isAutoNextTitle())
			autoNextTitleImageView.setImageResource(R.drawable.on);
		else
			autoNextTitleImageView.setImageResource(R.drawable.off);
		// As with play-single, the tap target is the icon view itself, not a row layout.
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
		String str = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02b9\ufffd\ufffd\u56db\u7ea7\u542c\u529bandroid\ufffd\u68ec\ufffd\u043e\ufffd\ufffd\ufffd\ufffd?\ufffd\ufffd\u04b2\ufffd\ufffd\ufffd\ufffd\ufffd\u0530\u0261\ufffd\ufffd\ufffd\u05b7\ufffd\ufffdhttp://app.iyuba.com.cn/androidApp.jsp?id=220&appId=27";

		Intent shareInt = new Intent(Intent.ACTION_SEND);
		shareInt.setType("text/*");

		// The same text goes into both EXTRA_TEXT and the "sms_body" extra, so apps that read
		// either key receive it.
		shareInt.putExtra(Intent.EXTRA_TEXT, str);
		shareInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		shareInt.putExtra("sms_body", str);
		// createChooser makes the user pick a target each time instead of using a saved default.
		startActivity(Intent.createChooser(shareInt, "\u0461\ufffd\ufffd\ufffd\ufffd?\u02bd"));
	}
	
	private void getIyubi(String to) {
	}
	
}
