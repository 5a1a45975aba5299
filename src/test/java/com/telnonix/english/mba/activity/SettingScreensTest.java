package com.telnonix.english.mba.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.manager.ConfigManager;
import com.telnonix.english.mba.manager.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
