/*
 * Robolectric tests of the location screen and the survey-choice screen that follows it. The
 * location spinners form five levels, from state down to village, and each row shows only after
 * the level above is picked; Continue needs all five. From the survey choice, the waterbody and
 * household hubs each create one survey folder under the fisheries folder. A cancelled survey's
 * folder is deleted, and a saved one is zipped into the outbox and then deleted unless archive
 * encryption is on. Helpers read the spinners, the folder list and the survey CSV inside a zip.
 */
package com.tormevik.fisheries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.tormevik.fisheries.Screens.LOCATION_LEVELS;
import static com.tormevik.fisheries.Screens.answer;
import static com.tormevik.fisheries.Screens.click;
import static com.tormevik.fisheries.Screens.lastTone;
import static com.tormevik.fisheries.Screens.outbox;
import static com.tormevik.fisheries.Screens.pick;
import static com.tormevik.fisheries.Screens.pickLocation;
import static com.tormevik.fisheries.Screens.surveyChoice;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.ToneGenerator;
import android.view.View;
import android.widget.Spinner;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SurveyChoiceTest {

	/**
	 * Table rows per location level, indexed like LOCATION_LEVELS; the state level has no row to
	 * hide, so slot 0 holds 0 and is never read.
	 */
	static final int[] ROWS = { 0, R.id.tr_wbldist, R.id.tr_wblblock, R.id.tr_wblgp, R.id.tr_wblvillage };

	static Spinner spinner(Activity a, int level) {
		// Level runs from 0, the state, to 4, the village.
		return (Spinner) a.findViewById(LOCATION_LEVELS[level]);
	}

	static List<String> surveyFolders() {
		// Only directories count, so a fisheries folder with no survey open gives an empty list;
		// listFiles has no set order, so callers read index 0 only when one folder exists.
		List<String> names = new ArrayList<>();
		for (File f : Screens.fisheriesDir().listFiles())
			if (f.isDirectory())
				names.add(f.getName());
		return names;
	}

	/** The survey CSV (writeSurveyCsv) in the zip: its entry name, then its text. */
	static String surveyCsv(File zip) throws Exception {
		// Each entry is read whole as UTF-8 until one starts with the survey CSV header, which
		// picks the survey file out of the zip's other CSV files.
		try (ZipFile z = new ZipFile(zip)) {
			for (Enumeration<? extends ZipEntry> e = z.entries(); e.hasMoreElements();) {
				ZipEntry entry = e.nextElement();
				try (InputStream in = z.getInputStream(entry)) {
					String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
					if (text.startsWith("Survey ID, Survey Type,"))
						return entry.getName() + "\n" + text;
				}
			}
		}
		// Null when no entry has that header.
		return null;
	}

	@Test
	public void locationLevelsCascadeAndContinueOpensTheSurveyChoice() {
		PACSFishLocationActivity location = Screens.login("Surveyor", "1111", PACSFishLocationActivity.class);
		// Position 0 holds null, a blank entry, so real states start at position 1 and three items
		// mean two states.
		assertEquals(3, spinner(location, 0).getCount());
		assertNull(spinner(location, 0).getItemAtPosition(0));
		assertEquals("Jharkhand", spinner(location, 0).getItemAtPosition(1));
		for (int level = 1; level < 5; level++)
			assertEquals(View.GONE, location.findViewById(ROWS[level]).getVisibility());
		assertFalse(location.findViewById(R.id.btn_wblcont).isEnabled());

		String[] shown = { "Jharkhand", "Hazaribagh", "Barhi", "Barhi East", "Gowriya Karma" };
		int[] positions = { 1, 2, 1, 1, 2 };
		// Before each pick, the row for the current level must be visible and the one below it
		// still hidden.
		for (int level = 0; level < 5; level++) {
			if (level > 0) {
				assertEquals(View.VISIBLE, location.findViewById(ROWS[level]).getVisibility());
				if (level < 4)
					assertEquals(View.GONE, location.findViewById(ROWS[level + 1]).getVisibility());
			}
			pick(location, LOCATION_LEVELS[level], positions[level]);
			assertEquals(shown[level], spinner(location, level).getSelectedItem());
		}
		// With all five levels set, Continue plays the ACK tone and hands over to the survey
		// choice.
		click(location, R.id.btn_wblcont);
		assertEquals(ToneGenerator.TONE_PROP_ACK, lastTone());
		assertTrue(location.isFinishing());
		Screens.next(location, PACSFishBaselineActivity.class);
	}

	@Test
	public void continueWithALevelMissingStaysAndCancelOrBackAsksToExit() {
		PACSFishLocationActivity location = Screens.login("Surveyor", "1111", PACSFishLocationActivity.class);
		// A level picked anew needs new picks below it
		for (int level = 0; level < 4; level++) {
			// Every pass resets all five, so each level is tested on its own; the village level is
			// left out since nothing lies below it.
			pickLocation(location, 1, 1, 1, 1, 1);
			pick(location, LOCATION_LEVELS[level], 2);
			click(location, R.id.btn_wblcont);
			// A refusal shows three ways: the error tone, the mandatory-select toast, and the
			// screen staying with nothing started.
			assertEquals(ToneGenerator.TONE_PROP_BEEP2, lastTone());
			assertEquals(location.getString(R.string.toast_mandatory_select), ShadowToast.getTextOfLatestToast());
			assertFalse(location.isFinishing());
			assertNull(shadowOf(location).getNextStartedActivity());
		}

		// Cancel and Back raise the same exit question; only Yes finishes the screen, with
		// RESULT_CANCELED and no next screen.
		click(location, R.id.btn_wblcancel);
		answer(location.getString(R.string.alert_exit), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(location.isFinishing());
		location.onBackPressed();
		answer(location.getString(R.string.alert_exit), DialogInterface.BUTTON_POSITIVE);
		assertTrue(location.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(location).getResultCode());
		assertNull(shadowOf(location).getNextStartedActivity());
	}

	@Test
	public void eachChoiceOpensItsHubAndStepFinishedSurveysAreZippedCancelledOnesRemoved() throws Exception {
		PACSFishBaselineActivity baseline = surveyChoice(1, 1, 1, 2, 2);
		// Per hub: the button opening it, its Save, its Cancel and the string of its cancel
		// question; prefixes, screens and firstSteps share the same index.
		int[][] hubs = { { R.id.btn_blwaterbody, R.id.btn_wbsave, R.id.btn_wbcancel, R.string.alert_cancelwb },
				{ R.id.btn_blhousehold, R.id.btn_hhsave, R.id.btn_hhcancel, R.string.alert_cancelhousehold } };
		String[] prefixes = { "WB_", "HH_" };
		List<Class<? extends Activity>> screens = List.of(PACSFishWaterbodyActivity.class, PACSFishHouseholdActivity.class);
		List<Class<? extends Activity>> firstSteps = List.of(PACSFishWBOwnershipActivity.class, PACSFishHHFamilyActivity.class);
		for (int i = 0; i < hubs.length; i++) {
			// The hub opens its first step by itself; cancelled, the survey's folder goes unzipped
			click(baseline, hubs[i][0]);
			Activity hub = Screens.next(baseline, screens.get(i));
			// The hub starts its first step without any click.
			Screens.next(hub, firstSteps.get(i));
			assertEquals(1, surveyFolders().size());
			assertTrue(surveyFolders().get(0).startsWith(prefixes[i]));
			click(hub, hubs[i][2]);
			answer(hub.getString(hubs[i][3]), DialogInterface.BUTTON_POSITIVE);
			assertEquals(Activity.RESULT_CANCELED, shadowOf(hub).getResultCode());
			Screens.returnResult(baseline, hub);
			assertEquals(0, surveyFolders().size());
			// The outbox must hold i zips: none before the waterbody pass, one from its save
			// before the household pass.
			assertEquals(i, outbox().listFiles().length);

			// Finished: its CSV files are zipped into the outbox and the folder goes
			click(baseline, hubs[i][0]);
			hub = Screens.next(baseline, screens.get(i));
			String folder = surveyFolders().get(0);
			// Saving reads what the measure and geolocation steps, or the skills step, store
			if (i == 0) {
				Screens.app().getWaterbodySurvey().setDimensions(new SampleArea(ShapeType.BOX, 10, 5, 2));
				Screens.app().getWaterbodySurvey().setLocation(new LocationRecord());
			} else
				Screens.app().getHouseholdSurvey().setLocation(new LocationRecord());
			// Save must return RESULT_OK, and once the hub's result reaches the choice the survey
			// folder is gone.
			click(hub, hubs[i][1]);
			assertEquals(Activity.RESULT_OK, shadowOf(hub).getResultCode());
			Screens.returnResult(baseline, hub);
			assertEquals(0, surveyFolders().size());
			// The zip is named Fisheries_ plus the survey folder's name.
			File zip = new File(outbox(), "Fisheries_" + folder + ".zip");
			assertTrue(zip.getName(), zip.isFile());
			String csv = surveyCsv(zip);
			// The returned text starts with the entry name, so its path must lie under Fisheries/
			// and the folder, with the hub's prefix on the file name.
			assertTrue(csv, csv.startsWith("Fisheries/" + folder + "/" + prefixes[i]));
			// Positions 1, 1, 1, 2, 2 are expected to give Jharkhand, Ranchi, Kanke, Sukurhuttu
			// and Hochar in the CSV row.
			assertTrue(csv, csv.contains(",Jharkhand,Ranchi,Kanke,Sukurhuttu,Hochar\n"));
			assertFalse(baseline.isFinishing());
		}
	}

	@Test
	public void withArchiveEncryptionOnASavedSurveyKeepsItsFolder() throws Exception {
		// The settings file holds only the encryption tag.
		Screens.restartWithConfig("<FisheriesEncryptArchives>true</FisheriesEncryptArchives>");
		PACSFishBaselineActivity baseline = surveyChoice(1, 1, 1, 2, 2);
		click(baseline, R.id.btn_blhousehold);
		Activity hub = Screens.next(baseline, PACSFishHouseholdActivity.class);
		String folder = surveyFolders().get(0);
		Screens.app().getHouseholdSurvey().setLocation(new LocationRecord());
		click(hub, R.id.btn_hhsave);
		Screens.returnResult(baseline, hub);
		// After the save with encryption on, the same single folder is still there.
		assertEquals(List.of(folder), surveyFolders());
	}

	@Test
	public void backAsksToExitAndYesSavesThePreferencesAndCloses() {
		PACSFishBaselineActivity baseline = surveyChoice(1, 1, 1, 1, 1);
		File settings = new File(Screens.fisheriesDir(), "FisheriesConfig.xml");
		baseline.onBackPressed();
		answer(baseline.getString(R.string.alert_exit), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(baseline.isFinishing());
		// No answers No, so no settings file exists yet; the later Yes answer must write it.
		assertFalse(settings.exists());
		baseline.onBackPressed();
		answer(baseline.getString(R.string.alert_exit), DialogInterface.BUTTON_POSITIVE);
		assertTrue(baseline.isFinishing());
		assertTrue(settings.isFile());
	}
}
