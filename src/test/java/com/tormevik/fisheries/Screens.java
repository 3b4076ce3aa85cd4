package com.tormevik.fisheries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

/**
 * Test helper: moves through the app's screens the way the system does, and writes the settings file.
 */
final class Screens {

	/** The location screen's spinners, from the state level down to the village. */
	static final int[] LOCATION_LEVELS = { R.id.sp_wblstate, R.id.sp_wbldist, R.id.sp_wblblock, R.id.sp_wblgp,
			R.id.sp_wblvillage };

	private Screens() {
	}

	/** The running application. */
	static FisheriesApplication app() {
		return (FisheriesApplication) RuntimeEnvironment.getApplication();
	}

	/** The app's folder on the memory card: settings, log, database and the surveys in progress. */
	static File fisheriesDir() {
		return new File(Environment.getExternalStorageDirectory(), "Fisheries");
	}

	/** The folder that saved surveys are zipped into and uploaded from. */
	static File outbox() {
		return Environment.getExternalStoragePublicDirectory("FisheriesOutbox");
	}

	/** Opens the screen that the given one started last, after checking that it is of the given class. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		// Runs pending looper work first, so a start posted by a click handler has happened before
		// the started intent is read. Robolectric hands out each started intent once, so a second
		// call for the same start fails.
		idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The new screen is built from the intent that started it, so it sees the same extras.
		// setup() takes it through create, start and resume.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Hands the result of a finished screen back to the screen that started it for a result. */
	static void returnResult(Activity caller, Activity finished) {
		// The finished screen's own intent is passed as the request, which lets Robolectric find
		// the request code the caller started it with and call the caller's onActivityResult.
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		idle();
	}

	/** Opens the login screen as the launcher does. */
	static PACSFishLoginActivity openLogin() {
		return Robolectric.buildActivity(PACSFishLoginActivity.class).setup().get();
	}

	/** Picks the user by name on the login screen, types the password and presses Login. */
	static void submit(PACSFishLoginActivity login, String user, String password) {
		Spinner users = (Spinner) login.findViewById(R.id.sp_username);
		// Selects by matching the shown name. An unknown name leaves the previous selection
		// without failing, and a name listed twice ends on its last position.
		for (int i = 0; i < users.getCount(); i++)
			if (users.getItemAtPosition(i).equals(user))
				users.setSelection(i);
		idle();
		((EditText) login.findViewById(R.id.et_passwd)).setText(password);
		click(login, R.id.btn_login);
	}

	/** Opens the login screen as the launcher does on a device with its memory card in, logs in and returns the screen that login opened. */
	static <T extends Activity> T login(String user, String password, Class<T> screen) {
		// Must be set before the login screen is created, because the screen checks the card when
		// it opens.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PACSFishLoginActivity login = openLogin();
		submit(login, user, password);
		return next(login, screen);
	}

	/** Picks the given positions on the location screen, from the state level down. */
	static void pickLocation(PACSFishLocationActivity location, int... positions) {
		// Fewer positions than levels leave the lower levels unpicked. More than five throw
		// ArrayIndexOutOfBoundsException.
		for (int level = 0; level < positions.length; level++)
			pick(location, LOCATION_LEVELS[level], positions[level]);
	}

	/** Logs in as Surveyor, picks the location positions from the state level down, presses Continue and returns the survey choice. */
	static PACSFishBaselineActivity surveyChoice(int... positions) {
		PACSFishLocationActivity location = login("Surveyor", "1111", PACSFishLocationActivity.class);
		pickLocation(location, positions);
		click(location, R.id.btn_wblcont);
		return next(location, PACSFishBaselineActivity.class);
	}

	/** Runs what is waiting on the main looper, as the device does between the user's actions. */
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
		// The selection reaches the listener through the looper. Without the idle, the next
		// level's choices may not be loaded before the next pick.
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
		// Takes the latest dialog, so the clicked view must open one itself. Otherwise an older
		// dialog would be answered.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		for (int item : items)
			shadowOf(dialog).clickOnItem(item);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Answers the latest yes/no dialog with the given button, after checking that it shows and asks the given question. */
	static void answer(String question, int button) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(question, shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		idle();
	}

	/** Presses a button with an answer missing: the error tone, a message containing the given text, and the screen stays. */
	static void assertRefused(Activity a, int button, String message) {
		click(a, button);
		assertEquals(ToneGenerator.TONE_PROP_BEEP2, lastTone());
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(message));
		assertFalse(a.isFinishing());
	}

	/** The tone the app played last. */
	static int lastTone() {
		List<ShadowToneGenerator.Tone> tones = ShadowToneGenerator.getPlayedTones();
		// Throws IndexOutOfBoundsException if no tone has been played yet.
		return tones.get(tones.size() - 1).type();
	}

	/** The text a view shows: a spinner's selected item, another view's text. */
	static String text(Activity a, int id) {
		View v = a.findViewById(id);
		// String.valueOf turns a null selected item, such as the empty first entry of a location
		// spinner, into "null" instead of throwing.
		return v instanceof Spinner ? String.valueOf(((Spinner) v).getSelectedItem())
				: ((TextView) v).getText().toString();
	}

	/** Whether a radio button is checked. */
	static boolean checked(Activity a, int id) {
		return ((RadioButton) a.findViewById(id)).isChecked();
	}

	/** The GPS reports a fix at the given place, taken now. */
	static void gpsFix(Activity a, double latitude, double longitude, double altitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setAltitude(altitude);
		// Stamped with the current clock, not a fixed time.
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) a.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(fix);
		idle();
	}

	/** The camera: writes a plain picture of the given size and colour to the file the capture names and returns RESULT_OK without data. */
	static File photograph(Activity a, Intent capture, int width, int height, int color) throws IOException {
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The screen names its output file in EXTRA_OUTPUT. The result below carries no data, so
		// the screen has to read the picture from that file.
		File shot = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		picture.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(shot)) {
			// JPEG at quality 90.
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
		idle();
		return shot;
	}

	/** Writes Fisheries/FisheriesConfig.xml with the given elements and starts the application again to read it. */
	static FisheriesApplication restartWithConfig(String elements) throws IOException {
		// FileWriter throws FileNotFoundException if the folder is missing, so it is created
		// first.
		fisheriesDir().mkdirs();
		try (FileWriter out = new FileWriter(new File(fisheriesDir(), "FisheriesConfig.xml"))) {
			// The elements are written as given. The caller must pass well-formed XML with its
			// text escaped.
			out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<FisheriesPrefs>" + elements + "</FisheriesPrefs>\n");
		}
		// Runs onCreate again on the same application object, which rereads the file. The object
		// returned is that same instance.
		app().onCreate();
		return app();
	}
}
