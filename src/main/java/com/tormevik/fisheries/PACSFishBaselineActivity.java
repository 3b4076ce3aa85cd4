/*
 * Baseline menu that opens the waterbody or household survey screen for a result and, on return,
 * tells the application to save or close the matching survey. The request code alone ties a result
 * to its survey, so each startActivityForResult must use the code its branch checks. Back opens a
 * non-cancelable yes/no question, and exitSurvey releases the tone before finishing.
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

public class PACSFishBaselineActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * These are the request codes; any other code that reaches onActivityResult is ignored.
	 */
	private static final int WATERBODY_SURVEY = 1;
	private static final int HOUSEHOLD_SURVEY = 2;

	private TextView titleView;

	private Button waterbodyButton;
	private Button householdButton;

	/**
	 * Package-private; fromBackground is passed through to releaseTone unchanged.
	 */
	void exitSurvey(boolean fromBackground) {
		getFisheriesApplication().releaseTone(fromBackground);
		finish();
	}

	private void confirmExit() {
		String message = getString(R.string.alert_exit);
		String yes = getString(R.string.yes);
		String no = getString(R.string.no);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		// Only yes or no answers the question; back cannot dismiss it.
		builder.setCancelable(false);
		builder.setPositiveButton(yes, new ConfirmYesListener(this, yes));
		builder.setNegativeButton(no, new ConfirmNoListener(this, no));
		builder.create();
		builder.show();
	}

	// Listeners

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A finished survey is saved and archived; any other result discards it
		if (requestCode == WATERBODY_SURVEY) {
			// RESULT_OK saves the survey; RESULT_CANCELED or any other code closes it.
			if (resultCode == RESULT_OK)
				getFisheriesApplication().saveWaterbodySurvey();
			else
				getFisheriesApplication().closeWaterbodySurvey();
		} else if (requestCode == HOUSEHOLD_SURVEY) {
			if (resultCode == RESULT_OK)
				getFisheriesApplication().saveHouseholdSurvey();
			else
				getFisheriesApplication().closeHouseholdSurvey();
		}
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	@Override
	public void onClick(View v) {
		// The tone plays for every click, before the view id is checked.
		getFisheriesApplication().playSuccessTone();
		switch (v.getId()) {
		case R.id.btn_blwaterbody:
			// The result of each survey screen comes back to onActivityResult under this code.
			startActivityForResult(new Intent(this, PACSFishWaterbodyActivity.class), WATERBODY_SURVEY);
			break;
		case R.id.btn_blhousehold:
			startActivityForResult(new Intent(this, PACSFishHouseholdActivity.class), HOUSEHOLD_SURVEY);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_pacsfish_baseline);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.mspace_titlebar);
		titleView = (TextView) findViewById(R.id.tv_titlebar);
		titleView.setText(getResources().getString(R.string.app_name) + " : "
				+ getResources().getString(R.string.baseline));

		waterbodyButton = (Button) findViewById(R.id.btn_blwaterbody);
		householdButton = (Button) findViewById(R.id.btn_blhousehold);
		waterbodyButton.setOnClickListener(this);
		householdButton.setOnClickListener(this);
	}
}
