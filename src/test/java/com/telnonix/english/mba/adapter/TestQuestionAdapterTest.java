/*
 * Robolectric tests of the question rows inside TestBase. They cover option taps saved as
 * TestRecord rows in ZDBHelper, the ListenSubmit answer sheet, an explanation shown only once a
 * phone is stored, and sharing a question. openRow loads paper 2015121, opens the first item of
 * part B and returns the first laid-out row of title_tq_list. It hands the activity back through a
 * one-element array so the tests can reach both.
 */
package com.telnonix.english.mba.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.activity.ListenSubmit;
import com.telnonix.english.mba.activity.TestBase;
import com.telnonix.english.mba.activity.UserLoginActivity;
import com.telnonix.english.mba.entity.TestRecord;
import com.telnonix.english.mba.manager.ConfigManager;
import com.telnonix.english.mba.manager.DataManager;
import com.telnonix.english.mba.sqlite.TLDBHelper;
import com.telnonix.english.mba.sqlite.ZDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;

import cn.sharesdk.onekeyshare.OnekeyShare;

@RunWith(RobolectricTestRunner.class)
public class TestQuestionAdapterTest {

	// TestBase on the first item of part B (questions 3 and 4: answers B and D); the row of question 3
	static View openRow(TestBase[] out) {
		new TLDBHelper(RuntimeEnvironment.getApplication()).loadPaper("2015121");
		Intent intent = new Intent().putExtra("title", "2015年12月第1套").putExtra("year", "2015121")
				.putExtra("type", "B").putExtra("index", 0);
		out[0] = Robolectric.buildActivity(TestBase.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		// getChildAt works because setup has laid the list out; the returned row is the live view,
		// so clicks on it run the adapter's handlers.
		return ((ListView) out[0].findViewById(R.id.title_tq_list)).getChildAt(0);
	}

	@Test
	public void tapsRecordTheAnswerAndTheSheetCountsThem() {
		TestBase[] testBase = new TestBase[1];
		View row = openRow(testBase);
		Button a = (Button) row.findViewById(R.id.title_question_content_option_A);
		Button b = (Button) row.findViewById(R.id.title_question_content_option_B);
		// Tapping A stores one record marked wrong (0) and turns A red; tapping B then replaces
		// that record for question 3 instead of adding one, marks it right (1), turns B red and
		// puts A back to rgb(102, 166, 232).
		a.performClick();
		ArrayList<TestRecord> records = new ZDBHelper(testBase[0]).getTestRecords("2015121");
		assertEquals(1, records.size());
		assertEquals("A", records.get(0).UserAnswer);
		assertEquals(0, records.get(0).AnswerResult);
		assertEquals(Color.RED, a.getCurrentTextColor());

		b.performClick();
		records = new ZDBHelper(testBase[0]).getTestRecords("2015121");
		assertEquals(1, records.size());
		assertEquals(3, records.get(0).TestNumber);
		assertEquals("B", records.get(0).UserAnswer);
		assertEquals(1, records.get(0).AnswerResult);
		assertEquals(Color.RED, b.getCurrentTextColor());
		assertEquals(Color.rgb(102, 166, 232), a.getCurrentTextColor());

		// btn_title_right starts ListenSubmit, which lists each question with the given and
		// correct answers, showing question 4 as unanswered, and scores 1 right out of 2.
		testBase[0].findViewById(R.id.btn_title_right).performClick();
		Intent sheet = shadowOf(testBase[0]).getNextStartedActivity();
		ListenSubmit submit = Robolectric.buildActivity(ListenSubmit.class, sheet).setup().get();
		ListView list = (ListView) submit.findViewById(R.id.list);
		assertEquals("第3题   你的答案：B   正确答案：B", list.getItemAtPosition(0));
		assertEquals("第4题   你的答案：未答   正确答案：D", list.getItemAtPosition(1));
		assertEquals("答对 1 题，共 2 题", ((TextView) submit.findViewById(R.id.listen_answer_score)).getText().toString());
	}

	@Test
	public void explanationNeedsLoginThenShowsTheQuestionsOwn() {
		TestBase[] testBase = new TestBase[1];
		View row = openRow(testBase);
		Button expain = (Button) row.findViewById(R.id.title_question_content_option_expain);
		// With no stored phone, the explanation button starts the login screen and keeps the
		// answer panel hidden; after a phone is stored, the same button shows the correct answer
		// and the explanation at index 2 of DataManager's explains.
		expain.performClick();
		assertEquals(UserLoginActivity.class.getName(), shadowOf(testBase[0]).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.GONE, row.findViewById(R.id.linearlayout_answer_option_3).getVisibility());

		ConfigManager.Instance(testBase[0]).putString("phone", "13800000000");
		expain.performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.linearlayout_answer_option_3).getVisibility());
		String text = ((TextView) row.findViewById(R.id.textview_answer_option_3_expain)).getText().toString();
		assertEquals("正确答案：B\n" + DataManager.Instance().explains.get(2).Explain, text);
	}

	@Test
	public void shareHandsTheQuestionToTheSharePanel() {
		// Storage is marked mounted so the share can write its image; the panel must get the
		// question's text and a non-empty image file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TestBase[] testBase = new TestBase[1];
		openRow(testBase).findViewById(R.id.title_question_content_option_share).performClick();
		assertTrue(OnekeyShare.lastShown.text, OnekeyShare.lastShown.text.startsWith("今天学习了2015年12月第1套第3题"));
		assertTrue(new File(OnekeyShare.lastShown.imagePath).length() > 0);
	}
}
