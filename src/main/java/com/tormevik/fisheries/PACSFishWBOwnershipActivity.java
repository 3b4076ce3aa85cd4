/*
 * Collects who does the fishing on a water body, whether that farmer or entity lives in the
 * survey's village and whether they own the water body, and for non-owners the owner's details and
 * lease, then writes the answers into the survey record held by the application. onCreate finds
 * the views, takes the record and resets the answer fields, then calls setupViews to attach
 * adapters and listeners and restoreSavedData to refill the form. The event handlers keep the
 * answer fields, the visible tables and the Continue button in step with the choices, and they set
 * dataChanged. Continue runs finishWithResult(true), which validates, saves only changed data and
 * finishes, while Cancel and Back open a confirmation dialog.
 */
package com.tormevik.fisheries;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

public class PACSFishWBOwnershipActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Taken from the application in onCreate; restoreSavedData reads from it and saveData writes
	 * into it.
	 */
	protected SurveyRecord surveyData;

	/**
	 * Set by every event handler and by the demo branch of restoreSavedData, and cleared after a
	 * restore from saved values; saveData writes nothing while it is false.
	 */
	private boolean dataChanged;

	/**
	 * Localized entity names, indexed by spinner position minus one, so position 1 gives the name
	 * at index 0.
	 */
	private ArrayList entityNames;

	/**
	 * Spinner position of the chosen entity, -1 until one is picked; validateInput treats a
	 * negative value as no choice.
	 */
	private int entityIndex;

	private boolean isVillageResident;

	private boolean isFarmerOwner;

	private boolean hasLease;

	private boolean isOwnerVillageResident;

	/**
	 * Rebuilt on each validateInput call and shown in a toast when validation fails.
	 */
	private String errorMessage;

	// UI Components
	private TextView titleView;

	private Spinner entitySpinner;

	private RadioGroup residencyGroup;

	private RadioButton villageRadio;

	private RadioButton outsideRadio;

	private EditText farmerNameField;

	private EditText farmerPhoneField;

	private RadioGroup ownershipGroup;

	private RadioButton ownerYesRadio;

	private RadioButton ownerNoRadio;

	private EditText ownerNameField;

	private EditText ownerPhoneField;

	private RadioGroup ownerResidencyGroup;

	private RadioButton ownerVillageRadio;

	private RadioButton ownerOutsideRadio;

	private EditText ownerVillageField;

	private RadioGroup leaseGroup;

	private RadioButton leaseYesRadio;

	private RadioButton leaseNoRadio;

	private EditText yearsOnLeaseField;

	private Button cancelButton;

	private Button continueButton;

	private TableLayout entityDetailsTable;

	private TableLayout ownerDetailsTable;

	private TableRow ownerVillageRow;

	private TableRow yearsOnLeaseRow;

	/**
	 * Must run after onCreate has found the views and loaded surveyData, since it uses both.
	 */
	private void setupViews() {
		// Add items to the Entity Spinner View's Adapter
		entityNames = getLocalizedStringArray(R.array.fisheryentitylist);

		// The spinner shows the raw resource strings, while saveData stores the localized name
		// from entityNames at the matching index, so both lists come from the same array and keep
		// the same order.
		ArrayList entityItems = new ArrayList(Arrays.asList(getResources()
				.getStringArray(R.array.fisheryentitylist)));

		ArrayAdapter spinnerAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, entityItems);

		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		entitySpinner.setPrompt("Select entity doing Fishery Activity");

		// Assign the adapter to the Spinner View
		entitySpinner
				.setAdapter(new PromptSpinnerAdapter(spinnerAdapter,
						R.layout.mspace_select_one_view, this));

		// Assign the Custom Handler to the Entity Spinner View
		entitySpinner.setOnItemSelectedListener(new OwnershipSpinnerListener(
				this));

		// Both in-village radio buttons, this one and the owner's below, are labelled with the
		// survey's village name.
		villageRadio.setText(surveyData.getVillage());

		// Assign the Custom Handler to the Residency Radio Group
		residencyGroup
				.setOnCheckedChangeListener(new OwnershipResidencyRadioListener(this));

		// Assign the Custom Handler to the Ownership Radio Group
		ownershipGroup
				.setOnCheckedChangeListener(new OwnershipOwnerRadioListener(
						this));

		ownerVillageRadio.setText(surveyData.getVillage());

		// Assign the Custom Handler to the Owner Residency Radio Group
		ownerResidencyGroup
				.setOnCheckedChangeListener(new OwnershipOwnerResidencyRadioListener(
						this));

		// Assign the Custom Handler to the Lease Radio Group
		leaseGroup.setOnCheckedChangeListener(new OwnershipLeaseRadioListener(
				this));

		// Both detail tables start hidden; onEntitySelected reveals the entity table and
		// onOwnershipChecked reveals the owner table.
		entityDetailsTable.setVisibility(View.GONE);
		ownerDetailsTable.setVisibility(View.GONE);

		// Assign the OnClick Handler to the Buttons
		cancelButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);

		// Continue stays disabled until the none entity, an ownership answer, a lease answer or a
		// restore enables it.
		continueButton.setEnabled(false);

		// Set Defaults
		initDefaults();
	}

	/**
	 * Only a true status validates and saves. On invalid input it plays the error tone, logs and
	 * toasts errorMessage, and returns without finishing so the user can correct the form. A valid
	 * form is saved and RESULT_OK is set with the warning tone, while false sets RESULT_CANCELED
	 * with the error tone; both of these cases end the activity.
	 */
	void finishWithResult(boolean status) {
		if (status == true) {
			if (!validateInput()) {
				getFisheriesApplication().playErrorTone();

				logger.log("Waterbody Ownership Activity", errorMessage);

				Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();

				return;
			}

			logger
					.log("Waterbody Ownership Activity",
							"The data is valid for Water Body Ownership details. Saving and Continuing");

			// Save the Data
			saveData();

			setResult(RESULT_OK);

			getFisheriesApplication().playWarningTone();
		} else {
			getFisheriesApplication().playErrorTone();
			setResult(RESULT_CANCELED);
		}

		finish();
	}

	private void initDefaults() {
	}

	private void onContinue() {
		// Navigate to next screen after saving the data
		finishWithResult(true);
	}

	/**
	 * Runs after setupViews so the spinner already has its adapter when setSelection is called. If
	 * the record holds saved ownership it refills every field from it; otherwise in demo mode it
	 * fills from the record's current values; otherwise the form stays blank.
	 */
	private void restoreSavedData() {
		if (surveyData.getOwnerSaved()) {
			logger.log("Waterbody Ownership Activity",
					"Restoring the data from Saved values.");

			entityIndex = surveyData.getFarmingEntityType();

			// Assign to view
			entitySpinner.setSelection(entityIndex);

			isVillageResident = surveyData.getVillageResident();

			if (isVillageResident == true) {
				villageRadio.setChecked(true);
			} else {
				outsideRadio.setChecked(true);
			}

			// Assign to View
			farmerNameField.setText(surveyData.getFarmerName());
			farmerPhoneField.setText(surveyData.getFarmerPhone());

			isFarmerOwner = surveyData.getCurrentOwner();

			if (isFarmerOwner == true) {
				ownerYesRadio.setChecked(true);
			} else {
				// Owner residency and lease are restored only for non-owners, the only case in
				// which saveData writes them.
				ownerNoRadio.setChecked(true);
				ownerNameField.setText(surveyData.getOwnerName());
				ownerPhoneField.setText(surveyData.getOwnerPhone());

				isOwnerVillageResident = surveyData.getOwnerVillageResident();

				if (isOwnerVillageResident == true) {
					ownerVillageRadio.setChecked(true);
				} else {
					ownerOutsideRadio.setChecked(true);
					ownerVillageField.setText(surveyData.getOwnerVillage());
				}

				hasLease = surveyData.getOnLease();

				if (hasLease == true) {
					leaseYesRadio.setChecked(true);
					// Years on lease is an int in the record and is turned back into text for the
					// field.
					yearsOnLeaseField.setText(Integer.toString(surveyData
							.getYearsOnLease()));
				} else {
					leaseNoRadio.setChecked(true);
				}
			}

			continueButton.setEnabled(true);

			// Cleared last so the restored values count as already saved, and saveData skips
			// writing them back unless a handler sets the flag again.
			dataChanged = false;

		} else if (getFisheriesApplication().isDemoMode()) {
			logger
					.log("Waterbody Ownership Activity",
							"Setting the data for Demo purposes.");

			entityIndex = surveyData.getFarmingEntityType();

			// Assign to view
			entitySpinner.setSelection(entityIndex);

			isVillageResident = surveyData.getVillageResident();

			if (isVillageResident == true) {
				villageRadio.setChecked(true);
			} else {
				outsideRadio.setChecked(true);
			}

			farmerPhoneField.setText(surveyData.getFarmerPhone());

			isFarmerOwner = surveyData.getCurrentOwner();

			if (isFarmerOwner == true) {
				ownerYesRadio.setChecked(true);
			} else {
				ownerNoRadio.setChecked(true);
				ownerNameField.setText(surveyData.getOwnerName());
				ownerPhoneField.setText(surveyData.getOwnerPhone());

				isOwnerVillageResident = surveyData.getOwnerVillageResident();

				if (isOwnerVillageResident == true) {
					ownerVillageRadio.setChecked(true);
				} else {
					ownerOutsideRadio.setChecked(true);
					ownerVillageField.setText(surveyData.getOwnerVillage());
				}

				hasLease = surveyData.getOnLease();

				if (hasLease == true) {
					leaseYesRadio.setChecked(true);
					yearsOnLeaseField.setText(Integer.toString(surveyData
							.getYearsOnLease()));
				} else {
					leaseNoRadio.setChecked(true);
				}
			}

			continueButton.setEnabled(true);

			// Set so that Continue writes the demo values into the record and marks it saved.
			dataChanged = true;
		}
	}

	// Save the Data into the Structure
	private void saveData() {

		// Returning early leaves the record untouched, including its owner-saved flag.
		if (!dataChanged) {
			logger
					.log("Waterbody Ownership Activity",
							"The Ownership data is uptodate. Nothing to save");
			return;
		}

		// entityIndex is one above the entityNames index, so with entityIndex 3 the stored name is
		// entityNames.get(2) and the stored type is 3.
		surveyData.setFarmingEntity(entityNames.get(entityIndex - 1).toString());
		surveyData.setFarmingEntityType(entityIndex);
		surveyData.setVillageResident(isVillageResident);
		surveyData.setFarmerName(farmerNameField.getText().toString());
		surveyData.setFarmerPhone(farmerPhoneField.getText().toString());

		surveyData.setCurrentOwner(isFarmerOwner);

		// For a non-owner the owner's own details are stored, the owner village only when the
		// owner lives outside, and the years only when leased.
		if (isFarmerOwner == false) {
			surveyData.setOwnerName(ownerNameField.getText().toString());
			surveyData.setOwnerPhone(ownerPhoneField.getText().toString());

			surveyData.setOwnerVillageResident(isOwnerVillageResident);
			if (isOwnerVillageResident == false) {
				surveyData.setOwnerVillage(ownerVillageField.getText().toString());
			}

			surveyData.setOnLease(hasLease);
			if (hasLease == true) {
				// A non-numeric years value is only logged; the record keeps its previous years on
				// lease and the save still completes.
				try {
					surveyData.setYearsOnLease(Integer.parseInt(yearsOnLeaseField
							.getText().toString()));
				} catch (NumberFormatException ex) {
					logger
							.log("Waterbody Ownership Activity",
									"Exception parsing the integer from the Years on Lease Text Box");
				}
			}
		} else {
			// When the farmer is the owner, the farmer's name and phone are also stored as the
			// owner's.
			surveyData.setOwnerName(farmerNameField.getText().toString());
			surveyData.setOwnerPhone(farmerPhoneField.getText().toString());
		}

		// Lets restoreSavedData refill from the record the next time this screen opens.
		surveyData.setOwnerSaved(true);

	}

	// Validate the input for Ownership Activity and make sure the items are set.
	private boolean validateInput() {
		// Checks run in form order. A missing entity, residency, ownership, owner residency or
		// lease answer returns false at once, while the other gaps add a message and keep
		// checking, so errorMessage can list several. Example: ownership yes with an empty farmer
		// name and phone returns false with both the name and the phone messages.
		boolean isValid = true;

		errorMessage = "";

		// entityIndex stays -1 until a spinner selection, and getCheckedRadioButtonId returns -1
		// when no button in the group is checked.
		if (entityIndex < 0
				|| residencyGroup.getCheckedRadioButtonId() < 0) {
			errorMessage += "Select option for Fishing Entity and/or Residency. ";
			return false;
		}

		if (ownershipGroup.getCheckedRadioButtonId() < 0) {
			errorMessage += "Select option for Ownership. ";
			return false;
		} else {

			if (farmerNameField.getText().length() <= 0) {
				errorMessage += "Enter the name of the Farmer/Entity. ";
				isValid = false;
			}

			if (farmerPhoneField.getText().length() <= 0) {
				errorMessage += "Enter the Phone No of the Farmer/Entity. ";
				isValid = false;
			}

			if (ownershipGroup.getCheckedRadioButtonId() == R.id.rad_wboownerno) {
				if (ownerNameField.getText().length() <= 0) {
					errorMessage += "Enter the name of the Owner. ";
					isValid = false;
				}

				if (ownerPhoneField.getText().length() <= 0) {
					errorMessage += "Enter the Phone No of the Owner. ";
					isValid = false;
				}

				// Returning here keeps any name or phone messages already added.
				if (ownerResidencyGroup.getCheckedRadioButtonId() < 0) {
					errorMessage += "Select option for Residency of Owner. ";
					return false;
				}

				if (ownerResidencyGroup.getCheckedRadioButtonId() == R.id.rad_wboowneroutside
						&& ownerVillageField.getText().length() <= 0) {
					errorMessage += "Enter the name of the Village of Owner. ";
					isValid = false;
				}

				if (leaseGroup.getCheckedRadioButtonId() < 0) {
					errorMessage += "Select option for Lease. ";
					return false;
				}

				// This gap marks the field itself with its hint plus the mandatory text instead of
				// adding to errorMessage, so the toast text comes only from the other checks.
				if (leaseGroup.getCheckedRadioButtonId() == R.id.rad_wboleaseyes
						&& yearsOnLeaseField.getText().length() <= 0) {
					yearsOnLeaseField.setError(yearsOnLeaseField.getHint()
							+ " " + getString(R.string.mandatory));
					isValid = false;
				}
			}
		}

		return isValid;
	}

	private void confirmCancel() {
		showConfirmDialog(getString(R.string.alert_cancelwb), getString(R.string.yes),getString(R.string.no));
	}

	/**
	 * Non-cancelable, so Back does not dismiss it; the two buttons go to OwnershipConfirmListener
	 * and OwnershipCancelListener, each given this activity and its button text.
	 */
	public void showConfirmDialog(String alertMessage,String positiveButtonText,String negativeButtonText){		
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage(alertMessage);
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton(positiveButtonText, new OwnershipConfirmListener(this, positiveButtonText));
		alertDialog.setNegativeButton(negativeButtonText, new OwnershipCancelListener(this,negativeButtonText));
		alertDialog.create();
		alertDialog.show();		
	}
	
	
	/* Events */

	protected void onEntitySelected(int position) {
		
		// The spinner position is kept one higher than the entityNames index used by saveData.
		entityIndex = position;

		// The entry whose name equals the none string, ignoring case, hides both tables and
		// enables Continue at once, since no further details are asked. Any other entry shows only
		// the entity table and leaves the owner table as it was.
		if (entityNames.get(position - 1).toString()
				.compareToIgnoreCase(getString(R.string.none)) == 0) {
			
			entityDetailsTable.setVisibility(View.GONE);
			ownerDetailsTable.setVisibility(View.GONE);
			
			continueButton.setEnabled(true);

			
			Toast.makeText(this,
							"No Fishery Activity in this Water Body. Please continue to the Next Section",
							Toast.LENGTH_SHORT).show();
			
			logger
					.log("Waterbody Ownership Activity",
							"No Fishery Activity in this Water Body. Please continue to the Next Section");
		} else {
			
			entityDetailsTable.setVisibility(View.VISIBLE);
		}

		dataChanged = true;
	}

	// Handle the residency change event
	protected void onResidencySelected(int checkedId) {

		// Reads the group's current checked id instead of checkedId; an id matching neither button
		// leaves isVillageResident unchanged.
		if (residencyGroup.getCheckedRadioButtonId() == R.id.rad_wbovillage) {
			isVillageResident = true;

		} else if (residencyGroup.getCheckedRadioButtonId() == R.id.rad_wbooutside) {

			isVillageResident = false;

		}

		dataChanged = true;
	}

	protected void onOwnershipChecked(int checkedId) {
		// Yes hides the owner table and enables Continue at once, since no owner or lease answers
		// are then needed.
		if (ownershipGroup.getCheckedRadioButtonId() == R.id.rad_wboowneryes) {
			ownerDetailsTable.setVisibility(View.GONE);
			isFarmerOwner = true;

			continueButton.setEnabled(true);
		} else if (ownershipGroup.getCheckedRadioButtonId() == R.id.rad_wboownerno) {
			// Choosing "not owner" shows the village and lease rows only for the answers already
			// given that ask for them, and keeps Continue off until a lease option is chosen.
			ownerDetailsTable.setVisibility(View.VISIBLE);
			
			ownerVillageRow.setVisibility(ownerResidencyGroup.getCheckedRadioButtonId() == R.id.rad_wboowneroutside
					? View.VISIBLE : View.GONE);
			
			yearsOnLeaseRow.setVisibility(hasLease ? View.VISIBLE : View.GONE);
			
			isFarmerOwner = false;

			continueButton.setEnabled(leaseGroup.getCheckedRadioButtonId() >= 0);
		}

		dataChanged = true;
	}

	protected void onOwnerResidencyChecked(int checkedId) {

		// Outside shows the row for the owner's village name, which validateInput then requires.
		if (ownerResidencyGroup.getCheckedRadioButtonId() == R.id.rad_wboownervillage) {
			isOwnerVillageResident = true;
			
			ownerVillageRow.setVisibility(View.GONE);

		} else if (ownerResidencyGroup.getCheckedRadioButtonId() == R.id.rad_wboowneroutside) {
			isOwnerVillageResident = false;

			ownerVillageRow.setVisibility(View.VISIBLE);

		}

		dataChanged = true;
	}

	protected void onLeaseChecked(int checkedId) {

		// Either lease answer enables Continue, because it is the last answer the non-owner path
		// needs; yes also shows the years row.
		if (leaseGroup.getCheckedRadioButtonId() == R.id.rad_wboleaseyes) {
			hasLease = true;
			
			yearsOnLeaseRow.setVisibility(View.VISIBLE);
			
		} else if (leaseGroup.getCheckedRadioButtonId() == R.id.rad_wboleaseno) {
			hasLease = false;
			
			yearsOnLeaseRow.setVisibility(View.GONE);
		}

		continueButton.setEnabled(true);

		dataChanged = true;
	}
	
	/**
	 * Back opens the same cancel confirmation as the Cancel button instead of closing the screen
	 * directly.
	 */
	@Override
	public void onBackPressed(){
		confirmCancel();
	}

	@Override
	public void onClick(View v) {
		// Continue and Cancel share this listener and are told apart by view id.
		switch (v.getId()) {
		case R.id.btn_wbocont:
			onContinue();
			break;

		case R.id.btn_wbocancel:
			confirmCancel();
			break;

		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The custom title must be requested before setContentView, and its layout is set after
		// it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_pacsfish_wbowner);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.mspace_titlebar);

		// Setup Views
		titleView = (TextView) findViewById(R.id.tv_titlebar);
		titleView.setText(getResources().getString(R.string.wbsurvey)
				+ " : "
				+ getResources().getString(
						R.string.wbowner));

		entitySpinner = (Spinner) findViewById(R.id.sp_wbofishactivity);

		entityDetailsTable = (TableLayout)findViewById(R.id.tl_wboentitydetails);
		ownerDetailsTable = (TableLayout)findViewById(R.id.tl_wboownerdetails);
		
		residencyGroup = (RadioGroup) findViewById(R.id.rg_wboresidency);
		villageRadio = (RadioButton) findViewById(R.id.rad_wbovillage);
		outsideRadio = (RadioButton) findViewById(R.id.rad_wbooutside);
		farmerNameField = (EditText) findViewById(R.id.et_wbofarmername);
		farmerPhoneField = (EditText) findViewById(R.id.et_wbofarmerphoneno);

		ownershipGroup = (RadioGroup) findViewById(R.id.rg_wboisowner);
		ownerYesRadio = (RadioButton) findViewById(R.id.rad_wboowneryes);
		ownerNoRadio = (RadioButton) findViewById(R.id.rad_wboownerno);
		ownerNameField = (EditText) findViewById(R.id.et_wboownername);
		ownerPhoneField = (EditText) findViewById(R.id.et_wboownerphoneno);

		ownerResidencyGroup = (RadioGroup) findViewById(R.id.rg_wboownerresidency);
		ownerVillageRadio = (RadioButton) findViewById(R.id.rad_wboownervillage);
		ownerOutsideRadio = (RadioButton) findViewById(R.id.rad_wboowneroutside);
		ownerVillageRow = (TableRow) findViewById(R.id.tr_wboownervillage);		
		ownerVillageField = (EditText) findViewById(R.id.et_wboownervillage);

		leaseGroup = (RadioGroup) findViewById(R.id.rg_wboonlease);
		leaseYesRadio = (RadioButton) findViewById(R.id.rad_wboleaseyes);
		leaseNoRadio = (RadioButton) findViewById(R.id.rad_wboleaseno);
		yearsOnLeaseRow = (TableRow) findViewById(R.id.tr_wboyearsonlease);
		yearsOnLeaseField = (EditText) findViewById(R.id.et_wboyearsonlease);

		cancelButton = (Button) findViewById(R.id.btn_wbocancel);
		continueButton = (Button) findViewById(R.id.btn_wbocont);

		// Get the Record from the Application
		surveyData = getFisheriesApplication().getWaterbodySurvey();

		// Initialize any structures
		entityIndex = -1;
		// These values hold until a handler or a restore changes them, and saveData reads them as
		// they are.
		isVillageResident = true;
		isFarmerOwner = true;
		hasLease = false;
		isOwnerVillageResident = false;

		errorMessage = "";

		logger.log("Waterbody Ownership Activity",
				"Before Initializing the UI and Data");
		
		// setupViews must run before restoreSavedData so the spinner has its adapter and the
		// listeners are attached before values are set.
		setupViews();
		restoreSavedData();

		logger.log("Waterbody Ownership Activity",
				"After Initializing the UI and Data");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates pacsfish_main into the options menu; returning true lets the menu show.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.pacsfish_main, menu);
		return true;
	}
}
