/*
 * Lets the user pick a water body location through five dependent dropdowns: state, district,
 * block, panchayat (GP) and village. Each choice finds the next level's string array by building a
 * resource name from the chosen value, looks it up with getIdentifier, and loads it into the next
 * spinner. It also clears every deeper choice and hides the rows below the next one. Continue is
 * enabled once a village is picked. finishLocation then checks all five values, writes them into
 * the application object, opens the baseline screen and closes this one. Cancel and back both go
 * through a yes/no exit dialog.
 */
package com.tormevik.fisheries;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class PACSFishLocationActivity extends BaseActivity implements
		OnClickListener {

	private TextView titleView;

	private Button cancelButton;
	private Button continueButton;

	private TableRow distRow;
	private TableRow blockRow;
	private TableRow gpRow;
	private TableRow villageRow;

	private Spinner stateSpinner;
	private Spinner distSpinner;
	private Spinner blockSpinner;
	private Spinner gpSpinner;
	private Spinner villageSpinner;

	/**
	 * Null means the level has not been chosen yet. Each selection handler sets every deeper field
	 * back to null, so isComplete only succeeds when the five values come from one unbroken chain
	 * of choices.
	 */
	private String selectedState;
	private String selectedDistrict;
	private String selectedBlock;
	private String selectedGp;
	private String selectedVillage;

	
	
	// Initialization related methods

	private void setupListeners() {
		cancelButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);
		// Continue stays disabled until onVillageSelected turns it on.
		continueButton.setEnabled(false);

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				PACSFishLocationActivity.this, R.array.states,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		stateSpinner.setPrompt("Select the State");
		stateSpinner.setAdapter(new PromptSpinnerAdapter(adapter,
				R.layout.mspace_select_one_view, this));
		stateSpinner.setOnItemSelectedListener(new LocationStateListener(this));

		// At the start only the state row is shown. Each selection handler makes the next row
		// visible.
		distRow.setVisibility(View.GONE);
		blockRow.setVisibility(View.GONE);
		gpRow.setVisibility(View.GONE);
		villageRow.setVisibility(View.GONE);

		setupViews();
	}

	/**
	 * On success with a complete selection, the location is saved, a warning tone plays, RESULT_OK
	 * is set and the baseline screen is started before this one finishes. On the cancel path an
	 * error tone plays and RESULT_CANCELED is set.
	 */
	void finishLocation(boolean success) {
		if (success) {
			// When the selection is incomplete, the early return skips finish(), so the user stays
			// on this screen to fill in the rest.
			if(!isComplete()){
				getFisheriesApplication().playErrorTone();
				Toast.makeText(this, "Please make all selections for Water Body Location", Toast.LENGTH_SHORT).show();
				Toast.makeText(this, R.string.toast_mandatory_select,
						Toast.LENGTH_SHORT).show();
				return;
			}
			saveLocation();
			getFisheriesApplication().playWarningTone();
			setResult(RESULT_OK);
			// This screen is finished right after, so pressing back from the baseline screen does
			// not come back here.
			openBaseline();
		} else{
			getFisheriesApplication().playErrorTone();
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	private void setupViews() {
	}

	private void onContinue() {
		finishLocation(true);
	}

	private void openBaseline() {
		Intent baselineIntent = new Intent(this, PACSFishBaselineActivity.class);
		startActivity(baselineIntent);
	}

	/**
	 * Stores all five names in the application object and raises its location-set flag.
	 */
	private void saveLocation() {
		getFisheriesApplication().setState(selectedState);
		getFisheriesApplication().setDistrict(selectedDistrict);
		getFisheriesApplication().setBlock(selectedBlock);
		getFisheriesApplication().setPanchayat(selectedGp);
		getFisheriesApplication().setVillage(selectedVillage);
		getFisheriesApplication().setLocationSet(true);
	}
	
	/**
	 * Needs every level to be non-null. A fresh upper choice nulls the levels below it, so
	 * changing the district after a village was picked makes this false again.
	 */
	private boolean isComplete() {
		return (selectedState != null && selectedDistrict != null
				&& selectedBlock != null && selectedGp != null && selectedVillage != null);
	}

	private void confirmExit() {
		String message = getString(R.string.alert_exit);
		String yes = getString(R.string.yes);
		String no = getString(R.string.no);
		showConfirmDialog(message, yes, no);
	}

	public void showConfirmDialog(String message, String yes, String no) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(yes, new LocationYesListener(this, yes));
		builder.setNegativeButton(no, new LocationNoListener(this, no));
		builder.create();
		builder.show();
	}

	// Listeners

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_wblcancel:
			confirmExit();
			break;

		case R.id.btn_wblcont:
			onContinue();
			break;
		}
	}

	/**
	 * Reads the chosen state name through getLocalizedStringArrayItem, then builds the district
	 * array name from it. Example: "Bihar" becomes "bihardistricts". Lowercasing with an English
	 * locale keeps these resource names the same whatever the device language is.
	 */
	protected void onStateSelected(int selectedPosition) {
		selectedState = getLocalizedStringArrayItem(R.array.states,selectedPosition);
		selectedDistrict = selectedBlock = selectedGp = selectedVillage = null;

		distRow.setVisibility(View.VISIBLE);
		// A name with no matching array makes getIdentifier return 0, so every state in the states
		// array needs a matching "<name>districts" array.
		String arrayResource = selectedState.toLowerCase(new Locale("en"))
				+ "districts";
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				PACSFishLocationActivity.this, getResources().getIdentifier(
						arrayResource, "array", getPackageName()),
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		distSpinner.setPrompt("Select the District");
		distSpinner.setAdapter(new PromptSpinnerAdapter(adapter,
				R.layout.mspace_select_one_view, this));
		distSpinner.setOnItemSelectedListener(new LocationDistrictListener(this));

		// The deeper rows are hidden because their choices were just cleared and their spinners
		// still hold lists from the old parent.
		blockRow.setVisibility(View.GONE);
		gpRow.setVisibility(View.GONE);
		villageRow.setVisibility(View.GONE);

	}

	/**
	 * The chosen district is read from the same district array id that onStateSelected loaded. The
	 * id is rebuilt from selectedState, so the two methods must keep the same naming rule. The
	 * chosen name then gives the block array, for example "Patna" becomes "patnablocks".
	 */
	protected void onDistrictSelected(int selectedPosition) {
		
		String arrayResource = selectedState.toLowerCase(new Locale("en"))
				+ "districts";
		int arrayId = getResources().getIdentifier(arrayResource, "array",
				this.getPackageName());
		this.selectedDistrict = getLocalizedStringArrayItem(arrayId,selectedPosition);
		selectedBlock = selectedGp = selectedVillage = null;

		blockRow.setVisibility(View.VISIBLE);
		String arrFrag = this.selectedDistrict.toLowerCase(new Locale("en"));
		arrayResource = arrFrag + "blocks";

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				PACSFishLocationActivity.this, getResources().getIdentifier(
						arrayResource, "array", getPackageName()),
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		blockSpinner.setPrompt("Select the Block");
		blockSpinner.setAdapter(new PromptSpinnerAdapter(adapter,
				R.layout.mspace_select_one_view, this));
		blockSpinner.setOnItemSelectedListener(new LocationBlockListener(this));

		gpRow.setVisibility(View.GONE);
		villageRow.setVisibility(View.GONE);

	}

	/**
	 * Works like onDistrictSelected one level down. The block name is read from "<district>blocks"
	 * and the panchayat array is "<block>gps".
	 */
	protected void onBlockSelected(int selectedPosition) {
		String arrFrag = selectedDistrict.toLowerCase(new Locale("en"));
		String arrayResource = arrFrag + "blocks";
		int arrayId = getResources().getIdentifier(arrayResource, "array",
				this.getPackageName());
		this.selectedBlock = getLocalizedStringArrayItem(arrayId,selectedPosition);
		selectedGp = selectedVillage = null;

		gpRow.setVisibility(View.VISIBLE);
		arrFrag = selectedBlock.toLowerCase(new Locale("en"));
		arrayResource = arrFrag + "gps";

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				PACSFishLocationActivity.this, getResources().getIdentifier(
						arrayResource, "array", getPackageName()),
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		gpSpinner.setPrompt("Select the Panchayat");
		gpSpinner.setAdapter(new PromptSpinnerAdapter(adapter,
				R.layout.mspace_select_one_view, this));
		gpSpinner.setOnItemSelectedListener(new LocationGpListener(this));

		villageRow.setVisibility(View.GONE);

	}

	/**
	 * Reads the panchayat name from "<block>gps", then derives the village array name, which
	 * strips characters that cannot appear in a resource name.
	 */
	protected void onGpSelected(int selectedPosition) {
		String arrFrag = selectedBlock.toLowerCase(new Locale("en"));
		String arrayResource = arrFrag + "gps";
		int arrayId = getResources().getIdentifier(arrayResource, "array",
				this.getPackageName());
		this.selectedGp = getLocalizedStringArrayItem(arrayId, selectedPosition);
		selectedVillage = null;
		
		// Village array names use the GP name without spaces, dashes and dots
		String filterStep1 = this.selectedGp;
		if(this.selectedGp.contains(" ")){
			filterStep1 = filterStep1.replaceAll(" ", "");
		}
			
		if(this.selectedGp.contains("-")){
			filterStep1 = filterStep1.replaceAll("-", "");
		}
			
		String filterStep2 = filterStep1;
		if(this.selectedGp.contains(".")){
			filterStep2 = filterStep2.replaceAll("\\.", "");
		}
		// Example: "Nava Gaon-2" loses its space and dash to give "NavaGaon2", then becomes
		// "navagaon2", so the village array looked up is "navagaon2villages".
		String filterIt = filterStep2.toLowerCase(new Locale("en")); 
				

		villageRow.setVisibility(View.VISIBLE);

		logger.log("PACSFish Location",
				"The GP Selected for array is: "
						+ filterIt);

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				PACSFishLocationActivity.this, getResources().getIdentifier(
						filterIt + "villages", "array", getPackageName()),
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		villageSpinner.setPrompt("Select the Village");
		villageSpinner.setAdapter(new PromptSpinnerAdapter(adapter,
				R.layout.mspace_select_one_view, this));
		villageSpinner
				.setOnItemSelectedListener(new LocationVillageListener(this));

	}

	/**
	 * Rebuilds the same village array name from selectedGp to read the chosen village. The
	 * stripping here must match onGpSelected, or the name would be read from a different array
	 * than the one shown. Picking a village is the only thing that enables Continue.
	 */
	protected void onVillageSelected(int selectedPosition) {
		String filterStep1 = this.selectedGp;
		if(this.selectedGp.contains(" ")){
			filterStep1 = filterStep1.replaceAll(" ", "");
		}
			
		if(this.selectedGp.contains("-")){
			filterStep1 = filterStep1.replaceAll("-", "");
		}
			
		String filterStep2 = filterStep1;
		if(this.selectedGp.contains(".")){
			filterStep2 = filterStep2.replaceAll("\\.", "");
		}
		String filterIt = filterStep2.toLowerCase(new Locale("en")); 
				

		logger.log("PACSFish Location",
				"The GP Selected for array is: "
						+ filterIt);
		String arrayResource = filterIt + "villages";
		int arrayId = getResources().getIdentifier(arrayResource, "array",
				this.getPackageName());
		this.selectedVillage = getLocalizedStringArrayItem(
				arrayId, selectedPosition);
		continueButton.setEnabled(true);

	}

	/**
	 * Resolves the views and clears all five selections before setupListeners attaches the state
	 * adapter, so the location chain starts from nothing.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_pacsfish_wblocation);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.mspace_titlebar);
		titleView = (TextView) findViewById(R.id.tv_titlebar);
		titleView.setText(getResources().getString(R.string.app_name) + " : "
				+ getResources().getString(R.string.loc));

		cancelButton = (Button) findViewById(R.id.btn_wblcancel);
		continueButton = (Button) findViewById(R.id.btn_wblcont);

		distRow = (TableRow) findViewById(R.id.tr_wbldist);
		blockRow = (TableRow) findViewById(R.id.tr_wblblock);
		gpRow = (TableRow) findViewById(R.id.tr_wblgp);
		villageRow = (TableRow) findViewById(R.id.tr_wblvillage);

		stateSpinner = (Spinner) findViewById(R.id.sp_wblstate);
		distSpinner = (Spinner) findViewById(R.id.sp_wbldist);
		blockSpinner = (Spinner) findViewById(R.id.sp_wblblock);
		gpSpinner = (Spinner) findViewById(R.id.sp_wblgp);
		villageSpinner = (Spinner) findViewById(R.id.sp_wblvillage);

		selectedState = null;
		selectedDistrict = null;
		selectedBlock = null;
		selectedGp = null;
		selectedVillage = null;
		logger.log("PACSFish Location",
				"Before Initializing the UI and Data");
		setupListeners();
		logger.log("PACSFish Location",
				"After Initializing the UI and Data");

	}
}
