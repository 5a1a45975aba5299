/*
 * Shows one title from the shared title list in DataManager, chosen by the "position" intent
 * extra, as text pages and answer lists inside a three-child ViewFlipper. onCreate runs ini,
 * findView, setView, addListener and autoPlay in that order: ini loads the title through
 * TLDBHelper and takes the text and answer lists, findView binds the widgets, setView fills both
 * subtitle views and picks the shown child from curView, and addListener wires the buttons. The
 * previous and next buttons, the auto-next handler and the swipe listener change curPosition and
 * call refreshData, which reloads the title and runs setView again. A StudyRecordInfo collects
 * begin and end times and an end flag as playback and navigation happen. A screen wake lock may be
 * taken in onResume and is released in onStop.
 */
package com.telnonix.english.mba.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.adapter.TitleQuestionAdapter;
import com.telnonix.english.mba.entity.Answer;
import com.telnonix.english.mba.entity.Explain;
import com.telnonix.english.mba.entity.StudyRecordInfo;
import com.telnonix.english.mba.entity.Text;
import com.telnonix.english.mba.listener.OnPlayStateChangedListener;
import com.telnonix.english.mba.manager.AccountManager;
import com.telnonix.english.mba.manager.ConfigManager;
import com.telnonix.english.mba.manager.DataManager;
import com.telnonix.english.mba.setting.SettingConfig;
import com.telnonix.english.mba.sqlite.TLDBHelper;
import com.telnonix.english.mba.util.Constant;
import com.telnonix.english.mba.util.GetDeviceInfo;
import com.telnonix.english.mba.widget.WordCard;
import com.telnonix.english.mba.widget.subtitle.SubtitleSynView;
import com.telnonix.english.mba.widget.subtitle.TextPageSelectTextCallBack;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class TitleBase extends Activity {

	private static boolean isOpens = true;
	private String TitleName;
	private String TestNumber, PackNumb, PackName;
	private String DeviceIP, DeviceMAC;
	private String BeginTime, EndTime, updateTime;
	private String LessonId;
	private int index = 0;
	public ArrayList<Explain> sectionExplain;
	public ArrayList<Answer> sectionAnswer;
	public ArrayList<Text> sectiontext;
	private ArrayList<String> titleList;
	/**
	 * One-based paragraph number used by the highlight handler; 0 means no paragraph yet, and
	 * refreshData resets it to 0 for each new title.
	 */
	private int currParagraph = 0;
	private TextView titleNameTextView;
	private ImageView favTitleImageView;
	private Button shareButton;
	private ImageView switchTQImageView;
	private Button switchSPButton;
	private Button prevTitleButton;
	private Button preSpeedButton;
	private Button nextSpeedButton;
	private Button nextTitleButton;
	private Button backButton;
	private ViewFlipper container;
	private SubtitleSynView currentTextViewTQ;
	private ListView answerListViewTQ;
	private ListView answerListViewQ;
	private SubtitleSynView currentTextViewT = null;
	private WordCard wordCard;
	private Animation leftoutAnimation;
	private Animation rightoutAnimation;
	private Animation lefinAnimation;
	private Animation rightinAnimation;
	/**
	 * Index of the ViewFlipper child in use, 0 to 2. It starts from the exerciseMode setting and
	 * is changed by the tab buttons and the mode switch.
	 */
	private int curView = 0;
	private TitleQuestionAdapter adapter;
	/**
	 * Index into DataManager's titleInfoList. It defaults to -1 when the intent has no "position"
	 * extra, but ini calls get with it at once, so the caller must pass a valid index.
	 */
	private int curPosition;
	/**
	 * Study session record: ini fills its fixed app and device fields, and the navigation and
	 * playback callbacks fill its times and end flag.
	 */
	private StudyRecordInfo studyRecordInfo;
	private GetDeviceInfo getDeviceInfo;
	private String titlepath;
	private String year, type;
	private Button btn_downloading;
	private Button btn_download;
	private Button btn_downloaded;
	private Button tv_title_name;
	private boolean isSectionD = false;
	private String title;
	private Button btn_title_left;
	private Button btn_title_right;
	/**
	 * Registered for call-state changes in ini and unregistered in onDestroy.
	 */
	private MyPhoneStateListener phoneStateListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.title_base2);
		// ini must come first: setView needs sectiontext and curView, and addListener needs the
		// adapter, all of which ini sets; findView must run before setView and addListener, which
		// use the bound views.
		ini();
		findView();
		setView();
		addListener();
		autoPlay();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Constant.SetActivityResume(TitleBase.this);
		MobclickAgent.onResume(this);
		// The wake lock is taken only when the keepScreenLit setting is on and the lock of an
		// earlier resume is not still held. Otherwise wakeLock keeps its earlier value.
		if (ConfigManager.Instance(TitleBase.this).loadBoolean("keepScreenLit") && (wakeLock == null || !wakeLock.isHeld())) {
			powerManager = (PowerManager) getSystemService(POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(
					PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "my Lock");
			wakeLock.acquire();
		}
	}
	/**
	 * Stays non-null after release, so onResume and onStop use isHeld, not null, to tell whether
	 * the lock is active.
	 */
	private PowerManager.WakeLock wakeLock;// 锁屏变量
	private PowerManager powerManager;

	@Override
	public void onPause() {
		super.onPause();
		Constant.SetActivityPause(TitleBase.this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	/**
	 * Unregisters the call-state listener that ini registered, so the telephony service stops
	 * calling into this activity once it is destroyed.
	 */
	@Override
	protected void onDestroy() {
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ConfigManager.Instance(TitleBase.this).loadBoolean("backgroundPlay");
		// wakeLock is null when the screen was never kept lit; a lock released at an earlier stop
		// is not released again.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	/**
	 * Reads the intent extras, loads the chosen title, fills the fixed parts of the study record
	 * and builds the animations and the shared answer adapter.
	 */
	public void ini() {
		Intent intent = getIntent();
		curPosition = intent.getIntExtra("position", -1);
		title = intent.getStringExtra("title");
		TelephonyManager tpm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		phoneStateListener = new MyPhoneStateListener();
		tpm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		// sectionExplain is taken before loadTitle runs, while sectionAnswer and sectiontext are
		// read from DataManager after it.
		sectionExplain = DataManager.Instance().explains;
		new TLDBHelper(this).loadTitle(DataManager.Instance().titleInfoList.get(curPosition));
		sectionAnswer = DataManager.Instance().anwserList;
		sectiontext = DataManager.Instance().textList;
		curView = ConfigManager.Instance(this).loadInt("exerciseMode");
		getDeviceInfo = new GetDeviceInfo(TitleBase.this);
		studyRecordInfo = new StudyRecordInfo();
		studyRecordInfo.appId = "220";
		studyRecordInfo.appName = "ToelfListening";
		studyRecordInfo.Lesson = "cet4";
		studyRecordInfo.IP = getDeviceInfo.getLocalIPAddress();
		studyRecordInfo.DeviceId = getDeviceInfo.getLocalMACAddress();
		studyRecordInfo.Device = getDeviceInfo.getLocalDeviceType();
		studyRecordInfo.LessonId = LessonId;
		studyRecordInfo.updateTime = "   ";
		studyRecordInfo.EndFlg = " ";
		// A logged-out user is recorded with uid "0" rather than left empty.
		if (AccountManager.Instace(this).checkUserLogin()) {
			studyRecordInfo.uid = AccountManager.Instace(this).userId;
		} else {
			studyRecordInfo.uid = "0";
		}
		// Forward moves pair lefinAnimation with rightoutAnimation, and backward moves pair
		// rightinAnimation with leftoutAnimation; each field name does not match the resource it
		// loads, so check the pairing before changing either.
		lefinAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_out);
		leftoutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_out);
		rightinAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_in);
		// This single adapter is set on both answer lists in addListener, so one
		// notifyDataSetChanged in refreshData updates both.
		adapter = new TitleQuestionAdapter(this, sectionAnswer, type,
				textSelectCallBack, studyRecordInfo, titlepath, isSectionD);

		curView = ConfigManager.Instance(this).loadInt("exerciseMode");
	}

	public void findView() {
		backButton = (Button) findViewById(R.id.title_base_back);
		titleNameTextView = (TextView) findViewById(R.id.title_base_title_text);
		favTitleImageView = (ImageView) findViewById(R.id.title_base_fav_title);
		switchTQImageView = (ImageView) findViewById(R.id.title_base_switch_mode);
		shareButton = (Button) findViewById(R.id.share);
		prevTitleButton = (Button) findViewById(R.id.title_base_prev);
		preSpeedButton = (Button) findViewById(R.id.title_base_prev_sen);
		switchSPButton = (Button) findViewById(R.id.title_base_pause_start);
		nextSpeedButton = (Button) findViewById(R.id.title_base_next_sen);
		nextTitleButton = (Button) findViewById(R.id.title_base_next);
		container = (ViewFlipper) findViewById(R.id.title_base_container);
		answerListViewTQ = (ListView) findViewById(R.id.title_tq_list);
		currentTextViewTQ = (SubtitleSynView) findViewById(R.id.title_tq_textpage);
		answerListViewQ = (ListView) findViewById(R.id.title_q_list);
		currentTextViewT = (SubtitleSynView) findViewById(R.id.title_t_textpage);
		wordCard = (WordCard) findViewById(R.id.title_base_wordcard);
		btn_download = (Button) findViewById(R.id.btn_download);
		btn_downloading = (Button) findViewById(R.id.btn_downloading);
		btn_downloaded = (Button) findViewById(R.id.btn_downloaded);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		// The title-bar left button acts as back and the right button opens the favourite-word
		// screen; both share the listeners of the bottom bar.
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.word);
		btn_title_right.setText("");
		tv_title_name = (Button) findViewById(R.id.btn_title);
		tv_title_name.setText(title);
	}

	/**
	 * Runs both from onCreate and from each refreshData, so it must stay repeatable: it resets the
	 * text list and callback on both subtitle views and reselects the child and tab from curView.
	 */
	public void setView() {
		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewTQ.setSelectTextCallBack(textSelectCallBack);
		currentTextViewTQ.initSubtitleSum();

		currentTextViewT.setTextList(sectiontext);
		currentTextViewT.setSelectTextCallBack(textSelectCallBack);
		currentTextViewT.initSubtitleSum();

		// The exerciseMode value loaded by the callers (curView) decides which child is shown, and
		// that child's own tab is highlighted.
		if (curView == 0) {
			toDownloadPage();
		} else if (curView == 1) {
			toDownloadingPage();
		} else {
			toDownloadedPage();
		}
		// The animations are set after the child is chosen, so they affect later changes; the
		// previous-title path sets the reverse pair just before refreshData, and the two lines
		// below restore the forward pair afterwards.
		container.setDisplayedChild(curView);
		container.setInAnimation(lefinAnimation);
		container.setOutAnimation(rightoutAnimation);
		ConfigManager.Instance(TitleBase.this).loadBoolean("slideChangeQuestion");
	}

	public void addListener() {
		backButton.setOnClickListener(backOnClickListener);
		favTitleImageView.setOnClickListener(favWordOnClickListener);
		switchTQImageView.setOnClickListener(switchTQOnClickListener);
		prevTitleButton.setOnClickListener(preTitleOnClickListener);
		preSpeedButton.setOnClickListener(preSpeedOnClickListener);
		switchSPButton.setOnClickListener(switchSpOnClickListener);
		nextSpeedButton.setOnClickListener(nextSpeedOnClickListener);
		nextTitleButton.setOnClickListener(nextTitleOnClickListener);
		// The same adapter instance is shared by the list in the text-and-question page and the
		// list in the question-only page.
		answerListViewTQ.setAdapter(adapter);
		answerListViewQ.setAdapter(adapter);
		shareButton.setOnClickListener(shareClickListener);
		btn_download.setOnClickListener(downloadOnClickListener);
		btn_downloading.setOnClickListener(downloadingOnClickListener);
		btn_downloaded.setOnClickListener(downloadedOnClickListener);
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(favWordOnClickListener);
	}

	/**
	 * Each tab sets the child, curView and highlight together; curView is not written back to the
	 * exerciseMode setting, so the next refreshData returns to the stored mode.
	 */
	private View.OnClickListener downloadOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			container.setDisplayedChild(0);
			curView = 0;
			toDownloadPage();
		}
	};
	private View.OnClickListener downloadingOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			container.setDisplayedChild(1);
			curView = 1;
			toDownloadingPage();
		}
	};
	private View.OnClickListener downloadedOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			container.setDisplayedChild(2);
			curView = 2;
			toDownloadedPage();
		}
	};
	private View.OnClickListener shareClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	public void autoPlay() {
		// 自动播放
	}

	private View.OnClickListener backOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private View.OnClickListener favWordOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TitleBase.this, FavWord.class);
			startActivity(intent);
		}
	};

	/**
	 * Cycles 0 to 1 to 2 and back to 0; ViewFlipper.showNext wraps from the last child to the
	 * first, which keeps curView equal to the shown child. Only curView and the child change; the
	 * tab buttons keep their highlight.
	 */
	private View.OnClickListener switchTQOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (curView) {
			case 0:
				container.showNext();
				curView = 1;
				break;
			case 1:
				container.showNext();
				curView = 2;
				break;
			case 2:
				container.showNext();
				curView = 0;
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Closes the current session with EndFlg "0" (left before completion) and IsUpload false
	 * before moving back. At position 0 the click does nothing.
	 */
	private View.OnClickListener preTitleOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (curPosition > 0) {

				EndTime = getDeviceInfo.getCurrentTime();
				studyRecordInfo.EndFlg = "0";
				studyRecordInfo.EndTime = EndTime;
				studyRecordInfo.IsUpload = false;
				curPosition--;
				container.setInAnimation(rightinAnimation);
				container.setOutAnimation(leftoutAnimation);
				refreshData(curPosition);
			}
		}
	};

	private View.OnClickListener preSpeedOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};

	private View.OnClickListener switchSpOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};

	private View.OnClickListener nextSpeedOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * The guard allows moves only below the last index: with 10 titles, positions 0 to 8 move on
	 * and position 9 does nothing.
	 */
	private View.OnClickListener nextTitleOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (curPosition < DataManager.Instance().titleInfoList.size() - 1) {
				EndTime = getDeviceInfo.getCurrentTime();
				studyRecordInfo.EndTime = EndTime;
				studyRecordInfo.EndFlg = "0";
				studyRecordInfo.IsUpload = false;
				curPosition++;
				container.setInAnimation(lefinAnimation);
				container.setOutAnimation(rightoutAnimation);
				refreshData(curPosition);
			}
		}
	};

	/**
	 * Turns player events into the play or pause icon and into study record times. Stop, pause and
	 * failure close the session with EndFlg "0", resume sets a new begin time, and completion uses
	 * EndFlg "1".
	 */
	private OnPlayStateChangedListener onPlayStateChangedListener = new OnPlayStateChangedListener() {

		@Override
		public void playSuccess() {
			switchSPButton.setBackgroundResource(R.drawable.button_pause);
		}

		@Override
		public void playStop() {
			switchSPButton.setBackgroundResource(R.drawable.button_play);
			EndTime = getDeviceInfo.getCurrentTime();
			studyRecordInfo.EndTime = EndTime;
			studyRecordInfo.EndFlg = "0";
			studyRecordInfo.IsUpload = false;
		}

		@Override
		public void setPlayTime(String currTime, String allTime) {
		}

		@Override
		public void playResume() {
			BeginTime = getDeviceInfo.getCurrentTime();
			studyRecordInfo.BeginTime = BeginTime;
			switchSPButton.setBackgroundResource(R.drawable.button_pause);
		}

		@Override
		public void playPause() {
			switchSPButton.setBackgroundResource(R.drawable.button_play);
			EndTime = getDeviceInfo.getCurrentTime();
			studyRecordInfo.EndTime = EndTime;
			studyRecordInfo.EndFlg = "0";
			studyRecordInfo.IsUpload = false;
		}

		@Override
		public void playFaild() {
			switchSPButton.setBackgroundResource(R.drawable.button_play);
			EndTime = getDeviceInfo.getCurrentTime();
			studyRecordInfo.EndTime = EndTime;
			studyRecordInfo.EndFlg = "0";
			studyRecordInfo.IsUpload = false;
		}

		@Override
		public void playCompletion() {
			switchSPButton.setBackgroundResource(R.drawable.button_play);
			boolean autoNext = SettingConfig.Instance(TitleBase.this)
					.isAutoNextTitle();
			// Only with the auto-next setting on is completion marked with EndFlg "1" and message
			// 0 queued for autoNextHandler after 5000 ms; with it off the record keeps its earlier
			// end time and flag.
			if (autoNext) {
				EndTime = getDeviceInfo.getCurrentTime();
				studyRecordInfo.EndTime = EndTime;
				studyRecordInfo.EndFlg = "1";
				studyRecordInfo.IsUpload = false;
				autoNextHandler.sendEmptyMessageDelayed(0, 5000);
			}
		}
	};

	/**
	 * Handles the delayed message 0 queued on playback completion and moves to the next title
	 * through the two-argument refreshData.
	 */
	Handler autoNextHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 0:

				// This check keeps the position within titleInfoList. The begin time passed on is the
				// moment the move happens, not the moment the playback ended.
				if (curPosition < DataManager.Instance().titleInfoList.size() - 1) {

					curPosition++;
					container.setInAnimation(lefinAnimation);
					container.setOutAnimation(rightoutAnimation);
					refreshData(curPosition, getDeviceInfo.getCurrentTime());
				}

				break;

			default:
				break;
			}
		};
	};

	private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekbar, int progress,
				boolean fromUser) {

		}
	};

	/**
	 * Passed to both subtitle views and to the adapter; a selected word is shown in the word card.
	 */
	private TextPageSelectTextCallBack textSelectCallBack = new TextPageSelectTextCallBack() {

		@Override
		public void selectTextEvent(String text) {
			wordCard.selectWord(text);
		}

		@SuppressLint("ShowToast")
		@Override
		public void selectParagraph(int paragraph) {
		}
	};

	/**
	 * Message 0 highlights currParagraph in the text-and-question view, 2 highlights it in the
	 * text-only view, and 1 clears the text-only highlight. Paragraph 0 is skipped because it
	 * means playback is before the first paragraph.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			case 0:
				if (currParagraph != 0)
					currentTextViewTQ.snyParagraphTQ(currParagraph);
				break;
			case 1:
				// 去掉高亮
				currentTextViewT.unsnyParagraph();
				break;
			case 2:
				if (currParagraph != 0) {
					currentTextViewT.snyParagraphT(currParagraph);
				}

				break;

			default:
				break;
			}
		};

	};

	/**
	 * Registered in ini for call-state events; each state branch is empty, so calls leave the page
	 * unchanged.
	 */
	class MyPhoneStateListener extends PhoneStateListener {
		public void onCallStateChanged(int state, String incomingNumber) {

			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				break;

			case TelephonyManager.CALL_STATE_OFFHOOK:
				break;

			case TelephonyManager.CALL_STATE_RINGING:

				break;
			default:
				break;
			}
		}
	}

	/**
	 * Returns the one-based number of the last paragraph whose Timing is at or before time, or 0
	 * if none is, or the list is null or empty. The loop stops at the first larger Timing, so it
	 * relies on ascending timings. Example: timings 0, 50, 120 and time 60 give 1, then 2, then a
	 * stop at 120, so 2; time 50 also gives 2.
	 */
	public int getParagraph(int time) {
		int paragraph = 0;
		if (sectiontext == null || sectiontext.size() == 0) {
			return paragraph;
		}
		for (int i = 0; i < sectiontext.size(); i++) {
			if (time >= sectiontext.get(i).Timing) {
				paragraph = i + 1;
			} else {
				break;
			}
		}
		return paragraph;
	}

	/**
	 * Reloads the title at position into DataManager, resets the paragraph, rereads curView from
	 * the stored exerciseMode, and passes the sectiontext and sectionAnswer references taken in
	 * ini to the views and adapter before setView redraws the page.
	 */
	public void refreshData(int position) {
		new TLDBHelper(this).loadTitle(DataManager.Instance().titleInfoList.get(position));
		currParagraph = 0;
		curView = ConfigManager.Instance(TitleBase.this).loadInt(
				"exerciseMode");
		
		ArrayList<Explain> explains = new ArrayList<Explain>();

		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewT.setTextList(sectiontext);
		adapter.answerList = sectionAnswer;
		adapter.notifyDataSetChanged();
		setView();

	}

	/**
	 * Same as the one-argument refreshData, but first sets the study record's begin time;
	 * autoNextHandler uses it with the time of the automatic move.
	 */
	public void refreshData(int position, String beginTime) {
		studyRecordInfo.BeginTime = beginTime;
		new TLDBHelper(this).loadTitle(DataManager.Instance().titleInfoList.get(position));
		currParagraph = 0;
		curView = ConfigManager.Instance(TitleBase.this).loadInt(
				"exerciseMode");
		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewT.setTextList(sectiontext);
		adapter.answerList = sectionAnswer;
		adapter.notifyDataSetChanged();
		setView();
	}

	/**
	 * Highlights tab 0 in blue-violet with the "over" background and resets the other two to
	 * black; the null checks make the call harmless before findView has bound the buttons.
	 */
	void toDownloadPage() {
		if (btn_download != null) {
			btn_download.setSelected(true);
			btn_download.setTextColor(Color.rgb(132, 132, 237));
			btn_download.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if (btn_downloading != null) {
			btn_downloading.setTextColor(Color.BLACK);
			btn_downloading.setSelected(false);
			btn_downloading.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_downloaded != null) {
			btn_downloaded.setTextColor(Color.BLACK);
			btn_downloaded.setSelected(false);
			btn_downloaded.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}

	void toDownloadingPage() {
		if (btn_download != null) {
			btn_download.setSelected(false);
			btn_download.setTextColor(Color.BLACK);
			btn_download.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_downloading != null) {
			btn_downloading.setTextColor(Color.rgb(132, 132, 237));
			btn_downloading.setSelected(true);
			btn_downloading
					.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if (btn_downloaded != null) {
			btn_downloaded.setTextColor(Color.BLACK);
			btn_downloaded.setSelected(false);
			btn_downloaded.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}

	void toDownloadedPage() {
		if (btn_download != null) {
			btn_download.setSelected(false);
			btn_download.setTextColor(Color.BLACK);
			btn_download.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_downloading != null) {
			btn_downloading.setTextColor(Color.BLACK);
			btn_downloading.setSelected(false);
			btn_downloading.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_downloaded != null) {
			btn_downloaded.setTextColor(Color.rgb(132, 132, 237));
			btn_downloaded.setSelected(true);
			btn_downloaded
					.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
	}

	/**
	 * Swipe detector: ACTION_DOWN stores x, and ACTION_UP compares it with the new x against a
	 * 100-pixel threshold. Example: down at 40 and up at 160 gives dx 120, so the next title
	 * loads; up at -70 gives dx -110 and the previous one loads. Other actions return false and
	 * are not consumed.
	 */
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

		float oldx = 0;
		float newx = 0;
		float distance = 100;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean onTouch = true;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				oldx = event.getX();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				newx = event.getX();
				float dx = newx - oldx;
				if (dx >= distance) {
					// 向右切换
					curPosition++;
					refreshData(curPosition);
				} else if (dx <= (-distance)) {
					// 向左切换
					curPosition--;
					refreshData(curPosition);
				}
			} else {
				onTouch = false;
			}
			return onTouch;
		}
	};
}
