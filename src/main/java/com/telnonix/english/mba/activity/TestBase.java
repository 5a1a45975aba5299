/*
 * Plays one item of a listening test with its questions and synchronised subtitles, for a section
 * type A to D and a paper label read from the launching intent. ini and refreshData pull the
 * item's questions, subtitle lines and audio path from the shared DataManager lists. findView,
 * setView and addListener then bind a three-page ViewFlipper, a question adapter and the playback
 * controls. Player callbacks swap the play icon and stamp times on studyRecordInfo, and seek-bar
 * progress becomes a subtitle paragraph posted to subtitleHandler. After a track completes,
 * nextTitleHandler moves to the next item, or past the last one reloads the paper for the next
 * section type.
 */
package com.telnonix.english.mba.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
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
import com.telnonix.english.mba.adapter.TestQuestionAdapter;
import com.telnonix.english.mba.entity.AnswerAB;
import com.telnonix.english.mba.entity.Explain;
import com.telnonix.english.mba.entity.StudyRecordInfo;
import com.telnonix.english.mba.entity.SubTextAB;
import com.telnonix.english.mba.listener.OnPlayStateChangedListener;
import com.telnonix.english.mba.manager.ConfigManager;
import com.telnonix.english.mba.manager.DataManager;
import com.telnonix.english.mba.setting.SettingConfig;
import com.telnonix.english.mba.sqlite.TLDBHelper;
import com.telnonix.english.mba.util.Constant;
import com.telnonix.english.mba.util.GetDeviceInfo;
import com.telnonix.english.mba.util.Player;
import com.telnonix.english.mba.widget.WordCard;
import com.telnonix.english.mba.widget.dialog.CustomDialog;
import com.telnonix.english.mba.widget.dialog.WaittingDialog;
import com.telnonix.english.mba.widget.subtitle.SubtitleSynView;
import com.telnonix.english.mba.widget.subtitle.TextPageSelectTextCallBack;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Fields fall into two groups: values read once from the intent (title, index, year, type) and
 * per-item state that ini and both refreshData overloads rebuild (sectiontext, sectionAnswer,
 * titleList, titlepath, the adapter's list). The Handlers are created with the activity on the
 * main thread, so their messages run there too and read these same fields without locking.
 */
public class TestBase extends BasisActivity {
    /**
     * Shown at the start of onCreate and dismissed before onCreate returns, so it covers only the
     * synchronous setup in between.
     */
    private CustomDialog wettingDialog;
    /**
     * Paper label in the form TransTextTime produces. initData strips its unit characters to get
     * the key for TLDBHelper.loadPaper, while audio paths use it unchanged as a folder name.
     */
    private String year;
    /**
     * One of "A", "B", "C" or "D". Every loading method branches on it, and nextTitleHandler
     * advances it to B, then C, then D when a section runs out of items.
     */
    private String type;
    private String title;
    /**
     * Item position from the intent, -1 when the extra is absent. ini copies it into curPosition,
     * and the D branches of ini and refreshData read their title through this field rather than
     * through a position argument.
     */
    private int index = 0;
    /**
     * Number in the section D audio name, so titlepath first ends in "C1.mp3". playCompletion
     * raises it only while it is at most 3, so it never passes 4.
     */
    private int indexC = 1;
    /**
     * Paragraph last computed by getParagraph, counted from 1, with 0 meaning playback is before
     * the first subtitle's timing. subtitleHandler skips syncing at 0, and each item change resets
     * it.
     */
    private int currParagraph = 0;

    private Button backButton, switchSPButton, nextSpeedButton, preSpeedButton, nextTitleButton, prevTitleButton, btn_download,
            btn_downloading, btn_downloaded, btn_timer;

    private ImageView favTitleImageView, switchTQImageView;

    private Button shareButton;

    private SeekBar seekBar;

    private TextView titleNameTextView;

    private ViewFlipper container;

    private ListView answerListViewTQ, answerListViewQ;

    private SubtitleSynView currentTextViewTQ;

    private WordCard wordCard;

    /**
     * Index into titleList of the item on screen. Every path that changes it calls refreshData
     * right after, so sectiontext and titlepath follow it.
     */
    private int curPosition;

    /**
     * Created only by autoPlay, so it stays null until playback first starts; each control
     * listener calls autoPlay first when it is null.
     */
    private Player player;

    private GetDeviceInfo getDeviceInfo;

    private Animation rightinAnimation, rightoutAnimation, lefinAnimation, leftoutAnimation;

    private TestQuestionAdapter adapter;

    /**
     * Points at the DataManager title list of the current type; its size is the upper bound for
     * curPosition in the next-item checks.
     */
    private ArrayList<String> titleList;

    /**
     * Subtitle lines of the current item, given to both subtitle views by setView and to the
     * player before each sentence step. For section D it is a fresh list built in ini or
     * refreshData.
     */
    public ArrayList<SubTextAB> sectiontext;

    /**
     * The whole answer list of the current section, not only the current item's questions; the
     * questions shown come from the local qusList handed to the adapter.
     */
    public ArrayList<AnswerAB> sectionAnswer;

    public ArrayList<Explain> sectionExplain;

    /**
     * Scratch slot used only while building a section D list; each branch fills it, adds it to
     * qusList and sets it back to null.
     */
    AnswerAB currentAnswer;

    /**
     * 计时器最简方法
     */
    private int recLen = 0;

    private Button tv_title_name;
    private Button btn_title_left;
    private Button btn_title_right;

    /**
     * Audio path of the current item: pathRoot/year/filename for A to C,
     * pathRoot/year/C<indexC>.mp3 for D. It is rebuilt before any playAnother call, so the player
     * always gets the item just loaded.
     */
    private String titlepath;
    private String TitleName;
    private String DeviceMAC;
    private String DeviceIP;
    private String PackName;
    /**
     * Latest begin and end time strings from getDeviceInfo.getCurrentTime, copied onto
     * studyRecordInfo whenever they change.
     */
    private String BeginTime;
    private String EndTime;
    private String PackNumb;
    private String TestNumber;
    private String LessonId;
    private String updateTime;
    /**
     * Study record shared with the adapter. Navigation and player callbacks write EndTime with
     * EndFlg "0" and IsUpload false; only a completed track with auto-next on writes EndFlg "1".
     */
    private StudyRecordInfo studyRecordInfo;
    private PowerManager powerManager;
    /**
     * Screen wake lock, taken in onResume when keepScreenLit is set and released in onStop; null
     * until it is first taken.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Index of the ViewFlipper child on screen, 0 to 2. It decides which subtitle view the seek
     * bar syncs and where switchTQOnClickListener goes next, so every setDisplayedChild or
     * showNext updates it too.
     */
    private int curView = 0;
    private SubtitleSynView currentTextViewT = null;
    private static boolean isOpens = true;
    Intent intent;
    /**
     * True once type is D; ini passes it to the adapter constructor.
     */
    private boolean isSectionD = false;
    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private MyPhoneStateListener phoneStateListener;

    /**
     * 电话通话状态监听类
     */
    class MyPhoneStateListener extends PhoneStateListener {
        /**
         * Each state only breaks, so a call leaves playback as it is; RINGING has no break of its
         * own and falls into default.
         */
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                // 电话闲置
                case TelephonyManager.CALL_STATE_IDLE:
                    break;
                // 电话接起来
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
                // 来电响铃
                case TelephonyManager.CALL_STATE_RINGING:
                default:
                    break;
            }
        }
    }

    /**
     * 时间转换
     *
     * @param nSecond
     * @return
     */
    private String ConvertTime(int nSecond) {
        // Splits seconds into whole minutes and the rest, each padded to two digits: 125 gives 2
        // and 5, so "02:05". Minutes are not folded into hours, so 3725 gives "62:05".
        String result = "";
        int nMinute = nSecond / 60;
        int nPlusSecond = nSecond % 60;

        result = String.format("%02d", nMinute) + ":" + String.format("%02d", nPlusSecond);
        return result;
    }

    /**
     * Order matters here. getDeviceInfo must exist before ini, which reads it for the study
     * record. ini must run before setView, which uses sectiontext, curView and the animations, and
     * before addListener, which binds the adapter. autoPlay then needs the titlepath and
     * studyRecordInfo that ini built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the window rejects
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.test_base2);

        wettingDialog = new WaittingDialog().wettingDialog(this);
        wettingDialog.show();
        intent = getIntent();
        title = intent.getStringExtra("title");
        // Defaults to -1 when the extra is missing.
        index = intent.getIntExtra("index", -1);
        year = intent.getStringExtra("year");
        type = intent.getStringExtra("type");

        /***
         * 监听通话状态
         */
        TelephonyManager tpm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateListener = new MyPhoneStateListener();
        // LISTEN_CALL_STATE makes the listener receive onCallStateChanged on each call-state
        // change.
        tpm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        /***
         * 初始化基础数据，如device id等
         */
        getDeviceInfo = new GetDeviceInfo(this);
        // Stamps the shared Constant.TESTTIME with the time this test screen opened.
        Constant.TESTTIME = getDeviceInfo.getCurrentTime();
        ini();

        /**
         * 查找并设置, 添加监听
         */
        findView();
        setView();
        addListener();
        // Starts with the play icon; playSuccess and playResume switch it to the pause icon once
        // the player runs.
        switchSPButton.setBackgroundResource(R.drawable.button_play);
        // Without auto-next no Player is made here; the first control tap creates it through
        // autoPlay.
        if (SettingConfig.Instance(this).isAutoNextTitle()) {
            autoPlay();
        }
        // 取消加载动画
        wettingDialog.dismiss();

        /**
         * 计时器
         */
        Message message = timerHandler.obtainMessage(1);
        timerHandler.sendMessageDelayed(message, 1000);
    }

    /**
     * Counts elapsed seconds into recLen and shows them on btn_timer as mm:ss through ConvertTime.
     * Each tick re-posts itself after its own work, so ticks are at least a second apart and small
     * delays add up; only what 1 is handled.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    recLen++;
                    btn_timer.setText("已使用时间:" + ConvertTime(recLen));
                    Message message = timerHandler.obtainMessage(1);
                    timerHandler.sendMessageDelayed(message, 1000);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    // 自动播放Handler
    Handler autoPlayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    autoPlay();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reloads a whole paper into the DataManager singleton: all four sections' answer and subtitle
     * lists plus explains are cleared, then TLDBHelper.loadPaper fills them for the stripped key.
     * Because the lists are shared, anything holding them sees the new paper, so callers rebuild
     * the item with refreshData afterwards.
     */
    private void initData(String strYear, String type) {
        // Removes the year, month, number and set characters, reversing TransTextTime:
        // "2013年06月第1套" becomes "2013061".
        String strResult = strYear.replace("年", "").replace("月", "").replace("第", "").replace("套", "");

        // Clearing before loading keeps the previous paper's entries from staying in the lists
        // alongside the new ones.
        DataManager.Instance().sectionAnswerA.clear();
        DataManager.Instance().sectionAnswerB.clear();
        DataManager.Instance().sectionAnswerC.clear();
        DataManager.Instance().sectionAnswerD.clear();

        DataManager.Instance().sectionAtext.clear();
        DataManager.Instance().sectionBtext.clear();
        DataManager.Instance().sectionCtext.clear();
        DataManager.Instance().sectionDtext.clear();

        DataManager.Instance().explains.clear();

        TLDBHelper tlDbHelper = new TLDBHelper(this);
        tlDbHelper.loadPaper(strResult);
    }

    @Override
    protected void onResume() {
        // Constant.SetActivityResume here pairs with Constant.SetActivityPause in onPause.
        super.onResume();
        Constant.SetActivityResume(this);
        MobclickAgent.onResume(this);
        // 保持屏幕常亮; a lock taken at an earlier resume and still held is not taken again.
        if (ConfigManager.Instance(this).loadBoolean("keepScreenLit") && (wakeLock == null || !wakeLock.isHeld())) {
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on and bright while held; the tag only
            // names the lock.
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "my Lock");
            wakeLock.acquire();
        }
    }

    @Override
    public void onPause() {
        // Playback is not touched here; whether it pauses is decided in onStop by the
        // backgroundPlay setting.
        super.onPause();
        Constant.SetActivityPause(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_title, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops playback before the activity goes; player is still null if nothing was ever
        // played.
        if (player != null) {
            player.stop();
        }
        // Pending timer ticks and next-item messages are removed so neither runs after the
        // activity is finished.
        timerHandler.removeCallbacksAndMessages(null);
        nextTitleHandler.removeCallbacksAndMessages(null);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 如果后台播放没有打开，就暂停播放
        if (!ConfigManager.Instance(this).loadBoolean("backgroundPlay") && player != null) {
            player.pause();
        }
        // Releases the lock taken in onResume. wakeLock stays null if keepScreenLit was never set,
        // and a lock released at an earlier stop is not released again.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Builds the first item from index: qusList for the adapter, sectiontext, titleList,
     * sectionAnswer and titlepath, then the study record, slide animations and adapter. For A,
     * titles, answers and subtitle blocks are parallel lists read at the same index. For B and C
     * the title name gives a question range and every answer numbered in it is shown; for D,
     * subtitle lines and questions are aligned word by word.
     */
    public void ini() {
        curPosition = index;

        // A new list on each call, so the adapter never shares a question list with an earlier
        // item.
        ArrayList<AnswerAB> qusList = new ArrayList<AnswerAB>();
        if (type.equals("A")) {
            isSectionD = false;
            String temp = DataManager.Instance().titleListA.get(index);
            titleList = DataManager.Instance().titleListA;
            sectionAnswer = DataManager.Instance().sectionAnswerA;
            // The subtitle block at the item's own index; A assumes exactly one question and one
            // subtitle block per title.
            sectiontext = DataManager.Instance().sectionAtext.get(index).subTexts;
            sectionExplain = DataManager.Instance().explains;

            /**
             * 获取对应题目
             */
            qusList.add(sectionAnswer.get(index));

            // A's path appends the raw title name, extension included, under the paper folder.
            titlepath = DataManager.pathRoot + "/" + year + "/" + DataManager.Instance().titleListA.get(index);
        } else if (type.equals("B")) {
            isSectionD = false;

            String strTemp = DataManager.Instance().titleListB.get(index);

            // A title such as "第21-25题.mp3" loses its number and question markers and its
            // extension, leaving "21-25".
            strTemp = strTemp.replace("第", "").replace("题", "").replace(".mp3", "");

            // Logs with the stripped range as the tag and the full title as the message.
            Log.d(strTemp, DataManager.Instance().titleListB.get(index));

            String[] strs = strTemp.split("-");
            // Only a two-part range fills qusList here; a single number such as "3" leaves qusList
            // empty and sectiontext and sectionAnswer as they were.
            if (strs.length > 1) {
                sectionAnswer = DataManager.Instance().sectionAnswerB;

                // For "21-25", strs is ["21", "25"], so nStart is 21 and nEnd 25; trim allows
                // spaces around the dash.
                int nStart = Integer.parseInt(strs[0].trim()); // 开始题号
                int nEnd = Integer.parseInt(strs[strs.length - 1].trim()); // 结束题号
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    int nNumber = sectionAnswer.get(i).Number;
                    // Inclusive range: answers numbered 21 through 25 are added in list order, and
                    // the subtitles come from the text block at the same list position as question
                    // 21.
                    if (nNumber >= nStart && nNumber <= nEnd) {
                        qusList.add(sectionAnswer.get(i));
                        if (nNumber == nStart) {
                            sectiontext = DataManager.Instance().sectionBtext.get(i).subTexts;
                        }
                        continue;
                    }
                }
            }

            titleList = DataManager.Instance().titleListB;
            sectionExplain = DataManager.Instance().explains;

            // The path uses the untouched title name, not the stripped range.
            titlepath = DataManager.pathRoot + "/" + year + "/" + DataManager.Instance().titleListB.get(index);
        } else if (type.equals("C")) {
            isSectionD = false;

            String strTemp = DataManager.Instance().titleListC.get(index);
            strTemp = strTemp.replace("第", "").replace("题", "").replace(".mp3", "");

            // Unlike ini's B branch, a single number works: "7" splits to ["7"], so start and end
            // are both 7 and only question 7 is shown.
            String[] strs = strTemp.split("-");
            sectionAnswer = DataManager.Instance().sectionAnswerC;

            int nStart = Integer.parseInt(strs[0].trim()); // 开始题号
            int nEnd = Integer.parseInt(strs[strs.length - 1].trim()); // 结束题号
            for (int i = 0; i < sectionAnswer.size(); i++) {
                int nNumber = sectionAnswer.get(i).Number;
                if (nNumber >= nStart && nNumber <= nEnd) {
                    qusList.add(sectionAnswer.get(i));
                    if (nNumber == nStart) {
                        // The subtitle block is taken only when the text list has an entry at that
                        // position; otherwise sectiontext keeps whatever it held before.
                        if (i < DataManager.Instance().sectionCtext.size()) {
                            sectiontext = DataManager.Instance().sectionCtext.get(i).subTexts;
                        }
                    }
                    continue;
                }
            }

            titleList = DataManager.Instance().titleListC;
            sectionAnswer = DataManager.Instance().sectionAnswerC;
            sectionExplain = DataManager.Instance().explains;

            titlepath = DataManager.pathRoot + "/" + year + "/" + DataManager.Instance().titleListC.get(index);

        } else if (type.equals("D")) {
            isSectionD = true;

            // Runs only when titleListD has entries. A title is read, but the alignment below
            // walks every section D subtitle line, so the result does not depend on which D title
            // was picked.
            if (index <= DataManager.Instance().titleListD.size()) {
                if (DataManager.Instance().titleListD.size() > 0) {
                    String strTemp = DataManager.Instance().titleListD.get(index);
                    strTemp = strTemp.replace("第", "").replace("题", "").replace(".mp3", "");
                    String[] strs = strTemp.split("-");

                    if (qusList == null) {
                        qusList = new ArrayList<AnswerAB>();
                    }

                    if (sectionAnswer == null) {
                        sectionAnswer = new ArrayList<AnswerAB>();
                    }
                    // sectiontext is rebuilt from scratch each time, as copies of the section D
                    // lines.
                    sectiontext = new ArrayList<SubTextAB>();

                    // k is the next question of sectionAnswerD still waiting for its line. It only
                    // moves forward on a match, so questions are matched in list order and each at
                    // most once.
                    int k = 0;

                    // 按首尾单词把字幕句与题目对应起来
                    for (int j = 0; j < DataManager.Instance().sectionDtext.size(); j++) {

                        // Lines are visited block by block and in order within each block, which
                        // is the order sectiontext ends up in.
                        for (int p = 0; p < DataManager.Instance().sectionDtext.get(j).subTextCs.size(); p++) {

                            SubTextAB subTextAB = new SubTextAB();
                            subTextAB.NumberIndex = DataManager.Instance().sectionDtext.get(j).subTextCs.get(p).NumberIndex;
                            // Timing1 becomes the line's time, the value getParagraph compares the
                            // playback second against.
                            subTextAB.Timing = DataManager.Instance().sectionDtext.get(j).subTextCs.get(p).Timing1;
                            subTextAB.Sentence = DataManager.Instance().sectionDtext.get(j).subTextCs.get(p).Sentence;

                            // Words are split on single spaces, so sentence and question each need
                            // at least two words for the second-word and next-to-last-word lookups
                            // below.
                            String[] sentenceWords = subTextAB.Sentence.split(" ");

                            // Once every question has been matched, k equals the list size, and
                            // later lines go neither into qusList nor into sectiontext, since the
                            // add at the end sits inside this test.
                            if (k < DataManager.Instance().sectionAnswerD.size()) {

                                String[] questionWords = DataManager.Instance().sectionAnswerD.get(k).Question.split(" ");

                                // A line matches question k when its first two words, or its last
                                // two words, equal the question's. Example: line "The man is late
                                // again" against question "The man will call later" matches on
                                // "The man", so question k is copied in and k moves on.
                                if (sentenceWords[0].equals(questionWords[0])) {// 如果第一个单词相等
                                    if (sentenceWords[1].equals(questionWords[1])) {// 如果第二个单词相等

                                        currentAnswer = new AnswerAB();
                                        // Answer and Question are concatenated onto the fresh
                                        // object's initial field values rather than assigned
                                        // outright.
                                        currentAnswer.Answer = currentAnswer.Answer + DataManager.Instance().sectionAnswerD.get(k).Answer;
                                        currentAnswer.TestTime = DataManager.Instance().sectionAnswerD.get(k).TestTime;
                                        currentAnswer.Question = currentAnswer.Question + DataManager.Instance().sectionAnswerD.get(k).Question;
                                        currentAnswer.Number = DataManager.Instance().sectionAnswerD.get(k).Number;
                                        currentAnswer.localSound = DataManager.Instance().sectionAnswerD.get(k).localSound;
                                        currentAnswer.Sound = DataManager.Instance().sectionAnswerD.get(k).Sound;
                                        qusList.add(currentAnswer);
                                        currentAnswer = null;
                                        k++;
                                    } else if (sentenceWords[sentenceWords.length - 1].equals(questionWords[questionWords.length - 1])) {// 如果最后一个单词相等
                                        // If the last word matches but the one before it does not,
                                        // nothing goes into qusList for this line, though the line
                                        // still joins sectiontext.
                                        if (sentenceWords[sentenceWords.length - 2].equals(questionWords[questionWords.length - 2])) {// 如果倒数第二个单词相等

                                            currentAnswer = new AnswerAB();
                                            currentAnswer.Answer = currentAnswer.Answer + DataManager.Instance().sectionAnswerD.get(k).Answer;
                                            currentAnswer.TestTime = DataManager.Instance().sectionAnswerD.get(k).TestTime;
                                            currentAnswer.Question = currentAnswer.Question + DataManager.Instance().sectionAnswerD.get(k).Question;
                                            currentAnswer.Number = DataManager.Instance().sectionAnswerD.get(k).Number;
                                            currentAnswer.localSound = DataManager.Instance().sectionAnswerD.get(k).localSound;
                                            currentAnswer.Sound = DataManager.Instance().sectionAnswerD.get(k).Sound;
                                            qusList.add(currentAnswer);
                                            currentAnswer = null;
                                            k++;
                                        }
                                    } else {
                                        // Neither end matches: the line itself becomes a filler
                                        // entry with empty answer, time and sound, its sentence as
                                        // the question and its NumberIndex as the number, so the
                                        // transcript reads through between questions.
                                        currentAnswer = new AnswerAB();
                                        currentAnswer.Answer = "";
                                        currentAnswer.TestTime = "";
                                        currentAnswer.Question = subTextAB.Sentence;
                                        currentAnswer.Number = subTextAB.NumberIndex;
                                        currentAnswer.localSound = "";
                                        currentAnswer.Sound = "";
                                        qusList.add(currentAnswer);
                                        currentAnswer = null;
                                    }
                                } else if (sentenceWords[sentenceWords.length - 1].equals(questionWords[questionWords.length - 1])) {// 如果最后一个单词相等
                                    if (sentenceWords[sentenceWords.length - 2].equals(questionWords[questionWords.length - 2])) {// 如果倒数第二个单词相等

                                        currentAnswer = new AnswerAB();
                                        currentAnswer.Answer = currentAnswer.Answer + DataManager.Instance().sectionAnswerD.get(k).Answer;
                                        currentAnswer.TestTime = DataManager.Instance().sectionAnswerD.get(k).TestTime;
                                        currentAnswer.Question = currentAnswer.Question + DataManager.Instance().sectionAnswerD.get(k).Question;
                                        currentAnswer.Number = DataManager.Instance().sectionAnswerD.get(k).Number;
                                        currentAnswer.localSound = DataManager.Instance().sectionAnswerD.get(k).localSound;
                                        currentAnswer.Sound = DataManager.Instance().sectionAnswerD.get(k).Sound;
                                        qusList.add(currentAnswer);
                                        currentAnswer = null;
                                        k++;
                                    }
                                } else {
                                    // No match at either end: the same filler entry as above.
                                    currentAnswer = new AnswerAB();
                                    currentAnswer.Answer = "";
                                    currentAnswer.TestTime = "";
                                    currentAnswer.Question = subTextAB.Sentence;
                                    currentAnswer.Number = subTextAB.NumberIndex;
                                    currentAnswer.localSound = "";
                                    currentAnswer.Sound = "";
                                    qusList.add(currentAnswer);
                                    currentAnswer = null;
                                }

                                // Each processed line is appended to sectiontext, which is created
                                // anew above for every run.
                                sectiontext.add(subTextAB);
                            }
                        }
                    }
                }
            }

            // Navigation bounds for D still come from the D title list, even though the audio path
            // below does not.
            titleList = DataManager.Instance().titleListD;
            sectionExplain = DataManager.Instance().explains;
            // Section D audio is chosen by indexC, not by the title list.
            titlepath = DataManager.pathRoot + "/" + year + "/" + "C" + indexC + ".mp3";
        }

        // -----------------------------------------------------------------------------------------//

        studyRecordInfo = new StudyRecordInfo();
        studyRecordInfo.appId = "YOUR_APP_ID";
        studyRecordInfo.appName = "ToelfListening";
        studyRecordInfo.Lesson = "cet4";
        studyRecordInfo.IP = getDeviceInfo.getLocalIPAddress();
        studyRecordInfo.DeviceId = getDeviceInfo.getLocalMACAddress();
        studyRecordInfo.Device = getDeviceInfo.getLocalDeviceType();
        studyRecordInfo.LessonId = LessonId;
        studyRecordInfo.updateTime = "   ";
        studyRecordInfo.EndFlg = " ";

        // 载入动画
        lefinAnimation = AnimationUtils.loadAnimation(TestBase.this,
                R.anim.slide_right_in);
        rightoutAnimation = AnimationUtils.loadAnimation(
                TestBase.this, R.anim.slide_right_out);
        leftoutAnimation = AnimationUtils.loadAnimation(
                TestBase.this, R.anim.slide_left_out);
        rightinAnimation = AnimationUtils.loadAnimation(
                TestBase.this, R.anim.slide_left_in);
        // refreshData later replaces only answerList and packNameString on this adapter; the other
        // constructor arguments, titlepath included, are not passed again. The same adapter is set
        // on both question lists.
        adapter = new TestQuestionAdapter(TestBase.this, qusList, type, textSelectCallBack, studyRecordInfo, titlepath, isSectionD);
        adapter.title = title;
        // curView starts from the saved exerciseMode, the page setView shows.
        curView = ConfigManager.Instance(TestBase.this)
                .loadInt("exerciseMode");
    }

    /**
     * Must run after setContentView, or findViewById finds nothing; the three tab-highlight
     * methods still check their buttons for null.
     */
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
        // Shows the elapsed time that timerHandler writes every second.
        btn_timer = (Button) findViewById(R.id.btn_timer);
        // 进度栏
        seekBar = (SeekBar) findViewById(R.id.title_base_seekbar);
        // 装在题目内容的容器
        container = (ViewFlipper) findViewById(R.id.title_base_container);
        // 上TQ下TQ模式中的List
        answerListViewTQ = (ListView) findViewById(R.id.title_tq_list);
        // 上TQ下TQ模式中的current Text
        currentTextViewTQ = (SubtitleSynView) findViewById(R.id.title_tq_textpage);
        // 上Q下T模式中的List
        answerListViewQ = (ListView) findViewById(R.id.title_q_list);
        // 上Q下T模式中的current Text
        currentTextViewT = (SubtitleSynView) findViewById(R.id.title_t_textpage);
        // 单词卡
        wordCard = (WordCard) findViewById(R.id.title_base_wordcard);

        btn_download = (Button) findViewById(R.id.btn_download);
        btn_downloading = (Button) findViewById(R.id.btn_downloading);
        btn_downloaded = (Button) findViewById(R.id.btn_downloaded);

        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        // Both title-bar buttons are made visible; the left one finishes the activity through
        // backOnClickListener.
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        // The right title button opens the answer sheet (ListenSubmit) through
        // answerSheetOnClickListener.
        btn_title_right.setText("答题卡");

        // The title area is a Button showing the intent's title.
        tv_title_name = (Button) findViewById(R.id.btn_title);
        tv_title_name.setText(title);
    }

    /**
     * Shows the saved mode's page (curView) with its tab highlighted, and hands tapped subtitle
     * words to textSelectCallBack.
     */
    public void setView() {
        // Both subtitle views get one list object, and each refreshData calls setView again so
        // they receive the new item's lines.
        currentTextViewTQ.setSubTexts(sectiontext);
        currentTextViewT.setSubTexts(sectiontext);
        currentTextViewTQ.setSelectTextCallBack(textSelectCallBack);
        currentTextViewT.setSelectTextCallBack(textSelectCallBack);
        // initSubtitleSum runs only on the Q-over-T view.
        this.currentTextViewT.initSubtitleSum();
        // The child is switched before the animations are reset, so a change here uses whatever
        // pair the caller set, such as the previous-item pair after a back tap; the next-item pair
        // is then restored for later switches.
        container.setDisplayedChild(curView);
        container.setInAnimation(lefinAnimation);
        container.setOutAnimation(rightoutAnimation);
        ConfigManager configManager = ConfigManager.Instance(this);
        boolean slideChangeQuestion = configManager
                .loadBoolean("slideChangeQuestion");
        // curView must always equal the flipper's displayed child, because switchTQOnClickListener
        // and the subtitle sync decide what to do based on it. The shown child's own tab is
        // highlighted.
        if (curView == 0) {
            // Tab mapping: btn_downloaded is child 0, btn_downloading child 1, btn_download child
            // 2.
            toDownloadedPage();
        } else if (curView == 1) {
            toDownloadingPage();
        } else {
            toDownloadPage();
        }
    }

    /**
     * Both question lists share one adapter; two controls open the answer sheet (the fav image and
     * the right title button) and two finish the activity.
     */
    public void addListener() {
        backButton.setOnClickListener(backOnClickListener);
        favTitleImageView.setOnClickListener(answerSheetOnClickListener);
        switchTQImageView.setOnClickListener(switchTQOnClickListener);
        prevTitleButton.setOnClickListener(preTitleOnClickListener);
        preSpeedButton.setOnClickListener(preSpeedOnClickListener);
        switchSPButton.setOnClickListener(switchSpOnClickListener);
        nextSpeedButton.setOnClickListener(nextSpeedOnClickListener);
        // Item navigation: the prev and next buttons move curPosition by one and call refreshData
        // before playing.
        nextTitleButton.setOnClickListener(nextTitleOnClickListener);
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        answerListViewTQ.setAdapter(adapter);
        answerListViewQ.setAdapter(adapter);
        shareButton.setOnClickListener(shareClickListener);
        btn_download.setOnClickListener(downloadOnClickListener);
        btn_downloading.setOnClickListener(downloadingOnClickListener);
        btn_downloaded.setOnClickListener(downloadedOnClickListener);
        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(answerSheetOnClickListener);
    }

    /**
     * Each call builds a new Player bound to the seek bar and starts titlepath from the beginning,
     * then records the start time. The control listeners call it only while player is null.
     */
    public void autoPlay() {
        player = new Player(this, onPlayStateChangedListener, seekBar);
        player.playUrl(titlepath);
        // The begin time is taken when playback is requested, and playResume overwrites it on
        // later resumes.
        BeginTime = getDeviceInfo.getCurrentTime();
        studyRecordInfo.BeginTime = BeginTime;
    }

    /**
     * 监听播放位置，改变到某段文章前
     *
     * @param second
     * @return
     */
    public int getParagraph(int second) {
        int paragraph = 0;
        if (sectiontext != null) {
            if (sectiontext.size() != 0) {
                for (int i = 0; i < sectiontext.size(); i++) {
                    if (second < sectiontext.get(i).Timing)
                        break;
                    paragraph = i + 1;
                }
            }
        }
        return paragraph;
    }

    /**
     * 切换到指定题目并刷新数据
     *
     * @param position
     */
    public void refreshData(int position) {
        // Rebuilds the item at position the same way ini does, then resets the seek bar, swaps the
        // adapter's list and re-runs setView. The paragraph goes back to 0 and curView is reread
        // from the saved exerciseMode, so every item change returns the flipper to the saved page.
        currParagraph = 0;
        curView = ConfigManager.Instance(TestBase.this)
                .loadInt("exerciseMode");
        ArrayList<AnswerAB> qusList = new ArrayList<AnswerAB>();

        if (type.equals("A")) {
            String temp = DataManager.Instance().titleListA.get(position);
            titleList = DataManager.Instance().titleListA;

            sectionAnswer = DataManager.Instance().sectionAnswerA;

            // 这个是对应字幕
            sectiontext = DataManager.Instance().sectionAtext.get(position).subTexts;

            sectionExplain = DataManager.Instance().explains;

            /**
             * 获取对应题目
             */
            qusList.add(sectionAnswer.get(position));

            titlepath = DataManager.pathRoot + "/" + year + "/" + DataManager.Instance().titleListA.get(position);
        } else if (type.equals("B")) {
            // Unlike ini's B branch there is no two-part check here, so a single number works as
            // it does for C.
            String strTemp = DataManager.Instance().titleListB.get(position);

            strTemp = strTemp.replace("第", "").replace("题", "").replace(".mp3", "");

            String[] strs = strTemp.split("-");

            sectionAnswer = DataManager.Instance().sectionAnswerB;

            int nStart = Integer.parseInt(strs[0].trim()); // 开始题号
            int nEnd = Integer.parseInt(strs[strs.length - 1].trim()); // 结束题号
            for (int j = 0; j < sectionAnswer.size(); j++) {
                int nNumber = sectionAnswer.get(j).Number;
                if (nNumber >= nStart && nNumber <= nEnd) {
                    qusList.add(sectionAnswer.get(j));
                    if (nNumber == nStart) {
                        sectiontext = DataManager.Instance().sectionBtext
                                .get(j).subTexts;
                    }
                    continue;
                }
            }

            titleList = DataManager.Instance().titleListB;

            sectionExplain = DataManager.Instance().explains;
            titlepath = DataManager.pathRoot + "/" + year + "/"
                    + DataManager.Instance().titleListB.get(position);

        } else if (type.equals("C")) {
            String strTemp = DataManager.Instance().titleListC.get(position);
            strTemp = strTemp.replace("第", "").replace("题", "").replace(".mp3",
                    "");
            String[] strs = strTemp.split("-");
            sectionAnswer = DataManager.Instance().sectionAnswerC;

            int nStart = Integer.parseInt(strs[0].trim()); // 开始题号
            int nEnd = Integer.parseInt(strs[strs.length - 1].trim()); // 结束题号
            for (int j = 0; j < sectionAnswer.size(); j++) {
                int nNumber = sectionAnswer.get(j).Number;
                if (nNumber >= nStart && nNumber <= nEnd) {
                    qusList.add(sectionAnswer.get(j));
                    if (nNumber == nStart) {
                        if (j < DataManager.Instance().sectionCtext.size()) {
                            sectiontext = DataManager.Instance().sectionCtext
                                    .get(j).subTexts;
                        }
                    }
                    continue;
                }
            }

            titleList = DataManager.Instance().titleListC;

            sectionAnswer = DataManager.Instance().sectionAnswerC;

            sectionExplain = DataManager.Instance().explains;
            titlepath = DataManager.pathRoot + "/" + year + "/"
                    + DataManager.Instance().titleListC.get(position);

        } else if (type.equals("D")) {
            // isSectionD is set here but not passed to the adapter again.
            isSectionD = true;

            // The title is read through the field index, not position, and the alignment walks all
            // section D lines, so every position yields the same D list.
            if (index <= DataManager.Instance().titleListD.size()) {
                if (DataManager.Instance().titleListD.size() > 0) {
                    String strTemp = DataManager.Instance().titleListD
                            .get(index);
                    strTemp = strTemp.replace("第", "").replace("题", "")
                            .replace(".mp3", "");
                    String[] strs = strTemp.split("-");

                    if (qusList == null) {
                        qusList = new ArrayList<AnswerAB>();
                    }

                    if (sectionAnswer == null) {
                        sectionAnswer = new ArrayList<AnswerAB>();
                    }
                    sectiontext = new ArrayList<SubTextAB>();

                    int k = 0;

                    // 按首尾单词把字幕句与题目对应起来
                    for (int j = 0; j < DataManager.Instance().sectionDtext.size(); j++) {

                        for (int p = 0; p < DataManager.Instance().sectionDtext.get(j).subTextCs.size(); p++) {

                            SubTextAB subTextAB = new SubTextAB();
                            subTextAB.NumberIndex = DataManager.Instance().sectionDtext.get(j).subTextCs.get(p).NumberIndex;
                            subTextAB.Timing = DataManager.Instance().sectionDtext.get(j).subTextCs.get(p).Timing1;
                            subTextAB.Sentence = DataManager.Instance().sectionDtext.get(j).subTextCs.get(p).Sentence;

                            String[] sentenceWords = subTextAB.Sentence.split(" ");

                            if (k < DataManager.Instance().sectionAnswerD.size()) {

                                String[] questionWords = DataManager.Instance().sectionAnswerD.get(k).Question.split(" ");

                                if (sentenceWords[0].equals(questionWords[0])) {// 如果第一个单词相等
                                    if (sentenceWords[1].equals(questionWords[1])) {// 如果第二个单词相等

                                        currentAnswer = new AnswerAB();
                                        currentAnswer.Answer = currentAnswer.Answer + DataManager.Instance().sectionAnswerD.get(k).Answer;
                                        currentAnswer.TestTime = DataManager.Instance().sectionAnswerD.get(k).TestTime;
                                        currentAnswer.Question = currentAnswer.Question + DataManager.Instance().sectionAnswerD.get(k).Question;
                                        currentAnswer.Number = DataManager.Instance().sectionAnswerD.get(k).Number;
                                        currentAnswer.localSound = DataManager.Instance().sectionAnswerD.get(k).localSound;
                                        currentAnswer.Sound = DataManager.Instance().sectionAnswerD.get(k).Sound;
                                        qusList.add(currentAnswer);
                                        currentAnswer = null;
                                        k++;
                                    } else if (sentenceWords[sentenceWords.length - 1].equals(questionWords[questionWords.length - 1])) {// 如果最后一个单词相等
                                        if (sentenceWords[sentenceWords.length - 2].equals(questionWords[questionWords.length - 2])) {// 如果倒数第二个单词相等

                                            currentAnswer = new AnswerAB();
                                            currentAnswer.Answer = currentAnswer.Answer + DataManager.Instance().sectionAnswerD.get(k).Answer;
                                            currentAnswer.TestTime = DataManager.Instance().sectionAnswerD.get(k).TestTime;
                                            currentAnswer.Question = currentAnswer.Question + DataManager.Instance().sectionAnswerD.get(k).Question;
                                            currentAnswer.Number = DataManager.Instance().sectionAnswerD.get(k).Number;
                                            currentAnswer.localSound = DataManager.Instance().sectionAnswerD.get(k).localSound;
                                            currentAnswer.Sound = DataManager.Instance().sectionAnswerD.get(k).Sound;
                                            qusList.add(currentAnswer);
                                            currentAnswer = null;
                                            k++;
                                        }
                                    } else {
                                        currentAnswer = new AnswerAB();
                                        currentAnswer.Answer = "";
                                        currentAnswer.TestTime = "";
                                        currentAnswer.Question = subTextAB.Sentence;
                                        currentAnswer.Number = subTextAB.NumberIndex;
                                        currentAnswer.localSound = "";
                                        currentAnswer.Sound = "";
                                        qusList.add(currentAnswer);
                                        currentAnswer = null;
                                    }
                                } else if (sentenceWords[sentenceWords.length - 1].equals(questionWords[questionWords.length - 1])) {// 如果最后一个单词相等
                                    if (sentenceWords[sentenceWords.length - 2].equals(questionWords[questionWords.length - 2])) {// 如果倒数第二个单词相等

                                        currentAnswer = new AnswerAB();
                                        currentAnswer.Answer = currentAnswer.Answer + DataManager.Instance().sectionAnswerD.get(k).Answer;
                                        currentAnswer.TestTime = DataManager.Instance().sectionAnswerD.get(k).TestTime;
                                        currentAnswer.Question = currentAnswer.Question + DataManager.Instance().sectionAnswerD.get(k).Question;
                                        currentAnswer.Number = DataManager.Instance().sectionAnswerD.get(k).Number;
                                        currentAnswer.localSound = DataManager.Instance().sectionAnswerD.get(k).localSound;
                                        currentAnswer.Sound = DataManager.Instance().sectionAnswerD.get(k).Sound;
                                        qusList.add(currentAnswer);
                                        currentAnswer = null;
                                        k++;
                                    }
                                } else {
                                    currentAnswer = new AnswerAB();
                                    currentAnswer.Answer = "";
                                    currentAnswer.TestTime = "";
                                    currentAnswer.Question = subTextAB.Sentence;
                                    currentAnswer.Number = subTextAB.NumberIndex;
                                    currentAnswer.localSound = "";
                                    currentAnswer.Sound = "";
                                    qusList.add(currentAnswer);
                                    currentAnswer = null;
                                }

                                sectiontext.add(subTextAB);
                            }
                        }
                    }
                }
            }

            titleList = DataManager.Instance().titleListD;

            sectionExplain = DataManager.Instance().explains;

            // The D path uses indexC, which playCompletion may have raised since the last load.
            titlepath = DataManager.pathRoot + "/" + year + "/" + "C"
                    + indexC + ".mp3";
        }
        // -----------------------------------------------------------------------------------------//
        seekBar.setProgress(0);
        // The list is replaced before notifyDataSetChanged so both question lists redraw with the
        // new item.
        adapter.answerList = qusList;
        adapter.packNameString = type;

        adapter.notifyDataSetChanged();

        setView();
    }

    /**
     * Same as refreshData(int), and beginTime becomes the study record's begin time.
     * nextTitleHandler calls this overload.
     */
    public void refreshData(int position, String beginTime) {
        // Stamps the given begin time first, then repeats the one-argument rebuild step for step.
        studyRecordInfo.BeginTime = beginTime;
        currParagraph = 0;
        curView = ConfigManager.Instance(TestBase.this)
                .loadInt("exerciseMode");
        ArrayList<AnswerAB> qusList = new ArrayList<AnswerAB>();

        if (type.equals("A")) {
            String temp = DataManager.Instance().titleListA.get(position);
            titleList = DataManager.Instance().titleListA;

            sectionAnswer = DataManager.Instance().sectionAnswerA;

            // 这个是对应字幕
            sectiontext = DataManager.Instance().sectionAtext.get(position).subTexts;

            sectionExplain = DataManager.Instance().explains;

            /**
             * 获取对应题目
             */
            qusList.add(sectionAnswer.get(position));

            titlepath = DataManager.pathRoot + "/" + year + "/" + DataManager.Instance().titleListA.get(position);
        } else if (type.equals("B")) {
            String strTemp = DataManager.Instance().titleListB.get(position);

            strTemp = strTemp.replace("第", "").replace("题", "").replace(".mp3", "");

            String[] strs = strTemp.split("-");

            sectionAnswer = DataManager.Instance().sectionAnswerB;

            int nStart = Integer.parseInt(strs[0].trim()); // 开始题号
            int nEnd = Integer.parseInt(strs[strs.length - 1].trim()); // 结束题号
            for (int j = 0; j < sectionAnswer.size(); j++) {
                int nNumber = sectionAnswer.get(j).Number;
                if (nNumber >= nStart && nNumber <= nEnd) {
                    qusList.add(sectionAnswer.get(j));
                    if (nNumber == nStart) {
                        sectiontext = DataManager.Instance().sectionBtext
                                .get(j).subTexts;
                    }
                    continue;
                }
            }

            titleList = DataManager.Instance().titleListB;

            sectionExplain = DataManager.Instance().explains;
            titlepath = DataManager.pathRoot + "/" + year + "/"
                    + DataManager.Instance().titleListB.get(position);

        } else if (type.equals("C")) {
            String strTemp = DataManager.Instance().titleListC.get(position);
            strTemp = strTemp.replace("第", "").replace("题", "").replace(".mp3",
                    "");
            String[] strs = strTemp.split("-");
            sectionAnswer = DataManager.Instance().sectionAnswerC;

            int nStart = Integer.parseInt(strs[0].trim()); // 开始题号
            int nEnd = Integer.parseInt(strs[strs.length - 1].trim()); // 结束题号
            for (int j = 0; j < sectionAnswer.size(); j++) {
                int nNumber = sectionAnswer.get(j).Number;
                if (nNumber >= nStart && nNumber <= nEnd) {
                    qusList.add(sectionAnswer.get(j));
                    if (nNumber == nStart) {
                        if (j < DataManager.Instance().sectionCtext.size()) {
                            sectiontext = DataManager.Instance().sectionCtext
                                    .get(j).subTexts;
                        }
                    }
                    continue;
                }
            }

            titleList = DataManager.Instance().titleListC;

            sectionAnswer = DataManager.Instance().sectionAnswerC;

            sectionExplain = DataManager.Instance().explains;
            titlepath = DataManager.pathRoot + "/" + year + "/"
                    + DataManager.Instance().titleListC.get(position);

        } else if (type.equals("D")) {
            // Same D rule as in the one-argument overload: the list comes from index and all
            // section D lines, not from position.
            isSectionD = true;

            if (index <= DataManager.Instance().titleListD.size()) {
                if (DataManager.Instance().titleListD.size() > 0) {
                    String strTemp = DataManager.Instance().titleListD
                            .get(index);
                    strTemp = strTemp.replace("第", "").replace("题", "")
                            .replace(".mp3", "");
                    String[] strs = strTemp.split("-");

                    if (qusList == null) {
                        qusList = new ArrayList<AnswerAB>();
                    }

                    if (sectionAnswer == null) {
                        sectionAnswer = new ArrayList<AnswerAB>();
                    }
                    sectiontext = new ArrayList<SubTextAB>();

                    int k = 0;

                    // 按首尾单词把字幕句与题目对应起来
                    for (int j = 0; j < DataManager.Instance().sectionDtext.size(); j++) {

                        for (int p = 0; p < DataManager.Instance().sectionDtext.get(j).subTextCs.size(); p++) {

                            SubTextAB subTextAB = new SubTextAB();
                            subTextAB.NumberIndex = DataManager.Instance().sectionDtext.get(j).subTextCs.get(p).NumberIndex;
                            subTextAB.Timing = DataManager.Instance().sectionDtext.get(j).subTextCs.get(p).Timing1;
                            subTextAB.Sentence = DataManager.Instance().sectionDtext.get(j).subTextCs.get(p).Sentence;

                            String[] sentenceWords = subTextAB.Sentence.split(" ");

                            if (k < DataManager.Instance().sectionAnswerD.size()) {

                                String[] questionWords = DataManager.Instance().sectionAnswerD.get(k).Question.split(" ");

                                if (sentenceWords[0].equals(questionWords[0])) {// 如果第一个单词相等
                                    if (sentenceWords[1].equals(questionWords[1])) {// 如果第二个单词相等

                                        currentAnswer = new AnswerAB();
                                        currentAnswer.Answer = currentAnswer.Answer + DataManager.Instance().sectionAnswerD.get(k).Answer;
                                        currentAnswer.TestTime = DataManager.Instance().sectionAnswerD.get(k).TestTime;
                                        currentAnswer.Question = currentAnswer.Question + DataManager.Instance().sectionAnswerD.get(k).Question;
                                        currentAnswer.Number = DataManager.Instance().sectionAnswerD.get(k).Number;
                                        currentAnswer.localSound = DataManager.Instance().sectionAnswerD.get(k).localSound;
                                        currentAnswer.Sound = DataManager.Instance().sectionAnswerD.get(k).Sound;
                                        qusList.add(currentAnswer);
                                        currentAnswer = null;
                                        k++;
                                    } else if (sentenceWords[sentenceWords.length - 1].equals(questionWords[questionWords.length - 1])) {// 如果最后一个单词相等
                                        if (sentenceWords[sentenceWords.length - 2].equals(questionWords[questionWords.length - 2])) {// 如果倒数第二个单词相等

                                            currentAnswer = new AnswerAB();
                                            currentAnswer.Answer = currentAnswer.Answer + DataManager.Instance().sectionAnswerD.get(k).Answer;
                                            currentAnswer.TestTime = DataManager.Instance().sectionAnswerD.get(k).TestTime;
                                            currentAnswer.Question = currentAnswer.Question + DataManager.Instance().sectionAnswerD.get(k).Question;
                                            currentAnswer.Number = DataManager.Instance().sectionAnswerD.get(k).Number;
                                            currentAnswer.localSound = DataManager.Instance().sectionAnswerD.get(k).localSound;
                                            currentAnswer.Sound = DataManager.Instance().sectionAnswerD.get(k).Sound;
                                            qusList.add(currentAnswer);
                                            currentAnswer = null;
                                            k++;
                                        }
                                    } else {
                                        currentAnswer = new AnswerAB();
                                        currentAnswer.Answer = "";
                                        currentAnswer.TestTime = "";
                                        currentAnswer.Question = subTextAB.Sentence;
                                        currentAnswer.Number = subTextAB.NumberIndex;
                                        currentAnswer.localSound = "";
                                        currentAnswer.Sound = "";
                                        qusList.add(currentAnswer);
                                        currentAnswer = null;
                                    }
                                } else if (sentenceWords[sentenceWords.length - 1].equals(questionWords[questionWords.length - 1])) {// 如果最后一个单词相等
                                    if (sentenceWords[sentenceWords.length - 2].equals(questionWords[questionWords.length - 2])) {// 如果倒数第二个单词相等

                                        currentAnswer = new AnswerAB();
                                        currentAnswer.Answer = currentAnswer.Answer + DataManager.Instance().sectionAnswerD.get(k).Answer;
                                        currentAnswer.TestTime = DataManager.Instance().sectionAnswerD.get(k).TestTime;
                                        currentAnswer.Question = currentAnswer.Question + DataManager.Instance().sectionAnswerD.get(k).Question;
                                        currentAnswer.Number = DataManager.Instance().sectionAnswerD.get(k).Number;
                                        currentAnswer.localSound = DataManager.Instance().sectionAnswerD.get(k).localSound;
                                        currentAnswer.Sound = DataManager.Instance().sectionAnswerD.get(k).Sound;
                                        qusList.add(currentAnswer);
                                        currentAnswer = null;
                                        k++;
                                    }
                                } else {
                                    currentAnswer = new AnswerAB();
                                    currentAnswer.Answer = "";
                                    currentAnswer.TestTime = "";
                                    currentAnswer.Question = subTextAB.Sentence;
                                    currentAnswer.Number = subTextAB.NumberIndex;
                                    currentAnswer.localSound = "";
                                    currentAnswer.Sound = "";
                                    qusList.add(currentAnswer);
                                    currentAnswer = null;
                                }

                                sectiontext.add(subTextAB);
                            }
                        }
                    }
                }
            }

            titleList = DataManager.Instance().titleListD;

            sectionExplain = DataManager.Instance().explains;

            titlepath = DataManager.pathRoot + "/" + year + "/" + "C"
                    + indexC + ".mp3";
        }
        // -----------------------------------------------------------------------------------------//
        seekBar.setProgress(0);
        adapter.answerList = qusList;
        adapter.packNameString = type;

        adapter.notifyDataSetChanged();

        setView();
    }

    // 切换到第三个页面
    private View.OnClickListener downloadOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each tab sets the child and curView together and highlights its own tab, keeping the
            // two in step as setView expects.
            container.setDisplayedChild(2);
            curView = 2;
            toDownloadPage();
        }
    };
    // 切换到第二个页面
    private View.OnClickListener downloadingOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            container.setDisplayedChild(1);
            curView = 1;
            toDownloadingPage();
        }
    };
    // 切换到第一个页面
    private View.OnClickListener downloadedOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            container.setDisplayedChild(0);
            curView = 0;
            toDownloadedPage();
        }
    };
    // 分享按钮点击事件
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    // 返回按钮点击事件
    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // finish leads to onDestroy, which stops the player and removes pending messages.
            TestBase.this.finish();
        }
    };

    // 打开答题卡
    private View.OnClickListener answerSheetOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // ListenSubmit receives only year and type; the item position and title are not
            // passed.
            Intent intent = new Intent();
            intent.setClass(TestBase.this, ListenSubmit.class);
            intent.putExtra("year", year);
            intent.putExtra("type", type);
            TestBase.this.startActivity(intent);
        }
    };

    // 依次切换容器中的页面
    private View.OnClickListener switchTQOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // curView advances in step with showNext, which wraps from the last child to the
            // first, so 2 goes to 0; the two stay equal only while the flipper holds three
            // children. The tabs are not re-highlighted here.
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

    // 播放前一题点击事件
    private View.OnClickListener preTitleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // At the first item the tap does nothing. Otherwise the study record is closed with
            // EndFlg "0" and the previous-item animations are set. refreshData must run before
            // playback so titlepath names the new item; with no player yet, autoPlay starts that
            // path and playAnother then starts it once more.
            if (curPosition > 0) {
                EndTime = getDeviceInfo.getCurrentTime();
                studyRecordInfo.EndFlg = "0";
                studyRecordInfo.EndTime = EndTime;
                studyRecordInfo.IsUpload = false;
                curPosition--;
                container.setInAnimation(rightinAnimation);
                container.setOutAnimation(leftoutAnimation);
                refreshData(curPosition);
                if (player == null) {
                    autoPlay();
                }
                player.playAnother(titlepath);
            }
        }
    };

    // 播放前一句点击事件
    private View.OnClickListener preSpeedOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (player == null) {
                autoPlay();
            }
            // Refreshed on every tap because sectiontext is replaced whenever the item changes.
            player.subTexts = sectiontext;
            player.preSpeed();
        }
    };
    // 播放和暂停点击事件
    private View.OnClickListener switchSpOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no player, autoPlay creates one and starts the current item; the toggle then
            // acts on that player's current state.
            if (player == null) {
                autoPlay();
            }
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.play();
            }
        }
    };
    // 播放下一句点击事件监听
    private View.OnClickListener nextSpeedOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (player == null) {
                autoPlay();
            }
            // Refreshed on every tap for the same reason as the previous-sentence button.
            player.subTexts = sectiontext;
            player.nextSpeed();
        }
    };
    // 播放下一题点击事件
    private View.OnClickListener nextTitleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // At the last item of titleList the tap does nothing; otherwise it takes the same
            // steps as the previous-item button, with the next-item animations.
            if (curPosition < titleList.size() - 1) {
                EndTime = getDeviceInfo.getCurrentTime();
                studyRecordInfo.EndTime = EndTime;
                studyRecordInfo.EndFlg = "0";
                studyRecordInfo.IsUpload = false;
                curPosition++;
                container.setInAnimation(lefinAnimation);
                container.setOutAnimation(rightoutAnimation);
                refreshData(curPosition);
                if (player == null) {
                    autoPlay();
                }
                player.playAnother(titlepath);
            }
        }
    };

    // 监听播放器状态
    private OnPlayStateChangedListener onPlayStateChangedListener = new OnPlayStateChangedListener() {
        @Override
        public void setPlayTime(String nowTime, String totalTime) {
        }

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
            if (SettingConfig.Instance(TestBase.this).isAutoNextTitle()) {

                EndTime = getDeviceInfo.getCurrentTime();
                studyRecordInfo.EndTime = EndTime;
                studyRecordInfo.EndFlg = "1";
                studyRecordInfo.IsUpload = false;
                nextTitleHandler.sendEmptyMessageDelayed(0, 15000);
            }
            if (type.equals("D") && indexC <= 3) {
                indexC++;
                nextTitleHandler.sendEmptyMessageDelayed(0, 15000);
            }
        }
    };
    /**
     * Only playCompletion posts to this handler, so player already exists whenever it runs. Within
     * a section it moves to the next item with a fresh begin time. Past the last item, A becomes
     * B, B becomes C and C becomes D; curPosition goes to 0, the paper is reloaded with initData
     * and item 0 is rebuilt and played.
     */
    Handler nextTitleHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    // Same bound as the next-item button: the last index of titleList.
                    if (curPosition < titleList.size() - 1) {
                        curPosition++;
                        container.setInAnimation(lefinAnimation);
                        container.setOutAnimation(rightoutAnimation);
                        refreshData(curPosition, getDeviceInfo.getCurrentTime());

                        player.playAnother(titlepath);
                    } else {
                        if (type.equals("A")) {
                            index = 0;
                            // A to C also reset index and reread year from the intent, so the new
                            // section starts at its first title of the same paper.
                            year = intent.getStringExtra("year");
                            type = "B";
                            initData(year, type);
                        } else if (type.equals("B")) {
                            index = 0;
                            year = intent.getStringExtra("year");
                            type = "C";
                        } else if (type.equals("C")) {
                            index = 0;
                            year = intent.getStringExtra("year");
                            type = "D";
                        }
                        curPosition = 0;
                        // Reloads the shared lists for the new type before refreshData reads them.
                        initData(year, type);
                        refreshData(curPosition, getDeviceInfo.getCurrentTime());
                        player.playAnother(titlepath);
                    }

                    // For D with indexC at most 3, the paper is reloaded and the item rebuilt once
                    // more, so titlepath picks up the indexC that playCompletion just raised and
                    // that track plays.
                    if (type.equals("D") && indexC <= 3) {
                        initData(year, type);
                        refreshData(curPosition, getDeviceInfo.getCurrentTime());
                        player.playAnother(titlepath);
                    }
                    break;
            }
        }
    };

    // 拖动进度条监听器
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        // A user drag maps progress to a player position: with getDur 200000, max 100 and progress
        // 25, to is 200000 * 25 / 100 = 50000. Multiplying before dividing keeps the fraction in
        // integer math.
        @Override
        public void onProgressChanged(SeekBar seekbar, int progress,
                                      boolean fromUser) {
            // player is made only when playing starts, so a drag before play has nothing to seek.
            if (player == null) {
                return;
            }
            if (fromUser) {
                int all = player.getDur();
                int to = all * progress / seekbar.getMax();
                player.seekTo(to);
            }
            // Divided by 1000 and then compared as seconds against each line's Timing in
            // getParagraph.
            int nowTime = player.getCurrentPosition() / 1000;
            currParagraph = getParagraph(nowTime);
            // Page 0 syncs the TQ view through message 0 and page 1 the T view through message 2;
            // page 2 gets no sync.
            if (curView == 0) {
                Message msg = subtitleHandler.obtainMessage(0);
                subtitleHandler.sendMessage(msg);
            } else if (curView == 1) {
                Message msg = subtitleHandler.obtainMessage(2);
                subtitleHandler.sendMessage(msg);
            }
        }
    };

    // 取词：点击字幕中的英文单词显示单词卡
    private TextPageSelectTextCallBack textSelectCallBack = new TextPageSelectTextCallBack() {
        @Override
        public void selectTextEvent(String text) {
            // Tapped words from either subtitle view go to the word card.
            wordCard.selectWord(text);
        }

        @Override
        public void selectParagraph(int paragraph) {
        }
    };

    // 字幕Handler
    private Handler subtitleHandler = new Handler() {
        // Runs the subtitle view updates posted by the seek-bar listener. Paragraph 0 is skipped,
        // so nothing is highlighted before the first timed line; message 1 clears the T view's
        // sync.
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (currParagraph != 0)
                        currentTextViewTQ.snyParagraphTQ(currParagraph);
                    break;
                case 1:
                    currentTextViewT.unsnyParagraph();
                    break;
                case 2:
                    if (currParagraph != 0)
                        currentTextViewT.snyParagraphT(currParagraph);
                    break;
                default:
                    break;
            }
        }
    };
    // 播放、收藏界面触摸事件监听器
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        // A press records x; a release at least distance pixels to the right moves to the next
        // item and one at least distance to the left to the previous item, then plays the new
        // titlepath.
        float oldx = 0;
        float newx = 0;
        // Threshold in the same pixel units that getX returns.
        float distance = 100;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean isconsume = false;
            // Consuming ACTION_DOWN is what makes the view deliver the later ACTION_UP to this
            // listener.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                oldx = event.getX();
                isconsume = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                newx = event.getX();
                if (newx - oldx >= distance) {
                    curPosition++;
                    refreshData(curPosition);
                    player.playAnother(titlepath);
                } else if (newx - oldx <= -distance) {
                    curPosition--;
                    refreshData(curPosition);
                    player.playAnother(titlepath);
                }
                isconsume = true;
            }
            return isconsume;
        }
    };

    /**
     * 把形如yyyyMM或yyyyMMn的考试时间转换为"yyyy年MM月第n套"
     *
     * @param testtime
     * @return
     */
    public String TransTextTime(String testtime) {
        // "201306" gives "2013年06月" and "2013061" gives "2013年06月第1套". Under 6 characters gives an
        // empty string, and 8 or more keep only year and month; initData reverses this form.
        int length = testtime.length();
        String result = "";
        if (length >= 6) {
            result = testtime.substring(0, 4) + "年" + testtime.substring(4, 6) + "月";
        }
        if (length == 7) {
            result = result + "第" + testtime.substring(6) + "套";
        }
        return result;
    }

    /**
     * Highlights btn_download, the tab of child 2, and resets the other two; each button is
     * null-checked, so a call before findView changes nothing.
     */
    void toDownloadPage() {
        if (btn_download != null) {
            btn_download.setSelected(true);
            btn_download.setTextColor(Color.rgb(102, 166, 232));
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

    /**
     * Same highlighting for btn_downloading, the tab of child 1.
     */
    void toDownloadingPage() {
        if (btn_download != null) {
            btn_download.setSelected(false);
            btn_download.setTextColor(Color.BLACK);
            btn_download.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_downloading != null) {
            btn_downloading.setTextColor(Color.rgb(102, 166, 232));
            btn_downloading.setSelected(true);
            btn_downloading.setBackgroundResource(R.drawable.house_comm_bg_over);
        }
        if (btn_downloaded != null) {
            btn_downloaded.setTextColor(Color.BLACK);
            btn_downloaded.setSelected(false);
            btn_downloaded.setBackgroundResource(R.drawable.house_comm_bg);
        }
    }

    /**
     * Same highlighting for btn_downloaded, the tab of child 0.
     */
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
            btn_downloaded.setTextColor(Color.rgb(102, 166, 232));
            btn_downloaded.setSelected(true);
            btn_downloaded.setBackgroundResource(R.drawable.house_comm_bg_over);
        }
    }
}
