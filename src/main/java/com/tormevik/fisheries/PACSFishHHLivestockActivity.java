package com.tormevik.fisheries;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Survey screen for the household livestock counts. It edits the shared household record returned
 * by the application, so whatever it changes is seen by the other survey screens.
 */
public class PACSFishHHLivestockActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView viewTitle;
	private Button btnCont, btnCancel;
	private EditText etLargeAnimals, etSmallRuminants, etPoultry;
	private HouseholdSurvey livestockData;
	private String errorMessage;

	/**
	 * Every action except an invalid Continue closes the screen. Cancel plays the error tone,
	 * Previous plays the click tone and returns RESULT_FIRST_USER, and a valid Continue stores
	 * the fields before playing the step tone.
	 */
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
			// An invalid Continue plays the error tone and returns before finish(), so the
			// screen stays open with only a toast.
			if (validateInput()) {
				logger.log("Household Livestock",
						"The data is valid for Household Livestock Survey. Saving and Continuing");
				saveLivestock();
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

	/*
	 * Method to perform Post initialization before making a UI visible
	 */
	private void onSetupComplete() {
	}

	/*
	 * Method to populate the UI fields before making a UI visible
	 */
	private void populateFields() {
		// The counts are shown only once this flag is set, and saveLivestock sets it, so a new
		// record starts with empty fields.
		if (livestockData.isLivestockSaved()) {
			this.etLargeAnimals.setText(Integer.toString(livestockData
					.getLargeAnimals()));
			this.etSmallRuminants.setText(Integer.toString(livestockData
					.getSmallRuminants()));
			this.etPoultry.setText(Integer.toString(livestockData.getPoultry()));
		} else {
			// In demo mode the fields are filled from whatever the record already holds.
			if (getFisheriesApplication().isDemoMode()) {
				logger.log("Household Livestock",
						"Setting the data for Demo purposes.");
				this.etLargeAnimals.setText(Integer.toString(livestockData
						.getLargeAnimals()));
				this.etSmallRuminants.setText(Integer.toString(livestockData
						.getSmallRuminants()));
				this.etPoultry.setText(Integer.toString(livestockData
						.getPoultry()));
			}
		}
	}

	/*
	 * Method to setup the UI and installation of listeners before making a UI
	 * visible
	 */
	private void setupListeners() {

		btnCont.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		this.etLargeAnimals.requestFocus();
		onSetupComplete();
	}

	/*
	 * Save the info the UI to the Data Object
	 */
	private void saveLivestock() {

		// All three fields are parsed inside one try, so a failed parse leaves that setter and
		// every later one unrun. Those values keep their earlier contents, though the record is
		// still marked as recorded.
		try {
			livestockData.setLargeAnimals(Integer.parseInt(etLargeAnimals
					.getText().toString()));
			livestockData.setSmallRuminants(Integer.parseInt(etSmallRuminants
					.getText().toString()));
			livestockData.setPoultry(Integer.parseInt(etPoultry.getText()
					.toString()));
		} catch (NumberFormatException e) {
			logger.log("Household Livestock",
					"Exception parsing integer for the Livestock details. Exception: "
							+ e.toString());
		}
		// This runs even after a parse failure, so populateFields will show the stored values next
		// time.
		livestockData.setLivestockSaved(true);
	}

	/**
	 * Only checks that each field is non-empty and not that it is a number. Leading or trailing
	 * text that is not a number passes here and is caught only by the parse in saveLivestock.
	 */
	private boolean validateInput() {
		boolean validationSuccess = true;
		errorMessage = "";

		if (this.etLargeAnimals.getText().length() == 0
				|| this.etSmallRuminants.getText().length() == 0
				|| this.etPoultry.getText().length() == 0) {
			validationSuccess = false;
			errorMessage += "Please enter the numbers for the LiveStock. ";
		}

		return validationSuccess;
	}

	/**
	 * Perform action when the Continue Button is clicked
	 */
	private void onContinueClick() {
		handleResult(ActionType.PACS_OK);
	}

	/**
	 * Perform action when the Cancel Button is clicked
	 */
	private void confirmCancel() {
		logger.log("Household Livestock", "cancelling the Household Survey");
		this.showConfirmDialog(getString(R.string.alert_cancelhousehold),
				getString(R.string.yes), getString(R.string.no));
	}

	/**
	 * Perform action when the Previous Button is clicked
	 */
	private void goPrevious() {
		handleResult(ActionType.PACS_PREVIOUS);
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
		builder.setPositiveButton(positive, new LivestockConfirmListener(this,
				positive));
		builder.setNegativeButton(negative, new LivestockCancelListener(this,
				negative));

		builder.create();
		builder.show();
	}

	/********** Overriding Methods *******/
	@Override
	public void onBackPressed() {
		// Back goes through PACS_PREVIOUS, so nothing is saved.
		logger.log("Household Livestock", "Going back to Income Screen");
		goPrevious();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_hhlcont:
			onContinueClick();
			break;
		// Cancel only asks for confirmation here. The dialog listeners decide what happens next.
		case R.id.btn_hhlcancel:
			confirmCancel();
			break;
		default:
			break;
		}

	}

	/****** Activity Life Cycle Methods **********************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_pacsfish_hhlivestock);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.mspace_titlebar);

		/* Initializing the UI Elements */
		viewTitle = (TextView) findViewById(R.id.tv_titlebar);
		viewTitle.getResources().getString(R.string.hhsurvey);
		viewTitle.setText(getResources().getString(R.string.hhsurvey) + " : "
				+ getResources().getString(R.string.hhlivestock));

		btnCont = (Button) findViewById(R.id.btn_hhlcont);
		btnCancel = (Button) findViewById(R.id.btn_hhlcancel);
		etLargeAnimals = (EditText) findViewById(R.id.et_hhlnolargeanimals);
		etSmallRuminants = (EditText) findViewById(R.id.et_hhlnosmallruminants);
		etPoultry = (EditText) findViewById(R.id.et_hhlpoultry);

		// This must come before populateFields, which reads livestockData.
		livestockData = getFisheriesApplication().getHouseholdSurvey();
		errorMessage = "";
		logger.log("Household Livestock",
				"Before Initializing the UI and Data");
		setupListeners();
		populateFields();
		logger.log("Household Livestock", "After Initializing the UI and Data");
	}
}
