package com.tormevik.fisheries;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The Class PACSFishWBWaterQualityActivity implements the Views for the Waterbody Survey Sections.
 * This section is for the data for Waterbody Water Quality section. 
 * 
 */
public class PACSFishWBWaterQualityActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * State for the Water Quality screen: soil type from a spinner and a pH value with its derived
	 * type.
	 */
	private TextView titleView;
	private Button cancelButton, continueButton;
	private Spinner soilSpinner;
	private EditText phInput;
	TableRow phRow;
	private Button showPhButton;
	TableRow qualityRow;
	private Button phResultButton;
	/**
	 * Parallel lists: soilNames is the localized text shown, soilCodes holds the codes that are
	 * stored.
	 */
	private ArrayList soilNames, soilCodes;
	private int soilIndex;
	private double phValue;
	private String phType;
	private String message;
	private SurveyRecord surveyData;
	private boolean dataChanged;
	
	/**
	 * Same flow as the other sections: invalid input aborts, shows the message and stays on
	 * screen; the other paths finish.
	 */
	void handleResult(final ActionType action) {
    	switch (action) {
    	case PACS_OK:
    		if (validateInput()) {
    			logger.log("Water Quality", "The data is valid for Water Body Water Quality Survey. Saving and Continuing");
    			saveData();
    			setResult(RESULT_OK);
    			getFisheriesApplication().playWarningTone();
    		} else {
    			getFisheriesApplication().playErrorTone();
    			logger.log("Water Quality", message);
    			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    			return;
    		}
    		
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
    	
    	this.finish();
	}
	
	private void setupViews() {
		cancelButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);
		showPhButton.setOnClickListener(this);
		continueButton.setEnabled(false);
		// The codes and names come from the same array resource, so index i refers to the same
		// soil type in both lists.
		soilCodes = getLocalizedStringArray(R.array.wbsoiltypes);
		soilNames = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.wbsoiltypes)));
		ArrayAdapter soilTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, soilNames);
		soilTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		soilSpinner.setPrompt("Select the Soil Type of the Water Body");
		// The prompt adapter wraps the soil list; saveData reads the code at soilIndex-1, so the
		// stored code index is one below the spinner position (position 3 gives code 2).
		soilSpinner.setAdapter(new PromptSpinnerAdapter(soilTypeAdapter, R.layout.mspace_select_one_view, this));
		soilSpinner.setOnItemSelectedListener(new com.tormevik.fisheries.WaterQualitySelectListener(this));
		// Init the EditText field in the EditText
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new DecimalInputFilter(3,1);
		phInput.setInputType(android.text.InputType.TYPE_CLASS_NUMBER|android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
		phInput.setFilters(filters);
		// The watcher hides the computed type again whenever the text is edited.
		phInput.addTextChangedListener(new PhTextWatcher());
		// Set the proper visibility for the Ph Section
		phRow.setVisibility(View.VISIBLE);
		qualityRow.setVisibility(View.GONE);
		setupDefaults();
	}

	private void setupDefaults() {
		
	}

	/**
	 * Returns true only for a parsed value from 0 to 14. Text that cannot be parsed becomes -1.0
	 * and so hits the range message. For example 6.5 gives Acidic, 7.0 Neutral and 8.2
	 * Alkaline/Basic. On success the entry row is swapped for the result.
	 */
	private boolean applyPhValue() {
		boolean res = false;
		if (phInput.getText().length() > 0) {
			try {
				phValue = Double.parseDouble(phInput.getText().toString());
			} catch (NumberFormatException ne) {
				logger.log("Water Quality", "Exception parsing Ph Value of the Water.");
				phValue = -1.0;
			}
			if (phValue < 0 || phValue > 14) {
				Toast.makeText(this, "Incorrect Range value for pH. Please enter a pH Value between 0 and 14", Toast.LENGTH_SHORT).show();
				phValue = -1.0;
			} else {
				// Determine the type and set the appropriate field in the application views
				if (phValue < 7) {
					phType = "Acidic";
				} else if (phValue > 7) {
					phType = "Alkaline/Basic";
				} else {
					phType = "Neutral";
				}
				phResultButton.setText(phType);
				phRow.setVisibility(View.GONE);
				qualityRow.setVisibility(View.VISIBLE);
				continueButton.setEnabled(true);
				dataChanged = true;
				res = true;
			}
		} else {
			Toast.makeText(this, "Please enter a pH Value between 0 and 14", Toast.LENGTH_SHORT).show();
		}
		return res;
	}
	
	private void onContinue() {
		handleResult(ActionType.PACS_OK);
	}

	private void restoreSavedData() {
		// Restores only when the section was saved; demo mode loads the record's values but marks them as
		// changed.
		if (surveyData.getWaterQualitySaved()) {
			logger.log("Water Quality", "Restoring the data from Saved values.");
			// For spinners, we need to be careful to refresh the values that were set
			soilIndex = surveyData.getSoilTypeIndex();
			soilSpinner.setSelection(soilIndex);
			// phType is set before setText so that the watcher, fired by setText, hides the result
			// row. applyPhValue then recomputes and shows it again.
			phType = surveyData.getWaterQuality();
			phInput.setText(Double.toString(surveyData.getWaterPh()));
			applyPhValue();
			// Enable the COntinue Button
			continueButton.setEnabled(true);
			// Reset after applyPhValue, which sets dataChanged on success.
			dataChanged = false;
		} else if (getFisheriesApplication().isDemoMode()) {
			logger.log("Water Quality", "Setting the data for Demo purposes.");
			// For spinners, we need to be careful to refresh the values that were set
			soilIndex = surveyData.getSoilTypeIndex();
			soilSpinner.setSelection(soilIndex);
			phType = surveyData.getWaterQuality();
			phInput.setText(Double.toString(surveyData.getWaterPh()));
			applyPhValue();
			// Enable the COntinue Button
			continueButton.setEnabled(true);
			dataChanged = true;
		} 
	}

	private void saveData() {
		if (!dataChanged) {
			logger.log("Water Quality", "The Water Quality data is uptodate. Nothing to save");
		} else {
			// Save the soil type information
			surveyData.setSoilTypeIndex(soilIndex);
			// soilIndex-1 follows from the prompt row at spinner position 0, which the listener
			// never passes on.
			surveyData.setSoilType((String) soilCodes.get(soilIndex-1));
			// Water pH and quality type
			surveyData.setWaterPh(phValue);
			surveyData.setWaterQuality(phType);
			// Mark the Survey Table's record and set the Flag
			surveyData.setWaterQualitySaved(true);
		}
	}

	/**
	 * Validate input.
	 *
	 * @return boolean
	 */
	private boolean validateInput() {
		// Fails if the soil type or pH type is missing, or if applyPhValue rejects the current
		// text. pH is parsed again so that any edit after Show is checked.
		boolean okStatus = false;
		
		boolean okToProceed = true;
		message = "";
		// Check that the Spinners are selected
		if (soilIndex < 0 || phType == null) {
			message = message + "Select option for Soli Type or enter the value for Water Quality. ";
			okToProceed = false;
		}
		if (!applyPhValue()) {
			message = message + "Error in calculating/updating Water Quality. ";
		} else {
			okStatus = okToProceed;
		}
		
		return okStatus;
	}

	private void goPrevious() {
		// When going back to the previous, we need to NOT validate the input, just collect the data.
		handleResult(ActionType.PACS_PREVIOUS);
	}

	private void confirmCancel() {
		logger.log("Water Quality", "cancelling the Waterbody Water Quality Activity");
		showConfirmDialog(getString(R.string.alert_cancelwb),
				getString(R.string.yes), getString(R.string.no));
	}

	
	/**
	 * Show confirm dialog.
	 *
	 * @param message the a message
	 * @param positiveButtonText the positive buttom text
	 * @param negativeButtonText the negitive buttom text
	 */
	public void showConfirmDialog(String message, String positiveButtonText, String negativeButtonText) {
		
		AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
		
		alertBox.setMessage(message);
		alertBox.setCancelable(false);
		
		alertBox.setPositiveButton(positiveButtonText, new WaterQualityConfirmListener(positiveButtonText));

		alertBox.setNegativeButton(negativeButtonText, new WaterQualityCancelListener(negativeButtonText));
		
		alertBox.create();
		alertBox.show();
	}

	protected void onSoilSelected(int index) {
		soilIndex = index;
		dataChanged = true;
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed () {
		logger.log("Water Quality", "Going back to Waterbody Levels Screen");
		goPrevious();
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_wbwqcont:
			onContinue();
			break;
		case R.id.btn_wbwqcancel:
			confirmCancel();
			break;
		case R.id.btn_wbwqshowphtype:
			// The show button plays the tap tone before computing the pH type.
			getFisheriesApplication().playSuccessTone();
			applyPhValue();
			break;
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set up the TitleBar Look
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_pacsfish_wbwaterquality);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mspace_titlebar);
		titleView = (TextView) findViewById(R.id.tv_titlebar);
		titleView.setText(getResources().getString(R.string.wbwaterquality));
		cancelButton = (Button) findViewById(R.id.btn_wbwqcancel);
		continueButton = (Button) findViewById(R.id.btn_wbwqcont);
		// Init the Spinners and Controls
		soilSpinner = (Spinner) findViewById(R.id.sp_wbwqsoiltype);
		phInput = (EditText) findViewById(R.id.et_wbwqwaterphval);
		phRow = (TableRow) findViewById(R.id.tr_wbwqshowphtype);
		showPhButton = (Button) findViewById(R.id.btn_wbwqshowphtype);
		qualityRow = (TableRow) findViewById(R.id.tr_wbwqwaterquality);
		phResultButton = (Button) findViewById(R.id.btn_wbwqwaterquality);
		// The sentinels mean nothing has been chosen or entered yet; validateInput checks for
		// them.
		soilIndex = -1;
		phValue = -1.0;
		phType = null;
		message = "";
		surveyData = getFisheriesApplication().getWaterbodySurvey();
		logger.log("Water Quality", "Before Initializing the UI and Data");
		setupViews();
		restoreSavedData();
		logger.log("Water Quality", "After Initializing the UI and Data");
	}
	
	/**The listener interface for receiving cancel events. */
	private class WaterQualityCancelListener implements AlertDialog.OnClickListener {
		
		/** The btn text. */
		String btnText;
	
		public WaterQualityCancelListener(String text) {
			btnText = text;
		}
		
		/* (non-Javadoc)
		 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
		 */
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Keep the Water Quality Survey open
			logger.log("Water Quality", "Cancel is selected");
		}
	}

	/**The listener interface for receiving confirm events. */
	private class WaterQualityConfirmListener implements AlertDialog.OnClickListener {
		
		/** The btn text. */
		String btnText;
	
		public WaterQualityConfirmListener(String text) {
			btnText = text;
		}
	
		/* (non-Javadoc)
		 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
		 */
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Cancel the Water Quality Survey
			logger.log("Water Quality", "Cancelling the Waterbody Survey");
			handleResult(ActionType.PACS_CANCEL);
		}
	}

	/**The listener interface for receiving ph events. */
	private class PhTextWatcher implements TextWatcher {
		
		/* (non-Javadoc)
		 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
		 */
		@Override
		public void afterTextChanged(Editable s) {
			
		}

		/* (non-Javadoc)
		 * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
		 */
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		/* (non-Javadoc)
		 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// After a type has been shown, any edit hides it and disables Continue until the value
			// is applied again.
			if (phType != null && phType.length() > 0) {
				qualityRow.setVisibility(View.GONE);
				phRow.setVisibility(View.VISIBLE);
				continueButton.setEnabled(false);
			}
		}
	}

	/**The listener interface for receiving soil type selection events. */
	private class WaterQualitySelectListener implements AdapterView.OnItemSelectedListener {
			
		/* (non-Javadoc)
		 * @see android.widget.AdapterView.OnItemSelectedListener#onItemSelected(android.widget.AdapterView, android.view.View, int, long)
		 */
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// The raw spinner position is stored, including the prompt position; saveData
			// subtracts one when it looks up the code.
			onSoilSelected(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
			
		
		
	}

}
