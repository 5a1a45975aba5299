package com.telnonix.english.mba.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.manager.ConfigManager;
import com.telnonix.english.mba.manager.DataManager;
import com.telnonix.english.mba.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

	@Test
	public void exerciseModeStoresTheChosenMode() {
		ExerciseMode mode = Robolectric.buildActivity(ExerciseMode.class).setup().get();
		mode.findViewById(R.id.exercice_mode_q).performClick();
		assertEquals(2, ConfigManager.Instance(mode).loadInt("exerciseMode"));
		mode.findViewById(R.id.exercice_mode_t).performClick();
		assertEquals(1, ConfigManager.Instance(mode).loadInt("exerciseMode"));
	}

	@Test
	public void deletingADownloadedPaperRemovesItsFolder() throws Exception {
		File paper = new File(DataManager.pathRoot, "2015121");
		paper.mkdirs();
		new File(paper, "Q1.mp3").createNewFile();
		new File(DataManager.pathRoot, "2015121.zip").createNewFile();
		DeleteDataActivity activity = Robolectric.buildActivity(DeleteDataActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.delete_test_list);
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		assertTrue(paper.exists());

		activity.findViewById(R.id.btn_title_right).performClick();
		shadowOf(list).performItemClick(0);
		assertFalse(paper.exists());
		assertEquals(0, list.getAdapter().getCount());
	}

	private static void settle() throws Exception {
		for (int i = 0; i < 100; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void appListShowsTheServersAppsAndKeepsThemWhenNoServerAnswers() throws Exception {
		StubServer server = StubServer.start(0);
		System.setProperty("mba.server", server.url());
		AppActivity apps = Robolectric.buildActivity(AppActivity.class).setup().get();
		settle();
		server.stop();
		ListView list = (ListView) apps.findViewById(R.id.fav_word_list);
		assertEquals(3, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("1.四级听力", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		row.findViewById(R.id.app_in_ll).performClick();
		assertEquals("market://details?id=com.telnonix.english.cet4", shadowOf(apps).getNextStartedActivity().getDataString());

		System.setProperty("mba.server", "http://127.0.0.1:1");
		ReflectionHelpers.callInstanceMethod(apps, "GetNewTypeData");
		settle();
		System.clearProperty("mba.server");
		assertEquals(3, list.getAdapter().getCount());
	}
}
