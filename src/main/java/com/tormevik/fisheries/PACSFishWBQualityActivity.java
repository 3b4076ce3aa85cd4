package com.tormevik.fisheries;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * The Class PACSFishWBQualityActivity implements the Views for the Waterbody Survey Sections.
 * This section is for the data for Waterbody Quality section. 
 * 
 */
public class PACSFishWBQualityActivity extends BaseActivity implements View.OnClickListener, MultiChoiceListener {
	/**
	 * State for one Waterbody Quality screen; the values are written to the shared survey record
	 * only when Continue passes validation.
	 */
	private String errorMessage;
	private SurveyRecord surveyData;
	private boolean dataChanged;
	
	// These arrays will contains the Localized Text as well as the code that needs to be stored
	String[] entryNames, entryCodes;
	/**
	 * Names and codes are parallel lists: the localized display text and its English code sit at
	 * the same index, so every add or remove must touch both lists together.
	 */
	ArrayList selectedEntries, selectedEntryCodes, repairNames, repairCodes, selectedRepairs, selectedRepairCodes;
	private TextView titleView;
	private Button cancelButton, continueButton;
	private RadioGroup bundGroup;
    private RadioButton bundYesButton, bundNoButton;
	private MSpaceMultiSelectSpinner1 entrySpinner;
	private RadioGroup weedsGroup;
    private RadioButton weedsYesButton, weedsNoButton;
    private RadioGroup siltGroup;
    private RadioButton siltYesButton, siltNoButton;
    private MSpaceMultiSelectSpinner1 repairSpinner;
	
	private boolean bundChecked, weedsChecked, siltChecked;
	/**
	 * An invalid Continue plays the error tone, shows the error and returns without finish(), so
	 * the screen stays open for correction. Every other path sets a result and closes the
	 * activity.
	 */
	void handleResult(final ActionType action) {
    	switch (action) {
    	case PACS_OK:
    		if (validateInput()) {
    			logger.log("Waterbody Quality", "The data is valid for Water Body Quality Survey. Saving and Continuing");
    			saveData();
    			setResult(RESULT_OK);
    			getFisheriesApplication().playWarningTone();
    		} else {
    			getFisheriesApplication().playErrorTone();
    			logger.log("Waterbody Quality", errorMessage);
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
    	}
    	
    	this.finish();
	}
	
	/**
	 * The English codes are loaded before the display names so that both arrays come from the same
	 * resource, in the same order and at the same indexes.
	 */
	private void setupViews() {
		cancelButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);
		continueButton.setEnabled(false);
		loadLocalizedLists();
		String prompt = getResources().getString(R.string.selectmult);
		entryNames = getResources().getStringArray(R.array.wbentry);
		ArrayList wbentry = new ArrayList(Arrays.asList(entryNames));
		entrySpinner.setItems(wbentry, prompt, this);
		entrySpinner.setPrompt("Select the Inlet/Outlet for the Waterbody");
		repairNames = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.wbrepairtypes)));
		repairSpinner.setItems(repairNames, prompt, this);
		repairSpinner.setPrompt("Select the Repairs needed for Water Body");
		// Each radio group has its own listener; weeds and silt also rebuild the repair list, bund
		// only sets a flag.
		bundGroup.setOnCheckedChangeListener(new QualityBundRadioListener());
		weedsGroup.setOnCheckedChangeListener(new QualityWeedsRadioListener());
		siltGroup.setOnCheckedChangeListener(new QualitySiltRadioListener());
		setupDefaults();
	}

	/**
	 * Switches the resources to English just long enough to read the code arrays, then puts back
	 * the saved configuration. The copy is taken first because conf is the live object being
	 * changed.
	 */
	private void loadLocalizedLists() {
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		Configuration saveConf = new Configuration(conf);
		conf.locale = new Locale("en"); 
		res.updateConfiguration(conf, dm);
		// Read with the English locale active, so index i here is the code for display name i in
		// entryNames.
		entryCodes = getResources().getStringArray(R.array.wbentry);
		repairCodes = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.wbrepairtypes)));
		// Restoring here keeps the rest of the screen in the user's language.
		res.updateConfiguration(saveConf, dm);
	}

	private void setupDefaults() {
		
	}

	private void onContinue() {
		handleResult(ActionType.PACS_OK);
	}

	/**
	 * Refills the controls from the record only when this section was saved before. In
	 * demo mode it preselects the first entry and the first repair instead. Otherwise the screen
	 * starts empty and Continue stays disabled.
	 */
	private void restoreSavedData() {
		if (surveyData.getQualitySaved()) {
			logger.log("Waterbody Quality", "Restoring the data from Saved values.");
			// restore the other attributes that were saved
			bundChecked = surveyData.getProperBund();
			if (bundChecked) {
				// setChecked fires the group listener, which sets dataChanged and may change the
				// repair list before the spinners are restored below.
				bundYesButton.setChecked(true);
			} else {
				bundNoButton.setChecked(true);
			}
			// For spinners, we need to be careful to refresh the values that were set
			selectedEntries = surveyData.getRawEntries();
			// The spinner takes the stored display names, so a saved selection only shows if those
			// names still match the current list.
			entrySpinner.setSelectedItems(selectedEntries);
			// We also need to init the codes that will be stored once the data is validated and saved.
			selectedEntryCodes = surveyData.getWbEntries();
			// Weeds
			weedsChecked = surveyData.getWeedFree();
			if (weedsChecked) {
				weedsYesButton.setChecked(true);
			} else {
				weedsNoButton.setChecked(true);
			}
			// Silt
			siltChecked = surveyData.getSiltFree();
			if (siltChecked) {
				siltYesButton.setChecked(true);
			} else {
				siltNoButton.setChecked(true);
			}
			// For spinners, we need to be careful to refresh the values that were set
			selectedRepairs = surveyData.getWbIssues();
			repairSpinner.setSelectedItems(selectedRepairs);
			// We also need to init the codes that will be stored once the data is validated and saved.
			selectedRepairCodes = surveyData.getWbRepairs();
			// Enable the COntinue Button
			continueButton.setEnabled(true);
			// Reset after all setChecked calls, because their listeners have set dataChanged to
			// true; unchanged restored data is then not written back.
			dataChanged = false;
		} else if (getFisheriesApplication().isDemoMode()) {
			logger.log("Waterbody Quality", "Setting the data for Demo purposes.");
			// Bund
			bundChecked = surveyData.getProperBund();
			if (bundChecked) {
				bundYesButton.setChecked(true);
			} else {
				bundNoButton.setChecked(true);
			}
			// For spinners, we need to be careful to refresh the values that were set
			selectedEntries.add(entryNames[0]);
			// We also need to init the codes that will be stored once the data is validated and saved.
			selectedEntryCodes.add(entryCodes[0]);
			entrySpinner.setSelectedItems(selectedEntries);
			// Weeds
			weedsChecked = surveyData.getWeedFree();
			if (weedsChecked) {
				weedsYesButton.setChecked(true);
			} else {
				weedsNoButton.setChecked(true);
			}
			// Silt
			siltChecked = surveyData.getSiltFree();
			if (siltChecked) {
				siltYesButton.setChecked(true);
			} else {
				siltNoButton.setChecked(true);
			}
			// For spinners, we need to be careful to refresh the values that were set
			selectedRepairs.add((String) repairNames.get(0));
			// We also need to init the codes that will be stored once the data is validated and saved.
			selectedRepairCodes.add((String) repairCodes.get(0));
			repairSpinner.setSelectedItems(selectedRepairs);

			// Enable the COntinue Button
			continueButton.setEnabled(true);
			// Demo values count as changed so that Continue writes them to the record.
			dataChanged = true;
		} 
	}

	/**
	 * Writes only when something changed since the screen was filled; an untouched restored survey
	 * leaves the record as it was.
	 */
	private void saveData() {
		if (!dataChanged) {
			logger.log("Waterbody Quality", "The Ownership data is uptodate. Nothing to save");
		} else {
			// Save the updated information
			// Bund
			surveyData.setProperBund(bundChecked);
			// Entries
			surveyData.setRawEntries(selectedEntries);
			surveyData.setWbEntries(selectedEntryCodes);
			// weeds
			surveyData.setWeedFree(weedsChecked);
			// Silt
			surveyData.setSiltFree(siltChecked);
			// Repairs
			surveyData.setWbIssues(selectedRepairs);
			surveyData.setWbRepairs(selectedRepairCodes);
			// Mark the Survey Table's record and set the Flag
			surveyData.setQualitySaved(true);
		}
	}

	/**
	 * Validate input.
	 *
	 * @return boolean
	 */
	private boolean validateInput() {
		// Both checks run so the message lists every missing part at once rather than only the
		// first.
		boolean okStatus = true;
		errorMessage = "";
		// Check that the Spinners are selected
		if (selectedEntries.size() == 0 || selectedRepairs.size() == 0) {
			errorMessage = errorMessage + "Select option(s) for Entry and/or Repairs. ";
			okStatus = false;
		}
		// Check that the radio groups are selected
		if (bundGroup.getCheckedRadioButtonId() < 0 || siltGroup.getCheckedRadioButtonId() < 0 || 
				weedsGroup.getCheckedRadioButtonId() < 0) {
			errorMessage = errorMessage + "Select option for Bund, Weeds and/or Silt. ";
			okStatus = false;
		}
		return okStatus;
	}

	private void goPrevious() {
		// When going back to the previous, we need to NOT validate the input, just collect the data.
		handleResult(ActionType.PACS_PREVIOUS);
	}

	private void confirmCancel() {
		logger.log("Waterbody Quality", "cancelling the Waterbody Quality Activity");
		showConfirmDialog(getString(R.string.alert_cancelwb),
				getString(R.string.yes), getString(R.string.no));
	}

	@Override
	public void onSelectionChanged(int id, boolean[] selections) {
		StringBuilder list = new StringBuilder();
		if (selections.length > 0) {
			// Add the proper list
			switch (id) {
			case R.id.sp_wbqentry:
				// Selections replace the earlier ones entirely, so the lists are cleared before
				// being rebuilt.
				selectedEntries.clear();
				selectedEntryCodes.clear();
				list.append("The Items selected for Water Body Inlet/Outlet are: ");
				break;
			case R.id.sp_wbqrepairs:
				selectedRepairs.clear();
				selectedRepairCodes.clear();
				list.append("The Items selected for Water Body Repairs are: ");
				break;
			default:
				break;
			}

			// j counts every position, selected or not, so it stays the index into the names and
			// codes arrays; for example selections {false, true, true} add items 1 and 2.
			int j=0;
			for (boolean selected : selections) {
				if (selected) {
					// First Add the Non-Localized values
					switch (id) {
					case R.id.sp_wbqentry:
						// Add the non-localized values to the storage lists
						selectedEntries.add(entryNames[j]);
						selectedEntryCodes.add(entryCodes[j]);
						list.append(entryNames[j]).append(", ");
						break;
					case R.id.sp_wbqrepairs:
						String SelRepair = (String) repairNames.get(j);
						// Add the non-localized values to the storage lists
						selectedRepairs.add(SelRepair);
						selectedRepairCodes.add((String) repairCodes.get(j));
						list.append(SelRepair).append(", ");
						continueButton.setEnabled(true);
						break;
					default:
						break;
					}
				}
				j++;
			}
			
			// The display form of None is compared against the names list and its code form
			// against the codes list, each in its own language.
			String noneName = getResources().getString(R.string.none);
			String noneCode = getLocalizedString(R.string.none);
			
			// Remove the None entry if there are more than one entry selected
			switch (id) {
			case R.id.sp_wbqentry:
				// None is dropped only when it sits next to another choice; for example {None,
				// Pond} becomes {Pond}, while None alone is kept. The spinner is refreshed so its
				// ticks match the list.
				if ( selectedEntries.size() > 1 ) { 
					if (selectedEntries.contains(noneName)) {
						selectedEntries.remove(noneName);
						selectedEntryCodes.remove(noneCode);
						entrySpinner.setSelectedItems(selectedEntries);
					}
				}
				break;
			case R.id.sp_wbqrepairs:
				if ( selectedRepairs.size() > 1 ) {
					if (selectedRepairs.contains(noneName)) {
						selectedRepairs.remove(noneName);
						selectedRepairCodes.remove(noneCode);
						repairSpinner.setSelectedItems(selectedRepairs);
					}
				}
				break;
			default:
				break;
			}
			
			Toast.makeText(this, list.toString(), 
					Toast.LENGTH_SHORT).show();
			// Any non-empty selection enables Continue, but validateInput still requires both
			// spinners to have items.
			continueButton.setEnabled(true);
			dataChanged = true;
		}
	}
	
	/**
	 * Show confirm dialog.
	 *
	 * @param message the a message
	 * @param positiveButtonText the positive buttom text
	 * @param negativeButtonText the negitive buttom text
	 */
	public void showConfirmDialog(String message, String positiveButtonText, String negativeButtonText) {
		
		// Not cancelable, so the user must choose yes or no; only yes ends the survey.
		AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
		
		alertBox.setMessage(message);
		alertBox.setCancelable(false);
		
		alertBox.setPositiveButton(positiveButtonText, new QualityConfirmListener(positiveButtonText));

		alertBox.setNegativeButton(negativeButtonText, new QualityCancelListener(negativeButtonText));
		
		alertBox.create();
		alertBox.show();
	}
	
	/**
	 * Checks if the bund is repaired properly or not.
	 *
	 * @param checkedId the checked id
	 */
	protected void onBundChanged(int checkedId) {
		// Reads the group's current choice rather than checkedId; any other id leaves bundChecked
		// as it was but still marks the data changed.
		if (bundGroup.getCheckedRadioButtonId() == R.id.rad_wbqbundyes) {
			bundChecked = true;
		} else if (bundGroup.getCheckedRadioButtonId() == R.id.rad_wbqbundno) {
			bundChecked = false;
		}
		dataChanged = true;
	}
	
	/**
	 * Updates the weeds flag and the list of repairs.
	 *
	 * @param checkedId the checked id
	 */
	protected void onWeedsChanged(int checkedId) {
		// Weeds Yes puts weed management at the front of the repair choices and No takes it out,
		// also from the chosen repairs. The name and the code are inserted or removed together so
		// their indexes stay paired.
		String repairName = getString(R.string.weedmgmt);
		String repairCode = getLocalizedString(R.string.weedmgmt);
		
		if (weedsGroup.getCheckedRadioButtonId() == R.id.rad_wbqweedsyes) {
			weedsChecked = true;
			// The contains check stops a second copy when Yes is chosen again, for example on
			// restore.
			if ( ! repairNames.contains(repairName)) {
				repairNames.add(0, repairName);
				repairCodes.add(0, repairCode);
			}
		} else if (weedsGroup.getCheckedRadioButtonId() == R.id.rad_wbqweedsno) {
			weedsChecked = false;
			if (repairNames.contains(repairName)) {
				repairNames.remove(repairName);
				repairCodes.remove(repairCode);
				selectedRepairs.remove(repairName);
				selectedRepairCodes.remove(repairCode);
			}
		}
		
		String prompt = getResources().getString(R.string.selectmult);
		// The spinner is given the list again so the added or removed repair appears in it.
		repairSpinner.setItems(repairNames, prompt, this);
		dataChanged = true;
	}
	
	/**
	 * Updates the silt flag and the list of repairs.
	 *
	 * @param checkedId the checked id
	 */
	protected void onSiltChanged(int checkedId) {
		// Same rule as for weeds, for the desilting repair. When both are Yes, the one selected
		// last is at index 0.
		String repairName = getString(R.string.desilting);
		String repairCode = getLocalizedString(R.string.desilting);
		
		if (siltGroup.getCheckedRadioButtonId() == R.id.rad_wbqsiltyes) {
			siltChecked = true;
			if ( ! repairNames.contains(repairName)) {
				repairNames.add(0, repairName);
				repairCodes.add(0, repairCode);
			}
		} else if (siltGroup.getCheckedRadioButtonId() == R.id.rad_wbqsiltno) {
			siltChecked = false;
			if (repairNames.contains(repairName)) {
				repairNames.remove(repairName);
				repairCodes.remove(repairCode);
				selectedRepairs.remove(repairName);
				selectedRepairCodes.remove(repairCode);
			}
		}
		String prompt = getResources().getString(R.string.selectmult);
		repairSpinner.setItems(repairNames, prompt, this);
		dataChanged = true;
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed () {
		logger.log("Waterbody Quality", "Going back to Waterbody Measurements (Shape) Screen");
		// Back does not validate; it plays the tap tone and returns RESULT_FIRST_USER so the caller
		// can show the earlier screen.
		goPrevious();
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_wbqcont:
			onContinue();
			break;
		case R.id.btn_wbqcancel:
			confirmCancel();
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
		setContentView(R.layout.activity_pacsfish_wbquality);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mspace_titlebar);
		titleView = (TextView) findViewById(R.id.tv_titlebar);
		titleView.setText(getResources().getString(R.string.wbsurvey) + " : " + 
				getResources().getString(R.string.wbquality));
		cancelButton = (Button) findViewById(R.id.btn_wbqcancel);
		continueButton = (Button) findViewById(R.id.btn_wbqcont);

		surveyData = getFisheriesApplication().getWaterbodySurvey();
		// Init the Spinners
		entrySpinner = (MSpaceMultiSelectSpinner1) findViewById(R.id.sp_wbqentry);
		repairSpinner = (MSpaceMultiSelectSpinner1) findViewById(R.id.sp_wbqrepairs);
		// Init the radio groups
		bundGroup = (RadioGroup) findViewById(R.id.rg_wbqbund);
		bundYesButton = (RadioButton) findViewById(R.id.rad_wbqbundyes);
		bundNoButton = (RadioButton) findViewById(R.id.rad_wbqbundno);
		weedsGroup = (RadioGroup) findViewById(R.id.rg_wbqweeds);
		weedsYesButton = (RadioButton) findViewById(R.id.rad_wbqweedsyes);
		weedsNoButton = (RadioButton) findViewById(R.id.rad_wbqweedsno);
		siltGroup = (RadioGroup) findViewById(R.id.rg_wbqsilt);
		siltYesButton = (RadioButton) findViewById(R.id.rad_wbqsiltyes);
		siltNoButton = (RadioButton) findViewById(R.id.rad_wbqsiltno);
		// The lists are created before setupViews and restoreSavedData, which add to them.
		selectedEntries = new ArrayList();
		selectedEntryCodes = new ArrayList();
		selectedRepairs = new ArrayList();
		selectedRepairCodes = new ArrayList();
		
		bundChecked = false;
		siltChecked = false;
		weedsChecked = false;
		
		errorMessage = "";
		
		logger.log("Waterbody Quality", "Before Initializing the UI and Data");
		// setupViews must come first: restoreSavedData relies on the listeners and the loaded
		// lists.
		setupViews();
		restoreSavedData();
		logger.log("Waterbody Quality", "After Initializing the UI and Data");
	}
	
	/**The listener interface for receiving cancel events. */
	private class QualityCancelListener implements AlertDialog.OnClickListener {
		
		/** The btn text. */
		String btnText;
	
		public QualityCancelListener(String text) {
			btnText = text;
		}
		
		/* (non-Javadoc)
		 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
		 */
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Keep the Quality Survey open
			logger.log("Waterbody Quality", "Cancel is selected");
		}
	}

	/**The listener interface for receiving confirm events. */
	private class QualityConfirmListener implements AlertDialog.OnClickListener {
		
		/** The btn text. */
		String btnText;
	
		public QualityConfirmListener(String text) {
			btnText = text;
		}
	
		/* (non-Javadoc)
		 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
		 */
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Cancel the Quality Survey
			logger.log("Waterbody Quality", "Cancelling the Waterbody Quality Survey");
			// Only the confirm button ends the survey; the negative button just logs and leaves
			// the screen open.
			handleResult(ActionType.PACS_CANCEL);
		}
	}

	/**The listener interface for receiving radioGroup events.*/
	private class QualitySiltRadioListener implements RadioGroup.OnCheckedChangeListener {
		
		/* (non-Javadoc)
		 * @see android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(android.widget.RadioGroup, int)
		 */
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			onSiltChanged(checkedId);
		}
	}

	/**The listener interface for receiving radioGroup events.*/
	private class QualityWeedsRadioListener implements RadioGroup.OnCheckedChangeListener {
		
		/* (non-Javadoc)
		 * @see android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(android.widget.RadioGroup, int)
		 */
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			onWeedsChanged(checkedId);
		}
	}

	/**The listener interface for receiving radioGroup events.*/
	private class QualityBundRadioListener implements RadioGroup.OnCheckedChangeListener {
			
			/* (non-Javadoc)
			 * @see android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(android.widget.RadioGroup, int)
			 */
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				onBundChanged(checkedId);
			}
	}
}
