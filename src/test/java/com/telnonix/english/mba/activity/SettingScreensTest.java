/*
 * Robolectric tests of the settings screens. They cover ExerciseMode and SettingActivity switches
 * stored in ConfigManager and SettingConfig, rows that start other activities, deleting downloaded
 * papers, and the app list fetched from StubServer. Static fields of the share, feedback and
 * analytics classes (OnekeyShare.lastShown, FeedbackAgent.feedbackOpened and
 * MobclickAgent.configParams) are read or set directly. Tests reset or account for the values they
 * depend on.
 */
package com.telnonix.english.mba.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.manager.ConfigManager;
import com.telnonix.english.mba.manager.DataManager;
import com.telnonix.english.mba.setting.SettingConfig;
import com.telnonix.english.mba.stubserver.StubServer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

	@Test
	public void exerciseModeStoresTheChosenMode() {
		ExerciseMode mode = Robolectric.buildActivity(ExerciseMode.class).setup().get();
		mode.findViewById(R.id.exercice_mode_q).performClick();
		// exercice_mode_q stores 2 and exercice_mode_t stores 1; a SettingActivity built after the
		// first click shows the label for mode 2.
		assertEquals(2, ConfigManager.Instance(mode).loadInt("exerciseMode"));
		SettingActivity set = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals("模考模式", ((TextView) set.findViewById(R.id.set_exercise_mode_text)).getText().toString());
		mode.findViewById(R.id.exercice_mode_t).performClick();
		assertEquals(1, ConfigManager.Instance(mode).loadInt("exerciseMode"));
	}

	@Test
	public void aSwitchStoresItsValueAndTheScreenShowsItAgain() {
		SettingActivity set = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// A second SettingActivity is built so the check proves the icon is read from the stored
		// value when the screen is created.
		set.findViewById(R.id.set_right_mode).performClick();
		assertTrue(SettingConfig.Instance(set).isRightMode());
		set = Robolectric.buildActivity(SettingActivity.class).setup().get();
		ImageView icon = (ImageView) set.findViewById(R.id.set_image_right_mode);
		assertEquals(R.drawable.on, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void theNightSwitchShowsTheThemeChosenMeanwhile() {
		ActivityController<SettingActivity> set = Robolectric.buildActivity(SettingActivity.class).setup();
		assertRowsOpen(set.get(), new int[] { R.id.set_theme }, new Class<?>[] { Theme.class });
		// The night theme is chosen in Theme while SettingActivity is open, and pausing and
		// resuming must make the screen reread the setting and show its right-mode icon as on.
		Robolectric.buildActivity(Theme.class).setup().get().findViewById(R.id.theme_night).performClick();
		set.pause().resume();
		ImageView icon = (ImageView) set.get().findViewById(R.id.set_image_right_mode);
		assertEquals(R.drawable.on, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	/**
	 * rows and screens are parallel arrays of equal length. Each click must start exactly one
	 * activity, because each assertion reads the next one started.
	 */
	static void assertRowsOpen(Activity activity, int[] rows, Class<?>[] screens) {
		for (int i = 0; i < rows.length; i++) {
			activity.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void eachUserCentreAndSettingsRowOpensItsScreen() {
		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		assertRowsOpen(centre, new int[] { R.id.rl_download, R.id.rl_fav, R.id.rl_wordbook, R.id.rl_app, R.id.btn_title_right },
				new Class<?>[] { DeleteDataActivity.class, FavTitle.class, FavWord.class, AppActivity.class, SettingActivity.class });
		// Cleared first so that a non-null value afterwards proves the friends row opened the
		// share panel.
		OnekeyShare.lastShown = null;
		centre.findViewById(R.id.rl_friends).performClick();
		assertTrue(OnekeyShare.lastShown != null);
		SettingActivity set = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertRowsOpen(set, new int[] { R.id.set_personalhome, R.id.set_login, R.id.set_exercise_mode, R.id.set_theme,
				R.id.set_delete_data, R.id.set_about, R.id.set_help_use, R.id.set_all_app },
				new Class<?>[] { UserCenterActivity.class, UserLoginActivity.class, ExerciseMode.class, Theme.class,
						DeleteDataActivity.class, AboutActivity.class, HelpUse.class, AppActivity.class });
		// The counter is read before the click, so the check holds whatever earlier tests added to
		// it.
		int opened = FeedbackAgent.feedbackOpened;
		set.findViewById(R.id.set_feedback).performClick();
		assertEquals(opened + 1, FeedbackAgent.feedbackOpened);
		set.findViewById(R.id.set_comment).performClick();
		// The comment row opens a market details URI for the app's own package.
		assertEquals("market://details?id=com.telnonix.english.mba", shadowOf(set).getNextStartedActivity().getDataString());
	}

	@Test
	public void playSettingsRecommendedAppsRowOpensTheConfiguredPage() {
		// The allappurl online parameter is read when the row is clicked; finally empties
		// configParams so other tests see no value.
		MobclickAgent.configParams.put("allappurl", "http://apps.studyhub.example/all.jsp");
		try {
			PlaySettingActivity play = Robolectric.buildActivity(PlaySettingActivity.class).setup().get();
			play.findViewById(R.id.set_all_app).performClick();
			Intent page = shadowOf(play).getNextStartedActivity();
			assertEquals(AllApp.class.getName(), page.getComponent().getClassName());
			assertEquals("http://apps.studyhub.example/all.jsp", page.getStringExtra("url"));
		} finally {
			MobclickAgent.configParams.clear();
		}
	}

	@Test
	public void ratingWithNoMarketAppKeepsTheUserCentre() {
		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		// With checkActivities(true), startActivity throws when nothing resolves the intent, as
		// when no market app is installed; the screen must handle that and stay open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		centre.findViewById(R.id.rl_comment).performClick();
		assertFalse(centre.isFinishing());
	}

	@Test
	public void aboutOpensAndItsBackButtonFinishes() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		about.findViewById(R.id.btn_title_left).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void deletingADownloadedPaperRemovesItsFolder() throws Exception {
		// The folder and a zip of the same name appear as one list entry. A tap outside delete
		// mode leaves the folder, while btn_title_right turns delete mode on so that the next tap
		// removes the folder and the row.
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

	/**
	 * 100 rounds of a 10 ms sleep and a main-looper drain, so the app list's request can finish
	 * and post its result.
	 */
	private static void settle() throws Exception {
		for (int i = 0; i < 100; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void appListShowsTheServersAppsKeepsTheirIconsAndKeepsThemWhenNoServerAnswers() throws Exception {
		StubServer server = StubServer.start(0);
		System.setProperty("mba.server", server.url());
		AppActivity apps = Robolectric.buildActivity(AppActivity.class).setup().get();
		settle();
		// Stopped once the first load is in, so the icon rebinding and the reload below cannot
		// reach the server.
		server.stop();
		ListView list = (ListView) apps.findViewById(R.id.fav_word_list);
		assertEquals(3, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("1.四级听力", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("最新版本:3.2.0", ((TextView) row.findViewById(R.id.tv_version)).getText().toString());
		assertEquals("更新时间:2016-03-18", ((TextView) row.findViewById(R.id.tv_updatedate)).getText().toString());
		row.findViewById(R.id.app_in_ll).performClick();
		assertEquals("market://details?id=com.telnonix.english.cet4", shadowOf(apps).getNextStartedActivity().getDataString());
		// Binding row 0 into the same view four more times must still leave an icon other than
		// img_default, so rebinding keeps an icon already shown.
		for (int i = 0; i < 4; i++) {
			list.getAdapter().getView(0, row, list);
		}
		ImageView icon = (ImageView) row.findViewById(R.id.ri_image);
		assertTrue(shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.img_default);
		// Tapping the app again with no activity able to handle the market link must not throw.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		row.findViewById(R.id.app_in_ll).performClick();

		// Nothing listens on port 1 on loopback, so loadApps, called by reflection, fails; the
		// three apps already shown must remain.
		System.setProperty("mba.server", "http://127.0.0.1:1");
		ReflectionHelpers.callInstanceMethod(apps, "loadApps");
		settle();
		System.clearProperty("mba.server");
		assertEquals(3, list.getAdapter().getCount());
	}
}
