/*
 * Robolectric tests of the admin screen, driven through the Screens helpers: registering a user
 * and then logging in as that user, the registration form's refusals and cancel question, and
 * survey upload. The upload tests point the app at a local address with restartWithConfig and seed
 * the outbox. They then press Upload, run the WebServiceUpdateService that was started and wait
 * for the result dialog. One upload test runs a real server as a child process held in standIn;
 * the other uses a closed port, so the upload fails.
 */
package com.tormevik.fisheries;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.tormevik.fisheries.Screens.answer;
import static com.tormevik.fisheries.Screens.click;
import static com.tormevik.fisheries.Screens.idle;
import static com.tormevik.fisheries.Screens.outbox;
import static com.tormevik.fisheries.Screens.pick;
import static com.tormevik.fisheries.Screens.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdminTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Process standIn;

	/**
	 * Destroys the server process and waits for it, so it and its port are gone before the next
	 * test; tests without a server leave standIn null.
	 */
	@After
	public void stopStandIn() throws InterruptedException {
		if (standIn != null) {
			standIn.destroy();
			standIn.waitFor();
		}
	}

	private static void fill(Activity reg, String firstName, String userId, String password, String confirm) {
		type(reg, R.id.et_firstname, firstName);
		type(reg, R.id.et_userid, userId);
		type(reg, R.id.et_passwd, password);
		type(reg, R.id.et_confirmpasswd, confirm);
	}

	/**
	 * Toasts are reset first, so the text returned belongs to this click.
	 */
	private static String register(Activity reg) {
		ShadowToast.reset();
		click(reg, R.id.btn_urregister);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void adminRegistersUserWhoThenLogsInToTheScreenOfItsRole() {
		PACSFishAdminActivity admin = Screens.login("Admin", "1234", PACSFishAdminActivity.class);
		click(admin, R.id.btn_aduserreg);
		PACSFishUserRegActivity reg = Screens.next(admin, PACSFishUserRegActivity.class);
		fill(reg, "Meena", "meena", "Fish2024", "Fish2024");
		type(reg, R.id.et_urmobileno, "9876543210");
		// Location entry 2 is the one later read back as the user's city, and user type 1 gives
		// the MOBILE_ADMIN role checked below.
		pick(reg, R.id.sp_loc, 2);
		pick(reg, R.id.sp_usertype, 1);

		assertEquals(reg.getString(R.string.toast_regSuccess), register(reg));
		assertTrue(reg.isFinishing());
		// A successful registration finishes the form with RESULT_OK; returnResult then delivers
		// that result to the admin screen.
		assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
		Screens.returnResult(admin, reg);

		// A fresh Login lists the user
		PACSFishLoginActivity login = Screens.openLogin();
		// The new user id appears at position 2 of the user name spinner on the login screen.
		assertEquals("meena", ((Spinner) login.findViewById(R.id.sp_username)).getItemAtPosition(2));
		// The password counts only in the letter case it was registered in
		Screens.submit(login, "meena", "fish2024");
		// A password in the wrong letter case keeps the login screen open; the exact case then
		// logs in and lands on the admin screen.
		assertFalse(login.isFinishing());
		Screens.login("meena", "Fish2024", PACSFishAdminActivity.class);
		UserProfile user = Screens.app().getUserProfile();
		assertEquals(UserRole.MOBILE_ADMIN, user.role);
		assertEquals("Meena", user.firstName);
		assertEquals("Bhubaneswar", user.city);
		assertEquals("9876543210", user.phone);
	}

	@Test
	public void registrationRefusesIncompleteOrClashingEntriesAndCancelAsks() {
		PACSFishAdminActivity admin = Screens.login("Admin", "1234", PACSFishAdminActivity.class);
		click(admin, R.id.btn_aduserreg);
		PACSFishUserRegActivity reg = Screens.next(admin, PACSFishUserRegActivity.class);

		// Register before any field was touched
		assertEquals(reg.getString(R.string.toast_mandatory), register(reg));
		// An empty first name still gets the mandatory toast, and the field's error is its label
		// followed by the mandatory text.
		fill(reg, "", "ravi", "Fish2024", "Fish2024");
		assertEquals(reg.getString(R.string.toast_mandatory), register(reg));
		assertEquals(reg.getString(R.string.reg_firstname) + " " + reg.getString(R.string.mandatory),
				((EditText) reg.findViewById(R.id.et_firstname)).getError().toString());

		// A three-letter password is refused, with errorMsgReg plus " 4" shown on the password
		// field.
		fill(reg, "Ravi", "ravi", "abc", "abc");
		assertEquals(reg.getString(R.string.toast_mandatory), register(reg));
		assertEquals(reg.getString(R.string.errorMsgReg) + " 4",
				((EditText) reg.findViewById(R.id.et_passwd)).getError().toString());

		// Complete fields whose passwords differ give the mismatch toast.
		fill(reg, "Ravi", "ravi", "Fish2024", "Fish2025");
		assertEquals(reg.getString(R.string.toast_regPasswds), register(reg));

		// The id Surveyor already exists, so registration is refused and the form stays open.
		fill(reg, "Ravi", "Surveyor", "Fish2024", "Fish2024");
		assertEquals(reg.getString(R.string.toast_regUserExists), register(reg));
		assertFalse(reg.isFinishing());

		// Cancel asks the alert_cancelreg question; the negative answer keeps the form open and
		// the positive one finishes it.
		click(reg, R.id.btn_urcancel);
		answer(reg.getString(R.string.alert_cancelreg), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(reg.isFinishing());
		click(reg, R.id.btn_urcancel);
		answer(reg.getString(R.string.alert_cancelreg), DialogInterface.BUTTON_POSITIVE);
		assertTrue(reg.isFinishing());
	}

	private static byte[] zipOf(String entry, String text) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The zip is closed before toByteArray, so its entry and central directory are written out
		// and the bytes form a readable archive.
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry(entry));
			zip.write(text.getBytes(StandardCharsets.UTF_8));
		}
		return bytes.toByteArray();
	}

	/** Presses Upload, runs the service the app started and returns the result dialog. */
	private static AlertDialog upload(PACSFishAdminActivity admin) throws InterruptedException {
		admin.findViewById(R.id.btn_adupload).performClick();
		// Id 1 is the managed dialog the admin screen shows during upload, the same id the
		// removeDialog(1) check below relies on.
		Dialog progress = shadowOf(admin).getDialogById(1);
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());

		Intent started = shadowOf(Screens.app()).getNextStartedService();
		assertEquals(WebServiceUpdateService.class.getName(), started.getComponent().getClassName());
		// The latest dialog before the upload is kept, so the loop can spot the new result dialog
		// by identity.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// startCommand is called directly because Robolectric records started services without
		// running them.
		Robolectric.buildService(WebServiceUpdateService.class, started).create().startCommand(0, 1);
		// The service uploads on its own thread and reports to UploadHandler on the main looper
		for (int i = 0; i < 600 && ShadowAlertDialog.getLatestAlertDialog() == before; i++) {
			// Polls at most 600 times with 50 ms sleeps, about 30 seconds in all, idling the main
			// looper each time so the upload handler's messages run.
			Thread.sleep(50);
			idle();
		}
		// UploadHandler closes the managed dialog with removeDialog(1); Robolectric's removeDialog only
		// forgets the dialog where Android's also dismisses it
		assertNull(shadowOf(admin).getDialogById(1));
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(result instanceof ProgressDialog);
		assertTrue(result.isShowing());
		return result;
	}

	@Test
	public void uploadSendsSavedSurveysToTheServerAndEmptiesTheOutbox() throws Exception {
		File received = tmp.newFolder("received");
		// Runs stubs/UploadServer.java with the JDK's single-file source launcher, asking for port
		// 0 so the system picks a free port, and storing received uploads in the received folder.
		standIn = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/UploadServer.java", "0",
				received.getPath()).redirectErrorStream(true).start();
		// The first output line reports the chosen address, so reading it also waits for the
		// server to start listening.
		String banner = new BufferedReader(new InputStreamReader(standIn.getInputStream())).readLine();
		assertTrue(banner, banner != null && banner.startsWith("Listening on http://127.0.0.1:"));
		String url = banner.substring("Listening on ".length(), banner.indexOf(','));
		Screens.restartWithConfig("<FisheriesUploadUrl>" + url + "</FisheriesUploadUrl>");

		// One survey already zipped in the outbox, one survey folder still to archive
		byte[] saved = zipOf("Fisheries/WB_1/WaterbodySurvey.csv", "pond,1.5\n");
		// The outbox zip must arrive byte for byte; the HH_2 folder, with a Photo subfolder and a
		// CSV, is for the app to zip during upload.
		Files.write(new File(outbox(), "Fisheries_WB_1.zip").toPath(), saved);
		File folder = new File(Screens.fisheriesDir(), "HH_2");
		new File(folder, "Photo").mkdirs();
		Files.write(new File(folder, "HouseholdSurvey.csv").toPath(), "family,4\n".getBytes(StandardCharsets.UTF_8));

		PACSFishAdminActivity admin = Screens.login("Admin", "1234", PACSFishAdminActivity.class);
		AlertDialog result = upload(admin);
		assertTrue(shadowOf(result).getMessage().toString(),
				shadowOf(result).getMessage().toString().contains("Successfully Uploaded 2 ( 100.0 % )  of 2 features"));
		assertNotEquals(Screens.app().getString(R.string.uploaderror), ShadowToast.getTextOfLatestToast());
		assertArrayEquals(saved, Files.readAllBytes(new File(received, "Fisheries_WB_1.zip").toPath()));
		// The folder arrives zipped as Fisheries_HH_2.zip, with its CSV under Fisheries/HH_2/.
		try (ZipFile zip = new ZipFile(new File(received, "Fisheries_HH_2.zip"))) {
			assertEquals("family,4\n", new String(zip.getInputStream(zip.getEntry("Fisheries/HH_2/HouseholdSurvey.csv"))
					.readAllBytes(), StandardCharsets.UTF_8));
		}
		// Successful uploads leave the outbox empty and remove the survey folder.
		assertEquals(0, outbox().list().length);
		assertFalse(folder.exists());

		// Leaving Admin saves the settings, the upload address among them
		admin.onBackPressed();
		answer(admin.getString(R.string.alert_exit), DialogInterface.BUTTON_POSITIVE);
		assertTrue(admin.isFinishing());
		// The saved FisheriesConfig.xml still holds the upload address given to restartWithConfig.
		assertTrue(new String(Files.readAllBytes(new File(Screens.fisheriesDir(), "FisheriesConfig.xml").toPath()),
				StandardCharsets.UTF_8).contains("<FisheriesUploadUrl>" + url + "</FisheriesUploadUrl>"));
	}

	@Test
	public void uploadToStoppedServerKeepsSurveysAndCountsFailures() throws Exception {
		int port;
		// Binding port 0 and then closing the socket gives a port that normally has nothing
		// listening, so the upload request fails to connect.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		Screens.restartWithConfig("<FisheriesUploadUrl>http://127.0.0.1:" + port + "/fisheries.php</FisheriesUploadUrl>");
		byte[] saved = zipOf("Fisheries/WB_1/WaterbodySurvey.csv", "pond,1.5\n");
		Files.write(new File(outbox(), "Fisheries_WB_1.zip").toPath(), saved);

		PACSFishAdminActivity admin = Screens.login("Admin", "1234", PACSFishAdminActivity.class);
		AlertDialog result = upload(admin);
		String message = shadowOf(result).getMessage().toString();
		// The failure shows in the message and as the uploaderror toast, and the outbox zip is
		// left unchanged.
		assertTrue(message, message.contains("Successfully Uploaded 0 ( 0.0 % )  of 1 features"));
		assertTrue(message, message.contains("Failed to Upload 1 of 1 features"));
		assertEquals(Screens.app().getString(R.string.uploaderror), ShadowToast.getTextOfLatestToast());
		assertArrayEquals(saved, Files.readAllBytes(new File(outbox(), "Fisheries_WB_1.zip").toPath()));
	}
}
