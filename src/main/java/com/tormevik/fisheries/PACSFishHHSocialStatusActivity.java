package com.tormevik.fisheries;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 
 * <p>Class Name:      PACSFishHHSocialStatusActivity </p>
 * 
 * <p>Purpose:         Handles the data entry for the Social Status of the Household Survey portion of Fisheries Application </p>
 * 
 */

public class PACSFishHHSocialStatusActivity extends BaseActivity implements View.OnClickListener {

	//UI Related Variables
	private TextView            titleBar;		
	private Button              continueButton;
	private Button              cancelButton;
	private Spinner 			casteSpinner;
	private Spinner 			wealthSpinner;
	private RadioGroup          egsCardGroup;
	private RadioButton 		egsCardYesButton;
	private RadioButton 		egsCardNoButton;
	private RadioGroup          bplCardGroup;
	private RadioButton 		bplCardYesButton;
	private RadioButton 		bplCardNoButton;
	//Internal Variables
	private ArrayList casteOptions;
	private String selectedCaste;
	private ArrayList wealthOptions;
	private ArrayList wealthCodes;
	private String selectedWealth;
	private String selectedWealthCode;
	private boolean egsCard;
	private boolean bplCard;
	private HouseholdSurvey  surveyData;
	private String errorMessage;
	private boolean dataChanged;
	
	/**
     * <p>Method Name:     handleAction</p>
     * 
     * <p> Purpose:        This method is invoked when any of the buttons on the Activity are clicked by the user 
     *                     and responds with the appropriate target activity or message to show.</p> 
     *
     * <p>Arguments:      </p>
     * <li> action (ActionType) - The action of the button clicked by the user.</li>
     * 					   
     * <p> Return Value:   None</p>
     */
    
    void handleAction (ActionType action) {
    	switch (action) {
	    	case PACS_OK:
	    		if (validateInput()) {
	    			// All the validations of user have passed. Set the result and finish the activity
	    			logger.log("Household Social Status", "The data is valid for Household Social Status Survey. Saving and Continuing");
	    			saveSurveyData();
	    	    	setResult(RESULT_OK);
		    		getFisheriesApplication().playWarningTone();  	
				} else {
					getFisheriesApplication().playErrorTone();
					Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();  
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
	    	default:
	    		break; 
    	}    	
		//set activity result before finishing
        finish();
    }
	
	
    /**
     * <p>Method Name:     initViews</p>
     * 
     * <p> Purpose:        This method will initialize the various views of this activity.</p> 
     *
     * <p>Arguments:       - None</p>
     * 
     * <p> Return Value:   - None</p>
     */
    
	private void initViews() {
		continueButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		continueButton.setEnabled(false);
		
		//Initialize the spinners
		casteOptions = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.castetypes)));
		ArrayAdapter<String> casteAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, casteOptions);
		casteAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		casteSpinner.setPrompt("Caste of the Household");
		PromptSpinnerAdapter castePromptAdapter = new PromptSpinnerAdapter(casteAdapter, R.layout.mspace_select_one_view, this);
		casteSpinner.setAdapter(castePromptAdapter);
		casteSpinner.setOnItemSelectedListener(new SocialStatusSelectListener(this));
		
		//For Enum and Code purposes
		wealthCodes = getLocalizedStringArray(R.array.wealthtypes);
		wealthOptions = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.wealthtypes)));
		ArrayAdapter<String> wealthRankAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, wealthOptions);
		wealthRankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		wealthSpinner.setPrompt("Select the Wealth Ranking of the Household");
		PromptSpinnerAdapter wealthPromptAdapter = new PromptSpinnerAdapter(wealthRankAdapter, R.layout.mspace_select_one_view, this);
		wealthSpinner.setAdapter(wealthPromptAdapter);
		wealthSpinner.setOnItemSelectedListener(new SocialStatusTypeListener(this));
		
		//Initialize the Radio Buttons
		egsCardGroup.setOnCheckedChangeListener(new SocialStatusEgsRadioListener(this));
		bplCardGroup.setOnCheckedChangeListener(new SocialStatusBplRadioListener(this));

		//load the data
		initData();	
    	
    }
    
    
    /**
     * <p>Method Name:     loadSavedData</p>
     * 
     * <p> Purpose:        This method will load the Social Status data from the Surveydata structure if it was 
     *                     recorded. Otherwise, in demo mode it fills in demo values</p> 
     *
     * <p>Arguments:       - None</p>
     * 
     * <p> Return Value:   - None</p>
     */
    
    private void loadSavedData() {
    	if (surveyData.isSocialStatusSaved()) {
    		//fill the saved data
    		selectedCaste = surveyData.getCaste();
    		// Position 0 of the spinner is the prompt row added by PromptSpinnerAdapter, so option
    		// indices are shifted by 1. If the saved value is missing from the list, indexOf gives
    		// -1 and the selection becomes 0, the prompt.
    		casteSpinner.setSelection(casteOptions.indexOf(selectedCaste) + 1);
    		selectedWealth = surveyData.getWealthStatus();
    		wealthSpinner.setSelection(wealthOptions.indexOf(selectedWealth) + 1);
    		selectedWealthCode = surveyData.getWealthRank();
    		egsCard = surveyData.isEgsCard();
    		if (egsCard) 
    			egsCardYesButton.setChecked(true);
    		else 
    			egsCardNoButton.setChecked(true);
    		
    		bplCard = surveyData.isBplCard();
    		if (bplCard) 
    			bplCardYesButton.setChecked(true);
    		else 
    			bplCardNoButton.setChecked(true);
    		
    		continueButton.setEnabled(true);
    		// Loaded values match the stored ones, so saveSurveyData will skip writing unless the
    		// user changes something. The setSelection and setChecked calls above may still fire
    		// listeners that set dataChanged back to true.
    		dataChanged = false;
    		
    	} else if (getFisheriesApplication().isDemoMode()) {
    		logger.log("Household Social Status", "Setting the data for Demo purposes.");
    		//set the data for demo mode
    		casteSpinner.setSelection(1);
    		selectedCaste = (String) casteOptions.get(0);
    		wealthSpinner.setSelection(1);
    		selectedWealth = (String) wealthOptions.get(0);
    		// The demo defaults take the first real option, spinner position 1, from the display
    		// list and from the code list. Both lists must have the same order.
    		selectedWealthCode = (String) wealthCodes.get(0);
    		egsCard = surveyData.isEgsCard();
    		if (egsCard) 
    			egsCardYesButton.setChecked(true);
    		else 
    			egsCardNoButton.setChecked(true);
    		
    		bplCard = surveyData.isBplCard();
    		if (bplCard) 
    			bplCardYesButton.setChecked(true);
    		else 
    			bplCardNoButton.setChecked(true);    		
    		
    		continueButton.setEnabled(true);
    		// Demo values are not yet stored, so dataChanged is forced on to make Save persist
    		// them.
    		dataChanged = true;
    	}
    }
    
    
    /**
     * <p>Method Name:     initData</p>
     * 
     * <p> Purpose:        Hook for initializing the data of this activity; currently empty.</p> 
     *
     * <p>Arguments:       - None</p>
     * 
     * <p> Return Value:   - None</p>
     */
    
    private void initData() {
    }
    
    
    /**
     * <p>Method Name:     onSaveClicked</p>
     * 
     * <p> Purpose:        This method will save the data added till now on UI button click.</p> 
     *
     * <p>Arguments:       - None</p>
     * 
     * <p> Return Value:   - None</p>
     */
    
    private void onSaveClicked() {
		//Handle the action for the button click
    	handleAction(ActionType.PACS_OK);
    }
    
    
    /**
     * <p>Method Name:     saveSurveyData</p>
     * 
     * <p> Purpose:        This method will save the data from UI in the survey data structures.</p> 
     *
     * <p>Arguments:       - None</p>
     * 
     * <p> Return Value:   - None</p>
     */
    
    private void saveSurveyData() {
    	// When nothing changed since loading, HouseholdSurvey is left as it was.
    	if(!dataChanged) {
    		logger.log("Household Social Status", "The Social Status data is uptodate. Nothing to save");
    	} else {
	    	surveyData.setCaste(selectedCaste);
	    	surveyData.setWealthStatus(selectedWealth);
	    	surveyData.setWealthRank(selectedWealthCode);
	    	surveyData.setEgsCard(egsCard);
	    	surveyData.setBplCard(bplCard);
	    	surveyData.setSocialStatusSaved(true);
    	}
    }
    
    
    /**
     * <p>Method Name:     validateInput</p>
     * 
     * <p> Purpose:        This method will funtion as the data validator for the UI.</p> 
     *
     * <p>Arguments:       - None</p>
     * 
     * <p> Return Value:   - A boolean value indicating if the data entered in the UI is valid or nor</p>
     */
    
    private boolean validateInput() {
    	errorMessage = "";
    	boolean validOperation = true;
    	
    	// Both checks always run, so one message can report both problems.
    	if (selectedCaste == null || selectedWealth == null) {
    		errorMessage += "Select an option for Caste and/or Wealth Rank. ";
    		validOperation = false;
    	}
		// getCheckedRadioButtonId returns -1 when no button in the group is checked.
		if (egsCardGroup.getCheckedRadioButtonId() < 0 || bplCardGroup.getCheckedRadioButtonId() < 0) {
			errorMessage += "Select an option for EGS and/or BPL Card. ";
			validOperation = false;
		}
    	
	    return validOperation;
    }
    
    
    /**
     * <p>Method Name:     confirmCancel</p>
     * 
     * <p> Purpose:        This method will invoked the confirmation when the user clicks the Cancel button on UI.</p> 
     *
     * <p>Arguments:       - None</p>
     * 
     * <p> Return Value:   - None</p>
     */
    
    private void confirmCancel() {
    	logger.log("Household Social Status", "cancelling the Household Survey");
		showConfirmDialog(getString(R.string.alert_cancelhousehold), getString(R.string.yes), getString(R.string.no));    	
    }
    
    
    /**
     * <p>Method Name:     goToPrevious</p>
     * 
     * <p> Purpose:        This method will display the previous activity.</p> 
     *
     * <p>Arguments:       - None</p>
     * 
     * <p> Return Value:   - None</p>
     */
    
    private void goToPrevious() {
    	handleAction(ActionType.PACS_PREVIOUS);
    }
    
    
    /**
     * <p>Method Name:     onCasteSelected</p>
     * 
     * <p> Purpose:        This method will handle the functionality when different caste is selected.</p> 
     *
     * <p>Arguments:       - id (int) = the current caste id selected by the user on the UI</p>
     * 
     * <p> Return Value:   - None</p>
     */
    
    protected void onCasteSelected (int id) {
		selectedCaste = casteSpinner.getSelectedItem().toString();
		dataChanged = true;    	
    }
    
    
    /**
     * <p>Method Name:     onWealthSelected</p>
     * 
     * <p> Purpose:        This method will handle the functionality when different wealth ranking is selected.</p> 
     *
     * <p>Arguments:       - id (int) = the current wealth ranking id selected by the user on the UI</p>
     * 
     * <p> Return Value:   - None</p>
     */

    protected void onWealthSelected (int id) {
    	//now update with current type selected
		selectedWealth = wealthSpinner.getSelectedItem().toString();
		// The spinner position includes the prompt row at 0. The listener passes only positions
		// greater than 0, so for example position 1 maps to wealthCodes index 0.
		selectedWealthCode = (String) wealthCodes.get(id - 1);
		dataChanged = true;    	
    }
    
    
    /**
     * <p>Method Name:     onBplCardChanged</p>
     * 
     * <p> Purpose:        This method will handle the functionality when the BPL Card option is provided by the user.</p> 
     *
     * <p>Arguments:       - id (int) = the current id of the BPL Card radio button selected by the user on the UI</p>
     * 
     * <p> Return Value:   - None</p>
     */
        
    protected void onBplCardChanged (int id) {
    	//find which option is selected
    	if (bplCardGroup.getCheckedRadioButtonId() == R.id.rad_hhssbplcardyes) {
    		bplCard = true;    		
    	} else if (bplCardGroup.getCheckedRadioButtonId() == R.id.rad_hhssbplcardno) {
    		bplCard = false;
    	}
    	dataChanged = true;
    	// Continue is enabled only by a BPL choice, or by loading saved or demo data. An EGS
    	// choice alone does not enable it.
    	continueButton.setEnabled(true);
    }
    
    
    /**
     * <p>Method Name:     onEgsCardChanged</p>
     * 
     * <p> Purpose:        This method will handle the functionality when the EGS Card option is provided by the user.</p> 
     *
     * <p>Arguments:       - id (int) = the current id of the EGS Card radio button selected by the user on the UI</p>
     * 
     * <p> Return Value:   - None</p>
     */
    
    protected void onEgsCardChanged (int id) {
    	//find which option is selected
    	if (egsCardGroup.getCheckedRadioButtonId() == R.id.rad_hhssegscardyes) {
    		egsCard = true;    		
    	} else if (egsCardGroup.getCheckedRadioButtonId() == R.id.rad_hhssegscardno) {
    		egsCard = false;
    	}
    	dataChanged = true;
    }

    
    public void showConfirmDialog (String message, String positiveButton, String negativeButton) {
	
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setCancelable(false);
			
		builder.setPositiveButton(positiveButton, new PACSFishHHSocialStatusActivity.SocialStatusConfirmListener(this, positiveButton));
		builder.setNegativeButton(negativeButton, new PACSFishHHSocialStatusActivity.SocialStatusCancelListener(this, negativeButton));
		
		builder.create();
		builder.show();
	}


	/**
     * <p>Method Name:     onBackPressed</p>
     * 
     * <p> Purpose:        This method handles the event when the back button is clicked.</p> 
     *
     * <p>Arguments:       - None</p>
     * 
     * <p> Return Value:   - None</p>
     */
    
    @Override
    public void onBackPressed() {
    	logger.log("Household Social Status", "Going back to Family Activity Screen");
	    goToPrevious();
    }

    
    /**
     * <p>Class Name:      SocialStatusEgsRadioListener </p>
     * 
     * <p>Purpose:         Inner class that encapsulates event listener for the EGS Card answer option</p>
     * 
     */
    
    private class SocialStatusEgsRadioListener implements RadioGroup.OnCheckedChangeListener {
    	private PACSFishHHSocialStatusActivity host;
		
		public SocialStatusEgsRadioListener (PACSFishHHSocialStatusActivity hostClass) {
			host = hostClass;
		}		
		
		public void onCheckedChanged(RadioGroup radioGroup, int id) {
			host.onEgsCardChanged(id);
		}

	}
    
    
    /**
     * <p>Class Name:      SocialStatusTypeListener </p>
     * 
     * <p>Purpose:         Inner class that encapsulates event listener for the wealth ranking option</p>
     * 
     */
    
    private class SocialStatusTypeListener implements AdapterView.OnItemSelectedListener {
    	private PACSFishHHSocialStatusActivity host;
    	
		public SocialStatusTypeListener (PACSFishHHSocialStatusActivity hostClass) {
			host = hostClass;
		}		
		
		public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
			// Position 0 is the prompt row, so it is not treated as a selection.
			if (position > 0) {
				host.onWealthSelected(position);
			}

		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
    
    
    /**
     * <p>Class Name:      SocialStatusSelectListener </p>
     * 
     * <p>Purpose:         Inner class that encapsulates event listener for the Caste option</p>
     * 
     */
    
    private class SocialStatusSelectListener implements AdapterView.OnItemSelectedListener {
    	private PACSFishHHSocialStatusActivity host;
		
		public SocialStatusSelectListener (PACSFishHHSocialStatusActivity hostClass) {
			host = hostClass;
		}		
		
		public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
			// Position 0 is the prompt row, so the caste stays null until a real option is picked.
			if (position > 0) {
				host.onCasteSelected(position);
			}
			
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
		
	}
    
    
	/**
     * <p>Class Name:      SocialStatusBplRadioListener </p>
     * 
     * <p>Purpose:         Inner class that encapsulates event listener for the BPL Card answer option</p>
     * 
     */
    
    private class SocialStatusBplRadioListener implements RadioGroup.OnCheckedChangeListener {
    	private PACSFishHHSocialStatusActivity host;
		
		public SocialStatusBplRadioListener (PACSFishHHSocialStatusActivity hostClass) {
			host = hostClass;
		}		
		
		public void onCheckedChanged(RadioGroup radioGroup, int id) {
			host.onBplCardChanged(id);
		}

	}
    
    /**
     * <p>Class Name:      SocialStatusConfirmListener </p>
     * 
     * <p>Purpose:         Inner class that encapsulates generic event listener for the positive answer of the confirm dialog</p>
     * 
     */
	
    private class SocialStatusConfirmListener implements DialogInterface.OnClickListener {
    	private PACSFishHHSocialStatusActivity host;
    	
		public SocialStatusConfirmListener (PACSFishHHSocialStatusActivity hostClass, String clickValue) {
			host = hostClass;
		}
		
		public void onClick(DialogInterface dialoginterface,int which) {
			switch(which) {
				case DialogInterface.BUTTON_POSITIVE:
					logger.log("Household Social Status", "Cancelled the Household Survey");
					// This finishes without calling setResult, so the caller gets whatever result
					// was already set.
					host.finish();
			        break;
				case DialogInterface.BUTTON_NEGATIVE:
				default:
			        break;			
			}
		}

	}
	
	
	/**
     * <p>Class Name:      SocialStatusCancelListener </p>
     * 
     * <p>Purpose:         Inner class that encapsulates generic event listener for the negative option-click on confirm dialog</p>
     * 
     */
    
    private class SocialStatusCancelListener implements DialogInterface.OnClickListener {
    	private PACSFishHHSocialStatusActivity host;
    	
		public SocialStatusCancelListener (PACSFishHHSocialStatusActivity hostClass, String clickValue) {
			host = hostClass;
		}
		
		public void onClick(DialogInterface dialoginterface,int which) {
			switch(which) {
			case DialogInterface.BUTTON_POSITIVE:
		        break;
			case DialogInterface.BUTTON_NEGATIVE:
			default:
		        break;
			}
		}
	}
	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_hhsscont:
				onSaveClicked();
				break;
			case R.id.btn_hhsscancel:
				//not saving data    	
				confirmCancel();                         		
				break;
			default:
				break;
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_pacsfish_hhsocialstatus);

        // set title bar
        getWindow().setFeatureInt(
               Window.FEATURE_CUSTOM_TITLE, R.layout.mspace_titlebar);
        titleBar = (TextView) findViewById(R.id.tv_titlebar);
        titleBar.setText(getResources().getString(R.string.hhsurvey) + " : " + getResources().getString(R.string.hhsocial));
        
        //create the views
        continueButton = (Button)findViewById(R.id.btn_hhsscont);        
        cancelButton = (Button)findViewById(R.id.btn_hhsscancel);
        casteSpinner = (Spinner)findViewById(R.id.sp_hhsscaste);  
        wealthSpinner = (Spinner)findViewById(R.id.sp_hhsswealthrank);          
        egsCardGroup = (RadioGroup)findViewById(R.id.rg_hhssegscard);  
        egsCardYesButton = (RadioButton)findViewById(R.id.rad_hhssegscardyes);
        egsCardNoButton = (RadioButton)findViewById(R.id.rad_hhssegscardno);
        bplCardGroup = (RadioGroup)findViewById(R.id.rg_hhssbplcard);   
        bplCardYesButton = (RadioButton)findViewById(R.id.rad_hhssbplcardyes);
        bplCardNoButton = (RadioButton)findViewById(R.id.rad_hhssbplcardno);
        
        selectedCaste = null;
        selectedWealth = null;
        selectedWealthCode = null;
        egsCard = false;
        bplCard = false;        
       
        errorMessage = "";

        //Retrieve the Household data from the Application object
        surveyData = getFisheriesApplication().getHouseholdSurvey();

		logger.log("Household Social Status", "Before Initializing the UI and Data");

        //Initialize the views
        initViews();
        //Load the recorded data or the demo data
        loadSavedData();
        
		logger.log("Household Social Status", "After Initializing the UI and Data");
       }
}
