package com.tormevik.fisheries;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start command's host: runs the app under Robolectric, the stand-in for a device.
 * It launches the manifest's launcher, follows the screens it opens until the login screen,
 * prints the texts that screen shows and writes a picture of its window to target/login.png.
 * Left out of the normal test run; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

	@Test
	public void start() throws Exception {
		// The device has its memory card in
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The launcher activity is looked up from the manifest rather than named here. get(0)
		// fails if none is declared.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0).get(0);
		launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		Activity screen = start(launch);
		// Each screen before Login is expected to start another. The inner loop polls every 100
		// ms, running the main looper each time, and has no time limit.
		while (!(screen instanceof PACSFishLoginActivity)) {
			Intent next = shadowOf(screen).getNextStartedActivity();
			while (next == null) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
				next = shadowOf(screen).getNextStartedActivity();
			}
			screen = start(next);
		}
		View window = screen.getWindow().getDecorView();
		printTexts(window);
		// The window is not attached to a display, so it is measured and laid out at 480 × 800
		// before drawing.
		window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		window.layout(0, 0, 480, 800);
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		File png = new File("target/login.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Window picture: " + png.getAbsolutePath());
	}

	private static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		System.out.println("Screen: " + screen.getSimpleName());
		// setup() takes the activity through create, start, resume and visible, as a launch would.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void printTexts(View view) {
		// An invisible view hides its whole subtree, so its children are skipped even when they
		// are visible themselves.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
