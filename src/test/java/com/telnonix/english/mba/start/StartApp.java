package com.telnonix.english.mba.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnonix.english.mba.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app under Robolectric, its host here, with the stub server standing in for the
 * app's servers: launches the manifest's MAIN/LAUNCHER
 * activity, prints the texts on its screen and writes a PNG of it to target/screen.png; the screen
 * it opens first is shown the same way (target/screen-2.png).
 * Run by README's start command (the Maven profile "start"); the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start(0);
		System.setProperty("mba.server", server.url());
		// The launcher activity is found through the package manager so the test need not name it.
		// The first match is used.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0);
		Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name)
				.asSubclass(Activity.class);
		Intent next = main;
		// At most two screens are shown: the launcher and the first activity it starts. The loop
		// stops early if it starts none.
		for (int screen = 1; next != null && screen <= 2; screen++) {
			// The MAIN intent has no component, so the first pass falls back to the launcher
			// class.
			Class<? extends Activity> shown = Class.forName(next.getComponent() != null
					? next.getComponent().getClassName() : launcher.getName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(shown, next).setup().get();
			// Runs posted work, waits 1 s for background work such as stub server replies, then
			// runs whatever that posted.
			ShadowLooper.idleMainLooper();
			Thread.sleep(1000);
			ShadowLooper.idleMainLooper();
			show(activity, "target/screen" + (screen == 1 ? "" : "-" + screen) + ".png");
			// The launcher opens its first screen; that one is shown too.
			next = Shadows.shadowOf(activity).getNextStartedActivity();
		}
		server.stop();
	}

	private static void show(Activity activity, String picture) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("Screen: " + activity.getClass().getName());
		printTexts(root);
		// The decor view is measured and laid out by hand at a fixed 480 × 800, so the picture has
		// that size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target folder must already exist, because FileOutputStream does not create folders.
		FileOutputStream out = new FileOutputStream(picture);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Picture: " + picture);
	}

	private static void printTexts(View view) {
		// Views that are not visible are skipped together with all their children, and empty texts
		// are left out.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
