package com.tormevik.fisheries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: moves through the app's screens the way the system does, and writes the settings file.
 */
final class Screens {

	private Screens() {
	}

	static FisheriesApplication app() {
		return (FisheriesApplication) RuntimeEnvironment.getApplication();
	}

	static File fisheriesDir() {
		return new File(Environment.getExternalStorageDirectory(), "Fisheries");
	}

	/** Opens the screen that the given one started last, after checking that it is of the given class. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Hands the result of a finished screen back to the screen that started it for a result. */
	static void returnResult(Activity caller, Activity finished) {
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the login screen as the launcher does, logs in and returns the screen that login opened. */
	static <T extends Activity> T login(String user, String password, Class<T> screen) {
		PACSFishLoginActivity login = Robolectric.buildActivity(PACSFishLoginActivity.class).setup().get();
		Spinner users = (Spinner) login.findViewById(R.id.sp_username);
		for (int i = 0; i < users.getCount(); i++)
			if (users.getItemAtPosition(i).equals(user))
				users.setSelection(i);
		((EditText) login.findViewById(R.id.et_passwd)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		return next(login, screen);
	}

	/** Writes Fisheries/FisheriesConfig.xml with the given elements and starts the application again to read it. */
	static FisheriesApplication restartWithConfig(String elements) throws IOException {
		fisheriesDir().mkdirs();
		try (FileWriter out = new FileWriter(new File(fisheriesDir(), "FisheriesConfig.xml"))) {
			out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<FisheriesPrefs>" + elements + "</FisheriesPrefs>\n");
		}
		app().onCreate();
		return app();
	}
}
