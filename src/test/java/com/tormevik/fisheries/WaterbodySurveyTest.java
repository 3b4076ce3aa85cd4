/*
 * Robolectric tests of the waterbody survey. A hub screen opens eight question steps in turn,
 * ownership, details, measure, quality, levels, water quality, fishery and protection, then a
 * geolocation screen with photos and audio. Each step finishes, its result goes back to the hub,
 * and the hub starts the next screen; the then helper performs that hand-over, so tests call it
 * after every step. Saving geolocation writes the survey's CSV files, zips them with photos and
 * audio into the outbox and removes the survey folder. The fill helpers give each step a valid set
 * of answers and press Continue, and the tests check refusals, Back to an earlier step,
 * cancelling, demo prefill and the camera.
 */
package com.tormevik.fisheries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.tormevik.fisheries.Screens.answer;
import static com.tormevik.fisheries.Screens.assertRefused;
import static com.tormevik.fisheries.Screens.checked;
import static com.tormevik.fisheries.Screens.click;
import static com.tormevik.fisheries.Screens.gpsFix;
import static com.tormevik.fisheries.Screens.idle;
import static com.tormevik.fisheries.Screens.lastTone;
import static com.tormevik.fisheries.Screens.outbox;
import static com.tormevik.fisheries.Screens.photograph;
import static com.tormevik.fisheries.Screens.pick;
import static com.tormevik.fisheries.Screens.text;
import static com.tormevik.fisheries.Screens.tick;
import static com.tormevik.fisheries.Screens.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class WaterbodySurveyTest {

	/**
	 * Read once from the clock, so expected years are written relative to it, e.g. YEAR - 10 for
	 * the construction year, and the checks hold in any year.
	 */
	static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

	/**
	 * Set by startSurvey and newSurvey; then, assertEndedUnsaved and the save checks return
	 * results to these, so one of those two must run first.
	 */
	PACSFishBaselineActivity baseline;
	PACSFishWaterbodyActivity hub;

	// ---- what the surveyor does

	/** Answers the "cancel the waterbody survey?" question that Cancel or Back raised. */
	static void answerCancel(Activity a, boolean yes) {
		answer(a.getString(R.string.alert_cancelwb), yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
		// Yes must finish the screen and No must leave it open.
		assertEquals(yes, a.isFinishing());
	}

	PACSFishWBOwnershipActivity startSurvey(String demoMode) throws Exception {
		// The settings file holds only the demo-mode tag; location levels 1, 1, 1, 1, 1 are then
		// picked before a new waterbody survey opens.
		Screens.restartWithConfig("<FisheriesDemoMode>" + demoMode + "</FisheriesDemoMode>");
		baseline = Screens.surveyChoice(1, 1, 1, 1, 1);
		return newSurvey();
	}

	PACSFishWBOwnershipActivity newSurvey() {
		// The choice's waterbody button starts the hub, and the hub starts the ownership step by
		// itself, which is returned.
		click(baseline, R.id.btn_blwaterbody);
		hub = Screens.next(baseline, PACSFishWaterbodyActivity.class);
		return Screens.next(hub, PACSFishWBOwnershipActivity.class);
	}

	/** The step finished; the hub opens the screen it chains to. */
	<T extends Activity> T then(Activity step, Class<T> screen) {
		// A step that did not finish, such as one refused for a missing answer, fails here before
		// any result is returned.
		assertTrue(step.isFinishing());
		Screens.returnResult(hub, step);
		return Screens.next(hub, screen);
	}

	static void fillOwner(Activity a) {
		// The Owner row expects Group,false,Ram Lal,9876543210,false,Sita
		// Devi,9123456780,false,Hesal,true,5 from these answers.
		pick(a, R.id.sp_wbofishactivity, 2);
		click(a, R.id.rad_wbooutside);
		type(a, R.id.et_wbofarmername, "Ram Lal");
		type(a, R.id.et_wbofarmerphoneno, "9876543210");
		click(a, R.id.rad_wboownerno);
		type(a, R.id.et_wboownername, "Sita Devi");
		type(a, R.id.et_wboownerphoneno, "9123456780");
		click(a, R.id.rad_wboowneroutside);
		type(a, R.id.et_wboownervillage, "Hesal");
		click(a, R.id.rad_wboleaseyes);
		type(a, R.id.et_wboyearsonlease, "5");
		click(a, R.id.btn_wbocont);
	}

	static void fillDetails(Activity a) {
		// Year position 41 is expected to store YEAR - 10, and use ticks 0 and 4 give Irrigation
		// and Fish Culture.
		pick(a, R.id.sp_wbdtype, 2);
		click(a, R.id.rad_wbdsluiceyes);
		click(a, R.id.rad_wbdsluicewno);
		pick(a, R.id.sp_wbdyear, 41);
		tick(a, R.id.sp_wbduses, 0, 4);
		click(a, R.id.btn_wbdcont);
	}

	static void fillMeasure(Activity a) {
		// Shape position 2 saves as ROUND. Focus moves back to the area field before the storage
		// field is read, so the value 40000 is checked only after the depths are in.
		pick(a, R.id.sp_wbmshape, 2);
		pick(a, R.id.sp_wbmareaunits, 3);
		type(a, R.id.et_wbmareaip, "2");
		type(a, R.id.et_wbmmindepth, "1.5");
		type(a, R.id.et_wbmmaxdepth, "2.5");
		a.findViewById(R.id.et_wbmareaip).requestFocus();
		assertEquals("40000", text(a, R.id.btn_wbmstorage));
		click(a, R.id.btn_wbmcont);
	}

	static void fillQuality(Activity a) {
		// Weeds yes is clicked before repairs are ticked, because repair tick 0, Weed Management,
		// is offered only while weeds is yes.
		click(a, R.id.rad_wbqbundno);
		tick(a, R.id.sp_wbqentry, 0, 2);
		click(a, R.id.rad_wbqweedsyes);
		click(a, R.id.rad_wbqsiltno);
		tick(a, R.id.sp_wbqrepairs, 0, 2);
		click(a, R.id.btn_wbqcont);
	}

	static void fillLevels(Activity a) {
		// Half, three-quarter and full positions 7, 2 and 3 are stored as July, August and
		// October, and last-full-year position 2 as YEAR - 1.
		tick(a, R.id.sp_wbllwsource, 0, 1);
		tick(a, R.id.sp_wbllwpassage, 2);
		pick(a, R.id.sp_wbllhalffull, 7);
		pick(a, R.id.sp_wbllthreefourthfull, 2);
		pick(a, R.id.sp_wbllfull, 3);
		assertEquals("August", text(a, R.id.sp_wbllthreefourthfull)); // still the month picked
		pick(a, R.id.sp_wbllwstorage, 3);
		pick(a, R.id.sp_wblllastfullyear, 2);
		type(a, R.id.et_wblloverflow, "3");
		click(a, R.id.btn_wbllcont);
	}

	static void fillWaterQuality(Activity a) {
		pick(a, R.id.sp_wbwqsoiltype, 3);
		type(a, R.id.et_wbwqwaterphval, "7.5");
		// The type button must be pressed before Continue so the water-quality field shows the
		// type for a pH of 7.5.
		click(a, R.id.btn_wbwqshowphtype);
		assertEquals("Alkaline/Basic", text(a, R.id.btn_wbwqwaterquality));
		click(a, R.id.btn_wbwqcont);
	}

	static void fillFishery(Activity a) {
		click(a, R.id.rad_wbfrearingyes);
		click(a, R.id.rad_wbfrearingcontno);
		pick(a, R.id.sp_wbfrearinginfo1, 2);
		type(a, R.id.et_wbfrearinginfo2, "500");
		tick(a, R.id.sp_wbfproducemarket, 1, 2);
		type(a, R.id.et_wbfsaleprice, "120");
		type(a, R.id.et_wbfinvestment, "20000");
		tick(a, R.id.sp_wbfseedsource, 3);
		tick(a, R.id.sp_wbfusedfor, 4);
		// Ticking use 4 shows the take-up row, which then needs a tick of its own before Continue
		// passes.
		assertEquals(View.VISIBLE, a.findViewById(R.id.tr_wbftakeup).getVisibility());
		tick(a, R.id.sp_wbftakeup, 0, 3);
		click(a, R.id.btn_wbfcont);
	}

	static void fillProtection(Activity a) {
		// Theft position 3 and punishment position 1 are stored as High and Low, and guards yes as
		// true.
		pick(a, R.id.sp_wbpfishtheft, 3);
		pick(a, R.id.sp_wbppunish, 1);
		click(a, R.id.rad_wbpguardsyes);
		click(a, R.id.btn_wbpcont);
	}

	/** Takes a photo: the camera writes a blue picture to the file it was given and returns RESULT_OK; the photo keeps its name. */
	static File takePhoto(Activity geo) throws Exception {
		click(geo, R.id.btn_wbgphoto);
		// photograph answers the capture intent the geolocation screen started, with an 800 by 600
		// blue picture.
		File shot = photograph(geo, shadowOf(geo).getNextStartedActivityForResult().intent, 800, 600, Color.BLUE);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return shot;
	}

	/** Another app comes to the front and goes again, e.g. a phone call: the screen pauses and resumes. */
	static void pauseAndResume(Activity a) {
		// A bare Instrumentation calls the pause and resume callbacks directly on the running
		// activity.
		Instrumentation instrumentation = new Instrumentation();
		instrumentation.callActivityOnPause(a);
		instrumentation.callActivityOnResume(a);
		idle();
	}

	File surveyDir() {
		// The survey folder is the parent of the waterbody record's photo folder.
		return Screens.app().getWaterbodySurvey().getPhotoDir().getParentFile();
	}

	/** The data row of each CSV file in the zip, by the file name's last part ("WB_x" is the survey). */
	static Map<String, String> rows(ZipFile zip) throws Exception {
		Map<String, String> rows = new HashMap<String, String>();
		for (ZipEntry e : Collections.list(zip.entries()))
			if (e.getName().endsWith(".csv")) {
				// The name is split on underscores after .csv is removed, so an entry ending
				// _Owner.csv is keyed Owner.
				String[] parts = e.getName().replace(".csv", "").split("_");
				// Index 0 of the file is its header, so index 1 is the data row.
				rows.put(parts[parts.length - 1], new String(zip.getInputStream(e).readAllBytes()).split("\n")[1]);
			}
		return rows;
	}

	// ---- the jobs

	@Test
	public void wholeSurveyIsSavedAsCsvFilesAndZipped() throws Exception {
		// Each then call checks the previous step finished and returns its result to the hub, so
		// steps are filled strictly in survey order.
		Activity step = startSurvey("false");
		fillOwner(step);
		fillDetails(step = then(step, PACSFishWBDetailsActivity.class));
		fillMeasure(step = then(step, PACSFishWBMeasureActivity.class));
		fillQuality(step = then(step, PACSFishWBQualityActivity.class));
		fillLevels(step = then(step, PACSFishWBLevelsActivity.class));
		fillWaterQuality(step = then(step, PACSFishWBWaterQualityActivity.class));
		fillFishery(step = then(step, PACSFishWBFisheryActivity.class));
		fillProtection(step = then(step, PACSFishWBProtectionActivity.class));
		PACSFishWBGeoLocationActivity geo = then(step, PACSFishWBGeoLocationActivity.class);
		File dir = surveyDir();

		gpsFix(geo, 23.3441, 85.3096, 651);
		// Degrees, minutes, seconds: 0.3441 × 60 = 20.646 gives 20', and 0.646 × 60 ≈ 38.8'';
		// longitude 0.3096 gives 18' and 34.6''.
		assertEquals("Lat: 23\u00b020'38.8'' N\nLong: 85\u00b018'34.6'' E\nAlt: 651", text(geo, R.id.tv_wpggpslocinfo));
		click(geo, R.id.btn_wbgmarkloc);
		type(geo, R.id.et_wbglandmark, "Old Well");
		click(geo, R.id.btn_wbgphoto);
		// The first camera request is cancelled, and it must neither count a photo nor block the
		// next one.
		shadowOf(geo).receiveResult(shadowOf(geo).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		idle(); // the surveyor backed out of the camera; the photo button is there again
		File shot = takePhoto(geo);
		assertEquals("1", text(geo, R.id.btn_wbgphotocount));
		// The file handed to the camera is gone; the zip later holds the picture as Photo1.jpg.
		assertFalse(shot.exists());

		click(geo, R.id.btn_wbgaudio);
		PACSFishWBAudioActivity audio = Screens.next(geo, PACSFishWBAudioActivity.class);
		// The path is built from the file name the audio screen suggests, under the survey
		// folder's Audio directory.
		File recording = new File(dir, "Audio/" + text(audio, R.id.et_wbafilename) + ".mp4");
		click(audio, R.id.btn_wbarecord);
		assertEquals(audio.getString(R.string.stop), text(audio, R.id.tv_wbarec));
		new FileOutputStream(recording).close(); // what the microphone recorded
		click(audio, R.id.btn_wbarecord);
		// ShadowMediaPlayer needs media info for the path, here 1000 ms long, before Play can
		// start it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		click(audio, R.id.btn_wbaplay);
		assertEquals(audio.getString(R.string.stop), text(audio, R.id.tv_wbaplay));
		pauseAndResume(audio); // the pause stops the playback; Play plays again
		assertEquals(audio.getString(R.string.play), text(audio, R.id.tv_wbaplay));
		click(audio, R.id.btn_wbaplay);
		assertEquals(audio.getString(R.string.stop), text(audio, R.id.tv_wbaplay));
		click(audio, R.id.btn_wbarecord); // recording again, the pause stops the recording
		pauseAndResume(audio);
		assertEquals(audio.getString(R.string.record), text(audio, R.id.tv_wbarec));
		click(audio, R.id.btn_wbasave);
		Screens.returnResult(geo, audio);
		// The audio screen's Save returns to geolocation, which then counts one audio file.
		assertEquals("1", text(geo, R.id.btn_wbgaudiocount));

		// Save finishes geolocation, its result finishes the hub, and the hub's result reaches the
		// survey choice, after which the folder is gone.
		click(geo, R.id.btn_wbgsave);
		assertTrue(geo.isFinishing());
		Screens.returnResult(hub, geo);
		assertTrue(hub.isFinishing());
		Screens.returnResult(baseline, hub);

		assertFalse(dir.exists());
		File[] zips = outbox().listFiles();
		assertEquals(1, zips.length);
		assertEquals("Fisheries_" + dir.getName() + ".zip", zips[0].getName());
		ZipFile zip = new ZipFile(zips[0]);
		// The expected survey id joins the owner's name, the village and the landmark with spaces
		// dropped.
		String id = "SitaDeviPithoriaOldWell";
		Map<String, String> rows = rows(zip);
		assertTrue(rows.get(id).startsWith(id + ",WATERBODY_SURVEY," + dir.getName() + ","));
		assertTrue(rows.get(id).endsWith(",Surveyor,1.0,ABC123,Jharkhand,Ranchi,Kanke,Pithoria,Pithoria"));
		assertEquals(id + ",Group,false,Ram Lal,9876543210,false,Sita Devi,9123456780,false,Hesal,true,5", rows.get("Owner"));
		// The details row is built with YEAR - 10 for year position 41.
		assertEquals(id + ",Tank,true,false," + (YEAR - 10) + ",2,Irrigation,Fish Culture", rows.get("Details"));
		assertEquals(id + ",ROUND,2.0,1.5,2.5,4.0", rows.get("Shape"));
		assertEquals(id + ",false,2,Inlet Channel,Spillway,true,false,2,Weed Management,Sluice Repair", rows.get("Quality"));
		// Levels expects YEAR - 1 for last-full-year position 2.
		assertEquals(id + ",2,Rain,Canal,1,Forest,July,August,October,9 - 12 months," + (YEAR - 1) + ",3", rows.get("Levels"));
		assertEquals(id + ",Sandy,7.5,Alkaline/Basic", rows.get("WaterQuality"));
		assertEquals(id + ",true,false," + (YEAR - 2) + ",500,2,Within the Block,Within the District,120,20000,1,"
				+ "Within the State,1,None,2,Fish Culture,Ornamental Fish", rows.get("FisheryActivity"));
		assertEquals(id + ",High,Low,true", rows.get("ProtectionStatus"));
		assertEquals(id + ",23.3441,85.3096,651,Old Well,1,Photo1.jpg,1,Audio0.mp4", rows.get("GeoLocation"));
		// The zipped photo must decode to 800 pixels wide and be blue at (400, 100), so the
		// camera's picture is the one saved.
		ZipEntry photo = zip.getEntry("Fisheries/" + dir.getName() + "/Photo/Photo1.jpg");
		Bitmap saved = BitmapFactory.decodeStream(zip.getInputStream(photo));
		assertEquals(800, saved.getWidth());
		assertTrue(Color.blue(saved.getPixel(400, 100)) > 200); // the camera's picture
		assertNotNull(zip.getEntry("Fisheries/" + dir.getName() + "/Audio/Audio0.mp4"));
	}

	@Test
	public void continueWithAnAnswerMissingPlaysErrorToneSaysWhatAndStays() throws Exception {
		PACSFishWBOwnershipActivity owner = startSurvey("false");
		// Activity position 6 means no fishery: a toast says so and the entity table hides, yet
		// Continue is still refused for the entity and residency choice.
		pick(owner, R.id.sp_wbofishactivity, 6);
		assertEquals("No Fishery Activity in this Water Body. Please continue to the Next Section",
				ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, owner.findViewById(R.id.tl_wboentitydetails).getVisibility());
		assertRefused(owner, R.id.btn_wbocont, "Select option for Fishing Entity and/or Residency. ");
		fillOwner(owner);

		PACSFishWBDetailsActivity details = then(owner, PACSFishWBDetailsActivity.class);
		tick(details, R.id.sp_wbduses, 1);
		assertRefused(details, R.id.btn_wbdcont,
				"Select option(s) for WB Type, Uses and Year of Construction. Select option for Sluice. ");
		fillDetails(details);

		PACSFishWBMeasureActivity measure = then(details, PACSFishWBMeasureActivity.class);
		type(measure, R.id.et_wbmareaip, "2");
		type(measure, R.id.et_wbmmindepth, "1");
		type(measure, R.id.et_wbmmaxdepth, "3");
		measure.findViewById(R.id.et_wbmareaip).requestFocus();
		// After all three values and a focus change, min depth is cleared, so the refusal names
		// only the minimum depth.
		type(measure, R.id.et_wbmmindepth, "");
		assertRefused(measure, R.id.btn_wbmcont, "Enter the Value for Minimum Depth of Water Body. ");
		fillMeasure(measure);

		PACSFishWBQualityActivity quality = then(measure, PACSFishWBQualityActivity.class);
		tick(quality, R.id.sp_wbqentry, 1);
		assertRefused(quality, R.id.btn_wbqcont,
				"Select option(s) for Entry and/or Repairs. Select option for Bund, Weeds and/or Silt. ");
		click(quality, R.id.rad_wbqweedsyes);
		tick(quality, R.id.sp_wbqrepairs, 0);
		click(quality, R.id.rad_wbqweedsno); // Weed Management is no longer offered, nor kept as the repair
		assertRefused(quality, R.id.btn_wbqcont, "Select option(s) for Entry and/or Repairs. ");
		fillQuality(quality);

		PACSFishWBLevelsActivity levels = then(quality, PACSFishWBLevelsActivity.class);
		// Only the last-full year is picked, so the message lists sources or passage, filling
		// times and storage time.
		pick(levels, R.id.sp_wblllastfullyear, 2);
		assertRefused(levels, R.id.btn_wbllcont, "Select option(s) for Sources and/or Passage. "
				+ "Select option for Water Body Filling Times. Select option for Water Body Storage Time. ");
		fillLevels(levels);

		PACSFishWBWaterQualityActivity water = then(levels, PACSFishWBWaterQualityActivity.class);
		type(water, R.id.et_wbwqwaterphval, "6.5");
		click(water, R.id.btn_wbwqshowphtype);
		// A pH with its type shown is still refused while no soil type is picked.
		assertRefused(water, R.id.btn_wbwqcont, "Select option for Soli Type or enter the value for Water Quality. ");
		fillWaterQuality(water);

		PACSFishWBFisheryActivity fishery = then(water, PACSFishWBFisheryActivity.class);
		click(fishery, R.id.rad_wbfrearingno);
		tick(fishery, R.id.sp_wbfusedfor, 4);
		assertRefused(fishery, R.id.btn_wbfcont, "Select option(s) for Taking Up Activities of Water Body. ");
		// With rearing no and use 4 ticked, one take-up tick is enough for Continue to pass, as
		// the next then proves.
		tick(fishery, R.id.sp_wbftakeup, 1);
		click(fishery, R.id.btn_wbfcont);

		PACSFishWBProtectionActivity protection = then(fishery, PACSFishWBProtectionActivity.class);
		click(protection, R.id.rad_wbpguardsno);
		assertRefused(protection, R.id.btn_wbpcont, "Select option for Theft, Punishment and/or Guards. ");
		fillProtection(protection);

		PACSFishWBGeoLocationActivity geo = then(protection, PACSFishWBGeoLocationActivity.class);
		// A GPS fix alone, without landmark or photo, is refused for both.
		gpsFix(geo, 23.3441, 85.3096, 651);
		assertRefused(geo, R.id.btn_wbgsave,
				"Enter the Landmark for the location of the Water Body. Capture at least one Photograph. ");
	}

	@Test
	public void previousStepShowsWhatWasSavedThere() throws Exception {
		Activity step = startSurvey("false");
		fillOwner(step);
		fillDetails(step = then(step, PACSFishWBDetailsActivity.class));
		fillMeasure(step = then(step, PACSFishWBMeasureActivity.class));
		fillQuality(step = then(step, PACSFishWBQualityActivity.class));
		step = then(step, PACSFishWBLevelsActivity.class);

		step.onBackPressed();
		// Back on a step plays BEEP and finishes it; the hub then reopens the step before it with
		// the answers stored there.
		assertEquals(ToneGenerator.TONE_PROP_BEEP, lastTone());
		step = then(step, PACSFishWBQualityActivity.class);
		assertTrue(checked(step, R.id.rad_wbqbundno));
		assertEquals("Inlet Channel, Spillway", text(step, R.id.sp_wbqentry));
		assertTrue(checked(step, R.id.rad_wbqweedsyes));
		assertTrue(checked(step, R.id.rad_wbqsiltno));
		assertEquals("Weed Management, Sluice Repair", text(step, R.id.sp_wbqrepairs));

		step.onBackPressed();
		step = then(step, PACSFishWBMeasureActivity.class);
		assertEquals("Round", text(step, R.id.sp_wbmshape));
		// The area is shown as 494.22 on return, although 2 was typed with area unit position 3.
		assertEquals("494.22", text(step, R.id.et_wbmareaip));
		assertEquals("1.5", text(step, R.id.et_wbmmindepth));
		assertEquals("2.5", text(step, R.id.et_wbmmaxdepth));

		step.onBackPressed();
		step = then(step, PACSFishWBDetailsActivity.class);
		assertEquals("Tank", text(step, R.id.sp_wbdtype));
		assertTrue(checked(step, R.id.rad_wbdsluiceyes));
		assertTrue(checked(step, R.id.rad_wbdsluicewno));
		assertEquals(Integer.toString(YEAR - 10), text(step, R.id.sp_wbdyear));
		assertEquals("Irrigation, Fish Culture", text(step, R.id.sp_wbduses));

		step.onBackPressed();
		step = then(step, PACSFishWBOwnershipActivity.class);
		assertEquals("Group", text(step, R.id.sp_wbofishactivity));
		assertTrue(checked(step, R.id.rad_wbooutside));
		assertEquals("Ram Lal", text(step, R.id.et_wbofarmername));
		assertTrue(checked(step, R.id.rad_wboownerno));
		assertEquals("Sita Devi", text(step, R.id.et_wboownername));
		assertEquals("Hesal", text(step, R.id.et_wboownervillage));
		assertTrue(checked(step, R.id.rad_wboleaseyes));
		assertEquals("5", text(step, R.id.et_wboyearsonlease));
	}

	/** The hub hands the cancelled step on: the survey ends without a save and its folder goes. */
	void assertEndedUnsaved(Activity step, File dir) {
		assertEquals(Activity.RESULT_CANCELED, shadowOf(step).getResultCode());
		// Returning the cancelled step must finish the hub with RESULT_CANCELED too.
		Screens.returnResult(hub, step);
		assertTrue(hub.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(hub).getResultCode());
		Screens.returnResult(baseline, hub);
		assertFalse(dir.exists());
		// The outbox staying empty shows nothing was zipped.
		assertEquals(0, outbox().listFiles().length);
	}

	@Test
	public void cancelOrBackAsksAndYesEndsTheSurveyUnsaved() throws Exception {
		Activity step = startSurvey("false");
		// The folder is read before any cancel, since it is deleted at the end.
		File dir = surveyDir();
		step.onBackPressed();
		answerCancel(step, false);
		// Cancel buttons of the first seven steps: each is pressed and answered No, then the step
		// is filled and the next one opened.
		int[] cancel = { R.id.btn_wbocancel, R.id.btn_wbdcancel, R.id.btn_wbmcancel, R.id.btn_wbqcancel,
				R.id.btn_wbllcancel, R.id.btn_wbwqcancel, R.id.btn_wbfcancel };
		for (int i = 0; i < cancel.length; i++) {
			click(step, cancel[i]);
			answerCancel(step, false);
			// Index 6 has no case, so after the loop the step is still the fishery screen, whose
			// Cancel is then answered Yes.
			switch (i) {
			case 0: fillOwner(step); step = then(step, PACSFishWBDetailsActivity.class); break;
			case 1: fillDetails(step); step = then(step, PACSFishWBMeasureActivity.class); break;
			case 2: fillMeasure(step); step = then(step, PACSFishWBQualityActivity.class); break;
			case 3: fillQuality(step); step = then(step, PACSFishWBLevelsActivity.class); break;
			case 4: fillLevels(step); step = then(step, PACSFishWBWaterQualityActivity.class); break;
			case 5: fillWaterQuality(step); step = then(step, PACSFishWBFisheryActivity.class); break;
			}
		}
		click(step, R.id.btn_wbfcancel);
		answerCancel(step, true);
		assertEndedUnsaved(step, dir);

		step = newSurvey();
		dir = surveyDir();
		fillOwner(step);
		fillDetails(step = then(step, PACSFishWBDetailsActivity.class));
		fillMeasure(step = then(step, PACSFishWBMeasureActivity.class));
		fillQuality(step = then(step, PACSFishWBQualityActivity.class));
		fillLevels(step = then(step, PACSFishWBLevelsActivity.class));
		fillWaterQuality(step = then(step, PACSFishWBWaterQualityActivity.class));
		fillFishery(step = then(step, PACSFishWBFisheryActivity.class));
		step = then(step, PACSFishWBProtectionActivity.class);
		// A second survey is cancelled from protection, whose Cancel is not in the list above.
		click(step, R.id.btn_wbpcancel);
		answerCancel(step, true);
		assertEndedUnsaved(step, dir);

		step = newSurvey();
		dir = surveyDir();
		// A third survey ends with Back and Yes on its very first step.
		step.onBackPressed();
		answerCancel(step, true);
		assertEndedUnsaved(step, dir);
	}

	@Test
	public void turnedGeoLocationScreenLetsGoOfTheGps() throws Exception {
		startSurvey("false");
		// The geolocation screen is built on its own, without the hub, after startSurvey has set
		// up the app.
		ActivityController<PACSFishWBGeoLocationActivity> geo = Robolectric.buildActivity(PACSFishWBGeoLocationActivity.class).setup();
		PACSFishWBGeoLocationActivity before = geo.get();
		geo.recreate(); // the surveyor turns the phone
		LocationManager gps = (LocationManager) before.getSystemService(Activity.LOCATION_SERVICE);
		// After recreate, the old instance must no longer listen for location updates and the new
		// one must.
		assertFalse(shadowOf(gps).getLocationUpdateListeners().contains(before));
		assertTrue(shadowOf(gps).getLocationUpdateListeners().contains(geo.get()));
	}

	@Test
	public void appCameraTakesAndSavesAPictureThroughItsCallbacks() throws Exception {
		File out = new File(Screens.app().getExternalCacheDir(), "shot.jpg");
		Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
		// A capture intent with an output file must resolve to the app's own camera activity.
		assertEquals(MSpaceCameraActivity.class.getName(),
				Screens.app().getPackageManager().resolveActivity(capture, 0).activityInfo.name);
		MSpaceCameraActivity camera = Robolectric.buildActivity(MSpaceCameraActivity.class, capture).setup().get();
		// Capture writes the output file and finishes the screen with RESULT_OK.
		click(camera, R.id.btn_camcapture);
		assertTrue(out.exists());
		assertEquals(0, out.length()); // ShadowCamera's JPEG is an empty byte array
		assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
		assertTrue(camera.isFinishing());
	}

	@Test
	public void demoModePrefillsTheStepsAndTheSurveyCompletes() throws Exception {
		Activity step = startSurvey("true");
		// Demo mode prefills the activity, farmer phone and owner yes; only the farmer's name is
		// typed.
		assertEquals("Individual", text(step, R.id.sp_wbofishactivity));
		assertEquals("0000000000", text(step, R.id.et_wbofarmerphoneno));
		assertTrue(checked(step, R.id.rad_wboowneryes));
		type(step, R.id.et_wbofarmername, "Ram Lal");
		click(step, R.id.btn_wbocont);
		step = then(step, PACSFishWBDetailsActivity.class);
		// Details still needs a use ticked in demo mode.
		tick(step, R.id.sp_wbduses, 0);
		click(step, R.id.btn_wbdcont);
		click(step = then(step, PACSFishWBMeasureActivity.class), R.id.btn_wbmcont);
		click(step = then(step, PACSFishWBQualityActivity.class), R.id.btn_wbqcont);
		step = then(step, PACSFishWBLevelsActivity.class);
		// Levels still needs the three filling months picked.
		pick(step, R.id.sp_wbllhalffull, 7);
		pick(step, R.id.sp_wbllthreefourthfull, 2);
		pick(step, R.id.sp_wbllfull, 3);
		click(step, R.id.btn_wbllcont);
		click(step = then(step, PACSFishWBWaterQualityActivity.class), R.id.btn_wbwqcont);
		click(step = then(step, PACSFishWBFisheryActivity.class), R.id.btn_wbfcont);
		step = then(step, PACSFishWBProtectionActivity.class);
		assertEquals("Medium", text(step, R.id.sp_wbpfishtheft));
		click(step, R.id.btn_wbpcont);
		step = then(step, PACSFishWBGeoLocationActivity.class);
		// The landmark is prefilled as FISHDEMO.
		assertEquals("FISHDEMO", text(step, R.id.et_wbglandmark));
		gpsFix(step, 23.3441, 85.3096, 651);
		// Five photos are taken, after which the photo button must be disabled.
		for (int i = 0; i < 5; i++)
			takePhoto(step);
		gpsFix(step, 23.3442, 85.3096, 651); // Mark Location not pressed: fixes keep coming
		assertFalse(step.findViewById(R.id.btn_wbgphoto).isEnabled()); // five photos at most
		click(step, R.id.btn_wbgsave);
		Screens.returnResult(hub, step);
		Screens.returnResult(baseline, hub);

		Map<String, String> rows = rows(new ZipFile(outbox().listFiles()[0]));
		String id = "RamLalPithoriaFISHDEMO";
		// With owner yes, the owner's name and phone repeat the farmer's, so the id becomes
		// RamLalPithoriaFISHDEMO.
		assertEquals(id + ",Individual,true,Ram Lal,0000000000,true,Ram Lal,0000000000,true,,false,0", rows.get("Owner"));
		assertEquals(id + ",Black Cotton,5.9,Acidic", rows.get("WaterQuality"));
		assertEquals(id + ",Medium,Medium,false", rows.get("ProtectionStatus"));
	}
}
