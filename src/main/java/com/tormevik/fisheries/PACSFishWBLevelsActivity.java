/*
 * Runs the water body levels step of a survey. It collects water sources and passages through
 * multi-select spinners, and the months the body is half, three-fourth and fully full. It also
 * collects the storage time, the year the body was last full and an overflow count, and writes
 * them into the shared SurveyRecord. onCreate resets every field to a "not chosen" marker, initUi
 * builds the spinners, and restoreSavedState refills them from the record or from demo defaults.
 * Each choice is kept twice: as the localized label shown and as an English value read through a
 * temporary locale switch. The three month spinners are chained, each pick rotating the month list
 * so the next spinner starts at that month.
 */
package com.tormevik.fisheries;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * Acts as the click listener for the two buttons and as the MultiChoiceListener that the two
 * multi-select spinners get in setItems.
 */
public class PACSFishWBLevelsActivity extends BaseActivity implements OnClickListener, MultiChoiceListener {
	
	/**
	 * Set by the month, year and storage handlers and by demo mode, and cleared after a restore;
	 * saveData writes to the record only while it is true.
	 */
	private boolean dataChanged;
	/**
	 * Raw storage-time spinner position, where the code treats position 0 as the prompt, so
	 * saveData reads the value at index-1; -1 until a choice or restore.
	 */
	private int storageTimeIndex;
	/**
	 * The chosen year, 1000 when "More than 15 Years" is picked, and -1 while nothing is chosen.
	 */
	private int lastFullYear;
	private String validationMessage;
	
	private TextView titleView;
	private Button cancelButton;
	private Button continueButton;
	
	private MSpaceMultiSelectSpinner1 sourceSpinner;
	/**
	 * Localized labels; index i matches index i of sourceValues, since both arrays come from the
	 * same resource.
	 */
	private String[] sourceNames;
	private ArrayList selectedSources;
	
	private MSpaceMultiSelectSpinner1 passageSpinner;
	private String[] passageNames;
	private ArrayList selectedPassages;
	/**
	 * Months in resource order; this list backs the adapter first shared by all three month
	 * spinners and is the reference order for looking up values by name.
	 */
	private ArrayList fillingTimeNames;
	/**
	 * Months in the order the Three Fourth or Full spinner shows; each pick replaces it with a new
	 * rotated copy, so an adapter built on an older list keeps its order.
	 */
	private ArrayList fillingTimeNamesRotated;
	/**
	 * Localized labels of the picked months; null until picked, which validateInputs reports.
	 */
	private String halfFullMonth;
	private String threeFourthMonth;
	private String fullMonth;
	private Spinner halfFullSpinner;
	private Spinner threeFourthSpinner;
	private Spinner fullSpinner;
	
	private ArrayList yearNames;
	
	private ArrayList storageTimeNames;

	private Spinner storageTimeSpinner;
	private Spinner lastFullYearSpinner;
	private EditText overflowText;
	
	private SurveyRecord savedData;
	/**
	 * English values of the picked months, stored in the record next to the labels.
	 */
	private String halfFullValue;
	private String threeFourthValue;
	private String fullValue;
	private String[] sourceValues;
	private ArrayList selectedSourceValues;
	private String[] passageValues;
	private ArrayList selectedPassageValues;
	/**
	 * English months in resource order; fillingTimeValuesRotated starts the same but is rotated in
	 * place in step with fillingTimeNamesRotated.
	 */
	private ArrayList fillingTimeValues;
	private ArrayList fillingTimeValuesRotated;
	private ArrayList storageTimeValues;
	
	/**
	 * Builds each spinner's items, adapter and listener. English values load first, so every name
	 * array has its value array before any selection arrives. Single-choice spinners are wrapped
	 * in PromptSpinnerAdapter and the code treats position 0 as the prompt: handlers subtract 1
	 * from a position, restores add 1 to an index.
	 */
	private void initUi() {
		
		/**
		 * Listen for clicks on the Cancel and Continue buttons.
		 */
		cancelButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);
		// Continue stays off until a year is picked or saved data is restored.
		continueButton.setEnabled(false);

		/**
		 * Load the English values first, then the localized
		 * display strings for the spinners.
		 */
		
		/* Setup the spinner elements */
		loadEnglishResources();
		
		String prompt = getResources().getString(R.string.selectmult);
		sourceNames = getResources().getStringArray(R.array.wbwsources);
		ArrayList sourceItems = new ArrayList(Arrays.asList(sourceNames));
		sourceSpinner.setItems(sourceItems, prompt, this);
		sourceSpinner.setPrompt("Water Source(s) of Water Body");
		
		passageNames = getResources().getStringArray(R.array.wbwpassages);
		ArrayList passageItems = new ArrayList(Arrays.asList(passageNames));
		passageSpinner.setItems(passageItems, prompt, this);
		passageSpinner.setPrompt("Areas through which the Water passes through");
		
		fillingTimeNames = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.wbwfillingtimes)));
		ArrayAdapter fillingTimeAdapter = new ArrayAdapter(PACSFishWBLevelsActivity.this, android.R.layout.simple_spinner_item, fillingTimeNames);
		fillingTimeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		halfFullSpinner.setPrompt("Month when Water Body is Half Full");
		// All three month spinners start on this one adapter; the Three Fourth and Full spinners
		// later get rotated adapters of their own.
		halfFullSpinner.setAdapter(new PromptSpinnerAdapter(fillingTimeAdapter,  R.layout.mspace_select_one_view, PACSFishWBLevelsActivity.this));
		halfFullSpinner.setOnItemSelectedListener(new LevelsHalfFullSelectListener(this));

		threeFourthSpinner.setPrompt("Month when Water Body is Three Fourth Full");
		threeFourthSpinner.setAdapter(new PromptSpinnerAdapter(fillingTimeAdapter,  R.layout.mspace_select_one_view, PACSFishWBLevelsActivity.this));
		threeFourthSpinner.setOnItemSelectedListener(new LevelsThreeFourthSelectListener(this));
		
		fullSpinner.setPrompt("Month when Water Body is Full");
		fullSpinner.setAdapter(new PromptSpinnerAdapter(fillingTimeAdapter,  R.layout.mspace_select_one_view, PACSFishWBLevelsActivity.this));
		fullSpinner.setOnItemSelectedListener(new LevelsFullSelectListener(this));
		
		// A copy, so rotating it never reorders fillingTimeNames, which the Half Full spinner
		// still shows.
		fillingTimeNamesRotated = new ArrayList(fillingTimeNames);
		// The later month spinners open only after the earlier month is picked.
		threeFourthSpinner.setEnabled(false);
		fullSpinner.setEnabled(false);
		
		storageTimeNames = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.wbwstoragetimes)));
		ArrayAdapter storageTimeAdapter = new ArrayAdapter(PACSFishWBLevelsActivity.this, android.R.layout.simple_spinner_item, storageTimeNames);
		storageTimeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		storageTimeSpinner.setPrompt("Storage Time of Water in the Pond");
		storageTimeSpinner.setAdapter(new PromptSpinnerAdapter(storageTimeAdapter, R.layout.mspace_select_one_view, 
				PACSFishWBLevelsActivity.this));
		storageTimeSpinner.setOnItemSelectedListener(new LevelsStorageTimeSelectListener(this));

		yearNames = new ArrayList();
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Most recent year first, covering the last 15 years
		for (int k=year; k > year-15; k--){
			yearNames.add(Integer.toString(k));
		}
		// Years take positions 1 to 15 after the prompt and this entry takes 16, which equals
		// yearNames.size(); restoreSavedState uses that for the 1000 marker.
		yearNames.add("More than 15 Years");
		ArrayAdapter lastFullYearAdapter = new ArrayAdapter(PACSFishWBLevelsActivity.this, android.R.layout.simple_spinner_item, yearNames);
		lastFullYearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		lastFullYearSpinner.setPrompt("The Year Last Time the Pond was Full");
		lastFullYearSpinner.setAdapter(new PromptSpinnerAdapter(lastFullYearAdapter, R.layout.mspace_select_one_view,
				this));
		lastFullYearSpinner.setOnItemSelectedListener(new LevelsLastFullYearSelectListener(this));

		sourceSpinner.requestFocus(View.FOCUS_DOWN);
		onSetupComplete();
	}
	
	/**
	 * Reads the English form of each array into the value fields by changing the locale on the
	 * Resources configuration, then putting back a copy taken before. Without the restore, the
	 * localized names that initUi reads after this call would come out in English.
	 */
	private void loadEnglishResources() {
		Resources res = getResources();
        // Temporarily switch to the English locale to read the stored values.
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();
        // Copied first, because conf is changed in place.
        android.content.res.Configuration original = new android.content.res.Configuration(conf);

        conf.locale = new Locale("en");
        res.updateConfiguration(conf, dm);
		sourceValues = getResources().getStringArray(R.array.wbwsources);
		passageValues = getResources().getStringArray(R.array.wbwpassages);
		fillingTimeValues = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.wbwfillingtimes)));
		// A separate list from fillingTimeValues, so rotating it leaves the resource order intact
		// for lookups by index.
		fillingTimeValuesRotated = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.wbwfillingtimes)));
		storageTimeValues = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.wbwstoragetimes)));

		res.updateConfiguration(original, dm);		
		
	}

	private void onSetupComplete() {

	}
	
	/**
	 * Fills the screen from the record when levels were saved before, or from demo defaults in
	 * demo mode; otherwise the markers from onCreate stand. It must run after initUi, because it
	 * indexes the name and year lists built there.
	 */
	private void restoreSavedState() {
		if (savedData.getLevelsSaved()) {
			logger.log("Waterbody Levels", "Restoring the data from Saved values.");
			selectedSources = savedData.getSourceNames();
			sourceSpinner.setSelectedItems(selectedSources);
			selectedSourceValues = savedData.getWbSources();
			selectedPassages = savedData.getPassageNames();
			passageSpinner.setSelectedItems(selectedPassages);
			selectedPassageValues = savedData.getWbPassages();
			halfFullMonth = savedData.getPrevHalfFullMonth();
			// indexOf gives a list index and +1 skips the prompt; a month not in the list gives
			// -1, so position 0.
			halfFullSpinner.setSelection(fillingTimeNames.indexOf(halfFullMonth)+ 1);
			halfFullValue = savedData.getHalfFullMonth();
			threeFourthMonth = savedData.getPrevThreeQuarterFullMonth();
			threeFourthSpinner.setSelection(fillingTimeNames.indexOf(threeFourthMonth)+ 1);
			threeFourthValue = savedData.getThreeQuarterFullMonth();			
			// Both later month spinners are enabled directly, since all three months come from the
			// record.
			threeFourthSpinner.setEnabled(true);
			fullMonth = savedData.getPrevFullMonth();
			fullSpinner.setSelection(fillingTimeNames.indexOf(fullMonth) + 1);	
			fullValue = savedData.getFullMonth();
			fullSpinner.setEnabled(true);
			storageTimeIndex = savedData.getStorageTimeIndex();
			// Stored as a raw spinner position, so it is set back unchanged.
			storageTimeSpinner.setSelection(storageTimeIndex);
			lastFullYear = savedData.getYearLastFull();
			// 1000 stands for the last entry, "More than 15 Years" (see onLastFullYearSelected).
			lastFullYearSpinner.setSelection(lastFullYear == 1000 ? yearNames.size() : yearNames.indexOf(Integer.toString(lastFullYear)) + 1);
			overflowText.setText(Integer.toString(savedData.getNoOverflows()));
			continueButton.setEnabled(true);
			// Cleared so that, unless a handler marks a change, Continue leaves the record as it
			// is.
			dataChanged = false;
		}
		else if (getFisheriesApplication().isDemoMode()) {
			logger.log("Waterbody Levels", "Setting the data for Demo purposes.");
			// Demo defaults: the first source and the first passage, label and English value added
			// in step.
			selectedSources.add(sourceNames[0]);
			selectedSourceValues.add(sourceValues[0]);
			sourceSpinner.setSelectedItems(selectedSources);
			selectedPassages.add(passageNames[0]);
			selectedPassageValues.add(passageValues[0]);
			passageSpinner.setSelectedItems(selectedPassages);
			storageTimeIndex = savedData.getStorageTimeIndex();
			storageTimeSpinner.setSelection(storageTimeIndex);
			lastFullYear = savedData.getYearLastFull();
			lastFullYearSpinner.setSelection(yearNames.indexOf(Integer.toString(lastFullYear)) + 1);
			overflowText.setText(Integer.toString(savedData.getNoOverflows()));
			continueButton.setEnabled(true);
			// Set so that Continue writes these defaults into the record.
			dataChanged = true;

		}
		
	}
	
	/**
	 * Copies both the label and the English value of each field into savedData.
	 */
	private void saveData() {
		// Only a change since the last load writes to the record, and a write also sets levelsSaved so
		// the next visit restores these values.
		if (dataChanged != true) {
			logger.log("Waterbody Levels", "The Levels data is uptodate. Nothing to save");
		}
		else {
			savedData.setSourceNames(selectedSources);
			savedData.setWbSources(selectedSourceValues);
			savedData.setPassageNames(selectedPassages);
			savedData.setWbPassages(selectedPassageValues);
			savedData.setPrevHalfFullMonth(halfFullMonth);
			savedData.setHalfFullMonth(halfFullValue);
			savedData.setPrevThreeQuarterFullMonth(threeFourthMonth);
			savedData.setThreeQuarterFullMonth(threeFourthValue);
			savedData.setPrevFullMonth(fullMonth);
			savedData.setFullMonth(fullValue);
			savedData.setStorageTimeIndex(storageTimeIndex);
			// storageTimeIndex counts the prompt, so position 3 reads storageTimeValues index 2.
			savedData.setStorageTime((String) storageTimeValues.get(storageTimeIndex - 1));
			savedData.setYearLastFull(lastFullYear);
			try {
				savedData.setNoOverflows(Integer.parseInt(overflowText.getText().toString()));							
			}
			catch (NumberFormatException e) {
				// On a bad number the previous overflow count stays in the record, and the other
				// fields and the saved flag are still written.
				logger.log("Waterbody Levels", "Exception parsing the integer from the Overflow Text Box");
			}
			savedData.setLevelsSaved(true);
		}
	}
	
	/**
	 * Runs every check and appends one message per failure, so one toast lists all problems;
	 * returns false if any check failed.
	 */
	private boolean validateInputs() {
		boolean isValid = true;
		validationMessage = "";
		if (selectedSources.size() == 0 || selectedPassages.size() == 0) {
			validationMessage += "Select option(s) for Sources and/or Passage. ";
			isValid = false;
		}
		if (halfFullMonth == null || threeFourthMonth == null || fullMonth == null) {
			validationMessage += "Select option for Water Body Filling Times. ";
			isValid = false;
		}
		// The -1 from onCreate means the spinner was never used.
		if (storageTimeIndex < 0) {
			validationMessage += "Select option for Water Body Storage Time. ";
			isValid = false;
		}
		// Only the -1 start marker fails here; the 1000 marker passes.
		if (lastFullYear < 0) {
			validationMessage += "Select Year when Water Body was Last Full. ";
			isValid = false;
		}
		if (overflowText.getText().length() == 0) {
			validationMessage += "Enter No of times Water Body has overflown in the last 10 years. ";
			isValid = false;			
		}
		try {
			// Values up to and including 150 pass; only larger counts fail.
			if (Integer.parseInt(overflowText.getText().toString()) > 150) {
				validationMessage += "Invalid range for Overflow. It should be less than 150. ";
				logger.log("Waterbody Levels", "Invalid range for Overflow. It should be less than 150. Please reenter correct values.");
				isValid = false;
			}
		}
		catch (NumberFormatException e) {
			logger.log("Waterbody Levels", "Exception parsing integer for the Overflow of the Levels of the Waterbody. Exception: "
					+ e.toString());
			// Digits too many for an int are out of range too; an empty field is reported above.
			if (overflowText.getText().length() > 0) {
				validationMessage += "Invalid range for Overflow. It should be less than 150. ";
				isValid = false;
			}
		}
		return isValid;	
	}
	
	/**
	 * Ends the screen with a result code for the caller: RESULT_FIRST_USER for previous, RESULT_OK
	 * after a valid save, RESULT_CANCELED for cancel. Only PACS_OK can keep the screen open, when
	 * validation fails.
	 */
	void handleAction (ActionType nextAccess) {
		switch(nextAccess) {
		case PACS_PREVIOUS:
			getFisheriesApplication().playSuccessTone();
			setResult(RESULT_FIRST_USER);
			finish();
			break;
			
		case PACS_OK:
			if (validateInputs() == true) {
				logger.log("Waterbody Levels", "The data is valid for Water Body Levels Survey. Saving and Continuing");
				// Saving comes before finish, so the shared record is updated before the caller
				// gets RESULT_OK.
				saveData();
				setResult(RESULT_OK);
				getFisheriesApplication().playWarningTone();
				finish();
			}
			else {
				getFisheriesApplication().playErrorTone();
				logger.log("Waterbody Levels", validationMessage);
				Toast.makeText(PACSFishWBLevelsActivity.this, validationMessage, Toast.LENGTH_SHORT).show();
			}
		    break;
		    
		case PACS_CANCEL:
			getFisheriesApplication().playErrorTone();
			setResult(RESULT_CANCELED);
			finish();
			break;
			
		// Any other action finishes without setting a result here.
		default:
			finish();
			break;
		
		}
	}
	
	private void onPreviousClicked() {
		handleAction(ActionType.PACS_PREVIOUS);				
	}
	
	private void onContinueClicked() {
		handleAction(ActionType.PACS_OK);
	}
	
	private void onCancelClicked() {
		// Does not end the screen itself; it only opens the confirm dialog.
		logger.log("Waterbody Levels", "cancelling the Waterbody Levels Activity");
		showConfirmDialog(getString(R.string.alert_cancelwb), getString(R.string.yes),
				getString(R.string.no));
	}
	
	/**
	 * Gets one flag per item, in the order of the array passed to setItems. The name and value
	 * lists of that spinner are cleared and rebuilt from the flags, so flags {true, false, true}
	 * keep items 0 and 2. An empty flag array changes nothing and shows no toast.
	 */
	@Override
	public void onSelectionChanged(int spinnerId, boolean[] selectedItems) {
		int index = 0;
		String message = "The Items selected are: ";
		if (selectedItems.length > 0) {
			switch(spinnerId) {
			case R.id.sp_wbllwsource:
				selectedSources.clear();
				selectedSourceValues.clear();
				break;
			case R.id.sp_wbllwpassage:
				selectedPassages.clear();
				selectedPassageValues.clear();
				break;
			default:
				break;				
			}
			for (boolean  value : selectedItems) {
				if (value) {
					switch (spinnerId) {
					case R.id.sp_wbllwsource:
						selectedSources.add(sourceNames[index]);
						selectedSourceValues.add(sourceValues[index]);
						message += sourceNames[index] + ", ";							
						break;
					case R.id.sp_wbllwpassage:
						selectedPassages.add(passageNames[index]);
						selectedPassageValues.add(passageValues[index]);
						message += passageNames[index] + ", ";
						break;						
					default:
						break;
					}
				}
				// Advances for every flag, set or not, so it stays aligned with the name and value
				// arrays.
				index++;
			}
			Toast.makeText(PACSFishWBLevelsActivity.this, message, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Not cancelable, so the user must press one of the two buttons; each listener gets this
	 * activity and its button's label.
	 */
	public void showConfirmDialog(String msg, String positiveLabel,
			String negativeLabel) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage(msg);
		dialogBuilder.setCancelable(false);
		dialogBuilder.setPositiveButton(positiveLabel, new LevelsConfirmListener(
				PACSFishWBLevelsActivity.this, positiveLabel));
		dialogBuilder.setNegativeButton(negativeLabel, new LevelsCancelListener(
				PACSFishWBLevelsActivity.this, negativeLabel));
		dialogBuilder.create();
		dialogBuilder.show();
	}

	/**
	 * position counts the prompt, so the value comes from index position-1 of the values in
	 * resource order.
	 */
	protected void onHalfFullSelected(int position) {
		halfFullMonth = halfFullSpinner.getSelectedItem().toString();
		halfFullValue = (String) fillingTimeValues.get(position - 1);
		
		// Rotate the month lists so the Three Fourth Spinner starts at the selected month. The names
		// are rotated in a new list, so the Full spinner keeps the list it shows.
		fillingTimeNamesRotated = new ArrayList(fillingTimeNamesRotated);
		// An index in the current rotated list, so rotating that many times brings the month to
		// the front whatever the earlier rotation was. For example [M1, M2, M3, M4] with M3 at
		// index 2 becomes [M3, M4, M1, M2]. A month not found gives -1 and no rotation.
		int rotatePosition = fillingTimeNamesRotated.indexOf(halfFullMonth);
		for (int k = 0; k < rotatePosition; k++) {
			String firstName = (String) fillingTimeNamesRotated.get(0);
			fillingTimeNamesRotated.remove(0);
			fillingTimeNamesRotated.add(firstName);
			// Values rotate in step with names, so both rotated lists hold the same month at each
			// index.
			String firstValue = (String) fillingTimeValuesRotated.get(0);
			fillingTimeValuesRotated.remove(0);
			fillingTimeValuesRotated.add(firstValue);
		}
		threeFourthSpinner.setEnabled(true);
		// A new adapter on the new list, so the Three Fourth spinner lists months starting at the
		// half-full month.
		ArrayAdapter threeFourthAdapter = new ArrayAdapter(PACSFishWBLevelsActivity.this, android.R.layout.simple_spinner_item, fillingTimeNamesRotated);
		threeFourthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		threeFourthSpinner.setAdapter(new PromptSpinnerAdapter(threeFourthAdapter, R.layout.mspace_select_one_view, PACSFishWBLevelsActivity.this));
		// Full is locked again until a three-fourth month is picked from the new list.
		fullSpinner.setEnabled(false);
		dataChanged = true;
		
	}
	
	protected void onThreeFourthSelected(int position) {
		threeFourthMonth = threeFourthSpinner.getSelectedItem().toString();
		// The value is found by the month's place in the unrotated lists, since the value list is
		// rotated further below for the Full spinner.
		threeFourthValue = (String) fillingTimeValues.get(fillingTimeNames.indexOf(threeFourthMonth));
		// Now Shift the Four Fourth Spinner to match the selected month. The names are rotated in a
		// new list, so the Three Fourth spinner keeps showing the month that was picked.
		fillingTimeNamesRotated = new ArrayList(fillingTimeNamesRotated);
		// Rotates on from the half-full order, so the picked three-fourth month comes first for
		// the Full spinner.
		int rotatePosition = fillingTimeNamesRotated.indexOf(threeFourthMonth);
		for (int k = 0; k < rotatePosition; k++) {
			String firstName = (String) fillingTimeNamesRotated.get(0);
			fillingTimeNamesRotated.remove(0);
			fillingTimeNamesRotated.add(firstName);
			String firstValue = (String)fillingTimeValuesRotated.get(0);
			fillingTimeValuesRotated.remove(0);
			fillingTimeValuesRotated.add(firstValue);
		}
		fullSpinner.setEnabled(true);
		// The Full spinner's list and fillingTimeValuesRotated now share one order, which
		// onFullSelected relies on.
		ArrayAdapter fullAdapter = new ArrayAdapter(PACSFishWBLevelsActivity.this, android.R.layout.simple_spinner_item, fillingTimeNamesRotated);
		fullAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fullSpinner.setAdapter(new PromptSpinnerAdapter(fullAdapter, R.layout.mspace_select_one_view, PACSFishWBLevelsActivity.this));		
		dataChanged = true;

	}
	
	/**
	 * Reads the value at position-1 of the rotated values, which are in the order of the list the
	 * Full spinner shows.
	 */
	protected void onFullSelected(int position) {
		fullMonth = fullSpinner.getSelectedItem().toString();
		fullValue = (String)fillingTimeValuesRotated.get(position - 1);
		dataChanged = true;
	}
	
	/**
	 * The "More than 15 Years" entry does not parse and becomes the 1000 marker. Picking any entry
	 * here is what enables Continue on a fresh screen.
	 */
	protected void onLastFullYearSelected(int position) {
		try {
		lastFullYear = Integer.parseInt(lastFullYearSpinner.getSelectedItem().toString());
		}
		catch (NumberFormatException ne) {
			logger.log("Waterbody Levels", "Exception parsing integer for the Year Last Full. Exception: " + ne.toString());
			lastFullYear = 1000;
		}
		continueButton.setEnabled(true);
		dataChanged = true;
	}
	
	/**
	 * Keeps the raw position, prompt included; saveData subtracts 1.
	 */
	protected void onStorageTimeSelected(int position) {
	    storageTimeIndex = position;
	    dataChanged = true;
	}
	
	@Override
	public void onBackPressed() {
		logger.log("Waterbody Levels", "Going back to Waterbody Quality Screen");
		onPreviousClicked();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_wbllcont:
			onContinueClicked();
			break;
		case R.id.btn_wbllcancel:
			onCancelClicked();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The custom title feature must be requested before setContentView, and its layout set
		// after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_pacsfish_wblevels);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mspace_titlebar);
		
		titleView = (TextView) findViewById(R.id.tv_titlebar);
		titleView.setText(getResources().getString(R.string.wbsurvey) + " : " + getResources().getString(R.string.wblevels));
		
		cancelButton = (Button) findViewById(R.id.btn_wbllcancel);
		continueButton = (Button) findViewById(R.id.btn_wbllcont);
		sourceSpinner  = (MSpaceMultiSelectSpinner1) findViewById(R.id.sp_wbllwsource);
		passageSpinner = (MSpaceMultiSelectSpinner1) findViewById(R.id.sp_wbllwpassage);
		halfFullSpinner = (Spinner) findViewById(R.id.sp_wbllhalffull);
		threeFourthSpinner = (Spinner) findViewById(R.id.sp_wbllthreefourthfull);
		fullSpinner = (Spinner) findViewById(R.id.sp_wbllfull);
		storageTimeSpinner = (Spinner) findViewById(R.id.sp_wbllwstorage);
		lastFullYearSpinner = (Spinner) findViewById(R.id.sp_wblllastfullyear);
		overflowText = (EditText) findViewById(R.id.et_wblloverflow);
		
		// The shared survey record that restoreSavedState reads and saveData writes.
		savedData = getFisheriesApplication().getWaterbodySurvey();
		// Empty lists, null months and -1 markers mean "not chosen"; demo mode adds to these
		// lists, so they must exist before restoreSavedState.
		selectedSources = new ArrayList();
		selectedSourceValues = new ArrayList();
		selectedPassages = new ArrayList();
		selectedPassageValues = new ArrayList();
		halfFullMonth = null;
		threeFourthMonth = null;
		fullMonth = null;
		halfFullValue = null;
		threeFourthValue = null;
		fullValue = null;
		storageTimeIndex = -1;
		lastFullYear = -1;
		validationMessage = "";
		
		logger.log("Waterbody Levels", "Before Initializing the UI and Data");
		// initUi builds the lists that restoreSavedState indexes, so this order is required.
		initUi();
		restoreSavedState();
		logger.log("Waterbody Levels", "After Initializing the UI and Data");
	}
	

}
