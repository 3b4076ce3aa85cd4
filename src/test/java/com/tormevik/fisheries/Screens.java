package com.tormevik.fisheries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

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

	/** Opens the login screen as the launcher does on a device with its memory card in, logs in and returns the screen that login opened. */
	static <T extends Activity> T login(String user, String password, Class<T> screen) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PACSFishLoginActivity login = Robolectric.buildActivity(PACSFishLoginActivity.class).setup().get();
		Spinner users = (Spinner) login.findViewById(R.id.sp_username);
		for (int i = 0; i < users.getCount(); i++)
			if (users.getItemAtPosition(i).equals(user))
				users.setSelection(i);
		((EditText) login.findViewById(R.id.et_passwd)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		return next(login, screen);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a view as the user does: a disabled one cannot be tapped. */
	static void click(Activity a, int id) {
		assertTrue("disabled: " + a.getResources().getResourceEntryName(id), a.findViewById(id).isEnabled());
		a.findViewById(id).performClick();
		idle();
	}

	/** Chooses an item as a finger does: the spinner reports it once, after layout. */
	static void pick(Activity a, int id, int position) {
		((Spinner) a.findViewById(id)).setSelection(position, false);
		idle();
	}

	/** Types into a field as the user does, focusing it first. */
	static void type(Activity a, int id, String text) {
		EditText field = (EditText) a.findViewById(id);
		field.requestFocus();
		field.setText(text);
		idle();
	}

	/** Opens a multi-select spinner, ticks the given items and confirms. */
	static void tick(Activity a, int id, int... items) {
		click(a, id);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		for (int item : items)
			shadowOf(dialog).clickOnItem(item);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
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
