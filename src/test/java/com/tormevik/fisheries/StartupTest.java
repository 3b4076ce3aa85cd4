/*
 * Robolectric tests of the app's start: login with right and wrong passwords, the exit question on
 * Back, the memory-card check, the English or Hindi choice, the XML settings file read at start
 * and written back on exit, and the log file. Each test drives real activities through the Screens
 * helpers. It then checks what the app leaves in its fisheries folder. memoryCardPresent runs
 * before every test, so a mounted card is the default. The one case that needs no card sets that
 * state itself, part way through its test. settingsFile parses the written settings back into a
 * map, so checks compare tag names and values rather than raw XML.
 */
package com.tormevik.fisheries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.tormevik.fisheries.Screens.answer;
import static com.tormevik.fisheries.Screens.checked;
import static com.tormevik.fisheries.Screens.click;
import static com.tormevik.fisheries.Screens.idle;
import static com.tormevik.fisheries.Screens.lastTone;
import static com.tormevik.fisheries.Screens.openLogin;
import static com.tormevik.fisheries.Screens.submit;
import static com.tormevik.fisheries.Screens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.ToneGenerator;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	/**
	 * Runs before each test so every screen opens with a mounted card; the login test overrides
	 * this only after its card-present checks are done.
	 */
	@Before
	public void memoryCardPresent() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Maps each child element of the settings root to its text, keyed by tag name. The instanceof
	 * check skips the text and whitespace nodes between elements. A tag written twice keeps its
	 * last value, and a tag never written is absent, so get returns null for it.
	 */
	static Map<String, String> settingsFile() throws Exception {
		Element prefs = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(Screens.fisheriesDir(), "FisheriesConfig.xml")).getDocumentElement();
		Map<String, String> values = new HashMap<>();
		NodeList children = prefs.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
			if (children.item(i) instanceof Element)
				values.put(children.item(i).getNodeName(), children.item(i).getTextContent());
		return values;
	}

	@Test
	public void loginOpensTheRolesScreenWrongPasswordStaysBackExits() {
		PACSFishLoginActivity login = openLogin();
		// The database file must already be in place once Login is open, before any credentials
		// are submitted.
		assertTrue(new File(Screens.fisheriesDir(), "pacsfishdb.sqlite").isFile());
		// A wrong password and an empty one must fail the same way: the BEEP2 error tone, the
		// login-fail alert, and Login staying open after the alert's OK.
		for (String wrong : new String[] { "1234", "" }) {
			submit(login, "Surveyor", wrong);
			assertEquals(ToneGenerator.TONE_PROP_BEEP2, lastTone());
			AlertDialog failed = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(login.getString(R.string.alert_loginfail), shadowOf(failed).getTitle().toString());
			failed.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
			// idle lets queued main-thread work run, so the dialog and activity states checked
			// next are settled.
			idle();
			assertFalse(failed.isShowing());
			assertFalse(login.isFinishing());
		}
		// No failed attempt may have started another screen.
		assertNull(shadowOf(login).getNextStartedActivity());

		// A phone whose id is shorter than 14 characters (an 8-character ESN) logs in too
		shadowOf(Screens.app().getSystemService(TelephonyManager.class)).setDeviceId("A1000049");
		// Surveyor with 1111 finishes Login and leads to the location screen, while Admin with
		// 1234 leads to the admin screen, so the user decides the next screen.
		submit(login, "Surveyor", "1111");
		assertTrue(login.isFinishing());
		Screens.next(login, PACSFishLocationActivity.class);
		Screens.login("Admin", "1234", PACSFishAdminActivity.class);

		// A fresh Login answers Back with the exit question: No keeps it open, and a second Back
		// answered Yes finishes it.
		PACSFishLoginActivity again = openLogin();
		again.onBackPressed();
		answer(again.getString(R.string.alert_exit), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(again.isFinishing());
		again.onBackPressed();
		answer(again.getString(R.string.alert_exit), DialogInterface.BUTTON_POSITIVE);
		assertTrue(again.isFinishing());

		// Without a memory card Login says so and closes on OK
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// The card error shows as soon as Login opens, with nothing submitted, and its OK finishes
		// the screen.
		PACSFishLoginActivity noCard = openLogin();
		AlertDialog cardError = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(noCard.getString(R.string.alert_eMemoryCardTitle), shadowOf(cardError).getTitle().toString());
		cardError.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertTrue(noCard.isFinishing());
	}

	@Test
	public void hindiChoiceShowsHindiTextsWhileStoredCodesStayEnglish() {
		PACSFishLoginActivity login = openLogin();
		// English is the checked language on a first start.
		assertTrue(checked(login, R.id.rad_english));
		click(login, R.id.rad_hindi);
		submit(login, "Surveyor", "1111");
		PACSFishLocationActivity location = Screens.next(login, PACSFishLocationActivity.class);
		assertEquals("मत्स्य पालन : स्थान", text(location, R.id.tv_titlebar));
		// Positions 2, 1, 1, 2, 2 select the state shown as ओडिशा and the village shown as
		// भुआसुनी; the record below must hold Odisha and Bhuasuni.
		Screens.pickLocation(location, 2, 1, 1, 2, 2);
		assertEquals("ओडिशा", text(location, R.id.sp_wblstate));
		assertEquals("भुआसुनी", text(location, R.id.sp_wblvillage));
		click(location, R.id.btn_wblcont);
		PACSFishBaselineActivity baseline = Screens.next(location, PACSFishBaselineActivity.class);
		assertEquals("जलाशय सर्वेक्षण", text(baseline, R.id.btn_blwaterbody));
		click(baseline, R.id.btn_blwaterbody);
		Screens.next(baseline, PACSFishWaterbodyActivity.class);
		// The survey record is read from the application object once the waterbody hub is open, so
		// it holds the location picked above.
		SurveyRecord survey = Screens.app().getWaterbodySurvey();
		assertEquals("Odisha", survey.getState());
		assertEquals("Bhuasuni", survey.getVillage());

		PACSFishLoginActivity english = openLogin();
		// A later Login opens with Hindi still checked, so the choice outlives the earlier
		// screens; switching back must give English titles again.
		assertTrue(checked(english, R.id.rad_hindi));
		click(english, R.id.rad_english);
		submit(english, "Surveyor", "1111");
		location = Screens.next(english, PACSFishLocationActivity.class);
		assertEquals("Fisheries : Location", text(location, R.id.tv_titlebar));
	}

	@Test
	public void settingsFileIsReadTakesEffectAndIsWrittenBackOnExit() throws Exception {
		// Each pair is a tag and its text. The same array later checks both written files, and
		// each check uses the tag as its message, so a setting lost in a read and write round
		// names itself.
		String[][] settings = { { "FisheriesTitle", "Lake Survey" }, { "FisheriesLanguage", "HINDI" },
				{ "FisheriesSavePrefs", "true" }, { "FisheriesEncryptArchives", "false" },
				{ "FisheriesArchivePassword", "secret" }, { "FisheriesUploadFeatures", "false" },
				{ "FisheriesBGRedColor", "10" }, { "FisheriesBGGreenColor", "20" }, { "FisheriesBGBlueColor", "30" },
				{ "FisheriesBGFileName", "lake.png" }, { "FisheriesAreaUnitCaption", "ha" },
				{ "FisheriesAreaUnitConversion", "0.4047" }, { "FisheriesDistanceUnitCaption", "mi" },
				{ "FisheriesDistanceUnitConversion", "6.2E-4" }, { "FisheriesTrackDistance", "250.0" },
				{ "FisheriesDemoMode", "false" } };
		StringBuilder xml = new StringBuilder();
		// Builds bare sibling elements, e.g. <FisheriesTitle>Lake Survey</FisheriesTitle>, and
		// only this string is handed to restartWithConfig.
		for (String[] s : settings)
			xml.append('<').append(s[0]).append('>').append(s[1]).append("</").append(s[0]).append('>');
		FisheriesApplication app = Screens.restartWithConfig(xml.toString());
		// A 15-character device id; the written FisheriesDeviceID is expected to be its first 14
		// characters.
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");

		// Hindi from the start, and the survey's first step is not pre-filled with demo data
		PACSFishLoginActivity login = openLogin();
		assertTrue(checked(login, R.id.rad_hindi));
		submit(login, "Surveyor", "1111");
		PACSFishLocationActivity location = Screens.next(login, PACSFishLocationActivity.class);
		assertEquals("मत्स्य पालन : स्थान", text(location, R.id.tv_titlebar));
		Screens.pickLocation(location, 1, 1, 1, 1, 1);
		click(location, R.id.btn_wblcont);
		PACSFishBaselineActivity baseline = Screens.next(location, PACSFishBaselineActivity.class);
		click(baseline, R.id.btn_blhousehold);
		PACSFishHouseholdActivity hub = Screens.next(baseline, PACSFishHouseholdActivity.class);
		PACSFishHHFamilyActivity family = Screens.next(hub, PACSFishHHFamilyActivity.class);
		assertEquals("", text(family, R.id.et_hhfhhphoneno));

		// Leaving through the survey choice writes the file back
		baseline.onBackPressed();
		answer(baseline.getString(R.string.alert_exit), DialogInterface.BUTTON_POSITIVE);
		assertTrue(baseline.isFinishing());
		// Besides the given settings, the written file also carries the logged-in user and the
		// shortened device id.
		Map<String, String> written = settingsFile();
		for (String[] s : settings)
			assertEquals(s[0], s[1], written.get(s[0]));
		assertEquals("Surveyor", written.get("FisheriesUserID"));
		assertEquals("35693803564380", written.get("FisheriesDeviceID"));

		// The written file reads back to the same values: a new start, then leaving through Admin
		app.onCreate();
		assertEquals(Language.HINDI, app.getLanguage());
		assertFalse(app.isDemoMode());
		PACSFishAdminActivity admin = Screens.login("Admin", "1234", PACSFishAdminActivity.class);
		// FisheriesUploadFeatures false is expected to leave the admin upload button disabled.
		assertFalse(admin.findViewById(R.id.btn_adupload).isEnabled());
		admin.onBackPressed();
		answer(admin.getString(R.string.alert_exit), DialogInterface.BUTTON_POSITIVE);
		Map<String, String> rewritten = settingsFile();
		for (String[] s : settings)
			assertEquals(s[0], s[1], rewritten.get(s[0]));
		// Leaving through Admin writes the same settings, now with Admin as the user.
		assertEquals("Admin", rewritten.get("FisheriesUserID"));

		// With FisheriesSavePrefs false the file is left as it is
		Screens.restartWithConfig("<FisheriesSavePrefs>false</FisheriesSavePrefs>");
		// With only FisheriesSavePrefs in the file, demo mode is on, unlike the explicit false
		// given before.
		assertTrue(app.isDemoMode());
		admin = Screens.login("Admin", "1234", PACSFishAdminActivity.class);
		admin.onBackPressed();
		answer(admin.getString(R.string.alert_exit), DialogInterface.BUTTON_POSITIVE);
		// After the exit the file still holds only the tag written here, with no user id added.
		assertEquals("false", settingsFile().get("FisheriesSavePrefs"));
		assertNull(settingsFile().get("FisheriesUserID"));
	}

	@Test
	public void logFileReceivesTheAppsLines() throws Exception {
		// A new process starts without a logger; Robolectric keeps statics from earlier tests
		Field logger = FisheriesApplication.class.getDeclaredField("logger");
		logger.setAccessible(true);
		// The field is static, so set takes null for the instance; clearing it lets onCreate set
		// it up again, which the first lines of the log file must show.
		logger.set(null, null);
		Screens.app().onCreate();
		Screens.login("Surveyor", "1111", PACSFishLocationActivity.class);

		// Index 0 must be the Start Log header and index 2 the Fisheries Log title; indexes 1 and
		// 3 are not checked.
		List<String> lines = Files.readAllLines(new File(Screens.fisheriesDir(), "FisheriesLog.txt").toPath());
		assertEquals("Start Log", lines.get(0));
		assertTrue(lines.get(2), lines.get(2).startsWith("Fisheries Log: "));
		// A stamp is any text, a space, a four-digit year, hh:mm, then one non-space word and a
		// colon before the message.
		String stamp = ".+ \\d{4} \\d\\d:\\d\\d \\S+: ";
		assertTrue(lines.get(4), lines.get(4).matches(stamp + "FisheriesApplication : Before Initializing the Fisheries Application"));
		// Later lines are searched anywhere, since their positions depend on how much is logged
		// before them.
		assertTrue(lines.stream().anyMatch(l -> l.matches(stamp
				+ "FisheriesApplication : The user Surveyor is Successfully Logged in. Reading Preferences.")));
		assertTrue(lines.stream().anyMatch(l -> l.matches(stamp + "PACSFish Location : After Initializing the UI and Data")));
	}
}
