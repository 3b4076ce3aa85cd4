/*
 * Runs the assets step of a household survey, recording whether the household owns a house and of
 * what type, whether it holds land and how much, and which fishing tools it owns. onCreate binds
 * the widgets, gets the shared HouseholdSurvey from the application, then calls setupViews to
 * attach adapters and listeners and populateFromData to restore saved or demo answers. The
 * protected on... handlers and onSelectionChanged copy each choice into fields and set
 * dataModified. Continue, back and the cancel dialog lead to handleAction, which on OK validates
 * and saves before setting a result code and finishing. Each display list is paired by index with
 * an English list, so saved codes do not depend on the device language.
 */
package com.tormevik.fisheries;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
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
import java.util.Locale;

/**
 * Implements both the click listener for the two buttons and the multi-select callback for the
 * fishing tools spinner.
 */
public class PACSFishHHAssetsActivity extends BaseActivity implements View.OnClickListener, MultiChoiceListener {
	// widgets
	private TextView titleView;
	private Button continueButton;
	private Button cancelButton;
	private RadioGroup ownHouseGroup;
	private RadioButton ownHouseYes;
	private RadioButton ownHouseNo;
	private TableRow houseTypeRow;
	private Spinner houseTypeSpinner;
	private RadioGroup landHoldingGroup;
	private RadioButton landHoldingYes;
	private RadioButton landHoldingNo;
	private TableRow landExtentRow;
	private EditText landExtentInput;
	private Spinner landUnitsSpinner;
	private MSpaceMultiSelectSpinner1 fishingToolsSpinner;
	
	/**
	 * Answers mirrored from the widgets; saveData copies them into householdData.
	 */
	private boolean ownsHouse;
	private String houseType;
	private String houseTypeCode;
	/**
	 * English entries loaded by loadEnglishLists, matched by index to the localized houseTypes
	 * used for display.
	 */
	private ArrayList houseTypeCodes;
	private ArrayList houseTypes;
	/**
	 * English tool codes, matched by index to fishingToolNames.
	 */
	private String[] fishingToolCodes;
	private String[] fishingToolNames;
	/**
	 * Rebuilt together in onSelectionChanged, so a name and its code always sit at the same index.
	 */
	private ArrayList selectedTools;
	private ArrayList selectedToolCodes;
	private boolean hasLandHolding;
	/**
	 * Held in the storage unit once converted; the text field shows the value in the default
	 * display unit.
	 */
	private double landArea;
	private ArrayList landUnits;
	// index of the selected land unit
	private int unitIndex;
	// the error message to be displayed for user
	private String errorMessage;
	// Tracks whether the data was modified
	private boolean dataModified;
	/**
	 * Shared survey record from the application; setupViews reads its state, so it must be set
	 * before setupViews runs.
	 */
	private HouseholdSurvey householdData;
	
	protected void onHouseTypeSelected(int position) {
		houseType = houseTypeSpinner.getSelectedItem().toString();
		// Spinner position 0 is the prompt row added by PromptSpinnerAdapter, so position 3 maps
		// to houseTypeCodes index 2.
		houseTypeCode = (String) houseTypeCodes.get(position - 1); // adjust for the prompt
		dataModified = true;
	}
	
	protected void onOwnHouseChanged(int checkedId) {
		// Reads the group's current checked id instead of the argument; if neither button is
		// checked, only dataModified changes.
		if (ownHouseGroup.getCheckedRadioButtonId() == R.id.rad_hhaownhouseyes) {
			houseTypeRow.setVisibility(View.VISIBLE);
			ownsHouse = true;
		} else if (ownHouseGroup.getCheckedRadioButtonId() == R.id.rad_hhaownhouseno) {
			houseTypeRow.setVisibility(View.GONE);
			ownsHouse = false;
		}
		dataModified = true;
	}
	
	protected void onLandHoldingChanged(int checkedId) {
		// Shows the extent row only for "yes", so an extent can be entered only when land is held.
		if (landHoldingGroup.getCheckedRadioButtonId() == R.id.rad_hhalandholdingyes) {
			landExtentRow.setVisibility(View.VISIBLE);
			hasLandHolding = true;
		} else if (landHoldingGroup.getCheckedRadioButtonId() == R.id.rad_hhalandholdingno) {
			landExtentRow.setVisibility(View.GONE);
			hasLandHolding = false;
		}
		dataModified = true;
	}
	
	protected void onLandUnitSelected(int position) {
		// Stores the raw spinner position, prompt included; convertArea switches on this value.
		unitIndex = position;
	}
	
	// Converts the entered extent into the unit used for storage
	private double convertArea(double tempArea) {
		// Position 1 is the default unit: 247.11 becomes 0.01 * 247.11 / 2.4711 = 1.0. Position 2:
		// 24.711 becomes 10.0. Position 0, the prompt, and any later position keep the value as
		// entered.
		switch (unitIndex) {
		case 1:
			tempArea = (0.01 * tempArea) / 2.4711;
			break;
		case 2:
			tempArea /= 2.4711;
			break;
		default:// Nothing needs to be converted
			break;
		}
		return tempArea;
	}
	
	@Override
	public void onBackPressed() {
		logger.log("Household Assets", "Going back to Social Status Screen");
		// Back ends the screen as Previous, so the caller receives RESULT_FIRST_USER and not the
		// usual cancelled result.
		onPreviousClicked();
	}
	
	/**
	 * Handles the screen's click-events.
	 * 
	 * @param v
	 *            View clicked.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_hhacont:
			onContinueClicked();
			break;
		case R.id.btn_hhacancel:
			onCancelClicked();
			break;
		}
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Initialize
		super.onCreate(savedInstanceState);
		// A custom title must be requested before setContentView, and the title layout can only be
		// set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_pacsfish_hhassets);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mspace_titlebar);
		// Get references to widgets
		titleView = (TextView) findViewById(R.id.tv_titlebar);
		String titleText = getResources().getString(R.string.hhsurvey);
		titleView.setText(titleText + " : " + getResources().getString(R.string.hhassets));
		continueButton = (Button) findViewById(R.id.btn_hhacont);
		cancelButton = (Button) findViewById(R.id.btn_hhacancel);
		ownHouseGroup = (RadioGroup) findViewById(R.id.rg_hhaownhouse);
		ownHouseYes = (RadioButton) findViewById(R.id.rad_hhaownhouseyes);
		ownHouseNo = (RadioButton) findViewById(R.id.rad_hhaownhouseno);
		houseTypeRow = (TableRow) findViewById(R.id.tr_hhahousetype);
		houseTypeSpinner = (Spinner) findViewById(R.id.sp_hhahousetype);
		landHoldingGroup = (RadioGroup) findViewById(R.id.rg_hhalandholding);
		landHoldingYes = (RadioButton) findViewById(R.id.rad_hhalandholdingyes);
		landHoldingNo = (RadioButton) findViewById(R.id.rad_hhalandholdingno);
		landExtentRow = (TableRow) findViewById(R.id.tr_hhalandextent);
		landExtentInput = (EditText) findViewById(R.id.et_hhalandextent);
		landUnitsSpinner = (Spinner) findViewById(R.id.sp_hhalandunits);
		fishingToolsSpinner = (MSpaceMultiSelectSpinner1) findViewById(R.id.sp_hhafishingtools);
		// Initialize
		ownsHouse = false;
		houseType = null;
		houseTypeCode = null;
		hasLandHolding = false;
		selectedTools = new ArrayList();
		selectedToolCodes = new ArrayList();
		errorMessage = "";
		// Gets the record before setupViews, which calls getState on it to choose the land units.
		householdData = getFisheriesApplication().getHouseholdSurvey();
		// Setup views and populate from data
		logger.log("Household Assets", "Before Initializing the UI and Data");
		setupViews();
		populateFromData();
		logger.log("Household Assets", "After Initializing the UI and Data");
	}
	
	/**
	 * Takes the action corresponding to the actionType passed to this activity.
	 * 
	 * @param action
	 *            ActionType for this activity
	 */
	void handleAction(ActionType action) {
		switch (action) {
		case PACS_OK:
			// Validate and Continue
			boolean dataValid = validateInput();
			if (dataValid) {
				logger.log("Household Assets", "The data is valid for Household Assets Survey. Saving and Continuing");
				saveData();
				setResult(Activity.RESULT_OK);
				getFisheriesApplication().playWarningTone();
			} else {
				getFisheriesApplication().playErrorTone();
				Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case PACS_CANCEL:
			// Cancel
			getFisheriesApplication().playErrorTone();
			// Set result and return control to the caller
			setResult(Activity.RESULT_CANCELED);
			break;
		case PACS_PREVIOUS:
			// Previous
			getFisheriesApplication().playSuccessTone();
			// Set result and return control to the caller
			setResult(Activity.RESULT_FIRST_USER);
			break;
		}
		// Reached by Cancel, Previous and a valid OK; each has set its result code above.
		finish();
	}
	
	/**
	 * Sets up views for this activity
	 */
	private void setupViews() {
		// set up button listeners
		continueButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// Initialize the ContinueButton
		continueButton.setEnabled(false);
		// Load the English lists and save for later use
		loadEnglishLists();
		// Register listeners
		ownHouseGroup.setOnCheckedChangeListener(new AssetsOwnHouseRadioListener(this));
		// Setup the MSpace Spinner Adapters
		// ArrayAdapter for Spinner - HouseType
		houseTypes = new ArrayList(Arrays.asList((getResources().getStringArray(R.array.housetypes))));
		ArrayAdapter arrAdpHouseType = new ArrayAdapter(this, android.R.layout.simple_spinner_item, houseTypes);
		arrAdpHouseType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		houseTypeSpinner.setPrompt("Select the Type of the House");
		houseTypeSpinner.setAdapter(new PromptSpinnerAdapter(arrAdpHouseType, R.layout.mspace_select_one_view, this));
		houseTypeSpinner.setOnItemSelectedListener(new AssetsHouseTypeSpinnerListener(this));
		// Register listeners
		landHoldingGroup.setOnCheckedChangeListener(new AssetsLandHoldingRadioListener(this));
		// Set up Land Extent input
		InputFilter[] fArray = new InputFilter[1];
		fArray[0] = new DecimalInputFilter(6, 2);
		landExtentInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		landExtentInput.setFilters(fArray);
		// ArrayAdapter for Spinner - Land Units
		landUnits = new ArrayList(Arrays.asList((getResources().getStringArray(R.array.wbareaunits))));
		if (householdData.getState().equalsIgnoreCase("Jharkhand")) {
			// Removes the entry at the index where the localized array holds "Bigha"; later units
			// move up one position, which changes which unit convertArea sees at each position.
			landUnits.remove(getLocalizedStringArray(R.array.wbareaunits).indexOf("Bigha"));
		}
		ArrayAdapter arrAdpLandUnit = new ArrayAdapter(this, android.R.layout.simple_spinner_item, landUnits);
		arrAdpLandUnit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		landUnitsSpinner.setPrompt("Select the Units for teh Land Holding");
		landUnitsSpinner.setAdapter(new PromptSpinnerAdapter(arrAdpLandUnit, R.layout.mspace_select_one_view, this));
		landUnitsSpinner.setOnItemSelectedListener(new AssetsLandUnitSpinnerListener(this));
		// Default Values
		landUnitsSpinner.setSelection(1);
		// MSpace Multi Select Spinner for Fishing Tools Type
		fishingToolNames = getResources().getStringArray(R.array.fishingtooltypes);
		ArrayList fishingToolsList = new ArrayList(Arrays.asList(fishingToolNames));
		String title = getResources().getString(R.string.selectmult);
		fishingToolsSpinner.setItems(fishingToolsList, title, this);
		fishingToolsSpinner.setPrompt("Fishing Tools Owned by the Household");
		// Hide the table rows
		houseTypeRow.setVisibility(View.GONE);
		landExtentRow.setVisibility(View.GONE);
		afterSetup();
	}
	
	private void loadEnglishLists() {
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		android.content.res.Configuration conf = res.getConfiguration();
		// The live configuration is edited in place, so a copy is kept and restored once the
		// English arrays are read.
		Configuration orig = new Configuration(conf);
		conf.locale = new Locale("en");
		res.updateConfiguration(conf, dm);
		// Save the English List for future usage
		fishingToolCodes = getResources().getStringArray(R.array.fishingtooltypes);
		houseTypeCodes = new ArrayList(Arrays.asList((getResources().getStringArray(R.array.housetypes))));
		res.updateConfiguration(orig, dm);
	}
	
	/**
	 * Populates data into views
	 */
	private void populateFromData() {
		// Saved answers take priority; demo values are used only when nothing is saved yet;
		// otherwise the form stays empty.
		if (householdData.isAssetsSaved()) {
			// Set the house, land and fishing tools data
			ownsHouse = householdData.isOwnHouse();
			if (ownsHouse) {
				ownHouseYes.setChecked(true);
			} else {
				ownHouseNo.setChecked(true);
			}
			houseType = householdData.getHouseTypeName();
			// Adds 1 for the prompt row; a name not found gives indexOf -1, which selects the
			// prompt.
			houseTypeSpinner.setSelection(houseTypes.indexOf(houseType) + 1);
			houseTypeCode = householdData.getHouseType();
			hasLandHolding = householdData.isLandHolding();
			if (hasLandHolding) {
				landHoldingYes.setChecked(true);
			} else {
				landHoldingNo.setChecked(true);
			}
			landArea = householdData.getLandExtent();
			// Convert from the stored unit to the default display unit
			landExtentInput.setText(Double.toString(landArea * 2.4711 * 100));
			selectedTools = householdData.getFishingToolNames();
			fishingToolsSpinner.setSelectedItems(selectedTools);
			selectedToolCodes = householdData.getFishingTools();
			continueButton.setEnabled(true);
			// Cleared last, after the setChecked calls above may have fired the registered
			// listeners, so an unchanged form is not saved again.
			dataModified = false;
		} else if (getFisheriesApplication().isDemoMode()) {
			// Set the Dummy data for Demo purpose for the house, land and fishing tools survey
			logger.log("Household Assets", "Setting the data for Demo purposes.");
			ownsHouse = householdData.isOwnHouse();
			if (ownsHouse) {
				ownHouseYes.setChecked(true);
			} else {
				ownHouseNo.setChecked(true);
			}
			// Selection 1 is the first real house type, matching index 0 of both lists.
			houseTypeSpinner.setSelection(1);
			houseType = (String) houseTypes.get(0);
			houseTypeCode = (String) houseTypeCodes.get(0);
			hasLandHolding = householdData.isLandHolding();
			if (hasLandHolding) {
				landHoldingYes.setChecked(true);
			} else {
				landHoldingNo.setChecked(true);
			}
			landArea = householdData.getLandExtent();
			// Convert from the stored unit to the default display unit
			landExtentInput.setText(Double.toString(landArea * 2.4711 * 100));
			// No tools are restored in demo mode, so Continue waits for a tool selection.
			continueButton.setEnabled(false);
			dataModified = true;
		}
	}
	
	private void afterSetup() {
	}
	
	private void onContinueClicked() {
		handleAction(ActionType.PACS_OK);
	}
	
	/**
	 * Saves the data for this activity to the Household Data set
	 */
	private void saveData() {
		// No need to save if data is not modified
		if (!dataModified) {
			logger.log("Household Assets", "The Assets data is uptodate. Nothing to save");
			return;
		}
		householdData.setOwnHouse(ownsHouse);
		// House type is written only when a house is owned; if not, any earlier stored type is not
		// overwritten.
		if (ownsHouse) {
			householdData.setHouseTypeName(houseType);
			householdData.setHouseType(houseTypeCode);
		}
		householdData.setLandHolding(hasLandHolding);
		if (hasLandHolding) {
			try {
				// The text is parsed in the unit chosen now, then converted to the storage unit.
				landArea = Double.parseDouble(landExtentInput.getText().toString());
				landArea = convertArea(landArea);
				householdData.setLandExtent(landArea);
			} catch (NumberFormatException nfe) {
				logger.log("Household Assets", "Error parsing the Land Extent. Setting it to zero");
				// Text that fails to parse is stored as zero instead of stopping the save.
				householdData.setLandExtent(0.00);
			}
		}
		householdData.setFishingToolNames(selectedTools);
		householdData.setFishingTools(selectedToolCodes);
		// Indicate that the data has been captured.
		householdData.setAssetsSaved(true);
	}
	
	private boolean validateInput() {
		boolean result = true;
		errorMessage = "";
		// House Or Not and Land Holding Or Not cannot be empty
		if (ownHouseGroup.getCheckedRadioButtonId() < 0 || landHoldingGroup.getCheckedRadioButtonId() < 0) {
			errorMessage += "Select the option for House and LandHolding. ";
			result = false;
		}
		// Fishing Tools Selection
		if (selectedTools.size() == 0) {
			errorMessage += "Select the option(s) for Fishing Tools. ";
			result = false;
		}
		// House Type Selection if House is Owned
		if ((ownHouseGroup.getCheckedRadioButtonId() == R.id.rad_hhaownhouseyes) && houseType == null) {
			errorMessage += "Select the option for House Type. ";
			result = false;
		}
		// Size of the Land Holding if Owned by the Household
		if ((landHoldingGroup.getCheckedRadioButtonId() == R.id.rad_hhalandholdingyes) && (landExtentInput.getText().length() == 0)) {
			errorMessage += "Enter the size of the Land Holding. ";
			result = false;
		}
		return result;
	}
	
	private void onCancelClicked() {
		logger.log("Household Assets", "cancelling the Household Survey");
		showConfirmDialog(getString(R.string.alert_cancelhousehold), getString(R.string.yes), getString(R.string.no));
	}
	
	private void onPreviousClicked() {
		handleAction(ActionType.PACS_PREVIOUS);
	}
	
	@Override
	public void onSelectionChanged(int position, boolean[] checks) {
		String outString = "The Items selected are: ";
		int index = 0;
		if (checks.length > 0) {
			selectedTools.clear();
			selectedToolCodes.clear();
			for (boolean tempCheck : checks) {
				if (tempCheck) {
					selectedTools.add(fishingToolNames[index]);
					selectedToolCodes.add(fishingToolCodes[index]);
					outString += fishingToolNames[index];
					outString += ", ";
				}
				index++;
			}
			String none = getString(R.string.none2);
			String noneCode = this.getLocalizedString(R.string.none);
			// When "none" is chosen with other tools, it is removed from both lists and the
			// spinner is updated to match.
			if (selectedTools.size() > 1 && selectedTools.contains(none)) {
				selectedTools.remove(none);
				selectedToolCodes.remove(noneCode);
				fishingToolsSpinner.setSelectedItems(selectedTools);
			}
			Toast.makeText(this, outString, Toast.LENGTH_SHORT).show();
			// Any selection event enables Continue; validateInput still rejects an empty tool
			// list.
			continueButton.setEnabled(true);
			dataModified = true;
		}
	}
	
	public void showConfirmDialog(String message, String acceptText, String refuseText) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setMessage(message);
		// Not cancelable, so the user must pick one of the two buttons to close it.
		alertBuilder.setCancelable(false);
		alertBuilder.setPositiveButton(acceptText, new AssetsCancelDialogListener(this, acceptText));
		alertBuilder.setNegativeButton(refuseText, new AssetsCancelListener(this, refuseText));
		alertBuilder.create();
		alertBuilder.show();
	}
	
}
