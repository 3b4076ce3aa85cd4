/*
 * Runs the household survey as a chain of sub-screens, each started with startActivityForResult
 * and identified by its request code: 1 family, 2 social status, 3 assets, 4 occupation, 5 income,
 * 6 livestock and 7 skills. onActivityResult sends each returned code on a path by result.
 * RESULT_OK moves forward one step, RESULT_FIRST_USER moves back one step, and RESULT_CANCELED
 * ends the survey as cancelled. After the skills step returns OK, the survey finishes successfully
 * and the shared HouseholdSurvey object is marked completed. The family step opens by itself the
 * first time the activity starts. The save and cancel buttons and the back key can end the survey
 * at any point.
 */
package com.tormevik.fisheries;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class PACSFishHouseholdActivity extends BaseActivity implements
		OnClickListener {

	private TextView titleView;
	private TextView householdSurveyLabel;

	private Button cancelButton;
	private Button saveButton;
	private Button familyButton;
	private Button assetsButton;
	private Button occupationButton;
	private Button incomeButton;

	private FileLogger logger;
	/**
	 * Comes from the application object rather than from this activity, so it outlives this
	 * screen. Only finishSurvey(true) marks it completed.
	 */
	private HouseholdSurvey householdData;

	// Set on creation so that the family screen is launched once on start
	private boolean startPending;

	// Initialization related methods

	private void setupListeners() {
		cancelButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);

		familyButton.setOnClickListener(this);
		assetsButton.setOnClickListener(this);
		occupationButton.setOnClickListener(this);
		incomeButton.setOnClickListener(this);

		setupViews();
	}

	/**
	 * Sets the result seen by whichever screen started this one, then closes this one on both
	 * paths. On success the completed flag is set before finish(), so the caller reads it already
	 * set.
	 */
	void finishSurvey(boolean success) {
		if (success) {
			householdData.setCompleted(true);
			setResult(RESULT_OK);
		} else
			setResult(RESULT_CANCELED);

		finish();
	}

	private void setupViews() {
	}

	private void onCancel() {
		finishSurvey(false);
	}

	/**
	 * The request code doubles as the step number that onActivityResult receives back. Only codes
	 * 1 and 2 build an intent. Any other code starts nothing and returns quietly.
	 */
	private void launchActivity(int code) {
		Intent activityIntent = null;
		switch (code) {

		case 1:
			activityIntent = new Intent(PACSFishHouseholdActivity.this,
					PACSFishHHFamilyActivity.class);
			break;

		case 2:
			activityIntent = new Intent(PACSFishHouseholdActivity.this,
					PACSFishHHSocialStatusActivity.class);
			break;

		}
		if (activityIntent != null)
			startActivityForResult(activityIntent, code);
	}

	// Steps back to the screen before the one that returned the given request code
	private void onPartialResult(int code) {
		switch (code) {

		// Code 1 is the first step, so going back from it has no earlier screen to show and ends
		// the survey as cancelled.
		case 1:
			onCancel();
			break;

		case 2:
			Intent familyIntent = new Intent(PACSFishHouseholdActivity.this,
					PACSFishHHFamilyActivity.class);
			startActivityForResult(familyIntent, 1);
			break;

		case 3:
			Intent socialIntent = new Intent(PACSFishHouseholdActivity.this,
					PACSFishHHSocialStatusActivity.class);
			startActivityForResult(socialIntent, 2);
			break;

		case 4:
			Intent assetsIntent = new Intent(PACSFishHouseholdActivity.this,
					PACSFishHHAssetsActivity.class);
			startActivityForResult(assetsIntent, 3);
			break;

		case 5:
			Intent occIntent = new Intent(PACSFishHouseholdActivity.this,
					PACSFishHHOccupationActivity.class);
			startActivityForResult(occIntent, 4);
			break;

		case 6:
			Intent incIntent = new Intent(PACSFishHouseholdActivity.this,
					PACSFishHHIncomeActivity.class);
			startActivityForResult(incIntent, 5);
			break;

		// Example: the skills screen returns RESULT_FIRST_USER with code 7, which lands here and
		// relaunches the livestock screen with code 6.
		case 7:
			Intent livestockIntent = new Intent(PACSFishHouseholdActivity.this,
					PACSFishHHLivestockActivity.class);
			startActivityForResult(livestockIntent, 6);
			break;

		// An unknown request code is treated like a cancel.
		default:
			onCancel();
		}
	}

	// Moves on to the screen after the one that returned the given request code
	private void onResultOk(int code) {
		switch (code) {

		case 1:
			Intent socialIntent = new Intent(PACSFishHouseholdActivity.this,
					PACSFishHHSocialStatusActivity.class);
			startActivityForResult(socialIntent, 2);
			break;

		case 2:
			Intent assetsIntent = new Intent(PACSFishHouseholdActivity.this,
					PACSFishHHAssetsActivity.class);
			startActivityForResult(assetsIntent, 3);
			break;

		case 3:
			Intent occIntent = new Intent(PACSFishHouseholdActivity.this,
					PACSFishHHOccupationActivity.class);
			startActivityForResult(occIntent, 4);
			break;

		case 4:
			Intent incIntent = new Intent(PACSFishHouseholdActivity.this,
					PACSFishHHIncomeActivity.class);
			startActivityForResult(incIntent, 5);
			break;

		case 5:
			Intent livIntent = new Intent(PACSFishHouseholdActivity.this,
					PACSFishHHLivestockActivity.class);
			startActivityForResult(livIntent, 6);
			break;

		// The skills screen is launched with code 7. When it returns OK, 7 has no case here and
		// falls to default, which completes the survey.
		case 6:
			Intent skillIntent = new Intent(PACSFishHouseholdActivity.this,
					PACSFishHHSkillsActivity.class);
			startActivityForResult(skillIntent, 7);
			break;

		default:
			finishSurvey(true);
		}
	}

	@Override
	public void onBackPressed() {
		confirmCancel();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK)
			onResultOk(requestCode);
		else if (resultCode == RESULT_FIRST_USER)
			onPartialResult(requestCode);
		else if (resultCode == RESULT_CANCELED)
			onCancel();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_hhcancel:
			confirmCancel();
			break;

		// Save completes the survey at once, without running the steps that have not been visited
		// yet.
		case R.id.btn_hhsave:
			finishSurvey(true);
			break;

		case R.id.btn_hhfamily:
			launchActivity(1);
			break;

		}
	}

	private void confirmCancel() {
		String message = getString(R.string.alert_cancelhousehold);
		String yes = getString(R.string.yes);
		String no = getString(R.string.no);
		showConfirmDialog(message, yes, no);
	}

	/**
	 * The dialog cannot be dismissed by tapping outside it or pressing back, so only its two
	 * buttons close it. Each button gets its label passed to its listener.
	 */
	public void showConfirmDialog(String message, String yes, String no) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(yes, new HouseholdYesListener(this, yes));
		builder.setNegativeButton(no, new HouseholdNoListener(this, no));
		builder.create();
		builder.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.activity_pacsfish_household);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.mspace_titlebar);
		titleView = (TextView) findViewById(R.id.tv_titlebar);
		titleView.setText(getResources().getString(R.string.app_name));

		householdSurveyLabel = (TextView) findViewById(R.id.tv_hhsurvey);
		cancelButton = (Button) findViewById(R.id.btn_hhcancel);
		saveButton = (Button) findViewById(R.id.btn_hhsave);
		familyButton = (Button) findViewById(R.id.btn_hhfamily);
		assetsButton = (Button) findViewById(R.id.btn_hhassets);
		occupationButton = (Button) findViewById(R.id.btn_hhocc);
		incomeButton = (Button) findViewById(R.id.btn_hhincome);

		logger = FisheriesApplication.getLoggerInstance();
		householdData = getFisheriesApplication().getHouseholdSurvey();

		setupListeners();
		// By default launch the family screen
		startPending = true;

	}

	/**
	 * onStart runs again each time a sub-screen finishes and this activity becomes visible.
	 * Clearing the flag after the first launch keeps every later return from restarting the chain
	 * at the family screen.
	 */
	@Override
	protected void onStart() {

		super.onStart();
		if (startPending) {
			launchActivity(1);
			startPending = false;
		}
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

}
