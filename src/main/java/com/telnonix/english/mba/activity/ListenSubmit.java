/*
 * Builds the answer sheet for one section of a paper. For each question in that section's
 * DataManager answer list, it finds the paper's stored test records with the same question number.
 * It lists the user's answer beside the right one and puts a count of right answers on top.
 */
package com.telnonix.english.mba.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.entity.AnswerAB;
import com.telnonix.english.mba.entity.TestRecord;
import com.telnonix.english.mba.manager.DataManager;
import com.telnonix.english.mba.sqlite.ZDBHelper;

import java.util.ArrayList;

/**
 * 答题卡: each question of the section being practised with the user's answer and the right one,
 * and how many are right. Extras: year (the paper code) and type (A-D).
 */
public class ListenSubmit extends BasisActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.listen_answer);
		String type = getIntent().getStringExtra("type");
		ArrayList<TestRecord> records = new ZDBHelper(this).getTestRecords(getIntent().getStringExtra("year"));
		DataManager dm = DataManager.Instance();
		// "A", "B" and "C" pick their own lists, and any other type falls through to section D's
		// list.
		ArrayList<AnswerAB> answers = type.equals("A") ? dm.sectionAnswerA : type.equals("B") ? dm.sectionAnswerB
				: type.equals("C") ? dm.sectionAnswerC : dm.sectionAnswerD;

		ArrayList<String> rows = new ArrayList<String>();
		int right = 0;
		for (AnswerAB answer : answers) {
			// Stays "未答" when no record has this question's number; with several matching records,
			// the last one's answer shows.
			String userAnswer = "未答";
			for (TestRecord record : records) {
				if (record.TestNumber == answer.Number) {
					userAnswer = record.UserAnswer;
					// The count adds up AnswerResult from each matching record instead of
					// comparing the answers here.
					right += record.AnswerResult;
				}
			}
			rows.add("第" + answer.Number + "题   你的答案：" + userAnswer + "   正确答案：" + answer.Answer);
		}
		((TextView) findViewById(R.id.listen_answer_score)).setText("答对 " + right + " 题，共 " + answers.size() + " 题");
		((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<String>(this, R.layout.item_answer, R.id.your_answer, rows));

		((Button) findViewById(R.id.btn_title)).setText("答题卡");
		findViewById(R.id.btn_title_right).setVisibility(View.INVISIBLE);
		findViewById(R.id.btn_title_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ListenSubmit.this.finish();
			}
		});
	}
}
