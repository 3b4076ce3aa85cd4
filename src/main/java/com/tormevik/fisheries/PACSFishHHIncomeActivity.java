package com.tormevik.fisheries;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 
 * Screen for Capturing the Income of the Household.
 *
 */
public class PACSFishHHIncomeActivity extends BaseActivity implements
        View.OnClickListener {
	
	private TextView titleView;
	
	/**
	 * The Current Household Model Object
	 */
	private HouseholdSurvey householdData;
	/**
	 * UI Elements
	 */
	private EditText fisheriesIncomeEdit;
	private EditText annualIncomeEdit;
	private Button continueButton;
	private Button cancelButton;
	private String message;
	private int fisheriesIncome;
	private int annualIncome;

	private void bindListeners() {
		cancelButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);
		prepareViews();
	}

	private void loadIncomeData() {
		
		// Income is reloaded only when the model's training-recorded flag is set; saveIncome sets
		// the same flag.
		if (householdData.isIncomeSaved()) {
            fisheriesIncomeEdit.setText(Integer.toString(householdData
                    .getFisheriesIncome()));
            annualIncomeEdit.setText(Integer.toString(householdData
            		.getAnnualIncome()));
		} else if (getFisheriesApplication().isDemoMode()) {
			logger.log("Household Family Income",
					"Setting the data for Demo purposes.");
			// Set the data for Demonstration purposes.
            fisheriesIncomeEdit.setText(Integer.toString(householdData.getFisheriesIncome()));
            annualIncomeEdit.setText(Integer.toString(householdData.getAnnualIncome()));		
		}
		
	}

	private void prepareViews() {		
	}

	/**
	 * Handler for the Screen actions. Validates and saves the fisheries
	 * Income, Annual Income data for the Household on OK.
	 */
	void handleAction(ActionType actionType) {

		switch (actionType) {
		case PACS_OK:
			if (!validateIncome()) {
				logger.log("Household Family Income", message);
				getFisheriesApplication().playErrorTone();
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
				return;
			} else {
				logger.log("Household Family Income",
						"The data is valid for Household Income Survey. Saving and Continuing");
				saveIncome();
				getFisheriesApplication().playWarningTone();
				setResult(Activity.RESULT_OK);
			}
			break;

		case PACS_CANCEL:
			getFisheriesApplication().playErrorTone();
			setResult(Activity.RESULT_CANCELED);
			break;

		case PACS_PREVIOUS:
			getFisheriesApplication().playSuccessTone();
			// RESULT_FIRST_USER is what tells the caller to go to the previous screen; it is distinct
			// from RESULT_OK and RESULT_CANCELED.
			setResult(Activity.RESULT_FIRST_USER);
			break;

		default:
			break;
		}
		// Reached for every action except a failed OK, which returns early so the user can correct
		// the values.
		finish();
	}

	/**
	 * On Click Handler for the OK Button of the Screen. Validates the data for
	 * Annual and Fisheries Income for the Household.
	 */
	private void onOkClicked() {
		handleAction(ActionType.PACS_OK);
	}

	/**
	 * Save the Income data typed by user on the screen for the Fisheries,
	 * Annual Income
	 */
	private void saveIncome() {
        // These fields are filled in by validateIncome, so this must only run after it has
        // returned true.
        householdData.setFisheriesIncome(fisheriesIncome);
        householdData.setAnnualIncome(annualIncome);
        householdData.setIncomeSaved(true);
	}

	/**
	 * 
	 * Validates the Input Values for the Income Screen.
	 * 
	 * @return valid or not
	 */
	private boolean validateIncome() {
		
		boolean valid = true;
		message = "";

		// Check for the values filled in
		if ((fisheriesIncomeEdit.getText().length() == 0)
				|| (annualIncomeEdit.getText().length() == 0)) {
			message += "Please enter the data for Fisheries and/or Annual Income.";
			valid = false;
		}

		try {
            fisheriesIncome = Integer.parseInt(fisheriesIncomeEdit.getText()
                    .toString());
            annualIncome = Integer.parseInt(annualIncomeEdit.getText().toString());

			// Fisheries income may equal annual income but not exceed it. For example, 5000
			// against 4000 fails, while 4000 against 4000 passes.
			if (fisheriesIncome > annualIncome) {

				message += "The Fisheries income cannot exceed Annual Income. Input correct values for income.";
				valid = false;
				
			}
		} catch (NumberFormatException e) {
			logger.log("Household Family Income",
					"Exception parsing integer for the Income details. Exception: " + e.toString());

			// Empty fields also fail parsing, so an empty input gets both the "enter data" message
			// and this one.
			message += "Error parsing the value for Income.";
			valid = false;
		}

		return valid;
	}


	/**
	 * Confirm the intent of the user on taking a Cancel action.
	 */
	private void confirmCancel() {
		logger.log("Household Family Income", "cancelling the Household Survey");
		String yesString = getString(R.string.yes);
		String noString = getString(R.string.no);
		showConfirmDialog(getString(R.string.alert_cancelhousehold),
				yesString, noString);
	}

	/**
	 * Goto the previous Screen.
	 */
	private void goPrevious() {
		handleAction(ActionType.PACS_PREVIOUS);
	}


	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        
		setContentView(R.layout.activity_pacsfish_hhincome);
        
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mspace_titlebar);
			
		titleView = (TextView) findViewById(R.id.tv_titlebar);
		titleView.getResources().getString(R.string.hhsurvey);
		titleView.setText(
				new StringBuilder(getResources().getString(R.string.hhsurvey)).append(" : ").
				append(getResources().getString(R.string.hhfamilyincome)).toString()
		);

		continueButton = (Button) findViewById(R.id.btn_hhicont);
		cancelButton = (Button) findViewById(R.id.btn_hhicancel);

		fisheriesIncomeEdit = (EditText) findViewById(R.id.et_hhifisheriesincome);
        annualIncomeEdit = (EditText) findViewById(R.id.et_hhiannualincome);

		this.householdData = getFisheriesApplication().getHouseholdSurvey();

		logger.log("Household Family Income", "Before Initializing the UI and Data");

		this.message = "";		
		this.bindListeners();
		this.loadIncomeData();
		
		logger.log("Household Family Income", "After Initializing the UI and Data");
		
	}

	/**
	 * Event handler for Back Button Action. Goes back to the previous Screen.
	 */
	public void onBackPressed() {
		logger.log("Household Family Income", "Going back to Occupations Screen");
		// Back goes to the previous screen without confirmation, unlike the Cancel button.
		goPrevious();
	}

	/**
	 * 
	 * Shows a alert dialog with controlled message.
	 * 
	 * @param message
	 *            - message to be displayed.
	 * @param yesString
	 *            - Button text for Continue
	 * @param noString
	 *            - Button text for Cancel
	 */
	public void showConfirmDialog(String message, String yesString,
			String noString) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(yesString,
				new IncomePositiveClickHandler(this, yesString));
		builder.setNegativeButton(noString,
				new IncomeNegativeClickHandler(this, noString));
		builder.create();
		builder.show();
	}

	/**
	 * 
	 * Handler for UI Button Actions. Responsible for Button states and the
	 * control logic associated with them.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_hhicont:
			onOkClicked();
			break;

		case R.id.btn_hhicancel:
			confirmCancel();
			break;

		default:
			
			break;
		}
	}

	/**
	 * Handler class for Positive Response to the Confirm Dialog encountered in
	 * any cancel operations.
	 * 
	 */
	private class IncomePositiveClickHandler implements
			DialogInterface.OnClickListener {
		PACSFishHHIncomeActivity parent;
		String action;

		IncomePositiveClickHandler(PACSFishHHIncomeActivity parent, String action) {
			this.parent = parent;
			this.action = action;
		}

		public void onClick(DialogInterface dialog, int which) {
			logger.log("Household Family Income", "You clicked " + action
					+ " Going to finish the Activity");
			// Confirming cancel reuses handleAction, which sets RESULT_CANCELED and finishes the
			// activity.
			parent.handleAction(ActionType.PACS_CANCEL);
		}

	}

	/**
	 * Handler class for Cancelling the Confirm Dialog encountered in any cancel
	 * operations.
	 * 
	 */
	private class IncomeNegativeClickHandler implements
			DialogInterface.OnClickListener {
		PACSFishHHIncomeActivity parent;
		String action;

		IncomeNegativeClickHandler(PACSFishHHIncomeActivity parent, String action) {
			this.parent = parent;
			this.action = action;
		}

		public void onClick(DialogInterface dialog, int which) {
			logger.log("Household Family Income", "You clicked " + action
					+ " Not going to finish the Activity");
		}
	}

}
