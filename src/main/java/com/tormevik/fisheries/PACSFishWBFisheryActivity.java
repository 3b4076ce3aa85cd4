package com.tormevik.fisheries;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * The WaterBody Fishery Activity Information screen for PACS fisheries 
 * application
 */

public class PACSFishWBFisheryActivity extends BaseActivity implements View.OnClickListener, MultiChoiceListener {

	/**Title View for App-wide customized Title bar */ 
	private TextView titleView;
	/**Cancel Button to cancel out from this Screen */
	private Button cancelButton;
	/**Continue Button to go to the next Screen*/
	private Button continueButton;
	/**Radio Group for selecting the Option: Is the waterbody Rearing Fish or Not*/
	private RadioGroup rearingGroup;
	/**Radio Button for Waterbody Rearing information - Yes*/
	private RadioButton rearingYes;
	/**Radio Button for Waterbody Rearing information - No*/
	private RadioButton rearingNo;
	/**Radio Group for selecting the Option: Is the waterbody Rearing Fish Continously or Not*/
	private RadioGroup rearingContGroup;
	/**Radio Button for Waterbody Continous Rearing information - Yes*/
	private RadioButton rearingContYes;
	/**Radio Button for Waterbody Continous Rearing information - No*/
	private RadioButton rearingContNo;
	/**Table Row for Waterbody Continous Rearing information */
	private TableRow rearingContRow;
	/**Table Row for the first Rearing information question */
	private TableRow rearingInfo1Row;
	/**Table Row for the second Rearing information question */
	private TableRow rearingInfo2Row;
	/**Spinner for selecting Year of Last Production or years of Rearing*/
	private Spinner yearSpinner;
	/**List of items for Production Year selection*/
	private ArrayList yearItems;
	/**Selected Option value for PRoduction Year*/
	private String productionYear;
	/**TextView Label for Question 1 */
	private TextView rearingInfoLabel1;
	/**TextView Label for Question 2 */
	private TextView rearingInfoLabel2;
	/**EditText used for Data entey for Production information questions */
	private EditText rearingInfoInput;
	/**Table Row for Markets where the produce is sold*/
	private TableRow marketRow;
	/**Table Row for Sale Price*/
	private TableRow salePriceRow;
	/**Table Row for Investment*/
	private TableRow investmentRow;
	/**Table Row for Source of Seed*/
	private TableRow seedSourceRow;
	/**Table Row for Usage of Water Body*/
	private TableRow usedForRow;
	/**Table Row for Activity that they want to take up*/
	private TableRow takeUpRow;
	/**String Array for Zone/Cantons/States from which Produce market and Seed Source information is
	 * obtained for Water Body Fishery Activity*/
	private String[] zones;
	/**String Array for the English version of Zone/Cantons/States from which Produce market and Seed 
	 * Source information is obtained for Water Body Fishery Activity */
	private String[] zoneCodes;
	/** ArrayList for storing Selected Items from Multi-spinner for Question about Markets*/
	private ArrayList marketList;
	/** ArrayList for storing English Codes of Selected Items from Multi-spinner for Question about Markets*/
	private ArrayList marketCodes;
	/**Spinner (Multi-select) for Option selection for Question about Markets where the produce is sold*/
	private MSpaceMultiSelectSpinner1 marketSpinner;
	/**EditText used for Data Entry for Question about Price for Sale */
	private EditText salePriceInput;
	/**EditText used for Data Entry for Question about Investment */
	private EditText investmentInput;
	/** ArrayList for storing Selected Items from Multi-spinner for Question about Source of Seed*/
	private ArrayList seedSourceList;
	/** ArrayList for storing English Codes of Selected Items 
	 * from Multi-spinner for Question about Source of Seed*/
	private ArrayList seedSourceCodes;
	/**Spinner (Multi-select) for Option selection for Question about Source of Seed*/
	private MSpaceMultiSelectSpinner1 seedSourceSpinner;
	/**String Array for  the Option values for Classification 1 for  WaterBody Fishery Activity*/
	private String[] typeNames1;
	/**String Array for English Codes of the Option values for Classification 1 */
	private String[] typeCodes1;
	/**String Array for  the Option values for Classification 2 for  WaterBody Fishery Activity*/
	private String[] typeNames2;
	/**String Array for English Codes of Option values for Classification 2 for  WaterBody Fishery Activity*/
	private String[] typeCodes2;
	/** ArrayList for storing Selected Items from Multi-spinner for Question about Usages of WaterBody
	 * if Rearing is not done or not continuing*/
	private ArrayList usedForList;
	/** ArrayList for storing English Codes of Selected Items 
	 * from Multi-spinner for Question about Usages of WaterBody
	 * if Rearing is not done or not continuing*/
	private ArrayList usedForCodes;
	/**Spinner (Multi-select) for Option selection for Question about Usages of WaterBody
	 * if Rearing is not done or not continuing*/
	private MSpaceMultiSelectSpinner1 usedForSpinner;
	/** ArrayList for storing Selected Items from Multi-spinner for Question about Activity want to take up*/
	private ArrayList takeUpList;
	/** ArrayList for storing English Codes of Selected Items 
	 * from Multi-spinner for Question about Activity want to take up*/
	private ArrayList takeUpCodes;
	/**Spinner (Multi-select) for Option selection for Question about Activity want to take up*/
	private MSpaceMultiSelectSpinner1 takeUpSpinner;
	/**String for displaying Error messages when the validation fails for the data collected from this Screen */
	private String errorMessage;
	/** WaterBody Rearing Status*/
	private boolean isRearing;
	/** WaterBody Continous Rearing Status*/
	private boolean isContinuingRearing;
	/**The SurveyRecord object associated with this screen */
	private SurveyRecord record;
	/** flag for checking if the data is dirty or homogeneous state*/
	private boolean dirty;
	
	
	/**
	 * This method is for handling any Button Actions (OK, Cancel and Previous)
	 * @param action This contains the ActionType for either Cancel, Ok or Previous
	 * @see ActionType
	 */
	void handleAction(ActionType action) {
		
		switch (action) {
			case PACS_OK:
				if (validateInput()) {
					logger.log("Fishery Activity", "The data is valid for Water Body Fishery Activity Survey. Saving and Continuing");
					saveData();
					// Only reached after a successful save, so the caller sees RESULT_OK just when
					// the data was stored.
					setResult(Activity.RESULT_OK);
					getFisheriesApplication().playWarningTone();
				} else {
					getFisheriesApplication().playErrorTone();
					Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
					// Returns without finish so the user stays on this screen to correct the
					// input.
					return;
				}
				break;
			case PACS_CANCEL:
				getFisheriesApplication().playErrorTone();
				setResult(Activity.RESULT_CANCELED);
				break;
			case PACS_PREVIOUS:
				getFisheriesApplication().playSuccessTone();
				// result code for going back to the previous screen
				setResult(Activity.RESULT_FIRST_USER);
				break;
			default:
				break;
		}
		// Every non-failing action, including cancel and previous, closes this screen.
		finish();
	}
	
	/**
	 * Changing the Question Labels and Hint for Rearing Information
	 * @param isContinuingRearing Indicates if the Waterbody is continuously being reared
	 */
	private void showRearingInfo(boolean isContinuingRearing) {
		
		rearingInfo1Row.setVisibility(View.VISIBLE);
		rearingInfo2Row.setVisibility(View.VISIBLE);
		// The years are repopulated before the labels change, so any earlier year selection is
		// replaced by the new adapter.
		populateYears(isContinuingRearing);
		if (isContinuingRearing) {
			rearingInfoLabel1.setText(getResources().getString(R.string.wbfrearinginfo1));
			rearingInfoLabel2.setText(getResources().getString(R.string.wbfrearinginfo2));
			rearingInfoInput.setHint(getResources().getString(R.string.wbfrearinginfohint));
			usedForRow.setVisibility(View.GONE);
		} else {
			rearingInfoLabel1.setText(getResources().getString(R.string.wbfrearinginfo11));
			rearingInfoLabel2.setText(getResources().getString(R.string.wbfrearinginfo22));
			usedForRow.setVisibility(View.VISIBLE);
		}
		marketRow.setVisibility(View.VISIBLE);
		salePriceRow.setVisibility(View.VISIBLE);
		investmentRow.setVisibility(View.VISIBLE);
		seedSourceRow.setVisibility(View.VISIBLE);
	}
	
	/**
	 * This method is for setting up the Views/UI for this Screen.
	 * This is used to populate the dynamic data and initialize 
	 * different UI elements
	 */
	private void setupViews() {
		
		cancelButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);
		// Enabled later by restored or demo data, or by choosing an option in any multi-select
		// spinner other than markets.
		continueButton.setEnabled(false);
		// Must run before the localized arrays are read below, so those reads see the restored
		// user locale.
		loadLocaleArrays();
		rearingGroup.setOnCheckedChangeListener(new WbFisheryRearingRadioListener(this));
		rearingContGroup.setOnCheckedChangeListener(new WbFisheryContinuingRadioListener(this));
		rearingContRow.setVisibility(View.GONE);
		rearingInfo1Row.setVisibility(View.GONE);
		rearingInfo2Row.setVisibility(View.GONE);
		String prompt = getResources().getString(R.string.selectmult);
		// Both market and seed spinners share this array, so an index from either spinner maps
		// into zones and zoneCodes alike.
		zones = getResources().getStringArray(R.array.wbfisheryactivityzones);
		ArrayList markets = new ArrayList(Arrays.asList(zones));
		marketSpinner.setItems(markets, prompt, this);
		marketSpinner.setPrompt("Markets where Produce is sold");
		seedSourceSpinner.setItems(markets, prompt, this);
		seedSourceSpinner.setPrompt("Select sources for the seed");
		typeNames1 = getResources().getStringArray(R.array.wbfisheryactivitytypes1);
		typeNames2 = getResources().getStringArray(R.array.wbfisheryactivitytypes2);
		ArrayList types1 = new ArrayList(Arrays.asList(typeNames1));
		usedForSpinner.setItems(types1, prompt, this);
		usedForSpinner.setPrompt("Waterbody Used For ");
		ArrayList types2 = new ArrayList(Arrays.asList(typeNames2));
		takeUpSpinner.setItems(types2, prompt, this);
		takeUpSpinner.setPrompt("Would like to Take Up");
		marketRow.setVisibility(View.GONE);
		salePriceRow.setVisibility(View.GONE);
		investmentRow.setVisibility(View.GONE);
		seedSourceRow.setVisibility(View.GONE);
		usedForRow.setVisibility(View.GONE);
		takeUpRow.setVisibility(View.GONE);
		//Configuring the default Options
		configureDefaults();
	}
	
	/**
	 * Method for Generating the Years for different Options for populating Spinner control
	 * @param isContinuingRearing Flag: Rearing is done Continousouly by the Waterbody or not
	 */
	private void populateYears(boolean isContinuingRearing) {
		// A new list on every call so the options switch cleanly between year counts and calendar
		// years when the continuing answer changes.
		yearItems = new ArrayList();
		if (isContinuingRearing) {
			// Sixteen entries, 0 through 15, followed by a catch-all for longer periods.
			for (int i = 0; i <= 15; i++) {
				yearItems.add(Integer.toString(i));
			}
			yearItems.add("Above 15");
		} else {
			Calendar currentDate = Calendar.getInstance();
			int currentYear = currentDate.get(Calendar.YEAR);
			// The 15 years before the current one, latest first
			int firstYear = currentYear - 15;
			// Counts down from the current year, so with a current year of 2030 the list is 2029
			// down to 2015, fifteen entries, and the current year is left out.
			while (firstYear < currentYear) {
				currentYear--;
				yearItems.add(Integer.toString(currentYear));
			}
		}
		ArrayAdapter yearsAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, yearItems);
		yearsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		yearSpinner.setAdapter(new PromptSpinnerAdapter(yearsAdapter, R.layout.mspace_select_one_view, this));
		if (isContinuingRearing) {
			yearSpinner.setPrompt("Since how many years the Rearing is Continuing");
		} else {
			yearSpinner.setPrompt("Select the Last Year of Production");
		}
		yearSpinner.setOnItemSelectedListener(new WbFisherySpinnerListener(this));
	}
	
	/**
	 * Loading the English language values (Codes) for different options.
	 */
	private void loadLocaleArrays() {
		
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		android.content.res.Configuration conf = res.getConfiguration();
		android.content.res.Configuration localizedConfig = new android.content.res.Configuration(conf);
		// Switch the Locale to English
		conf.locale = new Locale("en");
		res.updateConfiguration(conf, dm);
		// Each code array must keep the same length and order as its localized array, since
		// onSelectionChanged uses one index to read both.
		zoneCodes = getResources().getStringArray(R.array.wbfisheryactivityzones);
		typeCodes1 = getResources().getStringArray(R.array.wbfisheryactivitytypes1);
		typeCodes2 = getResources().getStringArray(R.array.wbfisheryactivitytypes2);
		// Restoring here matters: every label loaded after this method, including the visible
		// option names in setupViews, would otherwise come out in English.
		res.updateConfiguration(localizedConfig, dm);
	}
	
	/**
	 * Configures the default options; there is nothing to configure at present.
	 */
	private void configureDefaults() {
		
	}
	
	/**
	 * Event callback for continue button click
	 */
	private void onContinue() {
		
		handleAction(ActionType.PACS_OK);
	}
	
	/**
	 * Restores the WaterBody Fishery Activity data from the saved record,
	 * or sets demo data when running in demo mode
	 */
	private void restoreData() {
		
		// Saved data takes priority over demo data; demo values are set only when nothing is saved
		// yet.
		if (record.getFisheryActivitySaved()) {
			logger.log("Fishery Activity", "Restoring the data from Saved values.");
			isRearing = record.isRearingEnabled();
			if (isRearing) {
				rearingYes.setChecked(true);
				FormData rearingInfo = record.getRearingDetails();
				isContinuingRearing = rearingInfo.isActive();
				if (isContinuingRearing) {
					rearingContYes.setChecked(true);
				} else {
					rearingContNo.setChecked(true);
					usedForList = record.getUsedForNames();
					usedForSpinner.setSelectedItems(usedForList);
					usedForCodes = record.getUsedForList();
					takeUpList = record.getTakeUpNames();
					if (takeUpList.size() > 0) {
						takeUpRow.setVisibility(View.VISIBLE);
						takeUpSpinner.setSelectedItems(takeUpList);
					}
					takeUpCodes = record.getTakeUpList();
				}
				// Runs after the radio buttons are checked, since checking them fires listeners
				// that would otherwise reset visibility and the year list after this restore.
				showRearingInfo(isContinuingRearing);
				productionYear = rearingInfo.getName();
				// The spinner is wrapped in PromptSpinnerAdapter, so position 0 is the prompt and
				// each year sits one further down; an unknown saved year gives indexOf -1 and
				// selects the prompt at 0.
				yearSpinner.setSelection(yearItems.indexOf(productionYear) + 1);
				rearingInfoInput.setText(Integer.toString(rearingInfo.getIndex()));
				marketList = rearingInfo.getItems();
				marketSpinner.setSelectedItems(marketList);
				marketCodes = rearingInfo.getOptions();
				salePriceInput.setText(Integer.toString(rearingInfo.getRangeStart()));
				investmentInput.setText(Integer.toString(rearingInfo.getRangeEnd()));
				seedSourceList = rearingInfo.getLevels();
				seedSourceSpinner.setSelectedItems(seedSourceList);
				seedSourceCodes = rearingInfo.getTags();
			} else {
				rearingNo.setChecked(true);
				usedForList = record.getUsedForNames();
				usedForSpinner.setSelectedItems(usedForList);
				usedForCodes = record.getUsedForList();
				takeUpList = record.getTakeUpNames();
				if (takeUpList.size() > 0) {
					takeUpRow.setVisibility(View.VISIBLE);
					takeUpSpinner.setSelectedItems(takeUpList);
					takeUpCodes = record.getTakeUpList();
				}
			}
			// Restored data is complete, so the user can continue without changing anything, and
			// dirty is cleared so an untouched screen is not saved again.
			continueButton.setEnabled(true);
			dirty = false;
		} else if (getFisheriesApplication().isDemoMode()) {
			logger.log("Fishery Activity", "Setting the data for Demo purposes.");
			isRearing = record.isRearingEnabled();
			if (isRearing) {
				rearingNo.setChecked(true);
				usedForList.add(typeNames1[0]);
				usedForCodes.add(typeCodes1[0]);
				usedForSpinner.setSelectedItems(usedForList);
			} else {
				rearingNo.setChecked(true);
				usedForList.add(typeNames1[0]);
				usedForCodes.add(typeCodes1[0]);
				usedForSpinner.setSelectedItems(usedForList);
			}
			continueButton.setEnabled(true);
			// Demo data exists only in memory, so dirty stays set to get it saved when continuing.
			dirty = true;
		}
	}
	
	
	/** 
	 * This method is responsible for saving the WaterBody Fishery Activity
	 * data to the survey record when it has changed
	 */
	private void saveData() {
		
		// Unchanged data restored from the record is not written back, so the saved record stays
		// as it was.
		if (!dirty) {
			logger.log("Fishery Activity", "The Fishery Activity data is uptodate. Nothing to save");
			return;
		}
		record.setRearingEnabled(isRearing);
		if (isRearing) {
			FormData rearingInfo = new FormData();
			rearingInfo.setActive(isContinuingRearing);
			rearingInfo.setName(productionYear);
			rearingInfo.setItems(marketList);
			rearingInfo.setOptions(marketCodes);
			rearingInfo.setLevels(seedSourceList);
			rearingInfo.setTags(seedSourceCodes);
			// A value that does not parse leaves it and any following value at FormData's
			// defaults; validation only checks that each field is non-empty.
			try {
				rearingInfo.setIndex(Integer.parseInt(rearingInfoInput.getText().toString()));
				rearingInfo.setRangeStart(Integer.parseInt(salePriceInput.getText().toString()));
				rearingInfo.setRangeEnd(Integer.parseInt(investmentInput.getText().toString()));
			} catch (NumberFormatException nfe) {
				logger.log("Fishery Activity", "Exception parsing the integer from the Overflow Text Box");
			}
			record.setRearingDetails(rearingInfo);
		}
		// Usage and take-up lists are saved whether or not rearing is set, so the record always
		// holds the current lists for both.
		record.setUsedForNames(usedForList);
		record.setUsedForList(usedForCodes);
		record.setTakeUpNames(takeUpList);
		record.setTakeUpList(takeUpCodes);
		record.setFisheryActivitySaved(true);
	}
	
	/** 
	 * This method validates the data from the WaterBody Fishery Activity Information
	 * @return boolean 
	 *         true - Validation succeeded
	 *         false - Validation failed
	 */
	private boolean validateInput() {
		
		boolean validData = false;
		errorMessage = "";
		//Validation for Radio button selection
		if (rearingGroup.getCheckedRadioButtonId() < 0) {
			errorMessage += "Select option for Rearing Information. ";
		} else {
			if (rearingGroup.getCheckedRadioButtonId() == R.id.rad_wbfrearingyes) {
				if (rearingContGroup.getCheckedRadioButtonId() < 0) {
					errorMessage += "Select option for Continuing Rearing Information. ";
					// Returns at once so the remaining checks, which depend on the continuing
					// answer, do not add misleading messages.
					return validData;
				}
				//Validating Production Year
				if (productionYear == null) {
					errorMessage += "Select option for Production Year. ";
				} else {
					validData = true;
				}
				//Validating unselected values for producton infomration
				if ((rearingInfoInput.getText().length() == 0) ||
					(salePriceInput.getText().length() == 0) ||
					(investmentInput.getText().length() == 0)) {
					errorMessage += "Enter Values for Production. ";
					validData = false;
				}
				//Validating the Production Information - Market and Seed Source
				if ((marketList.size() == 0) ||
					(seedSourceList.size() == 0)) {
					errorMessage += "Select option(s) for Markets. ";
					validData = false;
				}
				//Validating Usages of Water Bodies when Rearing is not continuing
				if ((rearingContGroup.getCheckedRadioButtonId() == R.id.rad_wbfrearingcontno) &&
					(usedForList.size() == 0)) {
					errorMessage += "Select option(s) for Usages of WaterBody. ";
					validData = false;
				}
			} else if ((rearingGroup.getCheckedRadioButtonId() == R.id.rad_wbfrearingno) &&
					(usedForList.size() == 0)) {
				//Validating Usages of Water Bodies
				errorMessage += "Select option(s) for Usages of WaterBody. ";
				validData = false;
			} else {
				validData = true;
			}
			// Applies to both rearing answers: a usage of only none requires at least one take-up
			// activity.
			if ((usedForList.size() == 1) &&
				usedForList.contains(getString(R.string.none)) &&
				takeUpList.size() == 0) {
				errorMessage += "Select option(s) for Taking Up Activities of Water Body. ";
				validData = false;
			}
		}
		return validData;
	}
	
	/**
	 * This method is responsible for displaying the confirmation dialog 
	 * when cancel button is pressed
	 */
	private void showCancelConfirm() {
		logger.log("Fishery Activity", "cancelling the Fishery Activity Survey");
		showConfirmDialog(getString(R.string.alert_cancelwb), getString(R.string.yes),  getString(R.string.no));
	}
	
	/**
	 * ButtonClick event actions for Previous button
	 */
	private void onPrevious() {
		handleAction(ActionType.PACS_PREVIOUS);
	}
	
	/**
	 * Callback function for Multi-Select Spinners
	 * @param spinnerID - Id of the Multi-select spinner (4 spinners)
	 * @param checkedItems - CheckedItems (indeces)
	 */
	@Override
	public void onSelectionChanged(int spinnerID, boolean[] checkedItems) {

		StringBuilder message = new StringBuilder();
		message.append("The Items selected are: ");
		// An empty array leaves all lists, the dirty flag and the take-up row as they were.
		if (checkedItems.length > 0) {
			switch (spinnerID) {
				case R.id.sp_wbfproducemarket:
					marketList.clear();
					marketCodes.clear();
					break;
				case R.id.sp_wbfseedsource:
					seedSourceList.clear();
					seedSourceCodes.clear();
					break;
				case R.id.sp_wbfusedfor:
					usedForList.clear();
					usedForCodes.clear();
					break;
				case R.id.sp_wbftakeup:
					takeUpList.clear();
					takeUpCodes.clear();
					break;
				default:
					break;
			}
			// selectedIndex walks the checked flags in step with the option arrays, so the spinner
			// items must be in the same order as those arrays.
			int selectedIndex = 0;
			for (boolean selected : checkedItems) {
				if (selected) {
					switch (spinnerID) {
						case R.id.sp_wbfproducemarket:
							marketList.add(zones[selectedIndex]);
							marketCodes.add(zoneCodes[selectedIndex]);
							message.append(zones[selectedIndex]);
							break;
						case R.id.sp_wbfseedsource:
							seedSourceList.add(zones[selectedIndex]);
							seedSourceCodes.add(zoneCodes[selectedIndex]);
							message.append(zones[selectedIndex]);
							continueButton.setEnabled(true);
							break;
						case R.id.sp_wbfusedfor:
							usedForList.add(typeNames1[selectedIndex]);
							usedForCodes.add(typeCodes1[selectedIndex]);
							message.append(typeNames1[selectedIndex]);
							continueButton.setEnabled(true);
							break;
						case R.id.sp_wbftakeup:
							takeUpList.add(typeNames2[selectedIndex]);
							takeUpCodes.add(typeCodes2[selectedIndex]);
							message.append(typeNames2[selectedIndex]);
							continueButton.setEnabled(true);
							break;
						default:
							break;
					}
					message.append(", ");
				}
				selectedIndex++;
			}
			String none = getString(R.string.none);
			// The code for the none option is looked up separately so the English code is removed
			// alongside the localized name.
			String noneCode = getLocalizedString(R.string.none);
			switch (spinnerID) {
				case R.id.sp_wbfproducemarket:
					// Choosing any real option together with none drops none, and the spinner is
					// updated to match the trimmed list.
					if ((marketList.size() > 1) && 
						marketList.contains(none)) {
						marketList.remove(none);
						marketCodes.remove(noneCode);
						marketSpinner.setSelectedItems(marketList);
					}
					break;
				case R.id.sp_wbfseedsource:
					if ((seedSourceList.size() > 1) && 
						seedSourceList.contains(none)) {
						seedSourceList.remove(none);
						seedSourceCodes.remove(noneCode);
						seedSourceSpinner.setSelectedItems(seedSourceList);
					}
					break;
				case R.id.sp_wbfusedfor:
					if ((usedForList.size() > 1) && 
							usedForList.contains(none)) {
							usedForList.remove(none);
							usedForCodes.remove(noneCode);
							usedForSpinner.setSelectedItems(usedForList);
						}
					break;
				case R.id.sp_wbftakeup:
					if ((takeUpList.size() > 1) && 
							takeUpList.contains(none)) {
							takeUpList.remove(none);
							takeUpCodes.remove(noneCode);
							takeUpSpinner.setSelectedItems(takeUpList);
						}
					break;
				default:
					break;
			}
			Toast.makeText(this, message.toString(), Toast.LENGTH_SHORT).show();
			dirty = true;
			// With only none chosen for usage, the take-up question is shown; any other usage
			// hides it and discards earlier take-up answers so they are not saved.
			if (spinnerID == R.id.sp_wbfusedfor) {
				if ((usedForList.size() == 1) && 
						usedForList.contains(none)) {
					takeUpRow.setVisibility(View.VISIBLE);
				} else if (usedForList.size() > 0) {
					takeUpRow.setVisibility(View.GONE);
					takeUpSpinner.clearSelection();
					takeUpList.clear();
					takeUpCodes.clear();
					if ((usedForList.size() > 1) && 
							usedForList.contains(none)) {
							usedForList.remove(none);
							usedForCodes.remove(noneCode);
					}
				}
			}
		}
	}
	
	/**
	 * This method is for displaying the confirmation dialog with different parameters
	 * @param message Confirmation Dialog message
	 * @param yesButton Text for the positive button
	 * @param noButton Text for negative button
	 */
	public void showConfirmDialog(String message, String yesButton, String noButton) {
		
		AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this);
		confirmDialog.setMessage(message);
		confirmDialog.setCancelable(false);
		confirmDialog.setPositiveButton(yesButton, new WbFisheryConfirmListener(this, yesButton));
		confirmDialog.setNegativeButton(noButton, new WbFisheryCancelListener(this, noButton));
		confirmDialog.create();
		confirmDialog.show();
	}
	
	/**
	 * Callback function for Rearing Radio buttons
	 * @param checkedId - Id of the Selected Radio Button
	 */
	protected void onRearingChanged(int checkedId) {
		
		if (rearingGroup.getCheckedRadioButtonId() == R.id.rad_wbfrearingyes) {
			//User has said Yes for Rearing
			rearingContRow.setVisibility(View.VISIBLE);
			usedForRow.setVisibility(View.GONE);
			takeUpRow.setVisibility(View.GONE);
			isRearing = true;
		} else if (rearingGroup.getCheckedRadioButtonId() == R.id.rad_wbfrearingno) {
			//User has said No for Rearing
			rearingContGroup.clearCheck();
			rearingContRow.setVisibility(View.GONE);
			rearingInfo1Row.setVisibility(View.GONE);
			rearingInfo2Row.setVisibility(View.GONE);
			marketRow.setVisibility(View.GONE);
			salePriceRow.setVisibility(View.GONE);
			investmentRow.setVisibility(View.GONE);
			seedSourceRow.setVisibility(View.GONE);
			usedForRow.setVisibility(View.VISIBLE);
			isRearing = false;
		}
		dirty = true;
	}
	
	/**
	 * Callback function for Production year selection for Last year of Production 
	 * @param position - Position of the Selected value in the Years ArrayList
	 */
	protected void onYearSelected(int position) {
	
		// Reads the selected item rather than indexing yearItems, because the prompt adapter
		// shifts positions by one.
		productionYear = yearSpinner.getSelectedItem().toString();
		dirty = true;
	}
	
	protected void onContinuingChanged(int checkedId) {
		//User has to make a selection for this value. So no need to check for both options
		if (rearingContGroup.getCheckedRadioButtonId() == R.id.rad_wbfrearingcontyes) {
			//User has said Yes for Continuing Rearing
			showRearingInfo(true);
			isContinuingRearing = true;
		} else if (rearingContGroup.getCheckedRadioButtonId() == R.id.rad_wbfrearingcontno) {
			//User has said No for Continuing Rearing
			showRearingInfo(false);
			isContinuingRearing = false;
		}
		dirty = true;
	}
	
	/**
	 * Callback function for Hardware Back button.
	 * Need to go back to the Previous Screen
	 */
	@Override
	public void onBackPressed() {
	   logger.log("Fishery Activity", "Going back to Waterbody Water Quality Screen");
	   onPrevious();
	}

	@Override
	public void onClick(View srcView) {
		switch (srcView.getId()) {
			case R.id.btn_wbfcont:
				onContinue();
				break;
			case R.id.btn_wbfcancel:
				showCancelConfirm();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_pacsfish_wbfisheryactivity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mspace_titlebar);
		titleView = (TextView) findViewById(R.id.tv_titlebar);
		titleView.setText(getResources().getString(R.string.wbfishery));
		cancelButton = (Button) findViewById(R.id.btn_wbfcancel);
		continueButton = (Button) findViewById(R.id.btn_wbfcont);
		rearingGroup = (RadioGroup) findViewById(R.id.rg_wbfrearing);
		rearingYes = (RadioButton) findViewById(R.id.rad_wbfrearingyes);
		rearingNo = (RadioButton) findViewById(R.id.rad_wbfrearingno);
		rearingContGroup = (RadioGroup) findViewById(R.id.rg_wbfrearingcont);
		rearingContYes = (RadioButton) findViewById(R.id.rad_wbfrearingcontyes);
		rearingContNo = (RadioButton) findViewById(R.id.rad_wbfrearingcontno);
		rearingContRow = (TableRow) findViewById(R.id.tr_wbfrearingcont);
		rearingInfo1Row = (TableRow) findViewById(R.id.tr_wbfrearinginfo1);
		rearingInfo2Row = (TableRow) findViewById(R.id.tr_wbfrearinginfo2);
		yearSpinner = (Spinner) findViewById(R.id.sp_wbfrearinginfo1);
		rearingInfoLabel1 = (TextView) findViewById(R.id.tv_wbfrearinginfo1);
		rearingInfoLabel2 = (TextView) findViewById(R.id.tv_wbfrearinginfo2);
		rearingInfoInput = (EditText) findViewById(R.id.et_wbfrearinginfo2);
		marketRow = (TableRow) findViewById(R.id.tr_wbfproducemarket);
		salePriceRow = (TableRow) findViewById(R.id.tr_wbfsaleprice);
		investmentRow = (TableRow) findViewById(R.id.tr_wbfinvestment);
		seedSourceRow = (TableRow) findViewById(R.id.tr_wbfseedsource);
		usedForRow = (TableRow) findViewById(R.id.tr_wbfusedfor);
		takeUpRow = (TableRow) findViewById(R.id.tr_wbftakeup);
		marketSpinner = (MSpaceMultiSelectSpinner1) findViewById(R.id.sp_wbfproducemarket);
		salePriceInput = (EditText) findViewById(R.id.et_wbfsaleprice);
		investmentInput = (EditText) findViewById(R.id.et_wbfinvestment);
		seedSourceSpinner = (MSpaceMultiSelectSpinner1) findViewById(R.id.sp_wbfseedsource);
		usedForSpinner = (MSpaceMultiSelectSpinner1) findViewById(R.id.sp_wbfusedfor);
		takeUpSpinner = (MSpaceMultiSelectSpinner1) findViewById(R.id.sp_wbftakeup);
		errorMessage = "";
		record = getFisheriesApplication().getWaterbodySurvey();
		isRearing = false;
		isContinuingRearing = false;
		productionYear = null;
		marketList = new ArrayList();
		marketCodes = new ArrayList();
		seedSourceList = new ArrayList();
		seedSourceCodes = new ArrayList();
		usedForList = new ArrayList();
		usedForCodes = new ArrayList();
		takeUpList = new ArrayList();
		takeUpCodes = new ArrayList();
		logger.log("Fishery Activity", "Before Initializing the UI and Data");
		// The lists above must exist before setupViews and restoreData, which register spinner
		// callbacks and fill the lists.
		setupViews();
		// Runs after setupViews so the option arrays and listeners exist when the saved answers
		// are applied.
		restoreData();
		logger.log("Fishery Activity", "After Initializing the UI and Data");
	}
}
