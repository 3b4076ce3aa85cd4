/*
 * Walks the household survey through the app's screens under Robolectric, with the Screens helper
 * doing what the system would: it builds each screen from the intent the last one started and
 * hands results back by hand. Each test reaches the Family step through login, location and survey
 * choice, then moves through Family, Social Status, Assets, Occupation, Income, Livestock and
 * Skills via the hub, which starts the next or previous step from each step's result. The baseline
 * and hub fields belong to the current test, so leave, back and save work only after open has set
 * them. A saved survey is checked through the CSV rows and photo in the outbox zip, and a
 * cancelled one by its survey folder being gone and the outbox being empty.
 */
package com.tormevik.fisheries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.tormevik.fisheries.Screens.answer;
import static com.tormevik.fisheries.Screens.assertRefused;
import static com.tormevik.fisheries.Screens.checked;
import static com.tormevik.fisheries.Screens.click;
import static com.tormevik.fisheries.Screens.gpsFix;
import static com.tormevik.fisheries.Screens.idle;
import static com.tormevik.fisheries.Screens.outbox;
import static com.tormevik.fisheries.Screens.photograph;
import static com.tormevik.fisheries.Screens.pick;
import static com.tormevik.fisheries.Screens.text;
import static com.tormevik.fisheries.Screens.tick;
import static com.tormevik.fisheries.Screens.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.File;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * NATIVE graphics makes Bitmap drawing, JPEG compression and decoding real, so the saved photo's
 * pixels can be read back after the zip round trip.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HouseholdSurveyTest {

	/**
	 * Demo mode off leaves the fields empty, unlike the demo test, where they arrive filled in.
	 */
	private static final String DEMO_OFF = "<FisheriesDemoMode>false</FisheriesDemoMode>";

	/**
	 * The survey choice screen: the hub's result comes back here, and only then is the survey
	 * zipped or discarded.
	 */
	private PACSFishBaselineActivity baseline;
	/**
	 * The hub starts each step for a result and then starts the next or previous one from that
	 * result.
	 */
	private PACSFishHouseholdActivity hub;

	/** Logs in, picks the location (state 1 Jharkhand, 2 Odisha), chooses Household and returns the Family screen the hub opens. */
	private PACSFishHHFamilyActivity open(String config, int state) throws Exception {
		Screens.restartWithConfig(config);
		// The first position picks the state; the later positions pick the same entries each time,
		// and the village they lead to ends the household id.
		baseline = Screens.surveyChoice(state, 1, 1, 1, 2);
		click(baseline, R.id.btn_blhousehold);
		hub = Screens.next(baseline, PACSFishHouseholdActivity.class);
		// The hub starts the Family step on its own when it is created, without any click.
		return Screens.next(hub, PACSFishHHFamilyActivity.class);
	}

	/** Presses the step's button, checks the step closed and returns the screen the hub opens next. */
	private <T extends Activity> T leave(Activity step, int button, Class<T> next) {
		click(step, button);
		// Using the latest toast as the failure message shows why a step refused to close.
		assertTrue(ShadowToast.getTextOfLatestToast(), step.isFinishing());
		// Robolectric does not deliver results by itself; without this the hub would never start
		// the next step.
		Screens.returnResult(hub, step);
		return Screens.next(hub, next);
	}

	/** The camera: writes a plain white picture to the output file and returns RESULT_OK without data. */
	private static void takePhoto(PACSFishHHFamilyActivity family) throws Exception {
		click(family, R.id.iv_hhfphoto);
		// The photograph helper writes the file that the capture intent names and returns no data,
		// so the app must read the picture from that file.
		photograph(family, shadowOf(family).getNextStartedActivity(), 400, 300, Color.WHITE);
	}

	/** Saves the last step: the hub ends, the survey choice saves it; returns the zip's entries by path in the survey folder. */
	private Map<String, byte[]> save(PACSFishHHSkillsActivity skills, File surveyDir) throws Exception {
		click(skills, R.id.btn_hhssave);
		assertTrue(ShadowToast.getTextOfLatestToast(), skills.isFinishing());
		Screens.returnResult(hub, skills);
		assertTrue(hub.isFinishing());
		Screens.returnResult(baseline, hub);
		// The survey folder being gone shows that the survey choice zipped it and then deleted it.
		assertFalse(surveyDir.exists());
		Map<String, byte[]> entries = new HashMap<String, byte[]>();
		// The zip is named after the survey folder, and its entries sit under Fisheries/ and the
		// folder name; stripping that prefix leaves keys such as Photo/ followed by the picture's
		// name.
		try (ZipFile zip = new ZipFile(new File(outbox(), "Fisheries_" + surveyDir.getName() + ".zip"))) {
			for (ZipEntry entry : Collections.list(zip.entries()))
				entries.put(entry.getName().replace("Fisheries/" + surveyDir.getName() + "/", ""),
						zip.getInputStream(entry).readAllBytes());
		}
		return entries;
	}

	/** The data row of the survey's CSV file of the given step. */
	private static String row(Map<String, byte[]> zip, String id, String step) {
		return new String(zip.get("HH_" + id + step + ".csv")).split("\n")[1];
	}

	/** Fills the Family screen with the head's details and photo; the photo button opens once the name box is left. */
	private static void fillFamily(PACSFishHHFamilyActivity family) throws Exception {
		// Moving focus from the name box to the father box makes the name box lose focus, and that
		// is what enables the photo button.
		family.findViewById(R.id.et_hhfhhname).requestFocus();
		type(family, R.id.et_hhfhhname, "Ravi Kumar");
		family.findViewById(R.id.et_hhfhhfather).requestFocus();
		type(family, R.id.et_hhfhhfather, "Shyam Lal");
		type(family, R.id.et_hhfhhphoneno, "9123456780");
		click(family, R.id.rad_hhfhhsexfemale);
		type(family, R.id.et_hhfhhage, "45");
		type(family, R.id.et_hhffammbrs, "5");
		type(family, R.id.et_hhfmaleno, "3");
		type(family, R.id.et_hhffemaleno, "2");
		type(family, R.id.et_hhfchildno, "1");
		takePhoto(family);
	}

	/** Cancel (Back where cancel is 0) asks whether to cancel the household survey; answers it with the given button. */
	private static void answerCancel(Activity step, int cancel, int button) {
		// Back and the Cancel button lead to the same question, so one helper covers both.
		if (cancel == 0)
			step.onBackPressed();
		else
			click(step, cancel);
		answer(step.getString(R.string.alert_cancelhousehold), button);
	}

	/** Cancel (Back where cancel is 0), then No: the screen stays. */
	private static void answerNo(Activity step, int cancel) {
		answerCancel(step, cancel, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(step.isFinishing());
	}

	/** Back steps to the previous screen, which the hub opens again. */
	private <T extends Activity> T back(Activity step, Class<T> previous) {
		step.onBackPressed();
		// The looper runs before the check because Back may finish the screen through posted work.
		idle();
		assertTrue(step.isFinishing());
		Screens.returnResult(hub, step);
		return Screens.next(hub, previous);
	}

	/**
	 * This gives the selected index of a spinner, which the tests use to check that a reopened
	 * step shows the saved choice.
	 */
	private static int position(Activity a, int id) {
		return ((Spinner) a.findViewById(id)).getSelectedItemPosition();
	}

	/**
	 * Full run in the second state: every step is filled, a GPS fix and an audio clip are added,
	 * and the zip is then checked row by row.
	 */
	@Test
	public void wholeSurveyIsSavedAsCsvFilesAndZipped() throws Exception {
		PACSFishHHFamilyActivity family = open(DEMO_OFF, 2);
		// The survey folder is the photo folder's parent; it is taken now because saving deletes
		// it.
		File surveyDir = Screens.app().getHouseholdSurvey().getPhotoDir().getParentFile();
		fillFamily(family);
		PACSFishHHSocialStatusActivity social = leave(family, R.id.btn_hhfcont, PACSFishHHSocialStatusActivity.class);
		pick(social, R.id.sp_hhsscaste, 3);
		pick(social, R.id.sp_hhsswealthrank, 3);
		click(social, R.id.rad_hhssegscardyes);
		click(social, R.id.rad_hhssbplcardno);
		PACSFishHHAssetsActivity assets = leave(social, R.id.btn_hhsscont, PACSFishHHAssetsActivity.class);
		click(assets, R.id.rad_hhaownhouseyes);
		pick(assets, R.id.sp_hhahousetype, 3);
		click(assets, R.id.rad_hhalandholdingyes);
		type(assets, R.id.et_hhalandextent, "24.71");
		// Position 2 picks the unit that the Assets row expects. This state's list also has Bigha
		// at position 4, which the first state's four-item list lacks.
		pick(assets, R.id.sp_hhalandunits, 2);
		assertEquals("Bigha", ((Spinner) assets.findViewById(R.id.sp_hhalandunits)).getItemAtPosition(4));
		// Ticking items 0 and 2 gives the count 2 followed by Cast Net,Drag Net in the Assets row.
		tick(assets, R.id.sp_hhafishingtools, 0, 2);
		PACSFishHHOccupationActivity occupation = leave(assets, R.id.btn_hhacont, PACSFishHHOccupationActivity.class);
		pick(occupation, R.id.sp_hhoprimaryocc, 1);
		pick(occupation, R.id.sp_hhosecondaryocc, 3);
		tick(occupation, R.id.sp_hhofishingactivities, 0, 3);
		PACSFishHHIncomeActivity income = leave(occupation, R.id.btn_hhocont, PACSFishHHIncomeActivity.class);
		type(income, R.id.et_hhifisheriesincome, "20000");
		type(income, R.id.et_hhiannualincome, "60000");
		PACSFishHHLivestockActivity livestock = leave(income, R.id.btn_hhicont, PACSFishHHLivestockActivity.class);
		type(livestock, R.id.et_hhlnolargeanimals, "2");
		type(livestock, R.id.et_hhlnosmallruminants, "4");
		type(livestock, R.id.et_hhlpoultry, "12");
		PACSFishHHSkillsActivity skills = leave(livestock, R.id.btn_hhlcont, PACSFishHHSkillsActivity.class);
		tick(skills, R.id.sp_hhsfisheryskills, 1);
		tick(skills, R.id.sp_hhspasttrainings, 0);
		// The fix must arrive before Mark Location so that its latitude, longitude and altitude
		// end the Skills row.
		gpsFix(skills, 20.2961, 85.8245, 45.5);
		click(skills, R.id.btn_hhsmarkloc);
		click(skills, R.id.btn_hhsaudio);
		PACSFishWBAudioActivity audio = Screens.next(skills, PACSFishWBAudioActivity.class);
		// The first press starts the recording and the second stops it; after saving, the Skills
		// row lists Audio1.mp4.
		click(audio, R.id.btn_wbarecord);
		click(audio, R.id.btn_wbarecord);
		click(audio, R.id.btn_wbasave);
		// Skills started the audio screen, so the result goes back to skills and not to the hub.
		Screens.returnResult(skills, audio);
		Map<String, byte[]> zip = save(skills, surveyDir);

		// The id joins the head's name and the father's name, with spaces removed, to the village
		// name.
		String id = "RaviKumarShyamLalKudiary";
		assertTrue(row(zip, id, "").startsWith(id + ",HOUSEHOLD_SURVEY," + surveyDir.getName() + ","));
		// The main row ends with the user and then the location from state down to village.
		assertTrue(row(zip, id, "").endsWith(",Surveyor,1.0,ABC123,Odisha,Khordha,Jatni,Jatni,Kudiary"));
		assertEquals(id + ",Ravi Kumar,Shyam Lal,9123456780,Female,45,5,3,2,1,1,Ravi Kumar.jpg", row(zip, id, "_Family"));
		byte[] jpeg = zip.get("Photo/Ravi Kumar.jpg");
		Bitmap photo = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		// The top of the picture stays as white as the camera wrote it.
		assertEquals(Color.WHITE, photo.getPixel(200, 10));
		// Within the bottom 50 rows, more than 50 pixels must be strongly red with little green,
		// so the saved photo carries red text drawn over the white shot.
		int red = 0;
		for (int x = 0; x < 400; x++)
			for (int y = 250; y < 300; y++)
				if (Color.red(photo.getPixel(x, y)) > 200 && Color.green(photo.getPixel(x, y)) < 100)
					red++;
		assertTrue("watermark text", red > 50);
		assertEquals(id + ",SC,Middle,true,false", row(zip, id, "_SocialStatus"));
		// The land extent is stored as the typed 24.71 divided by 2.4711 for unit position 2, and
		// it is compared in Java's default double format.
		assertEquals(id + ",true,Pucca,true," + (24.71 / 2.4711) + ",2,Cast Net,Drag Net", row(zip, id, "_Assets"));
		// Occupation row: primary, then secondary, then the count of ticked activities and their
		// names.
		assertEquals(id + ",Fishing,Agriculture,2,Fish Catching,Fish Marketing", row(zip, id, "_Occupation"));
		assertEquals(id + ",20000,60000", row(zip, id, "_Income"));
		assertEquals(id + ",2,4,12", row(zip, id, "_Livestock"));
		// Skills row: the count and names of skills, then of trainings, then the audio count and
		// file name, then the GPS fix.
		assertEquals(id + ",1,Net Mending,1,Fish Culture,1,Audio1.mp4,20.2961,85.8245,45.5", row(zip, id, "_Skills"));
	}

	/**
	 * First state: each step refuses incomplete or inconsistent answers with the error tone, Back
	 * reopens steps showing their saved answers, No keeps a screen open and Yes discards the whole
	 * survey.
	 */
	@Test
	public void missingAnswersStayPreviousShowsSavedValuesAndCancelDiscards() throws Exception {
		PACSFishHHFamilyActivity family = open(DEMO_OFF, 1);
		File surveyDir = Screens.app().getHouseholdSurvey().getPhotoDir().getParentFile();
		EditText name = (EditText) family.findViewById(R.id.et_hhfhhname);
		// The photo button stays disabled while the name is empty, even after the empty box loses
		// focus and shows its error.
		assertFalse(family.findViewById(R.id.iv_hhfphoto).isEnabled());
		name.requestFocus();
		family.findViewById(R.id.et_hhfhhfather).requestFocus();
		assertEquals("Name of the head is required", name.getError().toString());
		assertFalse(family.findViewById(R.id.iv_hhfphoto).isEnabled());
		assertRefused(family, R.id.btn_hhfcont, "Photo of the Head of Household should be captured");
		fillFamily(family);
		PACSFishHHSocialStatusActivity social = leave(family, R.id.btn_hhfcont, PACSFishHHSocialStatusActivity.class);
		click(social, R.id.rad_hhssbplcardyes);
		assertRefused(social, R.id.btn_hhsscont, "Select an option for Caste and/or Wealth Rank");
		pick(social, R.id.sp_hhsscaste, 2);
		pick(social, R.id.sp_hhsswealthrank, 1);
		click(social, R.id.rad_hhssegscardno);
		PACSFishHHAssetsActivity assets = leave(social, R.id.btn_hhsscont, PACSFishHHAssetsActivity.class);
		Spinner units = (Spinner) assets.findViewById(R.id.sp_hhalandunits);
		// This state's unit list has four items, and positions 1 to 3 are never Bigha.
		assertEquals(4, units.getCount());
		for (int i = 1; i < units.getCount(); i++)
			assertFalse("Bigha".equals(units.getItemAtPosition(i)));
		// Continue starts disabled; ticking a fishing tool enables it, but the empty radio answers
		// still cause a refusal.
		assertFalse(assets.findViewById(R.id.btn_hhacont).isEnabled());
		tick(assets, R.id.sp_hhafishingtools, 3);
		assertRefused(assets, R.id.btn_hhacont, "Select the option for House and LandHolding");
		click(assets, R.id.rad_hhaownhouseyes);
		click(assets, R.id.rad_hhalandholdingyes);
		assertRefused(assets, R.id.btn_hhacont, "Select the option for House Type. Enter the size of the Land Holding");
		pick(assets, R.id.sp_hhahousetype, 1);
		type(assets, R.id.et_hhalandextent, "250");
		PACSFishHHOccupationActivity occupation = leave(assets, R.id.btn_hhacont, PACSFishHHOccupationActivity.class);
		// With no unit picked, position 0 stores 250 × 0.01 / 2.4711, about 1.0117.
		assertEquals(0.01 * 250 / 2.4711, Screens.app().getHouseholdSurvey().getLandExtent(), 1e-12);
		tick(occupation, R.id.sp_hhofishingactivities, 1);
		assertRefused(occupation, R.id.btn_hhocont, "Select an option for Primary and/or Secondary Occupation");
		pick(occupation, R.id.sp_hhoprimaryocc, 2);
		pick(occupation, R.id.sp_hhosecondaryocc, 5);
		PACSFishHHIncomeActivity income = leave(occupation, R.id.btn_hhocont, PACSFishHHIncomeActivity.class);
		type(income, R.id.et_hhifisheriesincome, "70000");
		type(income, R.id.et_hhiannualincome, "60000");
		// A fisheries income above the annual income is refused; 6000 against 60000 then passes.
		assertRefused(income, R.id.btn_hhicont, "The Fisheries income cannot exceed Annual Income");
		type(income, R.id.et_hhifisheriesincome, "6000");
		PACSFishHHLivestockActivity livestock = leave(income, R.id.btn_hhicont, PACSFishHHLivestockActivity.class);
		assertRefused(livestock, R.id.btn_hhlcont, "Please enter the numbers for the LiveStock");
		type(livestock, R.id.et_hhlnolargeanimals, "1");
		type(livestock, R.id.et_hhlnosmallruminants, "0");
		type(livestock, R.id.et_hhlpoultry, "3");
		PACSFishHHSkillsActivity skills = leave(livestock, R.id.btn_hhlcont, PACSFishHHSkillsActivity.class);
		// Save starts disabled; once a skill is ticked and a fix arrives it can be pressed, but it
		// is still refused while no training is ticked.
		assertFalse(skills.findViewById(R.id.btn_hhssave).isEnabled());
		tick(skills, R.id.sp_hhsfisheryskills, 2);
		gpsFix(skills, 23.3441, 85.3096, 651);
		assertRefused(skills, R.id.btn_hhssave, "Select Option(s) for Fishery Skills and Trainings");

		// No keeps Skills open; Back then reopens Livestock, which must show the counts saved
		// earlier.
		answerNo(skills, R.id.btn_hhscancel);
		livestock = back(skills, PACSFishHHLivestockActivity.class);
		assertEquals("1 0 3", text(livestock, R.id.et_hhlnolargeanimals) + " " + text(livestock, R.id.et_hhlnosmallruminants)
				+ " " + text(livestock, R.id.et_hhlpoultry));
		answerNo(livestock, R.id.btn_hhlcancel);
		income = back(livestock, PACSFishHHIncomeActivity.class);
		assertEquals("6000/60000", text(income, R.id.et_hhifisheriesincome) + "/" + text(income, R.id.et_hhiannualincome));
		answerNo(income, R.id.btn_hhicancel);
		occupation = back(income, PACSFishHHOccupationActivity.class);
		assertEquals(2, position(occupation, R.id.sp_hhoprimaryocc));
		assertEquals(5, position(occupation, R.id.sp_hhosecondaryocc));
		assertEquals("Fish Culture", text(occupation, R.id.sp_hhofishingactivities));
		answerNo(occupation, R.id.btn_hhocancel);
		assets = back(occupation, PACSFishHHAssetsActivity.class);
		assertTrue(checked(assets, R.id.rad_hhaownhouseyes));
		assertEquals(1, position(assets, R.id.sp_hhahousetype));
		// The extent box shows the typed 250 again, not the value that was stored.
		assertEquals(250, Double.parseDouble(text(assets, R.id.et_hhalandextent)), 1e-9);
		assertEquals("Hook and Line", text(assets, R.id.sp_hhafishingtools));
		answerNo(assets, R.id.btn_hhacancel);
		type(assets, R.id.et_hhalandextent, "3");
		// Unit position 3 stores the typed 3 unchanged.
		pick(assets, R.id.sp_hhalandunits, 3);
		occupation = leave(assets, R.id.btn_hhacont, PACSFishHHOccupationActivity.class);
		assertEquals(3.0, Screens.app().getHouseholdSurvey().getLandExtent(), 0);
		assets = back(occupation, PACSFishHHAssetsActivity.class);
		social = back(assets, PACSFishHHSocialStatusActivity.class);
		assertEquals(2, position(social, R.id.sp_hhsscaste));
		assertEquals(1, position(social, R.id.sp_hhsswealthrank));
		assertTrue(checked(social, R.id.rad_hhssegscardno));
		answerNo(social, R.id.btn_hhsscancel);
		family = back(social, PACSFishHHFamilyActivity.class);
		assertEquals("Ravi Kumar/Shyam Lal/45", text(family, R.id.et_hhfhhname) + "/" + text(family, R.id.et_hhfhhfather)
				+ "/" + text(family, R.id.et_hhfhhage));
		assertTrue(checked(family, R.id.rad_hhfhhsexfemale));
		// Back and the Cancel button each ask the question, and No to each leaves Family open.
		answerNo(family, 0);
		answerNo(family, R.id.btn_hhfcancel);

		// Going forward again needs no retyping, because every step kept its answers.
		social = leave(family, R.id.btn_hhfcont, PACSFishHHSocialStatusActivity.class);
		assets = leave(social, R.id.btn_hhsscont, PACSFishHHAssetsActivity.class);
		occupation = leave(assets, R.id.btn_hhacont, PACSFishHHOccupationActivity.class);
		income = leave(occupation, R.id.btn_hhocont, PACSFishHHIncomeActivity.class);
		livestock = leave(income, R.id.btn_hhicont, PACSFishHHLivestockActivity.class);
		skills = leave(livestock, R.id.btn_hhlcont, PACSFishHHSkillsActivity.class);
		// Yes ends Skills and the hub; the survey folder is deleted and nothing reaches the
		// outbox.
		answerCancel(skills, R.id.btn_hhscancel, DialogInterface.BUTTON_POSITIVE);
		assertTrue(skills.isFinishing());
		Screens.returnResult(hub, skills);
		assertTrue(hub.isFinishing());
		Screens.returnResult(baseline, hub);
		assertFalse(surveyDir.exists());
		assertEquals(0, outbox().list().length);
	}

	/**
	 * Demo mode in Hindi: filled-in fields let most steps pass untouched, the spinners show Hindi
	 * labels, and the CSV still holds English values.
	 */
	@Test
	public void demoModePrefillsAndTicksReachTheSurveyAsEnglishCodesInHindi() throws Exception {
		PACSFishHHFamilyActivity family = open("<FisheriesDemoMode>true</FisheriesDemoMode><FisheriesLanguage>HINDI</FisheriesLanguage>", 1);
		assertEquals("Das/9999988888/40/6", text(family, R.id.et_hhfhhfather) + "/" + text(family, R.id.et_hhfhhphoneno)
				+ "/" + text(family, R.id.et_hhfhhage) + "/" + text(family, R.id.et_hhffammbrs));
		type(family, R.id.et_hhfhhname, "Mohan");
		takePhoto(family);
		PACSFishHHSocialStatusActivity social = leave(family, R.id.btn_hhfcont, PACSFishHHSocialStatusActivity.class);
		PACSFishHHAssetsActivity assets = leave(social, R.id.btn_hhsscont, PACSFishHHAssetsActivity.class);
		assertEquals(4, ((Spinner) assets.findViewById(R.id.sp_hhalandunits)).getCount());
		// Ticking items 1 and 6 leaves only item 1 chosen; it shows its Hindi label and is saved
		// as Gill Net with count 1.
		tick(assets, R.id.sp_hhafishingtools, 1, 6);
		assertEquals("गिल जाल", text(assets, R.id.sp_hhafishingtools));
		PACSFishHHOccupationActivity occupation = leave(assets, R.id.btn_hhacont, PACSFishHHOccupationActivity.class);
		// Ticking 0 and 6 leaves only Fish Catching, with count 1.
		tick(occupation, R.id.sp_hhofishingactivities, 0, 6);
		PACSFishHHIncomeActivity income = leave(occupation, R.id.btn_hhocont, PACSFishHHIncomeActivity.class);
		assertEquals("5000/50000", text(income, R.id.et_hhifisheriesincome) + "/" + text(income, R.id.et_hhiannualincome));
		PACSFishHHLivestockActivity livestock = leave(income, R.id.btn_hhicont, PACSFishHHLivestockActivity.class);
		PACSFishHHSkillsActivity skills = leave(livestock, R.id.btn_hhlcont, PACSFishHHSkillsActivity.class);
		// Skills 6 and 0 leave Net Making with count 1, and training 5 is saved as None.
		tick(skills, R.id.sp_hhsfisheryskills, 6, 0);
		tick(skills, R.id.sp_hhspasttrainings, 5);
		// No audio is recorded here, so the Skills row holds 0 where the audio count goes.
		gpsFix(skills, 20.2961, 85.8245, 45);
		Map<String, byte[]> zip = save(skills, Screens.app().getHouseholdSurvey().getPhotoDir().getParentFile());

		String id = "MohanDasChandwe";
		assertTrue(row(zip, id, "_SocialStatus").endsWith(",Very Poor,true,true"));
		assertTrue(row(zip, id, "_Assets").startsWith(id + ",true,Kutcha,true,2.0"));
		assertTrue(row(zip, id, "_Assets").endsWith(",1,Gill Net"));
		assertEquals(id + ",Fishing,Fish Farming,1,Fish Catching", row(zip, id, "_Occupation"));
		assertEquals(id + ",5000,50000", row(zip, id, "_Income"));
		// Nothing was typed on Livestock, so these counts are the demo values.
		assertEquals(id + ",10,20,30", row(zip, id, "_Livestock"));
		assertEquals(id + ",1,Net Making,1,None,0,20.2961,85.8245,45", row(zip, id, "_Skills"));
	}

	/**
	 * Skills is built directly and destroyed without finish(); the location listeners it
	 * registered on creation must be gone after destroy.
	 */
	@Test
	public void skillsScreenDestroyedWithoutFinishingStopsGps() throws Exception {
		Screens.restartWithConfig(DEMO_OFF);
		ActivityController<PACSFishHHSkillsActivity> skills = Robolectric.buildActivity(PACSFishHHSkillsActivity.class).setup();
		LocationManager gps = (LocationManager) skills.get().getSystemService(Activity.LOCATION_SERVICE);
		// Creating Skills registers exactly one location listener.
		assertEquals(1, shadowOf(gps).getLocationUpdateListeners().size());
		skills.pause().stop().destroy();
		assertEquals(0, shadowOf(gps).getLocationUpdateListeners().size());
		assertEquals(0, shadowOf(gps).getGpsStatusListeners().size());
	}
}
