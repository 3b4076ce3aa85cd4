package com.tormevik.fisheries;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Survey screen for household occupations and fishing activities. Each choice is kept twice, as
 * the label in the current language and as a code taken from the English resources, so that stored
 * codes do not depend on the device language.
 */
public class PACSFishHHOccupationActivity extends BaseActivity implements
		View.OnClickListener, MultiChoiceListener {

	private TextView viewTitle;
	private Button btnCont, btnCancel;
	private Spinner spPrimaryOccupation, spSecondaryOccupation;
	private MSpaceMultiSelectSpinner1 msmsFishingActivity;

	private ArrayList occupationOptions, occupationCodes;
	private String primaryOccupation, primaryOccupationCode,
			secondaryOccupation, secondaryOccupationCode;

	private String activityOptions[], activityCodes[];
	private ArrayList selectedActivityOptions, selectedActivityCodes;

	private HouseholdSurvey occupationData;
	private String errorMessage;
	private boolean dataChanged;

	/*
	 * Method to setup the UI and installation of listeners before making a UI
	 * visible
	 */
	private void setupListeners() {

		btnCont.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		// Continue stays disabled until saved data is loaded or the activity selection changes.
		btnCont.setEnabled(false);

		/* Loading Activity and Occupation options in English */
		loadOptions();

		/* Populate the primary and secondary occupation spinners */
		occupationOptions = new ArrayList(Arrays.asList(getResources()
				.getStringArray(R.array.occupations)));
		ArrayAdapter<String> occupationAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, occupationOptions);
		occupationAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spPrimaryOccupation.setPrompt("Primary Occupation of the Household");
		// The prompt adapter puts a "select one" row at position 0. Real options therefore start
		// at 1, which is why the selection handlers use position - 1 and loadSavedData uses
		// indexOf + 1.
		spPrimaryOccupation.setAdapter(new PromptSpinnerAdapter(occupationAdapter,
				R.layout.mspace_select_one_view, this));
		spPrimaryOccupation
				.setOnItemSelectedListener(new OccupationTypeListener(this));

		spSecondaryOccupation
				.setPrompt("Secondary Occupation of the Household");
		spSecondaryOccupation.setAdapter(new PromptSpinnerAdapter(occupationAdapter,
				R.layout.mspace_select_one_view, this));
		spSecondaryOccupation
				.setOnItemSelectedListener(new OccupationSelectListener(this));

		activityOptions = getResources().getStringArray(
				R.array.fisheryactivitytypes);
		ArrayList<String> list = new ArrayList<String>(
				Arrays.asList(activityOptions));
		String title = getResources().getString(R.string.selectmult);
		msmsFishingActivity.setItems(list, title, this);
		msmsFishingActivity.setPrompt("Fishing Activities of the Household");

		onSetupComplete();
	}

	/*
	 * Load the Occupation and Activity Options in english
	 */
	private void loadOptions() {
		// For a moment this switches the shared Resources to English so the same arrays give
		// English codes, then puts back the copy of the previous configuration. The copy has to be
		// taken before conf is changed, because conf is the live object.
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		Configuration curConfig = new Configuration(conf);
		conf.locale = new Locale("en");
		res.updateConfiguration(conf, dm);

		/* Loading Activity and Occupation options in English */
		activityCodes = getResources().getStringArray(
				R.array.fisheryactivitytypes);
		// The index-based lookups assume this list lines up with occupationOptions entry for
		// entry.
		occupationCodes = new ArrayList(Arrays.asList(getResources()
				.getStringArray(R.array.occupations)));

		res.updateConfiguration(curConfig, dm);
	}

	/*
	 * Retrieve the info from the Data Object and display it to the one of the
	 * UI
	 */
	private void loadSavedData() {
		// The audio-recorded flag is what marks occupation data as saved, and saveOccupation sets
		// it.
		if (occupationData.isOccupationSaved()) {
			primaryOccupation = occupationData.getPrimaryOccupationDefault();
			// If the stored label is not in the current language's list, indexOf returns -1 and
			// the selection falls back to the prompt row at 0.
			spPrimaryOccupation.setSelection(occupationOptions
					.indexOf(primaryOccupation) + 1);
			primaryOccupationCode = occupationData.getPrimaryOccupation();

			secondaryOccupation = occupationData.getSecondaryOccupationDefault();
			spSecondaryOccupation.setSelection(occupationOptions
					.indexOf(secondaryOccupation) + 1);
			secondaryOccupationCode = occupationData.getSecondaryOccupation();

			selectedActivityOptions = occupationData.getFishingActivityNames();
			msmsFishingActivity.setSelectedItems(selectedActivityOptions);

			selectedActivityCodes = occupationData.getFishingActivities();
			btnCont.setEnabled(true);
			dataChanged = false;

		} else {
			if (getFisheriesApplication().isDemoMode()) {
				logger
						.log("Household Occupation", "Setting the data for Demo purposes.");
				// Demo selections 1 and 2 are the first two options, matching indexes 0 and 1 in
				// the lists below.
				spPrimaryOccupation.setSelection(1);
				primaryOccupation = (String) occupationOptions.get(0);
				primaryOccupationCode = (String) occupationCodes.get(0);

				spSecondaryOccupation.setSelection(2);
				secondaryOccupation = (String) occupationOptions.get(1);
				secondaryOccupationCode = (String) occupationCodes.get(1);

				btnCont.setEnabled(false);
				dataChanged = true;
			}
		}
	}

	/*
	 * Method to perform Post initialization before making a UI visible
	 */
	private void onSetupComplete() {
	}

	void handleResult(ActionType actionType) {
		switch (actionType) {
		case PACS_CANCEL:
			/* Error tone for the Cancel */
			getFisheriesApplication().playErrorTone();
			setResult(RESULT_CANCELED);
			break;
		case PACS_PREVIOUS:
			getFisheriesApplication().playSuccessTone();
			setResult(RESULT_FIRST_USER);
			break;
		case PACS_OK:
			if (validateInput()) {
				logger
						.log("Household Occupation",
								"The data is valid for Household Occupations Survey. Saving and Continuing");
				saveOccupation();
				setResult(RESULT_OK);
				/* Tone for the saved step */
				getFisheriesApplication().playWarningTone();
			} else {
				/* Error tone for the invalid input */
				getFisheriesApplication().playErrorTone();
				Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		default:
			break;
		}

		finish();
	}

	/**
	 * Perform action when the Continue Button is clicked
	 */
	private void onContinueClick() {
		handleResult(ActionType.PACS_OK);
	}

	/**
	 * Save the info to the Data Object from UI
	 */
	private void saveOccupation() {

		// If nothing changed since loading, the record is left as it is.
		if (!dataChanged) {
			logger
					.log("Household Occupation", "The Occupations data is uptodate. Nothing to save");
		} else {

			occupationData.setPrimaryOccupationDefault(primaryOccupation);
			occupationData.setPrimaryOccupation(primaryOccupationCode);

			occupationData.setSecondaryOccupationDefault(secondaryOccupation);
			occupationData.setSecondaryOccupation(secondaryOccupationCode);

			occupationData.setFishingActivityNames(selectedActivityOptions);
			occupationData.setFishingActivities(selectedActivityCodes);
			occupationData.setOccupationSaved(true);
		}
	}

	/*
	 * Validate the selected occupations and fishing activities
	 */
	private boolean validateInput() {
		boolean validationSuccess = true;

		errorMessage = "";

		// A pick on only one of the two spinners fails here.
		if (primaryOccupation == null || secondaryOccupation == null) {
			validationSuccess = false;
			errorMessage += "Select an option for Primary and/or Secondary Occupation. ";
		}

		// An empty list fails, but choosing the "none" option counts as a selection.
		if (selectedActivityOptions.size() == 0) {
			validationSuccess = false;
			errorMessage += "Select option(s) for Fishing Activities. ";
		}

		return validationSuccess;
	}

	/**
	 * Perform action when the Cancel Button is clicked
	 */
	private void confirmCancel() {
		logger.log("Household Occupation", "cancelling the Household Survey");
		this.showConfirmDialog(getString(R.string.alert_cancelhousehold),
				getString(R.string.yes), getString(R.string.no));
	}

	/**
	 * Perform action when the Previous Button is clicked
	 */
	private void goPrevious() {
		handleResult(ActionType.PACS_PREVIOUS);
	}

	/************* Overriding Methods *****************************************/
	/* MultiChoiceListener Implementation */
	@Override
	public void onSelectionChanged(int index, boolean[] selected) {

		String list = new String("The Items selected are: ");

		// An empty array is ignored, leaving the previous selection and the button state
		// unchanged.
		if (selected.length > 0) {
			selectedActivityOptions.clear();
			selectedActivityCodes.clear();
			int i = 0;
			for (boolean select : selected) {
				if (select) {
					// activityOptions and activityCodes are read by the same index, so both arrays
					// must have the same order and length as the multi-select items.
					selectedActivityOptions.add(activityOptions[i]);
					selectedActivityCodes.add(activityCodes[i]);
					list += activityOptions[i] + ", ";
				}
				i++;
			}

			/*
			 * In case the presence both None and the IDs in the Selection list,
			 * remove the None option.
			 */
			String none2 = getString(R.string.none2);
			String noneCode = this.getLocalizedString(R.string.none);

			// When "none" is picked along with other activities, its label and its English code
			// are dropped and the widget is brought back in sync.
			if (selectedActivityOptions.size() > 1
					&& selectedActivityOptions.contains(none2)) {
				selectedActivityOptions.remove(none2);
				selectedActivityCodes.remove(noneCode);
				msmsFishingActivity.setSelectedItems(selectedActivityOptions);
			}

			Toast.makeText(this, list, Toast.LENGTH_SHORT).show();
			btnCont.setEnabled(true);
			dataChanged = true;
		}
	}

	/**
	 * Method to show the Confirm Dialog
	 * 
	 * @param message
	 *            The message to be displayed in the Dialog
	 * @param positive
	 *            The text of the Positive Button
	 * @param negative
	 *            The text of the Negative message
	 */
	public void showConfirmDialog(String message, String positive,
			String negative) {

		/* Display the alert dialog */
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(positive, new OccupationConfirmListener(this,
				positive));
		builder.setNegativeButton(negative, new OccupationCancelListener(this,
				negative));

		builder.create();
		builder.show();
	}

	/* Secondary Occupation Selection */
	protected void onSecondarySelected(int position) {
		secondaryOccupation = spSecondaryOccupation.getSelectedItem()
				.toString();
		// The prompt row at position 0 would give index -1 here. This assumes the listener calls
		// this only for real options.
		secondaryOccupationCode = (String) occupationCodes.get(position - 1);
		dataChanged = true;
	}

	/* Primary Occupation Selection */
	protected void onPrimarySelected(int position) {
		primaryOccupation = spPrimaryOccupation.getSelectedItem().toString();
		primaryOccupationCode = (String) occupationCodes.get(position - 1);

		dataChanged = true;
	}

	@Override
	public void onBackPressed() {
		logger.log("Household Occupation", "Going back to Assets Screen");
		goPrevious();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_hhocont:
			onContinueClick();
			break;
		case R.id.btn_hhocancel:
			confirmCancel();
			break;
		default:
			break;
		}
	}

	/************* Activity Life Cycle Methods **********************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_pacsfish_hhoccupation);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.mspace_titlebar);

		/* Initializing the UI Elements */
		viewTitle = (TextView) findViewById(R.id.tv_titlebar);
		viewTitle.getResources().getString(R.string.hhsurvey);
		viewTitle.setText(getResources().getString(R.string.hhsurvey) + " : "
				+ getResources().getString(R.string.hhocc));

		btnCont = (Button) findViewById(R.id.btn_hhocont);
		btnCancel = (Button) findViewById(R.id.btn_hhocancel);
		spPrimaryOccupation = (Spinner) findViewById(R.id.sp_hhoprimaryocc);
		spSecondaryOccupation = (Spinner) findViewById(R.id.sp_hhosecondaryocc);
		msmsFishingActivity = (MSpaceMultiSelectSpinner1) findViewById(R.id.sp_hhofishingactivities);

		primaryOccupation = null;
		primaryOccupationCode = null;
		secondaryOccupation = null;
		secondaryOccupationCode = null;
		selectedActivityOptions = new ArrayList();
		selectedActivityCodes = new ArrayList();

		// This must be set before loadSavedData, which reads it. setupListeners has to run first
		// because it fills occupationOptions and the codes.
		occupationData = getFisheriesApplication().getHouseholdSurvey();
		errorMessage = "";
		logger.log("Household Occupation",
				"Before Initializing the UI and Data");
		setupListeners();
		loadSavedData();
		logger.log("Household Occupation", "After Initializing the UI and Data");
	}
}
