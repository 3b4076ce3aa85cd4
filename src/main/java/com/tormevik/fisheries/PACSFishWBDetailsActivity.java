/*
 * Collects a waterbody's details and stores them in the application's current waterbody
 * SurveyRecord: its type, whether it has a sluice and whether that sluice works, its year of
 * construction, and its uses. onCreate sets defaults, setupViews installs adapters and listeners,
 * and restoreState then refills the widgets from previously saved details or, in demo mode, from
 * the survey's values. The protected on…Selected callbacks and onSelectionChanged record each
 * choice into fields and set dirty. handleAction validates on Continue, and saveState writes the
 * fields to the survey only when dirty is set. Type names and use codes are read from English
 * resources, whatever the display language.
 */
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class PACSFishWBDetailsActivity extends BaseActivity implements View.OnClickListener,
MultiChoiceListener{

	private TextView titleView;
	private Spinner typeSpinner, yearSpinner;
	private RadioGroup sluiceGroup, sluiceWGroup;

	private RadioButton sluiceYesButton, sluiceNoButton, sluiceWYesButton, sluiceWNoButton;
	private TableRow sluiceWRow;
	private boolean sluiceOn, sluiceWOn;
	private MSpaceMultiSelectSpinner1 usesSpinner;
	/**
	 * Display names of the chosen uses and their English codes, kept at matching indexes by
	 * onSelectionChanged.
	 */
	ArrayList selectedUses, selectedUseCodes;
	/**
	 * usesNames is in the display language and usesCodes is the same array read in English; both
	 * are indexed like the multi-select choices.
	 */
	String[] usesNames, usesCodes;

	private Button cancelButton, continueButton;

	private SurveyRecord survey;
	/**
	 * Every selection callback sets this; only restoring saved details clears it. saveState writes
	 * nothing while it is false.
	 */
	private boolean dirty;

	/**
	 * typeNamesEn holds the type names in English, so the survey stores a name that does not
	 * depend on the display language.
	 */
	private ArrayList typeList, yearList, typeNamesEn;
	/**
	 * Spinner position from onTypeSelected, one more than the matching typeNamesEn index; -1 until
	 * a type is chosen.
	 */
	private int typeIndex;
	/**
	 * Starts at 1000 and falls back to 1000 when the selected year text can't be parsed.
	 */
	private int year;
	private String errorMessage;

	//-------------------------Control methods starts-----------------------

	private void placeholder()
	{
	}

	private void setupViews() {
		cancelButton.setOnClickListener(this);						
		continueButton.setOnClickListener(this);						
		// Continue stays disabled until a use is chosen or saved or demo data is restored.
		continueButton.setEnabled(false);

		// Reads the English lists first and restores the configuration before returning, so
		// typeList below is read in the user's language.
		loadLocalizedLists();
		typeList = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.waterbodytypes)));		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, typeList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	
        typeSpinner.setPrompt("Select the Type of Waterbody"); 
		// saveState treats the positions this wrapped adapter reports as one ahead of the
		// typeNamesEn index.
		typeSpinner.setAdapter(new PromptSpinnerAdapter(adapter, R.layout.mspace_select_one_view, this));
		typeSpinner.setOnItemSelectedListener(new WbDetailsTypeSpinnerListener(this));
		
		sluiceGroup.setOnCheckedChangeListener(new WbDetailsSluiceRadioListener(this));
		
		sluiceWGroup.setOnCheckedChangeListener(new WbDetailsSluiceWorkingRadioListener(this));
		// Hidden until Yes is chosen for the sluice.
		sluiceWRow.setVisibility(View.GONE);

		yearList = new ArrayList();
		int curYear = Calendar.getInstance().get(Calendar.YEAR);
		// 51 entries, from 50 years ago up to and including the current year.
		for(int i = (curYear -50); i <= curYear; i++) {
			yearList.add(Integer.toString(i)); 
		}
		ArrayAdapter<String> yrAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, yearList);
		yrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setPrompt("Select the Year of Construction");
		yearSpinner.setAdapter(new PromptSpinnerAdapter(yrAdapter, R.layout.mspace_select_one_view, this));
		// With the one-row offset that restoreState uses (indexOf + 1), position 43 is yearList
		// index 42, which is the year curYear - 8.
		yearSpinner.setSelection(43);
		yearSpinner.setOnItemSelectedListener(new WbDetailsYearSpinnerListener(this));


		usesNames = getResources().getStringArray(R.array.waterbodyuses); 
		ArrayList usesList = new ArrayList(Arrays.asList(usesNames));
		String prompt = getResources().getString(R.string.selectmult);
		usesSpinner.setItems(usesList, prompt, this);
        usesSpinner.setPrompt("Activities for which the Water Body is used");        
		placeholder();

	}

	private void loadLocalizedLists()
	{
		Resources res = getResources(); // resource handle
		DisplayMetrics dm = res.getDisplayMetrics(); // resource metrics 
		Configuration conf = res.getConfiguration(); // resource configuration
		// A copy is needed because conf is changed in place below; the resources are reset to this
		// copy afterwards.
		Configuration oldConf = new Configuration(conf); // needed to revert
		// back to old

		conf.locale = new Locale("en");
		// This changes the app's shared Resources, so getStringArray returns English values until
		// the revert below.
		res.updateConfiguration(conf, dm);
		typeNamesEn = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.waterbodytypes)));
		// The English use names serve as codes: usesCodes[i] pairs with usesNames[i].
		usesCodes = getResources().getStringArray(R.array.waterbodyuses);
		res.updateConfiguration(oldConf, dm); // revert to old configuration
	}

	
	private void onContinue()
	{
		handleAction(ActionType.PACS_OK);
	}

	private void restoreState() {
		// Saved details fill every widget and the uses selection, then dirty is cleared so an
		// unchanged Continue saves nothing. It is cleared last, after the widget updates, which
		// may run listeners that set it.
		if(survey.getDetailsSaved()) {
			logger.log("Waterbody Details Activity", "Restoring the data from Saved values."); 

			typeIndex = survey.getWaterbodyTypeIndex() ;
			typeSpinner.setSelection(typeIndex);

			sluiceOn = survey.getSluice();
			if(sluiceOn)
				sluiceYesButton.setChecked(true);
			else
				sluiceNoButton.setChecked(true);

			sluiceWOn = survey.getSluiceWorking();
			if(sluiceWOn)
				sluiceWYesButton.setChecked(true);
			else
				sluiceWNoButton.setChecked(true);

			year = survey.getYearOfConstruction();
			// The +1 turns a yearList index into a spinner position. A year missing from the list
			// gives indexOf -1 and so position 0.
			yearSpinner.setSelection(yearList.indexOf(Integer.toString(year)) + 1);

			selectedUses = survey.getWbUseNames();
			usesSpinner.setSelectedItems(selectedUses);
			selectedUseCodes = survey.getWbUses();
			continueButton.setEnabled(true);
			dirty = false;
		}
		else {
			// Demo mode fills type, sluice and year from the survey but not the uses, and leaves
			// dirty set so Continue saves. Validation still needs at least one use to be picked.
			if(getFisheriesApplication().isDemoMode()){
				logger.log("Waterbody Details Activity", "Setting the data for Demo purposes.");

				typeIndex = survey.getWaterbodyTypeIndex() ;
				typeSpinner.setSelection(typeIndex);

				sluiceOn = survey.getSluice();
				if(sluiceOn)
					sluiceYesButton.setChecked(true);
				else
					sluiceNoButton.setChecked(true);

				sluiceWOn = survey.getSluiceWorking();
				if(sluiceWOn)
					sluiceWYesButton.setChecked(true);
				else
					sluiceWNoButton.setChecked(true);

				year = survey.getYearOfConstruction();
				yearSpinner.setSelection(yearList.indexOf(Integer.toString(year)) + 1);

				continueButton.setEnabled(true);
				dirty = true;
			}
		}
	}

	private void saveState() {

		// Unchanged restored data is left as it already is in the survey.
		if(!dirty) {
			logger.log("Waterbody Details Activity", "The Details data is uptodate. Nothing to save");
			return;
		}
		//indexes are 1 more than the positions. 
		survey.setWaterbodyTypeIndex(typeIndex);
		// For example, typeIndex 3 reads typeNamesEn.get(2).
		survey.setWaterbodyType(typeNamesEn.get(typeIndex - 1).toString());
		survey.setSluice(sluiceOn);
		survey.setSluiceWorking(sluiceWOn);
		survey.setYearOfConstruction(year);
		survey.setWbUseNames(selectedUses);
		survey.setWbUses(selectedUseCodes);
		
		// Marks the survey so that restoreState refills this screen next time.
		survey.setDetailsSaved(true);
	}


	private boolean validateInput() {
		boolean valid = true;

		errorMessage = "";
		
		// typeIndex -1 means no type has been picked. Messages accumulate, so a missing use plus a
		// missing sluice answer puts both sentences in one toast.
		if(typeIndex < 0 || selectedUses.size() == 0 || year == 0) {
			errorMessage += "Select option(s) for WB Type, Uses and Year of Construction. ";
			valid = false;
		}
		
		// getCheckedRadioButtonId returns -1 when no radio in the group is checked, hence the < 0
		// tests.
		if(sluiceGroup.getCheckedRadioButtonId() < 0) {
			errorMessage += "Select option for Sluice. ";
			valid = false;
		}
		else {
			// The sluice-working answer is required only when the sluice answer is Yes; otherwise
			// its row is hidden.
			if(sluiceGroup.getCheckedRadioButtonId() == R.id.rad_wbdsluiceyes) {
				if(sluiceWGroup.getCheckedRadioButtonId() < 0) {
				errorMessage += "Select option for Sluice's status. ";
				valid = false;
				}				
			}
		}
		return valid;
	}

	private void confirmCancel()
	{
		logger.log("Waterbody Details Activity", "cancelling the Waterbody Survey");
		showConfirmDialog(getString(R.string.alert_cancelwb), getString(R.string.yes), getString(R.string.no));
	}

	private void goPrevious()
    {
		handleAction(ActionType.PACS_PREVIOUS);
    }

	void handleAction(ActionType actionType)
	{
        // Every path ends in finish() except an invalid Continue, which returns early and keeps
        // the screen open with a toast.
        switch(actionType)
        {
        case PACS_OK:
			if(validateInput()) {        	
				logger.log("Waterbody Details Activity", "The data is valid for Water Body Details Survey. Saving and Continuing");
				saveState();
				setResult(RESULT_OK);
				getFisheriesApplication().playWarningTone();
				break;
			}
			else {
				getFisheriesApplication().playErrorTone();
				Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT) .show();
				return;	            	
			}
        case PACS_CANCEL:
			getFisheriesApplication().playErrorTone();
        	setResult(RESULT_CANCELED);
            break;
        case PACS_PREVIOUS:
			getFisheriesApplication().playSuccessTone();
        	// RESULT_FIRST_USER lets the caller tell a step back from a cancel; nothing is saved
        	// on this path.
        	setResult(RESULT_FIRST_USER);
            break;
        default:
            break;
        }
        finish();
	}
	//-------------------------Control methods ends-----------------------

	//-------------------------UI Related Methods starts--------------------------------

	@Override
	public void onSelectionChanged(int which, boolean[] choices) {  
		StringBuilder selected = new StringBuilder("The Items selected are: ");  
		int index;
		// An empty choices array changes nothing; otherwise both lists are rebuilt from scratch.
		// Choices {true, false, true} yield usesNames[0] and usesNames[2], with their matching
		// codes.
		if(choices.length > 0) {
			selectedUses.clear();
			selectedUseCodes.clear();
			index = 0;  
			for(boolean choice : choices) {  
				if(choice) {  
					selectedUses.add(usesNames[index]);
					selectedUseCodes.add(usesCodes[index]);
					selected.append(usesNames[index]);  
					selected.append(", ");  
				}  
				index ++;  
			}  
			Toast.makeText(this, selected.toString(), Toast.LENGTH_SHORT).show();  
			// Continue is enabled even when every choice is false; validateInput then rejects the
			// empty list.
			continueButton.setEnabled(true);
			dirty = true;
		}
	}  
	// To Show a Dialog and get positive negative input from user

	public void showConfirmDialog(String message, String yes, String no) {  


		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(message);  
		dialog.setCancelable(false);  
		// The dialog is non-cancelable, so only the yes/no listeners, which are given this
		// activity, close it.
		dialog.setPositiveButton(yes, new WbDetailsConfirmListener(this, yes));  
		dialog.setNegativeButton(no, new WbDetailsCancelListener(this, no));  

		dialog.create();
		dialog.show(); 
	}

	//-------------------------UI Related Methods ends--------------------------------

	//-------------------------Listener callback methods starts-----------------------


	protected void onYearSelected(int position) {
		try {
			// The selected text, not the position, gives the year; text that isn't a number falls
			// back to 1000.
			year = Integer.parseInt(yearSpinner.getSelectedItem().toString());
		}
		catch(NumberFormatException e) {
			logger.log("Waterbody Details Activity", "Exception parsing integer for the Year of COnstruction. Exception: " + e.toString());
			year = 1000;
		}
		dirty = true;
	}

	protected void onTypeSelected(int position) {
		typeIndex = position; //indexes are 1 more than the positions. This adjustment is done on save.
		dirty = true;		
	}

	
	protected void onSluiceSelected(int position) {
		
		// Reads the group's checked id rather than the position. Any other id leaves sluiceOn
		// unchanged but still sets dirty.
		if(sluiceGroup.getCheckedRadioButtonId() == R.id.rad_wbdsluiceyes) {
			sluiceWRow.setVisibility(View.VISIBLE);
			sluiceOn = true;
		}
		else if(sluiceGroup.getCheckedRadioButtonId() == R.id.rad_wbdsluiceno) {
			sluiceWRow.setVisibility(View.GONE);
			sluiceOn = false;
		}
		dirty = true;
	}
	
	protected void onSluiceWSelected(int position) {
		
		if(sluiceWGroup.getCheckedRadioButtonId() == R.id.rad_wbdsluicewyes) {
			sluiceWOn = true;
		}
		else if(sluiceWGroup.getCheckedRadioButtonId() == R.id.rad_wbdsluicewno) {
			sluiceWOn = false;
		}
		dirty = true;
	}

	//-------------------------Listener methods ends-----------------------

	//-------------------------UI Related Overridden Methods starts--------------------------------
	
	@Override
	public void onBackPressed()
	{		
		logger.log("Waterbody Details Activity", "Going back to Waterbody Ownership Screen");
		// Back goes to the previous screen rather than cancelling: RESULT_FIRST_USER, with no
		// save.
		goPrevious();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_wbdcont:
			onContinue();
			break;
		case R.id.btn_wbdcancel:
			confirmCancel();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_pacsfish_wbdetails);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mspace_titlebar);
		titleView = (TextView) findViewById(R.id.tv_titlebar);
		titleView.setText(getResources().getString(R.string.wbwb));
		
		typeSpinner = (Spinner) findViewById(R.id.sp_wbdtype);
		
		sluiceGroup = (RadioGroup) findViewById(R.id.rg_wbdsluice);
		sluiceYesButton = (RadioButton) findViewById(R.id.rad_wbdsluiceyes);
		sluiceNoButton = (RadioButton) findViewById(R.id.rad_wbdsluiceno);
		sluiceWRow = (TableRow) findViewById(R.id.tr_wbdsluicew);	

		sluiceWGroup = (RadioGroup) findViewById(R.id.rg_wbdsluicew);
		sluiceWYesButton = (RadioButton) findViewById(R.id.rad_wbdsluicewyes);
		sluiceWNoButton = (RadioButton) findViewById(R.id.rad_wbdsluicewno);
		
		yearSpinner = (Spinner) findViewById(R.id.sp_wbdyear);
		
		usesSpinner = (MSpaceMultiSelectSpinner1) findViewById(R.id.sp_wbduses);

		cancelButton = (Button) findViewById(R.id.btn_wbdcancel);
		continueButton = (Button) findViewById(R.id.btn_wbdcont);

		// The survey object is shared through the application; saveState writes into it directly.
		survey = getFisheriesApplication().getWaterbodySurvey();
		// Created before setupViews, so onSelectionChanged has lists to clear and fill.
		selectedUses = new ArrayList();
		selectedUseCodes = new ArrayList();

		// Type starts at -1, which fails validation; year stays 1000 until one is selected.
		typeIndex = -1;
		sluiceOn = false;
		sluiceWOn = false;
		year = 1000;

		selectedUses.clear();
		selectedUseCodes.clear();
		
		errorMessage = "";
		
		logger.log("Waterbody Details Activity", "Before Initializing the UI and Data");

		// setupViews must run before restoreState, which sets selections on the adapters and
		// widgets installed here.
		setupViews();
		restoreState();
		logger.log("Waterbody Details Activity", "After Initializing the UI and Data");
	}	

	//-------------------------UI Related Overridden Methods ends--------------------------------

}
