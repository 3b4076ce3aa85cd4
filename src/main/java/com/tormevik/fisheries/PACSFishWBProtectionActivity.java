/*
 * Records three protection answers for a water body into the survey record held by the
 * application: the danger of fish theft, the ability to punish theft, and whether guards are kept.
 * onCreate finds the views, takes the record and sets both spinner indexes to -1. It then calls
 * initControls to attach the adapter and listeners and restoreSavedData to refill from a saved or
 * demo record. Selection handlers store positions and the guards flag and set dataChanged, and
 * handleAction ends the screen with RESULT_OK after validating and saving, with RESULT_CANCELED,
 * or with RESULT_FIRST_USER for Back.
 */
package com.tormevik.fisheries;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

public class PACSFishWBProtectionActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleView;

	private Button cancelButton;

	private Button continueButton;

	private Spinner theftSpinner;

	private Spinner punishSpinner;

	private RadioGroup guardsGroup;

	private RadioButton guardsYesRadio;

	private RadioButton guardsNoRadio;

	/**
	 * Display strings for both spinners, taken straight from the resource array.
	 */
	private ArrayList dangerTypeNames;

	/**
	 * Localized danger names; saveData stores the entry at the spinner position minus one.
	 */
	private ArrayList dangerTypeList;

	/**
	 * Spinner positions, -1 until a selection; validateInput treats a negative value as
	 * unanswered.
	 */
	private int theftIndex;

	private int punishIndex;

	private boolean hasGuards;

	private String errorMessage;

	private SurveyRecord surveyData;

	/**
	 * Set by every selection handler and by the demo restore, and cleared by a restore from saved
	 * values; saveData writes nothing while it is false.
	 */
	private boolean dataChanged;

	/**
	 * Every action ends the screen. OK stays open only when validation fails, after it plays the
	 * error tone and shows the error.
	 */
	void handleAction(ActionType action) {
		switch (action) {
		case PACS_OK:
			if (!validateInput()) {
				getFisheriesApplication().playErrorTone();

				logger.log("Waterbody Protection", errorMessage);

				Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();

				return;
			}

			logger
					.log("Waterbody Protection",
							"The data is valid for Water Body Protection Status Survey. Saving and Continuing");

			// Save the Data
			saveData();

			setResult(RESULT_OK);

			getFisheriesApplication().playWarningTone();
			break;

		case PACS_CANCEL:
			getFisheriesApplication().playErrorTone();

			setResult(RESULT_CANCELED);
			break;

		case PACS_PREVIOUS:
			getFisheriesApplication().playSuccessTone();

			setResult(RESULT_FIRST_USER);
			break;
		}

		finish();

	}

	/**
	 * Both spinners share one adapter, each wrapped in its own PromptSpinnerAdapter, so they list
	 * the same danger levels. Continue starts disabled, and only a guards answer or a restore
	 * enables it.
	 */
	private void initControls() {
		cancelButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);

		continueButton.setEnabled(false);

		dangerTypeList = getLocalizedStringArray(R.array.wbdangertypes);
		dangerTypeNames = new ArrayList(Arrays.asList(getResources()
				.getStringArray(R.array.wbdangertypes)));

		ArrayAdapter adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, dangerTypeNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		theftSpinner.setPrompt("Level of Danger of Fish Theft");
		theftSpinner.setAdapter(new PromptSpinnerAdapter(adapter,
				R.layout.mspace_select_one_view, this));
		theftSpinner.setOnItemSelectedListener(new ProtectionTheftSelectListener(
				this));

		punishSpinner.setPrompt("Ability to Punish the Theft");
		punishSpinner.setAdapter(new PromptSpinnerAdapter(adapter,
				R.layout.mspace_select_one_view, this));
		punishSpinner
				.setOnItemSelectedListener(new ProtectionPunishSelectListener(
						this));

		guardsGroup
				.setOnCheckedChangeListener(new ProtectionRadioListener(this));

		initDefaults();
	}

	private void initDefaults() {
	}

	private void onContinue() {
		// Navigate to next screen after saving the data
		handleAction(ActionType.PACS_OK);
	}

	/**
	 * Refills both spinners and the guards answer from the record when protection was saved
	 * before, or in demo mode from its current values; otherwise the form stays blank. Only the
	 * demo branch leaves dataChanged set, so Continue then writes the values back.
	 */
	private void restoreSavedData() {
		if (surveyData.getProtectionStatusSaved()) {
			logger.log("Waterbody Protection",
					"Restoring the data from Saved values.");

			theftIndex = surveyData.getTheftLevel();
			theftSpinner.setSelection(theftIndex);

			punishIndex = surveyData.getPunishLevel();
			punishSpinner.setSelection(punishIndex);

			hasGuards = surveyData.isPhysicalGuards();
			if (hasGuards == true) {
				guardsYesRadio.setChecked(true);
			} else {
				guardsNoRadio.setChecked(true);
			}

			continueButton.setEnabled(true);

			dataChanged = false;
		} else if (getFisheriesApplication().isDemoMode()) {
			logger.log("Waterbody Protection",
					"Setting the data for Demo purposes.");

			theftIndex = surveyData.getTheftLevel();
			theftSpinner.setSelection(theftIndex);

			punishIndex = surveyData.getPunishLevel();
			punishSpinner.setSelection(punishIndex);

			hasGuards = surveyData.isPhysicalGuards();
			if (hasGuards == true) {
				guardsYesRadio.setChecked(true);
			} else {
				guardsNoRadio.setChecked(true);
			}

			continueButton.setEnabled(true);

			dataChanged = true;
		}
	}

	private void saveData() {
		if (!dataChanged) {
			logger.log("Waterbody Protection",
					"The Fishery Activity data is uptodate. Nothing to save");
			return;
		}

		surveyData.setTheftLevel(theftIndex);
		// With theftIndex 2 the stored danger text is dangerTypeList.get(1) while the stored level
		// stays 2; punishment uses the same list and offset.
		surveyData.setTheftDanger((dangerTypeList.get(theftIndex - 1)).toString());
		surveyData.setPunishLevel(punishIndex);
		surveyData.setPunishTheft((dangerTypeList.get(punishIndex - 1)).toString());
		surveyData.setPhysicalGuards(hasGuards);
		surveyData.setProtectionStatusSaved(true);
	}

	// Validate the input for Protection Status and make sure the items are set.
	private boolean validateInput() {
		boolean isValid = true;

		errorMessage = "";

		// All three answers are checked together under one shared message; getCheckedRadioButtonId
		// is -1 when no guards answer is chosen.
		if (punishIndex < 0 || theftIndex < 0
				|| guardsGroup.getCheckedRadioButtonId() < 0) {
			errorMessage += "Select option for Theft, Punishment and/or Guards. ";
			isValid = false;
		}

		return isValid;
	}

	private void confirmCancel() {
		logger.log("Waterbody Protection",
				"cancelling the Protection Status Survey");
		showConfirmDialog(getString(R.string.alert_cancelwb),
				getString(R.string.yes), getString(R.string.no));
	}

	private void onPrevious() {
		handleAction(ActionType.PACS_PREVIOUS);
	}

	
	/**
	 * Non-cancelable, so Back does not dismiss it; its buttons go to ProtectionConfirmListener and
	 * ProtectionCancelListener with this activity and the button text.
	 */
	public void showConfirmDialog(String alertMessage,
			String positiveButtonText, String negativeButtonText) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage(alertMessage);
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton(positiveButtonText,
				new ProtectionConfirmListener(this, positiveButtonText));
		alertDialog.setNegativeButton(negativeButtonText,
				new ProtectionCancelListener(this, negativeButtonText));
		alertDialog.create();
		alertDialog.show();
	}

	/* Events */

	protected void onGuardsChecked(int checkedId) {

		// Reads the group's checked id rather than checkedId. Either answer enables Continue even
		// if a spinner is still unset, and validateInput catches that case.
		if (guardsGroup.getCheckedRadioButtonId() == R.id.rad_wbpguardsyes) {
			hasGuards = true;

		} else if (guardsGroup.getCheckedRadioButtonId() == R.id.rad_wbpguardsno) {
			hasGuards = false;
		}

		continueButton.setEnabled(true);

		dataChanged = true;
	}

	protected void onTheftSelected(int position) {
		// Stores the position as is; the minus-one offset is applied only in saveData.
		theftIndex = position;
		dataChanged = true;
	}

	protected void onPunishSelected(int position) {
		punishIndex = position;
		dataChanged = true;
	}

	// Method overrides
	@Override
	public void onBackPressed() {
		// Back skips the confirmation and finishes at once with RESULT_FIRST_USER and the success
		// tone, without saving.
		logger.log("Waterbody Protection",
				"Going back to Waterbody Fishery Activity Screen");
		onPrevious();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_wbpcont:
			onContinue();
			break;

		case R.id.btn_wbpcancel:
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
		setContentView(R.layout.activity_pacsfish_wbprotection);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.mspace_titlebar);

		// Setup Views
		titleView = (TextView) findViewById(R.id.tv_titlebar);
		titleView.setText(getResources().getString(R.string.wbsurvey)
				+ " : "
				+ getResources().getString(
						R.string.wbprotection));

		cancelButton = (Button) findViewById(R.id.btn_wbpcancel);
		continueButton = (Button) findViewById(R.id.btn_wbpcont);

		theftSpinner = (Spinner) findViewById(R.id.sp_wbpfishtheft);
		punishSpinner = (Spinner) findViewById(R.id.sp_wbppunish);
		guardsGroup = (RadioGroup) findViewById(R.id.rg_wbpguards);
		guardsYesRadio = (RadioButton) findViewById(R.id.rad_wbpguardsyes);
		guardsNoRadio = (RadioButton) findViewById(R.id.rad_wbpguardsno);

		surveyData = getFisheriesApplication().getWaterbodySurvey();

		// Both indexes start at -1 so validateInput rejects an untouched form; initControls must
		// run before restoreSavedData so the spinners have adapters when setSelection is called.
		theftIndex = -1;
		punishIndex = -1;
		hasGuards = false;

		errorMessage = "";

		logger.log("Waterbody Protection", "Before Initializing the UI and Data");

		initControls();
		restoreSavedData();

		logger.log("Waterbody Protection", "After Initializing the UI and Data");
	}
}
