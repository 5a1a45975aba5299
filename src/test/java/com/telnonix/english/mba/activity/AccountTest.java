/*
 * Robolectric tests of the account flow, run against a StubServer whose URL the app reads from the
 * mba.server property. They cover login from the user centre, profile edits and how they are kept
 * per user, logout, the login error path, the profile's network error, the avatar flow through
 * CameraActicity, the camera screen's fallback folder and joinQQGroup. Replies are awaited by
 * polling while the main looper is idled.
 */
package com.telnonix.english.mba.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.manager.AccountManager;
import com.telnonix.english.mba.manager.ConfigManager;
import com.telnonix.english.mba.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// The property is set before any activity is built, so every request in the test goes to
		// this stub.
		server = StubServer.start(0);
		System.setProperty("mba.server", server.url());
	}

	@After
	public void tearDown() {
		server.stop();
		// Clearing the property keeps a test that pointed it elsewhere from affecting the next
		// one.
		System.clearProperty("mba.server");
	}

	/** Lets the request's worker thread answer and its callback, which shows a toast, run. */
	private static void waitForToast() throws Exception {
		// Polls for up to 500 rounds of 10 ms, about five seconds, idling the main looper each
		// round so posted callbacks run. It stops at the first toast it sees, so a test that
		// expects a second toast must reset ShadowToast first.
		for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static UserLoginActivity login(String phone, String code) throws Exception {
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_username)).setText(phone);
		((EditText) login.findViewById(R.id.et_password)).setText(code);
		// The helper returns after the reply's toast appears, or after the timeout if no toast
		// came.
		login.findViewById(R.id.btn_login).performClick();
		waitForToast();
		return login;
	}

	private static String next(Activity activity) {
		// getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
		// next start.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void newUserLogsInEditsTheProfileAndSeesItInTheUserCentre() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_navigate_set).performClick();
		assertEquals(UserCenterActivity.class.getName(), next(main));
		ActivityController<UserCenterActivity> centre = Robolectric.buildActivity(UserCenterActivity.class).setup();
		TextView name = (TextView) centre.get().findViewById(R.id.tv_username);
		assertEquals("未登录", name.getText().toString());
		// While logged out, tapping the header leads to the login screen.
		centre.get().findViewById(R.id.ly_heard_bg).performClick();
		assertEquals(UserLoginActivity.class.getName(), next(centre.get()));

		UserLoginActivity login = login("13800000000", "1234");
		assertTrue(AccountManager.Instace(login).checkUserLogin());
		assertFalse(AccountManager.Instace(login).userId.equals("0"));
		assertTrue(login.isFinishing());
		// Pausing and resuming the centre makes it show the new account. The same TextView object
		// is kept, so name reflects the update.
		centre.pause().resume();
		assertEquals("13800000000", name.getText().toString());

		// Once logged in, the same tap leads to the profile screen instead.
		centre.get().findViewById(R.id.ly_heard_bg).performClick();
		assertEquals(UserRegistActivity.class.getName(), next(centre.get()));
		UserRegistActivity profile = Robolectric.buildActivity(UserRegistActivity.class).setup().get();
		((EditText) profile.findViewById(R.id.et_username)).setText("小明");
		((EditText) profile.findViewById(R.id.et_school)).setText("北大");
		// The path is static, so it is set directly to give the save a picture path.
		UserRegistActivity.save_image_path = "/sdcard/b.jpg";
		profile.findViewById(R.id.btn_title_right).performClick();
		// Saving ends by finishing the screen. Each round advances the main looper's clock by 100
		// ms so delayed work can run.
		for (int i = 0; i < 500 && !profile.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertEquals("北大", ConfigManager.Instance(profile).loadString("userschool"));
		assertEquals(UserCenterActivity.class.getName(), next(profile));
		centre.pause().resume();
		assertEquals("小明", name.getText().toString());

		centre.get().findViewById(R.id.ly_logout).performClick();
		assertFalse(AccountManager.Instace(login).checkUserLogin());
		assertEquals("0", AccountManager.Instace(login).userId);
		// Logout updates the name immediately, with no resume needed.
		assertEquals("未登录", name.getText().toString());

		// The reset makes waitForToast inside login wait for this login's toast rather than the
		// one already shown.
		ShadowToast.reset();
		login("13900000000", "1234");
		EditText school = Robolectric.buildActivity(UserRegistActivity.class).setup().get().findViewById(R.id.et_school);
		// A different user sees an empty school and no avatar path, so profile data does not carry
		// across accounts. Logging back in as the first user restores both values.
		assertEquals("", school.getText().toString());
		assertEquals("", UserRegistActivity.save_image_path);
		ShadowToast.reset();
		login("13800000000", "1234");
		school = Robolectric.buildActivity(UserRegistActivity.class).setup().get().findViewById(R.id.et_school);
		assertEquals("北大", school.getText().toString());
		assertEquals("/sdcard/b.jpg", UserRegistActivity.save_image_path);
	}

	@Test
	public void emptyCheckCodeShowsTheErrorAndKeepsTheScreen() throws Exception {
		UserLoginActivity login = login("13800000000", "");
		// The stub's error text appears as the toast word for word, and the login screen stays
		// open.
		assertEquals("wrong check code or token", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertFalse(AccountManager.Instace(login).checkUserLogin());
	}

	@Test
	public void profileNetworkErrorShowsItsToast() throws Exception {
		// Port 1 on the loopback address refuses connections, which takes the request down its
		// error path.
		System.setProperty("mba.server", "http://127.0.0.1:1");
		UserRegistActivity profile = Robolectric.buildActivity(UserRegistActivity.class).setup().get();
		profile.findViewById(R.id.btn_title_right).performClick();
		waitForToast();
		assertEquals(profile.getString(R.string.net_disconected), ShadowToast.getTextOfLatestToast());
		assertFalse(profile.isFinishing());
	}

	@Test
	public void avatarTapStartsTheCameraScreenWhosePictureBecomesTheAvatar() throws Exception {
		// The avatar flow is checked with external storage present.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UserRegistActivity profile = Robolectric.buildActivity(UserRegistActivity.class).setup().get();
		profile.findViewById(R.id.iv_userimg).performClick();
		// Tapping the avatar opens a chooser dialog, and its album entry starts the camera screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.select_from_album).performClick();
		Intent camera = shadowOf(profile).getNextStartedActivity();
		assertEquals(CameraActicity.class.getName(), camera.getComponent().getClassName());

		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(picture);
		// A real 40x40 PNG is written so the camera screen has a decodable picture to turn into
		// the avatar.
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		CameraActicity cameraScreen = Robolectric.buildActivity(CameraActicity.class, camera).setup().get();
		Intent pick = shadowOf(cameraScreen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Answers the pick request the way the gallery would, with the file's URI.
		shadowOf(cameraScreen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// The loop only sleeps, without idling the looper, until the screen finishes or about five
		// seconds pass.
		for (int i = 0; i < 500 && !cameraScreen.isFinishing(); i++) {
			Thread.sleep(10);
		}
		// The saved avatar is a .jpg file even though a PNG was picked.
		assertTrue(UserRegistActivity.save_image_path.endsWith(".jpg"));
		assertTrue(new File(UserRegistActivity.save_image_path).exists());
	}

	@Test
	public void withoutExternalStorageTheCameraScreenSavesIntoAFolderItMade() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// type is static and keeps its value between tests, so it is set here before the screen is
		// built.
		CameraActicity.type = 0;
		Robolectric.buildActivity(CameraActicity.class).setup();
		assertTrue(new File(CameraActicity.mImgFile).getParentFile().isDirectory());
	}

	@Test
	public void joinQQGroupOpensQQsLinkOnlyWhenSomethingHandlesIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Nothing resolves the intent yet, so the call returns false and starts no activity.
		assertFalse(AccountManager.Instace(activity).joinQQGroup("abc"));
		assertNull(shadowOf(activity).getNextStartedActivity());

		Intent qq = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3Dabc"));
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new android.content.pm.ActivityInfo();
		info.activityInfo.packageName = "com.tencent.mobileqq";
		info.activityInfo.name = "JumpActivity";
		// Registers a handler for exactly this intent. The intent now resolves, so the call
		// returns true and starts an intent carrying the same data.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(qq, info);
		assertTrue(AccountManager.Instace(activity).joinQQGroup("abc"));
		assertEquals(qq.getData(), shadowOf(activity).getNextStartedActivity().getData());
	}
}
