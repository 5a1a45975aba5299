/*
 * Robolectric tests of the favourites screen FavTitle and the TitleBase screen it opens, using the
 * two favourites already in the database. They check the title, sentences and questions shown, an
 * option's explanation, moving to the previous item and the WordCard reached by tapping a subtitle
 * word. They also check the question adapter's counting and row reuse, and a screen-lit setting
 * changed between stop and restart. Only the word-card tests start a StubServer, and tearDown
 * stops it when one was started.
 */
package com.telnonix.english.mba.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.adapter.TitleQuestionAdapter;
import com.telnonix.english.mba.entity.Answer;
import com.telnonix.english.mba.manager.ConfigManager;
import com.telnonix.english.mba.setting.SettingConfig;
import com.telnonix.english.mba.sqlite.TLDBHelper;
import com.telnonix.english.mba.widget.WordCard;
import com.telnonix.english.mba.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavTitleTest {
	private StubServer server;

	@After
	public void tearDown() {
		System.clearProperty("mba.server");
		if (server != null) {
			server.stop();
		}
	}

	/** Opens the favourite in the given row of FavTitle's list. */
	private static TitleBase open(int row) {
		// Clicks the given row in FavTitle's list, then builds TitleBase from the intent that
		// click started.
		FavTitle favTitle = Robolectric.buildActivity(FavTitle.class).setup().get();
		shadowOf((ListView) favTitle.findViewById(R.id.fav_question_list)).performItemClick(row);
		return Robolectric.buildActivity(TitleBase.class, shadowOf(favTitle).getNextStartedActivity()).setup().get();
	}

	private static TextView sentence(TitleBase titleBase, int id) {
		// Reaches the first sentence of a subtitle view: the scroll view's only child is the
		// vertical LinearLayout, and its first child is the first sentence's row.
		return (TextView) ((ViewGroup) ((ViewGroup) titleBase.findViewById(id)).getChildAt(0)).getChildAt(0);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void aFavouriteOpensWithItsTextQuestionsAndTitle() {
		FavTitle favTitle = Robolectric.buildActivity(FavTitle.class).setup().get();
		ListView favourites = (ListView) favTitle.findViewById(R.id.fav_question_list);
		assertEquals(2, favourites.getAdapter().getCount());
		assertEquals("气候与农业", text(favourites.getAdapter().getView(1, null, favourites), R.id.test_name));

		TitleBase titleBase = open(1);
		assertEquals("TPO1 Lecture 1", text(titleBase.getWindow().getDecorView(), R.id.btn_title));
		assertEquals("Professor: Today we look at how climate shapes farming.", sentence(titleBase, R.id.title_t_textpage).getText().toString());
		ListView questions = (ListView) titleBase.findViewById(R.id.title_q_list);
		View row = questions.getAdapter().getView(0, null, questions);
		assertEquals("What is the lecture mainly about?", text(row, R.id.title_question_title));
		assertEquals(" Ocean currents", text(row, R.id.title_question_title_b));
		// A phone number and VIP level 1 are stored before the tap that shows the option's
		// explanation.
		ConfigManager.Instance(titleBase).putString("phone", "13900000005");
		SettingConfig.Instance(titleBase).setVip(1);
		row.findViewById(R.id.title_question_content_option_expain).performClick();
		assertEquals("翻译：climate", text(row, R.id.textview_answer_option_3_expain));

		// prev moves to the other item in the pack; its sentence appears in the tq subtitle view
		// and its questions replace the list's contents.
		titleBase.findViewById(R.id.title_base_prev).performClick();
		assertEquals("Student: Hi, I saw a notice about a job at the library.", sentence(titleBase, R.id.title_tq_textpage).getText().toString());
		assertEquals("Why does the student go to the library?", text(questions.getAdapter().getView(0, null, questions), R.id.title_question_title));
	}

	@Test
	public void aTappedWordShowsTheCardAndAddPutsItInTheWordBook() throws Exception {
		server = StubServer.start(0);
		System.setProperty("mba.server", server.url());
		FavWordTest.login("13900000003");
		TitleBase titleBase = open(0);
		// A touch at (1, 1) maps to offset 0, and TextPage grows the word right over "Student",
		// stopping at the colon. The card therefore shows "Student".
		sentence(titleBase, R.id.title_tq_textpage).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		View card = titleBase.findViewById(R.id.title_base_wordcard);
		assertEquals(View.VISIBLE, card.getVisibility());
		assertEquals("Student", text(card, R.id.word_key));

		card.findViewById(R.id.word_add).performClick();
		// Lets the insert request's reply and the handler's toast run.
		FavWordTest.idle();
		assertEquals(titleBase.getString(R.string.play_ins_new_word_success), ShadowToast.getTextOfLatestToast());
		card.findViewById(R.id.word_book).performClick();
		// The word-book button's intent opens FavWord, whose list then holds the word just added.
		FavWord favWord = Robolectric.buildActivity(FavWord.class, shadowOf(titleBase).getNextStartedActivity()).setup().get();
		FavWordTest.idle();
		ListView words = (ListView) favWord.findViewById(R.id.fav_word_list);
		assertEquals("Student", text(words.getAdapter().getView(0, null, words), R.id.fav_word_in_word_key));
	}

	@Test
	public void theCardAsksForLoginAndTellsANetworkFailure() throws Exception {
		TitleBase titleBase = open(0);
		WordCard card = (WordCard) titleBase.findViewById(R.id.title_base_wordcard);
		// searchWord shows the card directly, skipping selectWord's letter and network checks.
		card.searchWord("budget");
		assertEquals(titleBase.getString(R.string.play_no_word_interpretation), text(card, R.id.word_def));
		card.findViewById(R.id.word_add).performClick();
		// The user is not logged in, so the add button starts the login screen and sends nothing.
		assertEquals(UserLoginActivity.class.getName(), shadowOf(titleBase).getNextStartedActivity().getComponent().getClassName());

		ConfigManager.Instance(titleBase).putString("phone", "13900000004");
		// With a phone stored, the add goes ahead. The unreachable port then makes the error
		// callback show the network-failure toast.
		System.setProperty("mba.server", "http://127.0.0.1:1");
		card.findViewById(R.id.word_add).performClick();
		FavWordTest.idle();
		assertEquals(titleBase.getString(R.string.play_word_network_fail), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFavouriteNotFirstInItsPackShowsItsOwnName() {
		// Clearing Favorite for TitleNum 0 leaves one favourite that is not the first of its pack,
		// and its own name is still listed.
		new TLDBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("UPDATE TitleInfo SET Favorite=0 WHERE TitleNum=0");
		FavTitle favTitle = Robolectric.buildActivity(FavTitle.class).setup().get();
		ListView favourites = (ListView) favTitle.findViewById(R.id.fav_question_list);
		assertEquals(1, favourites.getAdapter().getCount());
		assertEquals("气候与农业", text(favourites.getAdapter().getView(0, null, favourites), R.id.test_name));
	}

	@Test
	public void aRightTapIsCountedAndARecycledRowDropsTheOptionsItNoLongerHas() {
		TitleBase titleBase = open(1);
		ListView questions = (ListView) titleBase.findViewById(R.id.title_q_list);
		TitleQuestionAdapter adapter = (TitleQuestionAdapter) questions.getAdapter();
		View row = adapter.getView(0, null, questions);
		row.findViewById(R.id.title_question_content_option_A).performClick();
		// Tapping option A on the first question counts one right answer.
		assertEquals(1, adapter.getRightNum());

		Answer yesNo = new Answer();
		yesNo.QuesText = "Does the professor agree?";
		yesNo.Answer = "A";
		yesNo.AnswerText = "A. Yes++B. No";
		yesNo.AnswerNum = 2;
		adapter.answerList.add(yesNo);
		adapter.notifyDataSetChanged();
		// The row built for the first question is reused for a two-option question, so its option
		// C text must come back empty.
		assertEquals("", text(adapter.getView(1, row, questions), R.id.title_question_title_c));
	}

	@Test
	public void aLockReleasedAtOneStopIsNotReleasedAgainAtTheNext() {
		// Screen-lit is on when TitleBase starts, and it is turned off between stop and restart.
		SettingConfig.Instance(RuntimeEnvironment.getApplication()).setScreenLit(true);
		FavTitle favTitle = Robolectric.buildActivity(FavTitle.class).setup().get();
		shadowOf((ListView) favTitle.findViewById(R.id.fav_question_list)).performItemClick(0);
		ActivityController<TitleBase> screen = Robolectric.buildActivity(TitleBase.class, shadowOf(favTitle).getNextStartedActivity()).setup();
		screen.pause().stop();
		SettingConfig.Instance(screen.get()).setScreenLit(false);
		// The test has no assertion: it passes when this full lifecycle runs without throwing.
		screen.restart().resume().pause().stop().destroy();
	}
}
