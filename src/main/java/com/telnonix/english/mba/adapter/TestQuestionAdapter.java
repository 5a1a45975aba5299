/*
 * Shows a list of listening-test questions, one row per AnswerAB, each with option buttons A to D,
 * answer and explanation toggles, share, error-report and audio-play controls. getView binds a row
 * by resetting recycled views, letting setView fill the question text and button states, then
 * attaching listeners that capture that row's answer and holder. Tapping an option fills the
 * shared testRecord, and saveRecord moves it into testRecordList and the database before starting
 * a fresh record. questionCondsList runs parallel to answerList and must be rebuilt whenever
 * answerList changes, which notifyDataSetChanged does before redrawing. One Player field is shared
 * by all rows, so starting a question's audio stops whatever was playing.
 */
package com.telnonix.english.mba.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.entity.AMapLocalParam;
import com.telnonix.english.mba.entity.AnswerAB;
import com.telnonix.english.mba.entity.StudyRecordInfo;
import com.telnonix.english.mba.entity.TestRecord;
import com.telnonix.english.mba.listener.OnPlayStateChangedListener;
import com.telnonix.english.mba.manager.AccountManager;
import com.telnonix.english.mba.manager.DataManager;
import com.telnonix.english.mba.setting.SettingConfig;
import com.telnonix.english.mba.sqlite.ZDBHelper;
import com.telnonix.english.mba.util.Constant;
import com.telnonix.english.mba.util.GetDeviceInfo;
import com.telnonix.english.mba.util.Player;
import com.telnonix.english.mba.widget.subtitle.TextPage;
import com.telnonix.english.mba.widget.subtitle.TextPageSelectTextCallBack;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter over answerList. Positions index answerList and questionCondsList alike, so both must
 * stay the same length.
 */
public class TestQuestionAdapter extends BaseAdapter {
	/**
	 * Holds at most one record per TestNumber: the latest option the user tapped for that
	 * question.
	 */
	public ArrayList<TestRecord> testRecordList;

	/**
	 * One DoQuestionCond per answer, at the same index; built by iniQuestonCondList.
	 */
	private ArrayList<DoQuestionCond> questionCondsList;
	/**
	 * The record the next option tap fills. It is swapped for a fresh instance after each save, so
	 * stored records are not changed by later taps.
	 */
	private TestRecord testRecord;
	private Context mContext;
	private LayoutInflater mInflater;

	public String packNameString;

	/**
	 * Holder of the row bound most recently. getView reassigns it on every call, and setView,
	 * findView and setAnswerView act on it.
	 */
	private ViewHolder viewHolder;
	private ZDBHelper zHelper;
	public ArrayList<AnswerAB> answerList;
	private GetDeviceInfo getDeviceInfo;
	public String beginTime = "";
	private TextPageSelectTextCallBack selectTextCallBack = null;
	/**
	 * Shared by every row; the play listener stops it before replacing it, so only one question's
	 * audio runs at a time.
	 */
	private Player player;
	private String titlepath = "";
	/**
	 * Inserted into the share text. It is set from outside the adapter, not in the constructor.
	 */
	public String title;
	private boolean isSectionD = false;

	/**
	 * answerList must be assigned before iniQuestonCondList runs, because that method iterates it.
	 * packNameString is set last but is only read later, in getView, findView and setView.
	 */
	public TestQuestionAdapter(Context context,
			ArrayList<AnswerAB> answerABList, String packName,
			TextPageSelectTextCallBack selectTextCallBack,
			StudyRecordInfo studyRecordInfo, String titlepath,boolean isSectionD) {
		super();
		this.mContext = context;
		this.titlepath = titlepath;
		this.answerList = answerABList;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		questionCondsList = new ArrayList<DoQuestionCond>();
		getDeviceInfo = new GetDeviceInfo(mContext);
		testRecordList = new ArrayList<TestRecord>();
		testRecord = new TestRecord();
		this.isSectionD = isSectionD;
		testRecord.BeginTime = Constant.TESTTIME;
		// A logged-in user's id goes on every record; without a login the records carry the uid
		// "0".
		if(AccountManager.Instace(mContext).checkUserLogin())
		{
			testRecord.uid = AccountManager.Instace(mContext).userId;
		}
		else
		{
			testRecord.uid = "0";
		}

		zHelper = new ZDBHelper(mContext);
		iniQuestonCondList();

		packNameString = packName;
		this.selectTextCallBack = selectTextCallBack;
	}

	/**
	 * Rebuilds questionCondsList from answerList, clearing it first, so calling it again never
	 * leaves stale entries.
	 */
	public void iniQuestonCondList() {
		questionCondsList.clear();
		for (int i = 0; i < answerList.size(); i++) {
			DoQuestionCond doQuestionCond = new DoQuestionCond();
			for (int j = 0; j < 8; j++) {
				doQuestionCond.clcikState[j] = 0;
			}

			AnswerAB answerAB = answerList.get(i);
			String answerString = answerAB.Answer;
			// answerNum counts the '+' separators in Answer plus one. For "A+B+C", '+' is found at
			// indexes 1 and 3, giving 3. An empty Answer gives 1. The j++ skips the character
			// after each '+', so it is never itself tested as a separator.
			int count = 1;
			for (int j = 0; j < answerString.length(); j++) {
				if (answerString.charAt(j) == '+') {
					count++;
					j++;
				}
			}
			doQuestionCond.answerNum = count;
			questionCondsList.add(i, doQuestionCond);
		}
	}

	@Override
	public int getCount() {
		return answerList.size();
	}

	@Override
	public Object getItem(int position) {
		return answerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds one row. The recycle branch undoes the previous question's colours and expansions
	 * before setView fills in this position. New listeners are then created that close over this
	 * position's answer and holder.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.test_question_content2,
					null);

			viewHolder = new ViewHolder();
			findView(convertView);
			// A fresh row starts with empty answer and explanation text, matching what the recycle
			// branch clears.
			viewHolder.textview_answer_option_3_answer.setText("");
			viewHolder.textview_answer_option_3_expain.setText("");

			convertView.setTag(viewHolder);
		} else {
			// A recycled row keeps the colours and expanded text of the question it showed before.
			// They are reset here, explanation folded, so a selection does not carry over to another
			// position.
			viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
			viewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
			viewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
			viewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));

			viewHolder.aButton.setBackgroundColor(Color.WHITE);
			viewHolder.bButton.setBackgroundColor(Color.WHITE);
			viewHolder.cButton.setBackgroundColor(Color.WHITE);
			viewHolder.dButton.setBackgroundColor(Color.WHITE);

			viewHolder.textview_answer_option_3_answer
					.setVisibility(View.GONE);
			viewHolder.textview_answer_option_3_answer.setText("");
			viewHolder.textview_answer_option_3_expain.setText("");
			viewHolder.linearlayout_answer_option_3.setVisibility(View.GONE);

		}

		// Final copies for the listeners below. Without them a click would read the viewHolder
		// field, which by then may belong to a different row.
		final int curPosition = position;
		final AnswerAB curAnswer = answerList.get(position);
		final ViewHolder curViewHolder = viewHolder;
		final DoQuestionCond curQuestionCond = questionCondsList.get(position);
		setView(curAnswer, curQuestionCond, curPosition);
		// This overrides the visibility findView gave option_1: for pack "D" findView shows it and
		// this hides it, and the reverse for other packs.
		if (!packNameString.equals("D")) {
			viewHolder.linearlayout_answer_option_1.setVisibility(View.VISIBLE);
		} else {
			viewHolder.linearlayout_answer_option_1.setVisibility(View.GONE);
			// For pack "D" both branches end with the play icon INVISIBLE, which overrides the
			// GONE set in setView, so the icon keeps its space in the layout but is not shown.
			if (curAnswer.Question.contains("__")
					|| curAnswer.Question.contains("(")
					|| curAnswer.Question.contains(")")) {
				viewHolder.playQuestionImageView.setVisibility(View.VISIBLE);
				if (packNameString.equals("D")) {
					viewHolder.playQuestionImageView.setVisibility(View.INVISIBLE);
				}

			} else {
				viewHolder.playQuestionImageView.setVisibility(View.INVISIBLE);
			}

		}

		// One listener serves all eight buttons of the row and dispatches on the view id. The ids
		// are the same ones findView uses to look the buttons up.
		View.OnClickListener answerButtonOnClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				switch (v.getId()) {
				case R.id.title_question_content_option_A:
					curViewHolder.aButton.setTextColor(Color
							.rgb(102, 166, 232));
					curViewHolder.bButton.setTextColor(Color
							.rgb(102, 166, 232));
					curViewHolder.cButton.setTextColor(Color
							.rgb(102, 166, 232));
					curViewHolder.dButton.setTextColor(Color
							.rgb(102, 166, 232));
					curViewHolder.aButton.setBackgroundColor(Color.WHITE);
					curViewHolder.bButton.setBackgroundColor(Color.WHITE);
					curViewHolder.cButton.setBackgroundColor(Color.WHITE);
					curViewHolder.dButton.setBackgroundColor(Color.WHITE);

					curViewHolder.aButton.setTextColor(Color.RED);
					curViewHolder.aButton
							.setBackgroundColor(Color.GRAY);
					// Each option case fills testRecord and saveRecord keeps it as this question's
					// record. AnswerResult is 1 only when the tapped letter equals Answer exactly.
					testRecord.TestNumber = curAnswer.Number;
					testRecord.LessonId = curAnswer.TestTime;;
					if (curAnswer.Answer.equals("A")) {
						testRecord.AnswerResult = 1;
					} else {
						testRecord.AnswerResult = 0;
					}
					testRecord.RightAnswer = curAnswer.Answer;
					testRecord.UserAnswer = "A";
					testRecord.TestTime = getDeviceInfo.getCurrentTime();
					saveRecord();
					break;
				case R.id.title_question_content_option_B:
					curViewHolder.aButton.setTextColor(Color
							.rgb(102, 166, 232));
					curViewHolder.bButton.setTextColor(Color
							.rgb(102, 166, 232));
					curViewHolder.cButton.setTextColor(Color
							.rgb(102, 166, 232));
					curViewHolder.dButton.setTextColor(Color
							.rgb(102, 166, 232));
					curViewHolder.aButton.setBackgroundColor(Color.WHITE);
					curViewHolder.bButton.setBackgroundColor(Color.WHITE);
					curViewHolder.cButton.setBackgroundColor(Color.WHITE);
					curViewHolder.dButton.setBackgroundColor(Color.WHITE);

					curViewHolder.bButton.setTextColor(Color.RED);
					curViewHolder.bButton
							.setBackgroundColor(Color.GRAY);
					testRecord.TestNumber = curAnswer.Number;
					testRecord.LessonId = curAnswer.TestTime;;
					if (curAnswer.Answer.equals("B")) {
						testRecord.AnswerResult = 1;
					} else {
						testRecord.AnswerResult = 0;
					}
					testRecord.RightAnswer = curAnswer.Answer;
					testRecord.UserAnswer = "B";
					testRecord.TestTime = getDeviceInfo.getCurrentTime();
					saveRecord();

					break;
				case R.id.title_question_content_option_C:
					curViewHolder.aButton.setTextColor(Color
							.rgb(102, 166, 232));
					curViewHolder.bButton.setTextColor(Color
							.rgb(102, 166, 232));
					curViewHolder.cButton.setTextColor(Color
							.rgb(102, 166, 232));
					curViewHolder.dButton.setTextColor(Color
							.rgb(102, 166, 232));
					curViewHolder.aButton.setBackgroundColor(Color.WHITE);
					curViewHolder.bButton.setBackgroundColor(Color.WHITE);
					curViewHolder.cButton.setBackgroundColor(Color.WHITE);
					curViewHolder.dButton.setBackgroundColor(Color.WHITE);

					curViewHolder.cButton.setTextColor(Color.RED);
					curViewHolder.cButton
							.setBackgroundColor(Color.GRAY);
					testRecord.TestNumber = curAnswer.Number;
					testRecord.LessonId = curAnswer.TestTime;;
					if (curAnswer.Answer.equals("C")) {
						testRecord.AnswerResult = 1;
					} else {
						testRecord.AnswerResult = 0;
					}
					testRecord.RightAnswer = curAnswer.Answer;
					testRecord.UserAnswer = "C";
					testRecord.TestTime = getDeviceInfo.getCurrentTime();
					saveRecord();
					break;
				case R.id.title_question_content_option_D:
					curViewHolder.aButton.setTextColor(Color
							.rgb(102, 166, 232));
					curViewHolder.bButton.setTextColor(Color
							.rgb(102, 166, 232));
					curViewHolder.cButton.setTextColor(Color
							.rgb(102, 166, 232));
					curViewHolder.dButton.setTextColor(Color
							.rgb(102, 166, 232));
					curViewHolder.aButton.setBackgroundColor(Color.WHITE);
					curViewHolder.bButton.setBackgroundColor(Color.WHITE);
					curViewHolder.cButton.setBackgroundColor(Color.WHITE);
					curViewHolder.dButton.setBackgroundColor(Color.WHITE);

					curViewHolder.dButton.setTextColor(Color.RED);
					curViewHolder.dButton
							.setBackgroundColor(Color.GRAY);
					testRecord.TestNumber = curAnswer.Number;
					testRecord.LessonId = curAnswer.TestTime;;
					if (curAnswer.Answer.equals("D")) {
						testRecord.AnswerResult = 1;
					} else {
						testRecord.AnswerResult = 0;
					}
					testRecord.RightAnswer = curAnswer.Answer;
					testRecord.UserAnswer = "D";
					testRecord.TestTime = getDeviceInfo.getCurrentTime();
					saveRecord();
					break;
				case R.id.title_question_content_option_answer:

					// The answer text is rebuilt on every tap, and the view is toggled between
					// GONE and VISIBLE, so a second tap hides it again.
					String mAnswer = "<font color=\"red\">正确答案：</font>"
							+ curAnswer.Answer;
					curViewHolder.textview_answer_option_3_answer
							.setText(Html.fromHtml(mAnswer));

					if (curViewHolder.textview_answer_option_3_answer
							.getVisibility() == View.GONE) {
						curViewHolder.textview_answer_option_3_answer
								.setVisibility(View.VISIBLE);
					} else {
						curViewHolder.textview_answer_option_3_answer
								.setVisibility(View.GONE);
					}

					break;
				case R.id.title_question_content_option_expain:
					// The explanation needs a signed-in user. Otherwise the login flow starts and
					// nothing expands.
					if(AccountManager.Instace(mContext).checkUserLogin())
					{
						String mExpain = "<font color=\"red\">正确答案：</font>"
								+ curAnswer.Answer;

						// Every explain entry whose Number string equals this answer's number is
						// appended on its own line. For question 5 the entry must have Number "5";
						// with no match only the answer header is shown.
						for (int i = 0; i < DataManager.Instance().explains.size(); i++) {
							if (DataManager.Instance().explains.get(i).Number.equals("" + curAnswer.Number)) {
								mExpain = mExpain + "<br/>" + DataManager.Instance().explains.get(i).Explain;
							}
						}

						curViewHolder.textview_answer_option_3_expain.setText(Html
								.fromHtml(mExpain));

						if (curViewHolder.linearlayout_answer_option_3
								.getVisibility() == View.GONE) {
							curViewHolder.linearlayout_answer_option_3
									.setVisibility(View.VISIBLE);

						} else {
							curViewHolder.linearlayout_answer_option_3
									.setVisibility(View.GONE);
						}
					}
					else
					{
						AccountManager.Instace(mContext).Login(mContext);
					}

					break;

				case R.id.title_question_content_option_share:

					String filePath = "";
					// Without mounted external storage, the same knapp/mba/audio path is built
					// under the app's own files directory instead.
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) { // 判断sd卡是否存在
						File path = Environment
								.getExternalStorageDirectory(); // 获取SDCARD根目录
						// Each directory level is created with mkdir, parent before child, so
						// knapp exists before mba, and mba before audio.
						filePath = path.toString() + "/knapp";
						File filedir = new File(filePath);// 新建knapp目录
						if (!filedir.exists()) {
							filedir.mkdir();
						}
						filePath = filedir.toString() + "/mba";
						File dir2 = new File(filePath);
						if (!dir2.exists()) { // 没有/knapp/mba
							dir2.mkdir();
						}
						filePath = filePath + "/audio";
						File dir3 = new File(filePath);
						if (!dir3.exists()) { // 没有/knapp/mba/audio
							dir3.mkdir();
						}

					} else { // 没有SD卡，则放入data
						File path = mContext.getFilesDir();
						filePath = path.toString() + "/knapp";
						File filedir = new File(filePath);// 新建knapp目录
						if (!filedir.exists()) {
							filedir.mkdir();
						}
						filePath = filedir.toString() + "/mba";
						File dir2 = new File(filePath);
						if (!dir2.exists()) { // 没有/knapp/mba
							dir2.mkdir();
						}
						filePath = filePath + "/audio";
						File dir3 = new File(filePath);
						if (!dir3.exists()) { // 没有/knapp/mba/audio
							dir3.mkdir();
						}
					}
					String imagepath = filePath + "/test.png";
					File imagefile = new File(imagepath);
					// The old screenshot is deleted first, so the exists check further down only
					// sees a file written by this capture.
					if (imagefile.exists()) // 若该文件存在
					{
						imagefile.delete();
					}
					getScreenHot(curViewHolder.relativeLayout, imagepath);
					// This default link is used unless the channel string resource matches one of
					// the branches below.
					String iconUrl = "http://m.app.mi.com/detail/91485";
					String channelStr = mContext.getResources().getString(
							R.string.channel);
					if (channelStr.equals("qq"))
						iconUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.mba";
					else if (channelStr.equals("360"))
						iconUrl = "http://m.app.so.com/detail/index?id=2611869";
					else if (channelStr.equals("appchina"))
						iconUrl = "http://m.appchina.com/app/com.telnonix.english.mba";
					else if (channelStr.equals("baidu"))
						iconUrl = "http://m.baidu.com/app?action=content&ala=&docid=7691442";
					String sharetitle = "我正在练习大学英语[四级听力]，大家一起来吧！";

					// The share text names the title field and this question's number, and ends
					// with the chosen link.
					String text = "今天学习了" + title + "第" + curAnswer.Number
							+ "题，" + "[四级听力]应用使用很久了，我向大家推荐此应用！ " + iconUrl;

					ShareSDK.initSDK(mContext, "YOUR_SHARESDK_APP_KEY");

					OnekeyShare oks = new OnekeyShare();
					// 关闭sso授权
					oks.disableSSOWhenAuthorize();

					oks.setTitle(sharetitle);
					oks.setTitleUrl(iconUrl);
					oks.setText(text);
					// A screenshot that could not be written is left out of the share.
					if (imagefile.exists()) {
						oks.setImagePath(imagepath);
					}
					oks.setUrl(iconUrl);

					oks.setComment(text);
					oks.setSite(mContext.getString(R.string.app_name));
					oks.setSiteUrl(iconUrl);

					oks.setAddress("示例应用,示例平台");
					oks.setImageUrl("http://b.hiphotos.bdimg.com/wisegame/pic/item/6c2442a7d933c8953892377cd41373f0830200cd.jpg");

					// A latitude of 0.0 is treated as no location fix, and then no coordinates are
					// attached.
					if (AMapLocalParam.mLocationLat != 0.0f) {
						oks.setLatitude(AMapLocalParam.mLocationLat);
						oks.setLongitude(AMapLocalParam.mLocationlng);
					}

					// 启动分享GUI
					oks.show(mContext);

					break;
				case R.id.title_question_content_option_error:

					// Each of the two error choices sends one analytics event through
					// MobclickAgent. Its text combines the readable form of TestTime from
					// TransTextTime with the question number. Cancel only writes a log line.
					new AlertDialog.Builder(mContext)
							.setTitle("温馨提示")
							.setMessage("出现了下面哪种错误！")
							.setPositiveButton("答案错误",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

											HashMap<String, String> map = new HashMap<String, String>();
											map.put("ANSWER", "答案错误"+TransTextTime(curAnswer.TestTime)+"第"+curAnswer.Number+"题");
											MobclickAgent.onEvent(mContext, "answer", map);
										}
									})
							.setNeutralButton("解析错误",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											HashMap<String, String> map = new HashMap<String, String>();
											map.put("EXPAIN", "解析错误"+TransTextTime(curAnswer.TestTime)+"第"+curAnswer.Number+"题");
											MobclickAgent.onEvent(mContext, "expain", map);
										}
									})
							.setNegativeButton("取消操作",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Log.i("alertdialog", " 取消操作！");
										}
									}).show();

					break;
				default:
					break;
				}
			}

		};

		View.OnClickListener playQuestionOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Audio is found at pathRoot/TestTime/Q<Number>.mp3; for TestTime "x" and Number 5
				// that is pathRoot/x/Q5.mp3.
				String audioPath = "";
				DataManager dataManager = DataManager.Instance();
				String timePath = dataManager.pathRoot;
				audioPath = timePath + "/" + curAnswer.TestTime + "/Q"
						+ curAnswer.Number + ".mp3";

				((ImageView) v)
						.setImageResource(R.drawable.button_play_animation);
				// The drawable is read after setImageResource, so it is the animation just
				// installed. The callbacks start it on play or resume, and on failure, completion,
				// pause or stop they stop it and restore the static icon.
				final AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) v)
						.getDrawable();

				OnPlayStateChangedListener listener = new OnPlayStateChangedListener() {

					@Override
					public void setPlayTime(String playTime, String playDuration) {

					}

					@Override
					public void playSuccess() {
						animationDrawable.start();
					}

					@Override
					public void playFaild() {
						animationDrawable.stop();
						((ImageView) v)
								.setImageResource(R.drawable.ques_play3);
					}

					@Override
					public void playCompletion() {
						animationDrawable.stop();
						((ImageView) v)
								.setImageResource(R.drawable.ques_play3);
					}

					@Override
					public void playResume() {
						animationDrawable.start();
					}

					@Override
					public void playPause() {
						animationDrawable.stop();
						((ImageView) v)
								.setImageResource(R.drawable.ques_play3);
					}

					@Override
					public void playStop() {
						animationDrawable.stop();
						((ImageView) v)
								.setImageResource(R.drawable.ques_play3);
					}

				};
				if (player != null) {
					player.stop();
				}
				player = new Player(mContext, listener);
				player.playUrl(audioPath);
			}
		};

		// Listeners are set again on every bind, so a recycled row's buttons act on the question
		// it now shows.
		viewHolder.aButton.setOnClickListener(answerButtonOnClickListener);
		viewHolder.bButton.setOnClickListener(answerButtonOnClickListener);
		viewHolder.cButton.setOnClickListener(answerButtonOnClickListener);
		viewHolder.dButton.setOnClickListener(answerButtonOnClickListener);
		viewHolder.title_question_content_option_answer
				.setOnClickListener(answerButtonOnClickListener);
		viewHolder.title_question_content_option_expain
				.setOnClickListener(answerButtonOnClickListener);
		viewHolder.title_question_content_option_share
				.setOnClickListener(answerButtonOnClickListener);
		viewHolder.title_question_content_option_error 
				.setOnClickListener(answerButtonOnClickListener);
		viewHolder.playQuestionImageView
				.setOnClickListener(playQuestionOnClickListener);

		// The answer button is hidden on every bind, whichever pack is shown.
		viewHolder.title_question_content_option_answer
				.setVisibility(View.GONE);

		return convertView;
	}

	/**
	 * Looks up every child view into the current viewHolder and gives the four option buttons
	 * their default blue text on white. Only called for a newly inflated row.
	 */
	public void findView(View convertView) {
		viewHolder.aButton = (Button) convertView
				.findViewById(R.id.title_question_content_option_A);
		viewHolder.bButton = (Button) convertView
				.findViewById(R.id.title_question_content_option_B);
		viewHolder.cButton = (Button) convertView
				.findViewById(R.id.title_question_content_option_C);
		viewHolder.dButton = (Button) convertView
				.findViewById(R.id.title_question_content_option_D);

		viewHolder.playQuestionImageView = (ImageView) convertView
				.findViewById(R.id.title_question_content_sound_switch);
		viewHolder.quesContenTextPage = (TextPage) convertView
				.findViewById(R.id.title_question_title);
		viewHolder.answerOptionLayout = (LinearLayout) convertView
				.findViewById(R.id.title_question_content_option);
		viewHolder.quesImageImageView = (ImageView) convertView
				.findViewById(R.id.title_question_content_image);
		viewHolder.relativeLayout = (RelativeLayout) convertView
				.findViewById(R.id.title_question_content_relativelayout);

		viewHolder.title_question_content_option_answer = (Button) convertView
				.findViewById(R.id.title_question_content_option_answer);
		viewHolder.title_question_content_option_expain = (Button) convertView
				.findViewById(R.id.title_question_content_option_expain);
		viewHolder.title_question_content_option_share = (Button) convertView
				.findViewById(R.id.title_question_content_option_share);
		viewHolder.title_question_content_option_error = (Button) convertView
				.findViewById(R.id.title_question_content_option_error);
		viewHolder.relativelayout_answer_and_expain = (RelativeLayout) convertView
				.findViewById(R.id.relativelayout_answer_and_expain);
		viewHolder.linearlayout_answer_option_1 = (LinearLayout) convertView
				.findViewById(R.id.linearlayout_answer_option_1);
		// This visibility is temporary: getView sets the opposite state for option_1 right after
		// binding.
		if (packNameString.equals("D")) {
			viewHolder.linearlayout_answer_option_1.setVisibility(View.VISIBLE);

		} else {
			viewHolder.linearlayout_answer_option_1.setVisibility(View.GONE);
		}
		viewHolder.linearlayout_answer_option_3 = (LinearLayout) convertView
				.findViewById(R.id.linearlayout_answer_option_3);

		viewHolder.textview_answer_option_3_expain = (TextView) convertView
				.findViewById(R.id.textview_answer_option_3_expain);
		viewHolder.textview_answer_option_3_answer = (TextView) convertView
				.findViewById(R.id.textview_answer_option_3_answer);
		viewHolder.title_question_title_a = (TextPage) convertView
				.findViewById(R.id.title_question_title_a);
		viewHolder.title_question_title_b = (TextPage) convertView
				.findViewById(R.id.title_question_title_b);
		viewHolder.title_question_title_c = (TextPage) convertView
				.findViewById(R.id.title_question_title_c);
		viewHolder.title_question_title_d = (TextPage) convertView
				.findViewById(R.id.title_question_title_d);

		viewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.aButton.setBackgroundColor(Color.WHITE);
		viewHolder.bButton.setBackgroundColor(Color.WHITE);
		viewHolder.cButton.setBackgroundColor(Color.WHITE);
		viewHolder.dButton.setBackgroundColor(Color.WHITE);
	}

	/**
	 * Turns a TestTime code into readable text. A 7-character value such as 1234567 gives
	 * 1234年56月第7套, a 6-character value gives only 1234年56月, and any other length below 6 gives an
	 * empty string.
	 */
	public String TransTextTime(String src) {
		String dest = "";

		int length = src.length();
		if (length >= 6) {
			dest = dest + src.substring(0, 4);
			dest = dest + "年";
			dest = dest + src.substring(4, 6);
			dest = dest + "月";
		}
		// The set number is added only for exactly 7 characters. Longer values keep just the
		// year-month part.
		if (length == 7) {
			dest = dest + "第";
			dest = dest + src.substring(6);
			dest = dest + "套";
		}
		return dest;
	}

	/**
	 * Resets all four option buttons, then marks one: 0 marks A, 1 B, 2 C, 3 D. Any other value
	 * leaves all four unmarked. It acts on whichever holder was bound last.
	 */
	public void setAnswerView(int clickState) {
		viewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.aButton.setBackgroundColor(Color.WHITE);
		viewHolder.bButton.setBackgroundColor(Color.WHITE);
		viewHolder.cButton.setBackgroundColor(Color.WHITE);
		viewHolder.dButton.setBackgroundColor(Color.WHITE);

		if (clickState == 0) {
			viewHolder.aButton.setTextColor(Color.RED);
			viewHolder.aButton.setBackgroundColor(Color.GRAY);
		}
		if (clickState == 1) {
			viewHolder.bButton.setTextColor(Color.RED);
			viewHolder.bButton.setBackgroundColor(Color.GRAY);
		}
		if (clickState == 2) {
			viewHolder.cButton.setTextColor(Color.RED);
			viewHolder.cButton.setBackgroundColor(Color.GRAY);
		}
		if (clickState == 3) {
			viewHolder.dButton.setTextColor(Color.RED);
			viewHolder.dButton.setBackgroundColor(Color.GRAY);
		}
	}

	/**
	 * Builds the question text and option-button state for one row. For section D, or pack "D",
	 * the numbered prefix such as 第3题： is replaced by the full question text, and the play icon is
	 * set GONE.
	 */
	public void setView(final AnswerAB curAnswer,
			final DoQuestionCond curQuestionCond, int curPosition) {
		StringBuilder questionString = new StringBuilder();
		int questionNum = curAnswer.Number;
		String questionNumString = "第" + questionNum + "题：";
		questionString.append(questionNumString);

		if (isSectionD
				|| packNameString.equals("D")) {

			questionString = new StringBuilder();
			questionString.append(curAnswer.Question);
				viewHolder.playQuestionImageView.setVisibility(View.GONE);

		}
		// With question display on, or for pack "D", each shown button's background follows its
		// clcikState slot: 0 normal, 1 right, 2 wrong. Any other value keeps the current
		// background. These drawables replace the white colour getView set just before.
		if (SettingConfig.Instance(mContext).isQuestionOn()
				|| packNameString.equals("D")) {
			// Buttons are made visible by the question Number: Number 3 shows A, B and C and
			// leaves D as it was.
			if (curAnswer.Number >= 1) {
				viewHolder.aButton.setVisibility(View.VISIBLE);
				if (curQuestionCond.clcikState[0] == 0) {
					viewHolder.aButton
							.setBackgroundResource(R.drawable.button_answer);
				} else if (curQuestionCond.clcikState[0] == 1) {
					viewHolder.aButton
							.setBackgroundResource(R.drawable.button_answer_right);
				} else if (curQuestionCond.clcikState[0] == 2) {
					viewHolder.aButton
							.setBackgroundResource(R.drawable.button_answer_wrong);
				}
			}
			if (curAnswer.Number >= 2) {
				viewHolder.bButton.setVisibility(View.VISIBLE);
				if (curQuestionCond.clcikState[1] == 0) {
					viewHolder.bButton
							.setBackgroundResource(R.drawable.button_answer);
				} else if (curQuestionCond.clcikState[1] == 1) {
					viewHolder.bButton
							.setBackgroundResource(R.drawable.button_answer_right);
				} else if (curQuestionCond.clcikState[1] == 2) {
					viewHolder.bButton
							.setBackgroundResource(R.drawable.button_answer_wrong);
				}
			}
			if (curAnswer.Number >= 3) {
				viewHolder.cButton.setVisibility(View.VISIBLE);
				if (curQuestionCond.clcikState[2] == 0) {
					viewHolder.cButton
							.setBackgroundResource(R.drawable.button_answer);
				} else if (curQuestionCond.clcikState[2] == 1) {
					viewHolder.cButton
							.setBackgroundResource(R.drawable.button_answer_right);
				} else if (curQuestionCond.clcikState[2] == 2) {
					viewHolder.cButton
							.setBackgroundResource(R.drawable.button_answer_wrong);
				}
			}
			if (curAnswer.Number >= 4) {
				viewHolder.dButton.setVisibility(View.VISIBLE);
				if (curQuestionCond.clcikState[3] == 0) {
					viewHolder.dButton
							.setBackgroundResource(R.drawable.button_answer);
				} else if (curQuestionCond.clcikState[3] == 1) {
					viewHolder.dButton
							.setBackgroundResource(R.drawable.button_answer_right);
				} else if (curQuestionCond.clcikState[3] == 2) {
					viewHolder.dButton
							.setBackgroundResource(R.drawable.button_answer_wrong);
				}
			}
			// Section D and pack "D" hide all four option buttons afterwards, whatever the Number
			// checks showed.
			if(isSectionD || packNameString.equals("D"))
			{
				viewHolder.aButton.setVisibility(View.GONE);
				viewHolder.bButton.setVisibility(View.GONE);
				viewHolder.cButton.setVisibility(View.GONE);
				viewHolder.dButton.setVisibility(View.GONE);
			}
		} else {
			// With question display off, the question text is greyed and the buttons are left
			// untouched.
			viewHolder.quesContenTextPage.setTextColor(Color.GRAY);
		}
		this.getNormalAnswerString(curAnswer);

		viewHolder.quesContenTextPage.setText(questionString.toString());

	}

	public void getNormalAnswerString(AnswerAB answer) {
	}

	// 保存这道题的答题记录，下一次点击用新的记录
	private void saveRecord() {
		// Walks backwards so removing an entry does not shift indexes still to be checked. Every
		// earlier record with the same TestNumber is dropped. With records for 3 and 5, answering
		// 3 again leaves 5 and then the new 3.
		for (int i = testRecordList.size() - 1; i >= 0; i--) {
			if (testRecordList.get(i).TestNumber == testRecord.TestNumber) {
				testRecordList.remove(i);
			}
		}
		testRecordList.add(testRecord);
		zHelper.saveTestRecord(testRecord);
		// The new record keeps only uid and BeginTime. The other fields are filled by the next
		// option tap.
		TestRecord record = new TestRecord();
		record.uid = testRecord.uid;
		record.BeginTime = testRecord.BeginTime;
		testRecord = record;
	}

	/**
	 * Draws the view into an ARGB_8888 bitmap of its current size and writes it as PNG at path.
	 * Any exception is caught and printed, so the caller only learns of a failure when the file is
	 * missing.
	 */
	private void getScreenHot(View v, String path) {
		Bitmap bitmap;
		try {
			// A view not yet laid out has width or height 0, and then createBitmap throws. The
			// outer catch takes it, and no file is written.
			bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas();
			canvas.setBitmap(bitmap); // 装载画布
			v.draw(canvas);
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(path);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			} catch (FileNotFoundException e) {
				// This exception is also caught by the outer catch and only printed.
				throw new InvalidParameterException();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Per-question answering state, kept at the same index as its AnswerAB.
	 */
	class DoQuestionCond {
		int rightNum;
		int wrongNum;
		int answerNum;
		boolean result;
		/**
		 * Eight slots, one per option letter. setView reads slots 0 to 3 for A to D.
		 */
		int[] clcikState = new int[8];

		// 0 表示未点击
		// 1 表示点击正确
		// 2 表示点击错误

		public DoQuestionCond() {
			this.rightNum = 0;
			this.wrongNum = 0;
			this.answerNum = 0;
			this.result = false;
		}
	}

	/**
	 * Counts the conditions whose result flag is true; each starts false in the constructor.
	 */
	public int getRightNum() {
		int rightNum = 0;
		for (int i = 0; i < questionCondsList.size(); i++) {
			if (questionCondsList.get(i).result) {
				rightNum++;
			}
		}
		return rightNum;
	}

	/**
	 * Cached child views of one row, stored as the row's tag so a recycled row skips the lookups.
	 */
	class ViewHolder {

		public Button aButton;
		public Button bButton;
		public Button cButton;
		public Button dButton;

		public ImageView playQuestionImageView;
		public TextPage quesContenTextPage;
		public TextPage title_question_title_a;
		public TextPage title_question_title_b;
		public TextPage title_question_title_c;
		public TextPage title_question_title_d;

		public LinearLayout answerOptionLayout;
		public LinearLayout linearlayout_answer_option_3;
		public ImageView quesImageImageView;
		public RelativeLayout relativeLayout;

		public RelativeLayout relativelayout_answer_and_expain;
		public LinearLayout linearlayout_answer_option_1;
		public Button title_question_content_option_answer;
		public Button title_question_content_option_share;
		public Button title_question_content_option_expain;
		public Button title_question_content_option_error;

		public TextView textview_answer_option_3_expain;
		public TextView textview_answer_option_3_answer;

	}

	/**
	 * Rebuilds questionCondsList first, so that getView's questionCondsList.get(position) stays in
	 * range when answerList has grown.
	 */
	@Override
	public void notifyDataSetChanged() {
		iniQuestonCondList();
		super.notifyDataSetChanged();
	}

}
