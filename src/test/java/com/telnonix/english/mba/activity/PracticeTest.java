/*
 * Robolectric tests of the practice screens for paper 2015121. Test lists the paper's sections;
 * TestBase shows an item's questions, plays its audio, highlights subtitles, shows word cards and
 * holds a wake lock. paper() registers a 20-second ShadowMediaPlayer entry for each of the three
 * audio files so that preparing them succeeds, and it records every created player shadow in
 * players so tests can read the play state. open loads the paper into the database through
 * TLDBHelper before building TestBase with the title, year, type and index extras. It then drains
 * the looper so that work posted during setup has run.
 */
package com.telnonix.english.mba.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.manager.DataManager;
import com.telnonix.english.mba.setting.SettingConfig;
import com.telnonix.english.mba.sqlite.TLDBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
	/**
	 * The paper folder under DataManager.pathRoot, named after the year key; audio paths are built
	 * by appending a file name, so the trailing slash is needed.
	 */
	static final String PAPER = DataManager.pathRoot + "/2015121/";
	ArrayList<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void paper() {
		for (String file : new String[] { "第1题.mp3", "第2题.mp3", "第3-4题.mp3" }) {
			// MediaInfo(20000, 0) gives each file a 20000 ms duration and no preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PAPER + file), new ShadowMediaPlayer.MediaInfo(20000, 0));
		}
		// JUnit makes a new test instance per test, so players starts empty and players.get(0) is
		// the first player the screen under test created.
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			@Override
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				players.add(shadow);
			}
		});
	}

	static TestBase open(String type, int index) {
		new TLDBHelper(RuntimeEnvironment.getApplication()).loadPaper("2015121");
		Intent intent = new Intent().putExtra("title", "2015年12月第1套").putExtra("year", "2015121")
				.putExtra("type", type).putExtra("index", index);
		TestBase testBase = Robolectric.buildActivity(TestBase.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return testBase;
	}

	/**
	 * getView with a null convertView builds a fresh row, so the text reflects the adapter's
	 * current data whether or not the row is laid out.
	 */
	static String row(TestBase testBase, int i) {
		ListView list = (ListView) testBase.findViewById(R.id.title_q_list);
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title_question_title)).getText().toString();
	}

	@Test
	public void testListsThePaperSectionsAndOpensAnItem() {
		Intent intent = new Intent().putExtra("year", "2015121").putExtra("title", "2015年12月第1套");
		com.telnonix.english.mba.activity.Test test = Robolectric.buildActivity(com.telnonix.english.mba.activity.Test.class, intent).setup().get();
		ListView list = (ListView) test.findViewById(R.id.test_list);
		// The list has five entries. Clicking position 2, a part B entry, sends type B with index
		// 0, its place within part B and not its list position.
		assertEquals(5, list.getCount());
		assertEquals("Part B  第3-4题", list.getItemAtPosition(2));
		list.performItemClick(null, 2, 2);
		Intent started = shadowOf(test).getNextStartedActivity();
		assertEquals(TestBase.class.getName(), started.getComponent().getClassName());
		assertEquals("2015年12月第1套", started.getStringExtra("title"));
		assertEquals(0, started.getIntExtra("index", -1));
		assertEquals("2015121", started.getStringExtra("year"));
		assertEquals("B", started.getStringExtra("type"));
	}

	@Test
	public void testBaseShowsTheQuestionsOfItsItem() {
		TestBase a = open("A", 1);
		assertEquals("2015年12月第1套", ((Button) a.findViewById(R.id.btn_title)).getText().toString());
		// Item 1 of part A holds only question 2, while item 0 of part B below holds questions 3
		// and 4.
		assertEquals(1, ((ListView) a.findViewById(R.id.title_q_list)).getCount());
		assertEquals("第2题：", row(a, 0));

		TestBase b = open("B", 0);
		assertEquals(2, ((ListView) b.findViewById(R.id.title_q_list)).getCount());
		assertEquals("第3题：", row(b, 0));
		assertEquals("第4题：", row(b, 1));
	}

	@Test
	public void playPauseSubtitlesAndNextItem() {
		TestBase testBase = open("A", 0);
		Button play = (Button) testBase.findViewById(R.id.title_base_pause_start);
		SeekBar seekBar = (SeekBar) testBase.findViewById(R.id.title_base_seekbar);
		testBase.findViewById(R.id.btn_downloaded).performClick();
		play.performClick();
		// Advances the looper clock by 5 seconds so the progress updates posted during playback
		// run.
		ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		assertEquals(R.drawable.button_pause, shadowOf(play.getBackground()).getCreatedFromResId());
		assertTrue(seekBar.getProgress() >= 20);
		// getParagraph gives 2 for 5 and falls back to 0 for -1.
		assertEquals(2, testBase.getParagraph(5));
		assertEquals(0, testBase.getParagraph(-1));
		android.view.ViewGroup sentences = (android.view.ViewGroup) ((android.view.ViewGroup) testBase.findViewById(R.id.title_tq_textpage)).getChildAt(0);
		assertEquals(3, sentences.getChildCount());
		// Of the three sentence views, the second is drawn in rgb(102, 166, 232), the colour of
		// the current sentence.
		assertEquals(android.graphics.Color.rgb(102, 166, 232), ((TextView) sentences.getChildAt(1)).getCurrentTextColor());

		play.performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());
		assertEquals(R.drawable.button_play, shadowOf(play.getBackground()).getCreatedFromResId());

		// Moving to the next item shows question 2 and gives the same first player the second
		// question's audio, so the player is reused rather than replaced.
		testBase.findViewById(R.id.title_base_next).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("第2题：", row(testBase, 0));
		assertEquals(DataSource.toDataSource(PAPER + "第2题.mp3"), players.get(0).getDataSource());
	}

	@Test
	public void theStoredModeOpensItsPageWithItsTab() {
		// Clicking exercice_mode_t stores mode 1, and TestBase opened afterwards starts on child 1
		// of its ViewFlipper with btn_downloading selected; moving to the next item keeps that
		// page.
		Robolectric.buildActivity(ExerciseMode.class).setup().get().findViewById(R.id.exercice_mode_t).performClick();
		TestBase testBase = open("A", 0);
		ViewFlipper container = (ViewFlipper) testBase.findViewById(R.id.title_base_container);
		assertEquals(1, container.getDisplayedChild());
		assertTrue(testBase.findViewById(R.id.btn_downloading).isSelected());
		assertFalse(testBase.findViewById(R.id.btn_download).isSelected());
		testBase.findViewById(R.id.title_base_next).performClick();
		assertEquals(1, container.getDisplayedChild());
	}

	@Test
	public void aTappedSubtitleWordShowsTheCard() {
		TestBase testBase = open("C", 0);
		TextView sentence = (TextView) ((ViewGroup) ((ViewGroup) testBase.findViewById(R.id.title_tq_textpage)).getChildAt(0)).getChildAt(1);
		// An ACTION_UP at (1, 1) on the second sentence of a part C item hits the sentence's first
		// word, which the word card then shows.
		sentence.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		View card = testBase.findViewById(R.id.title_base_wordcard);
		assertEquals(View.VISIBLE, card.getVisibility());
		assertEquals("Most", ((TextView) card.findViewById(R.id.word_key)).getText().toString());
	}

	@Test
	public void aDragBeforePlayLeavesTheScreenRunning() {
		TestBase testBase = open("A", 0);
		SeekBar seekBar = (SeekBar) testBase.findViewById(R.id.title_base_seekbar);
		// A down, move and up at the bar's centre drag the thumb before any playback has started;
		// the progress must move and the screen must stay open.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			seekBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, seekBar.getWidth() / 2, 5, 0));
		}
		assertTrue(seekBar.getProgress() > 0);
		assertFalse(testBase.isFinishing());
	}

	@Test
	public void theKeptLitLockIsHeldOnceAndReleasedOnceAndTheTimerStopsOnLeaving() {
		// With screen-lit on, TestBase takes a wake lock during setup, which getLatestWakeLock
		// then returns.
		SettingConfig.Instance(RuntimeEnvironment.getApplication()).setScreenLit(true);
		new TLDBHelper(RuntimeEnvironment.getApplication()).loadPaper("2015121");
		Intent intent = new Intent().putExtra("title", "2015年12月第1套").putExtra("year", "2015121")
				.putExtra("type", "A").putExtra("index", 0);
		ActivityController<TestBase> screen = Robolectric.buildActivity(TestBase.class, intent).setup();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		// Two pause cycles with a resume between them must leave the lock released, so resume and
		// pause must each acquire or release exactly once rather than stacking holds.
		screen.pause().resume().pause().stop();
		assertFalse(lock.isHeld());
		// With the setting off, the second run through restart and resume to destroy must leave
		// timerHandler with no pending message of what 1, so leaving the screen stops its timer.
		SettingConfig.Instance(RuntimeEnvironment.getApplication()).setScreenLit(false);
		screen.restart().resume().pause().stop().destroy();
		assertFalse(screen.get().timerHandler.hasMessages(1));
	}
}
