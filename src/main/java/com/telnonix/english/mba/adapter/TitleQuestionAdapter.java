/*
 * Backs a list of test questions. Each row shows a question's text, up to four option buttons with
 * their option texts, and buttons that reveal the correct answer and an explanation. The
 * constructor takes the Answer list, builds one DoQuestionCond per Answer at the same index, and
 * prepares a TestRecord with a start time, lesson id and user id. getView binds a row through
 * findView and setView, which write to the shared viewHolder field, so those helpers,
 * setAnswerView, addText and addExpainText all act on the row bound most recently. Option taps
 * record right or wrong per question, getRightNum totals them, and notifyDataSetChanged rebuilds
 * the per-question state, which clears those results.
 */
package com.telnonix.english.mba.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.activity.AllApp;
import com.telnonix.english.mba.activity.SpeakingApplication;
import com.telnonix.english.mba.entity.Answer;
import com.telnonix.english.mba.entity.Banner;
import com.telnonix.english.mba.entity.StudyRecordInfo;
import com.telnonix.english.mba.entity.TestRecord;
import com.telnonix.english.mba.manager.AccountManager;
import com.telnonix.english.mba.manager.ConfigManager;
import com.telnonix.english.mba.manager.DataManager;
import com.telnonix.english.mba.setting.SettingConfig;
import com.telnonix.english.mba.sqlite.ZDBHelper;
import com.telnonix.english.mba.util.GetDeviceInfo;
import com.telnonix.english.mba.util.Player;
import com.telnonix.english.mba.widget.subtitle.TextPage;
import com.telnonix.english.mba.widget.subtitle.TextPageSelectTextCallBack;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 题目适配器
 */
public class TitleQuestionAdapter extends BaseAdapter {

    /**
     * Used for inflating, device info, account checks, analytics config lookups and starting
     * activities from the click handler.
     */
    private Context mContext;
    /**
     * Public start-time string; only the constructor reads it.
     */
    public String beginTime = "";
    private String titlepath = "";
    /**
     * Holder of the row that getView bound most recently. setView, getNormalAnswerString,
     * setAnswerView, addText and addExpainText all write through it, so calling them outside a
     * bind changes whatever row was last bound.
     */
    private ViewHolder viewHolder;
    /**
     * Questions shown by the list, one row per element. Whenever its size changes, call
     * notifyDataSetChanged so questionCondsList is rebuilt to the same size.
     */
    public ArrayList<Answer> answerList;
    /**
     * Per-question state kept parallel to answerList by index. getView reads the entry at the
     * row's position, so it must hold at least as many entries as answerList; iniQuestonCondList
     * ensures this.
     */
    private ArrayList<DoQuestionCond> questionCondsList;
    private android.view.LayoutInflater mInflater;
    /**
     * Supplies the current time for the TestRecord start.
     */
    private GetDeviceInfo getDeviceInfo;
    /**
     * Filled in the constructor with start time, lesson id and user id.
     */
    private TestRecord testRecord;
    private ArrayList<TestRecord> testRecordList;
    private ZDBHelper zHelper;
    //是否为 Section D，此时隐藏选项按钮
    private boolean isSectionD = false;
    private String packNameString;

    private Player player;
    /**
     * Handed to every TextPage in a row (the question text and the option texts), so text
     * selection is reported to the caller.
     */
    private TextPageSelectTextCallBack selectTextCallBack;

    /**
     * The order matters here: answerList must be assigned before iniQuestonCondList runs, because
     * that method sizes the condition list from it.
     */
    public TitleQuestionAdapter(Context context, ArrayList<Answer> answerList, String packName, TextPageSelectTextCallBack selectTextCallBack, StudyRecordInfo info, String titlepath, boolean isSectionD) {
        this.mContext = context;
        this.titlepath = titlepath;
        this.answerList = answerList;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        questionCondsList = new ArrayList<DoQuestionCond>();

        getDeviceInfo = new GetDeviceInfo(mContext);
        testRecordList = new ArrayList<TestRecord>();

        testRecord = new TestRecord();
        this.isSectionD = isSectionD;
        // The field initializer has run just before this line, so beginTime is still the empty
        // string and BeginTime takes getCurrentTime().
        if (!beginTime.equals(""))
            testRecord.BeginTime = beginTime;
        else
            testRecord.BeginTime = getDeviceInfo.getCurrentTime();
        testRecord.LessonId = info.LessonId;
        // Logged-in users are recorded by their user id; guests get uid "0".
        if (AccountManager.Instace(mContext).checkUserLogin()) {
            testRecord.uid = AccountManager.Instace(mContext).userId;
        } else {
            testRecord.uid = "0";
        }
        zHelper = new ZDBHelper(mContext);

        // Needs answerList, assigned above, to build one condition per question.
        iniQuestonCondList();

        this.packNameString = packName;
        this.selectTextCallBack = selectTextCallBack;
    }

    /**
     * Rebuilds questionCondsList from answerList. Each Answer gets a fresh DoQuestionCond with
     * zeroed click states, result false and answerNum counted from the Answer string. It runs from
     * the constructor and from notifyDataSetChanged, so any tapped results are lost each time.
     */
    public void iniQuestonCondList() {
        questionCondsList.clear();

        for (int i = 0; i < answerList.size(); i++) {
            DoQuestionCond questionCond = new DoQuestionCond();

            // Zeroes all eight click states, the value that setView maps to the plain option
            // background.
            for (int j = 0; j < 8; j++) {
                questionCond.clcikState[j] = 0;
            }

            //得到答案数量
            String answerString = answerList.get(i).Answer;
            // Counts '+' separators and skips the character after each one, so a doubled "++"
            // counts once. Example: "A++C" finds '+' at index 1, skips index 2 and gives answerNum
            // 2; "B" has no '+' and gives 1.
            int answerNum = 1;
            for (int j = 0; j < answerString.length(); j++) {
                if (answerString.charAt(j) == '+') {
                    j++;
                    answerNum++;
                }
            }
            questionCond.answerNum = answerNum;

            // The list was just cleared and i runs upward from 0, so inserting at i appends in
            // order.
            questionCondsList.add(i, questionCond);
        }
    }

    @Override
    public int getCount() {
        // The row count follows answerList.
        return answerList.size();
    }

    @Override
    public Object getItem(int position) {
        return answerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            // For a new row, the holder must be assigned to the field before findView, because
            // findView fills it through that field.
            convertView = mInflater.inflate(R.layout.title_question_content2, null);
            viewHolder = new ViewHolder();
            findView(convertView);
            convertView.setTag(viewHolder);
        } else {
            // Recycled rows still carry the previous question's highlight, revealed answer text
            // and options. These lines reset them to the default blue-on-white look and clear the
            // answer, explanation and options before the row is rebound.
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
            viewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
            viewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
            viewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));

            viewHolder.aButton.setBackgroundColor(Color.WHITE);
            viewHolder.bButton.setBackgroundColor(Color.WHITE);
            viewHolder.cButton.setBackgroundColor(Color.WHITE);
            viewHolder.dButton.setBackgroundColor(Color.WHITE);
            viewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
            viewHolder.textview_answer_option_3_answer.setText("");
            viewHolder.textview_answer_option_3_expain.setText("");
            // The option buttons and texts a shorter question leaves unset go back to the new
            // row's state.
            viewHolder.aButton.setVisibility(View.GONE);
            viewHolder.bButton.setVisibility(View.GONE);
            viewHolder.cButton.setVisibility(View.GONE);
            viewHolder.dButton.setVisibility(View.GONE);
            viewHolder.title_question_title_b.setText("");
            viewHolder.title_question_title_c.setText("");
            viewHolder.title_question_title_d.setText("");
        }

        final int curPosition = position;
        final Answer curAnswer = answerList.get(position);
        // Captured copy. The viewHolder field moves to other rows as the list scrolls, but the
        // listeners below must keep changing this row.
        final ViewHolder curViewHolder = viewHolder;
        // The condition at the same index as the Answer; the option taps on this row write their
        // result into it.
        final DoQuestionCond curQuestionCond = questionCondsList.get(position);

        // Runs after the reset above, so the visibility it sets for the first AnswerNum option
        // buttons is what the row keeps.
        setView(curAnswer, curQuestionCond, curPosition);

        // One listener serves the four option buttons, the answer button and the explanation
        // button, and switches on the tapped view's id.
        View.OnClickListener answerButtonOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Each option case first resets all four buttons, then marks only the tapped
                    // one in red on gray, so one option is highlighted at a time. The highlight
                    // lives only in the views, so it does not survive recycling; curQuestionCond
                    // keeps whether the tapped letter is the answer, for getRightNum.
                    case R.id.title_question_content_option_A:
                        curViewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
                        curViewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
                        curViewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
                        curViewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));

                        curViewHolder.aButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.bButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.cButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.dButton.setBackgroundColor(Color.WHITE);

                        curViewHolder.aButton.setTextColor(Color.RED);
                        curViewHolder.aButton.setBackgroundColor(Color.GRAY);
                        curViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
                        // Compares the whole Answer string to a single letter, so result is true
                        // only when Answer is exactly "A". A later tap on another option of the
                        // same question overwrites it.
                        curQuestionCond.result = curAnswer.Answer.equals("A");
                        break;
                    case R.id.title_question_content_option_B:
                        curViewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
                        curViewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
                        curViewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
                        curViewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));

                        curViewHolder.aButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.bButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.cButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.dButton.setBackgroundColor(Color.WHITE);

                        curViewHolder.bButton.setTextColor(Color.RED);
                        curViewHolder.bButton.setBackgroundColor(Color.GRAY);
                        curViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
                        curQuestionCond.result = curAnswer.Answer.equals("B");
                        break;
                    case R.id.title_question_content_option_C:
                        curViewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
                        curViewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
                        curViewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
                        curViewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));

                        curViewHolder.aButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.bButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.cButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.dButton.setBackgroundColor(Color.WHITE);

                        curViewHolder.cButton.setTextColor(Color.RED);
                        curViewHolder.cButton.setBackgroundColor(Color.GRAY);
                        curViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
                        curQuestionCond.result = curAnswer.Answer.equals("C");
                        break;
                    case R.id.title_question_content_option_D:
                        curViewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
                        curViewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
                        curViewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
                        curViewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));

                        curViewHolder.aButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.bButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.cButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.dButton.setBackgroundColor(Color.WHITE);

                        curViewHolder.dButton.setTextColor(Color.RED);
                        curViewHolder.dButton.setBackgroundColor(Color.GRAY);
                        curViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
                        curQuestionCond.result = curAnswer.Answer.equals("D");
                        break;
                    case R.id.title_question_content_option_answer:
                        // Makes the answer and explanation panel visible before the toggle below
                        // decides which lines show.
                        curViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);
                        // The red label is a font tag that Html.fromHtml renders, followed by the
                        // raw Answer string.
                        String answerString = "<font color=\"red\">正确答案：</font>" + curAnswer.Answer;
                        curViewHolder.textview_answer_option_3_answer.setText(Html.fromHtml(answerString));
                        // Toggle: if the answer line is hidden, it appears and the explanation is
                        // hidden; if it is shown, both hide. A second tap therefore hides the
                        // answer again.
                        if (curViewHolder.textview_answer_option_3_answer.getVisibility() == View.GONE) {
                            curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
                            curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
                        } else {
                            curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
                            curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.title_question_content_option_expain: {
                        curViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);
                        // A remote config flag; the value "true" lets logged-in non-VIP users see
                        // explanations.
                        String value = MobclickAgent.getConfigParams(mContext, "isfree");
                        // Guests are sent to login and nothing is revealed; logged-in users
                        // continue.
                        if (AccountManager.Instace(mContext).checkUserLogin()) {
                            // 非 VIP 且未免费时跳转到购买页面
                            if (SettingConfig.Instance(mContext).isVip() != 1 && !value.equals("true")) {
                                String vipurl = "https://wap.koudaitong.com/v2/showcase/goods?alias=2ocr32p6zc8mb";
                                String value2 = "";
                                value2 = MobclickAgent.getConfigParams(mContext, "vipurl");
                                if (value2.contains("http://")) {
                                    ConfigManager.Instance(mContext).putString("vipurl", value2);
                                    vipurl = value2;
                                }
                                Banner banner = new Banner();
                                banner.name = "购买米考试全平台VIP会员";
                                banner.url = vipurl;
                                // FLAG_ACTIVITY_NEW_TASK lets the start work when mContext is not
                                // an Activity. The Banner is passed both serialized under
                                // DUITANG_INFO_KEY and as separate url and title extras.
                                Intent intent = new Intent(mContext, AllApp.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Bundle mBundle = new Bundle();
                                mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
                                intent.putExtra("url", banner.url);
                                intent.putExtra("title", banner.name);
                                intent.putExtras(mBundle);
                                mContext.startActivity(intent);
                                // Returns before any answer or explanation is set, so the panel's
                                // lines stay as they were.
                                return;
                            }
                            // Starts with the answer text. The explanation line shows this same
                            // text unless an explains entry below replaces it.
                            String answerString2 = "<font color=\"red\">正确答案：</font>" + curAnswer.Answer;
                            curViewHolder.textview_answer_option_3_answer.setText(Html.fromHtml(answerString2));

                            // QuesIndex is 1-based, so question 3 reads explains[2], and this
                            // check keeps the lookup below the list's size. Each following
                            // non-empty field replaces the text, so Keys wins over Knowledge,
                            // which wins over Explain, all under the same red label.
                            if (curAnswer.QuesIndex - 1 < DataManager.Instance().explains.size()) {
                                if (!DataManager.Instance().explains.get(curAnswer.QuesIndex - 1).Explain.equals("")) {
                                    answerString2 = "<font color=\"red\">翻译：</font>" + DataManager.Instance().explains.get(curAnswer.QuesIndex - 1).Explain;
                                }
                                if (!DataManager.Instance().explains.get(curAnswer.QuesIndex - 1).Knowledge.equals("")) {
                                    answerString2 = "<font color=\"red\">翻译：</font>" + DataManager.Instance().explains.get(curAnswer.QuesIndex - 1).Knowledge;
                                }
                                if (!DataManager.Instance().explains.get(curAnswer.QuesIndex - 1).Keys.equals("")) {
                                    answerString2 = "<font color=\"red\">翻译：</font>" + DataManager.Instance().explains.get(curAnswer.QuesIndex - 1).Keys;
                                }
                            }
                            curViewHolder.textview_answer_option_3_expain.setText(Html.fromHtml(answerString2));

                            // The same toggle as the answer button, except that both lines show or
                            // hide together.
                            if (curViewHolder.textview_answer_option_3_answer.getVisibility() == View.GONE) {
                                curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
                                curViewHolder.textview_answer_option_3_expain.setVisibility(View.VISIBLE);
                            } else {
                                curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
                                curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
                            }
                        } else {
                            AccountManager.Instace(mContext).Login(mContext);
                        }
                    }
                    break;
                }
            }
        };

        // Installed on the play image; it does nothing on a tap.
        View.OnClickListener playQuestionOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };


        // Listeners are set again on every bind because each new listener closes over this row's
        // Answer and condition. Without this, a recycled row would act on its previous question.
        viewHolder.aButton.setOnClickListener(answerButtonOnClickListener);
        viewHolder.bButton.setOnClickListener(answerButtonOnClickListener);
        viewHolder.cButton.setOnClickListener(answerButtonOnClickListener);
        viewHolder.dButton.setOnClickListener(answerButtonOnClickListener);
        viewHolder.title_question_content_option_answer.setOnClickListener(answerButtonOnClickListener);
        viewHolder.title_question_content_option_expain.setOnClickListener(answerButtonOnClickListener);
        viewHolder.title_question_content_option_expain.setOnClickListener(answerButtonOnClickListener);
        viewHolder.playQuestionImageView.setOnClickListener(playQuestionOnClickListener);

        // The question text reports selected words through the caller's callback.
        viewHolder.quesContenTextPage.setTextpageSelectTextCallBack(selectTextCallBack);

        return convertView;
    }

    /**
     * Cached child views of one row. findView fills them once when the row is inflated, and the
     * row's tag carries them for reuse.
     */
    class ViewHolder {
        public Button aButton;
        public Button bButton;
        public Button cButton;
        public Button dButton;
        public ImageView playQuestionImageView;
        public TextPage quesContenTextPage;
        public LinearLayout answerOptionLayout;
        public ImageView quesImageImageView;
        public RelativeLayout relativeLayout;
        /**
         * 答案和解释布局
         */
        public Button title_question_content_option_answer;
        public Button title_question_content_option_expain;
        public RelativeLayout relativelayout_answer_and_expain;
        public TextPage title_question_title_a;
        public TextPage title_question_title_b;
        public TextPage title_question_title_c;
        public TextPage title_question_title_d;
        /**
         * The panel holding the answer and explanation lines; the answer and explanation buttons
         * make it visible.
         */
        public LinearLayout linearlayout_answer_option_3;
        /**
         * Made visible by any option tap or by setAnswerView.
         */
        public LinearLayout linearlayout_answer_option_2;
        public TextView textview_answer_option_3_expain;
        public TextView textview_answer_option_3_answer;
    }

    /**
     * Per-question state kept outside the views, so it survives row recycling. result is what
     * getRightNum counts, answerNum comes from the '+' count, and clcikState picks each option's
     * background in setView.
     */
    class DoQuestionCond {
        int rightNum = 0;
        int wrongNum = 0;
        int answerNum = 0;//一道题的答案个数
        boolean result = false;
        /**
         * setView reads entries 0 to 3 for buttons A to D: 0 gives the plain background, 1 the
         * right background and 2 the wrong background.
         */
        int[] clcikState = new int[8];
    }

    /**
     * Looks up every child view into the viewHolder field, so the field must already point at a
     * new holder. It ends by giving the four options the default blue-on-white look.
     */
    public void findView(View convertView) {

        viewHolder.aButton = (Button) convertView.findViewById(R.id.title_question_content_option_A);
        viewHolder.bButton = (Button) convertView.findViewById(R.id.title_question_content_option_B);
        viewHolder.cButton = (Button) convertView.findViewById(R.id.title_question_content_option_C);
        viewHolder.dButton = (Button) convertView.findViewById(R.id.title_question_content_option_D);
        viewHolder.playQuestionImageView = (ImageView) convertView.findViewById(R.id.title_question_content_sound_switch);
        viewHolder.quesContenTextPage = (TextPage) convertView.findViewById(R.id.title_question_title);
        viewHolder.answerOptionLayout = (LinearLayout) convertView.findViewById(R.id.title_question_content_option);
        viewHolder.quesImageImageView = (ImageView) convertView.findViewById(R.id.title_question_content_image);

        viewHolder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.title_question_content_relativelayout);
        viewHolder.title_question_content_option_answer = (Button) convertView.findViewById(R.id.title_question_content_option_answer);
        viewHolder.title_question_content_option_expain = (Button) convertView.findViewById(R.id.title_question_content_option_expain);
        viewHolder.relativelayout_answer_and_expain = (RelativeLayout) convertView.findViewById(R.id.relativelayout_answer_and_expain);

        viewHolder.title_question_title_a = (TextPage) convertView.findViewById(R.id.title_question_title_a);
        viewHolder.title_question_title_b = (TextPage) convertView.findViewById(R.id.title_question_title_b);
        viewHolder.title_question_title_c = (TextPage) convertView.findViewById(R.id.title_question_title_c);
        viewHolder.title_question_title_d = (TextPage) convertView.findViewById(R.id.title_question_title_d);

        viewHolder.linearlayout_answer_option_2 = (LinearLayout) convertView.findViewById(R.id.linearlayout_answer_option_2);
        viewHolder.linearlayout_answer_option_3 = (LinearLayout) convertView.findViewById(R.id.linearlayout_answer_option_3);
        viewHolder.textview_answer_option_3_expain = (TextView) convertView.findViewById(R.id.textview_answer_option_3_expain);
        viewHolder.textview_answer_option_3_answer = (TextView) convertView.findViewById(R.id.textview_answer_option_3_answer);

        // These are the same default colours that the recycle path and the click handler restore.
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
     * Highlights option index 0 to 3 (A to D) of the last bound row after clearing all four; any
     * other index only clears them. It also reveals the option_2 layout. It changes no result, so
     * getRightNum is unaffected.
     */
    public void setAnswerView(int index) {


        viewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
        viewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
        viewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
        viewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));

        viewHolder.aButton.setBackgroundColor(Color.WHITE);
        viewHolder.bButton.setBackgroundColor(Color.WHITE);
        viewHolder.cButton.setBackgroundColor(Color.WHITE);
        viewHolder.dButton.setBackgroundColor(Color.WHITE);

        if (index == 0) {
            viewHolder.aButton.setTextColor(Color.RED);
            viewHolder.aButton.setBackgroundColor(Color.GRAY);
        }

        if (index == 1) {
            viewHolder.bButton.setTextColor(Color.RED);
            viewHolder.bButton.setBackgroundColor(Color.GRAY);
        }

        if (index == 2) {
            viewHolder.cButton.setTextColor(Color.RED);
            viewHolder.cButton.setBackgroundColor(Color.GRAY);
        }

        if (index == 3) {
            viewHolder.dButton.setTextColor(Color.RED);
            viewHolder.dButton.setBackgroundColor(Color.GRAY);
        }

        viewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the holder's option buttons and question text for one Answer. On recycled rows it
     * relies on getView having hidden all buttons first, because it only turns buttons on.
     */
    public void setView(Answer curAnswer, DoQuestionCond curQuestionCond, int curPosition) {

        String questionContentString = curAnswer.QuesText;
        if (isSectionD) {
            questionContentString = curAnswer.QuesText;
        }

        // The Answer's AnswerNum decides how many buttons show; the '+' count in DoQuestionCond
        // does not. Example: AnswerNum 3 shows A, B and C and leaves D hidden.
        // setBackgroundResource replaces the white background colour set during binding.
        if (curAnswer.AnswerNum >= 1) {
            viewHolder.aButton.setVisibility(View.VISIBLE);
            if (curQuestionCond.clcikState[0] == 0) {
                viewHolder.aButton.setBackgroundResource(R.drawable.button_answer);
            } else if (curQuestionCond.clcikState[0] == 1) {
                viewHolder.aButton.setBackgroundResource(R.drawable.button_answer_right);
            } else if (curQuestionCond.clcikState[0] == 2) {
                viewHolder.aButton.setBackgroundResource(R.drawable.button_answer_wrong);
            }
        }

        if (curAnswer.AnswerNum >= 2) {
            viewHolder.bButton.setVisibility(View.VISIBLE);
            if (curQuestionCond.clcikState[1] == 0) {
                viewHolder.bButton.setBackgroundResource(R.drawable.button_answer);
            } else if (curQuestionCond.clcikState[1] == 1) {
                viewHolder.bButton.setBackgroundResource(R.drawable.button_answer_right);
            } else if (curQuestionCond.clcikState[1] == 2) {
                viewHolder.bButton.setBackgroundResource(R.drawable.button_answer_wrong);
            }
        }

        if (curAnswer.AnswerNum >= 3) {
            viewHolder.cButton.setVisibility(View.VISIBLE);
            if (curQuestionCond.clcikState[2] == 0) {
                viewHolder.cButton.setBackgroundResource(R.drawable.button_answer);
            } else if (curQuestionCond.clcikState[2] == 1) {
                viewHolder.cButton.setBackgroundResource(R.drawable.button_answer_right);
            } else if (curQuestionCond.clcikState[2] == 2) {
                viewHolder.cButton.setBackgroundResource(R.drawable.button_answer_wrong);
            }
        }

        if (curAnswer.AnswerNum >= 4) {
            viewHolder.dButton.setVisibility(View.VISIBLE);
            if (curQuestionCond.clcikState[3] == 0) {
                viewHolder.dButton.setBackgroundResource(R.drawable.button_answer);
            } else if (curQuestionCond.clcikState[3] == 1) {
                viewHolder.dButton.setBackgroundResource(R.drawable.button_answer_right);
            } else if (curQuestionCond.clcikState[3] == 2) {
                viewHolder.dButton.setBackgroundResource(R.drawable.button_answer_wrong);
            }
        }
        // Section D hides all four buttons afterwards, overriding the AnswerNum checks above.
        if (isSectionD) {
            viewHolder.aButton.setVisibility(View.GONE);
            viewHolder.bButton.setVisibility(View.GONE);
            viewHolder.cButton.setVisibility(View.GONE);
            viewHolder.dButton.setVisibility(View.GONE);
        }

        // The option texts are filled before the question text; both go through the holder field.
        getNormalAnswerString(curAnswer.AnswerText);
        viewHolder.quesContenTextPage.setText(questionContentString);
    }

    /**
     * Splits the option string on "++" and puts the first four parts into the A to D text pages.
     * replace removes the letter marker wherever it occurs in that part. Example:
     * "A.cat++B.dog++C.egg" gives "cat", "dog" and "egg", and on a recycled row D keeps the empty
     * text set in getView. Parts after the fourth are not displayed.
     */
    public void getNormalAnswerString(String source) {

        // split takes a regex, so the plus signs are escaped, and a single '+' does not split.
        String[] allAnswerStrings = source.split("\\+\\+");

        if (allAnswerStrings.length >= 1) {
            String a = "A) " + allAnswerStrings[0];
            viewHolder.title_question_title_a.setText(allAnswerStrings[0].replace("A.", ""));
            viewHolder.title_question_title_a.setTextpageSelectTextCallBack(selectTextCallBack);
        }
        if (allAnswerStrings.length >= 2) {
            String b = "B) " + allAnswerStrings[1];
            viewHolder.title_question_title_b.setText(allAnswerStrings[1].replace("B.", ""));
            viewHolder.title_question_title_b.setTextpageSelectTextCallBack(selectTextCallBack);
        }
        if (allAnswerStrings.length >= 3) {
            String c = "C) " + allAnswerStrings[2];
            viewHolder.title_question_title_c.setText(allAnswerStrings[2].replace("C.", ""));
            viewHolder.title_question_title_c.setTextpageSelectTextCallBack(selectTextCallBack);
        }
        if (allAnswerStrings.length >= 4) {
            String d = "D) " + allAnswerStrings[3];
            viewHolder.title_question_title_d.setText(allAnswerStrings[3].replace("D.", ""));
            viewHolder.title_question_title_d.setTextpageSelectTextCallBack(selectTextCallBack);
        }
        if (allAnswerStrings.length >= 5) {
            String e = "E) " + allAnswerStrings[4];
        }
        if (allAnswerStrings.length >= 6) {
            String f = "F) " + allAnswerStrings[5];
        }
        if (allAnswerStrings.length >= 7) {
            String g = "G) " + allAnswerStrings[6];
        }
        if (allAnswerStrings.length >= 8) {
            String h = "H) " + allAnswerStrings[7] + "\n";
        }
    }

    /**
     * Appends a gray TextPage of size 17 with text selection to the option layout of the last
     * bound row; each call adds one more view.
     */
    public void addText(String text) {
        TextPage view = new TextPage(mContext);
        view.setText(text);
        view.setTextSize(17.0f);
        view.setPadding(0, 2, 0, 2);
        view.setTextColor(Color.GRAY);
        view.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = 2;
        view.setLayoutParams(lp);
        view.setTextpageSelectTextCallBack(selectTextCallBack);

        viewHolder.answerOptionLayout.addView(view);
    }

    /**
     * Uses the same styling as addText, but appends to the answer and explanation panel.
     */
    public void addExpainText(String text) {
        TextPage view = new TextPage(mContext);
        view.setText(text);
        view.setTextSize(17.0f);
        view.setPadding(0, 2, 0, 2);
        view.setTextColor(Color.GRAY);
        view.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = 2;
        view.setLayoutParams(lp);
        view.setTextpageSelectTextCallBack(selectTextCallBack);

        viewHolder.linearlayout_answer_option_3.addView(view);
    }

    /**
     * Counts the questions whose last option tap matched the Answer. Example: on a question with
     * Answer "B", tapping B and then C leaves result false, so that question adds nothing.
     */
    public int getRightNum() {
        int num = 0;
        for (int i = 0; i < questionCondsList.size(); i++) {
            if (questionCondsList.get(i).result) {
                num++;
            }
        }
        return num;
    }

    @Override
    public void notifyDataSetChanged() {
        iniQuestonCondList();
        super.notifyDataSetChanged();
    }


}
