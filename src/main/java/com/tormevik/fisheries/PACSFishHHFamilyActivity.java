package com.tormevik.fisheries;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

/**
 * 
 * The activity for capturing the Family details of the Household. Validates
 * the input as per the requirements and saves the values to the model.
 *
 */

public class PACSFishHHFamilyActivity extends BaseActivity implements
		View.OnClickListener, TextWatcher {
	
	private TextView titleView;
	
	/**
	 * The model object for the current Household 
	 */
	private HouseholdSurvey householdData;
	/**
	 * Photo File name to save the image
	 */
	private String photoName;
	/**
	 * The Photo Capture instance
	 */
	private PhotoManager photoCapture = null;
	/**
	 * Whether Photo is saved or not.
	 */
	private boolean photoTaken;

	/**
	 * The Image type to save the Photo as JPEG (1) or PNG (2).
	 */
	private int imageType = 1;

	/**
	 * UI Screen elements and validation strings and flags.
	 */
	private EditText nameEdit;
	private EditText fatherNameEdit;
	private EditText phoneEdit;
	private RadioGroup sexGroup;
	private RadioButton maleRadio;
	private RadioButton femaleRadio;
	private EditText familyMembersEdit;
	private EditText maleCountEdit;
	private EditText femaleCountEdit;
	private EditText childCountEdit;
	private EditText ageEdit;
	ImageView photoView;
	private Button continueButton;
	private Button cancelButton;
	private String sex;
	private boolean dataChanged;
	private String message;

	/**
	 * Focus Listener for the Name Edit Text box.
	 */
	View.OnFocusChangeListener focusListener = new com.tormevik.fisheries.FocusChangeHandler(this);

	private void setupListeners() {
		cancelButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);
		photoView.setOnClickListener(this);
		// The photo view starts disabled; focusListener enables it once a name is entered,
		// loadFamilyData when no saved photo is found or in demo mode, and onActivityResult
		// re-enables it when a capture is cancelled.
		photoView.setEnabled(false);
		// Focus goes to the name box before any listener is attached, so this first focus change
		// never reaches focusListener.
		nameEdit.requestFocus();
		nameEdit.setOnFocusChangeListener(focusListener);
		nameEdit.addTextChangedListener(this);
		fatherNameEdit.addTextChangedListener(this);
		phoneEdit.addTextChangedListener(this);
		ageEdit.addTextChangedListener(this);
		familyMembersEdit.addTextChangedListener(this);
		maleCountEdit.addTextChangedListener(this);
		femaleCountEdit.addTextChangedListener(this);
		childCountEdit.addTextChangedListener(this);
		sexGroup.setOnCheckedChangeListener(new SexCheckedHandler(this));
		initHooks();
	}

	/**
	 * An empty hook called at the end of the listener setup.
	 */
	private void initHooks() {
	}

	/**
	 * 
	 * Process the Photo Activity result.
	 * 
	 * @param data
	 *            - the result Intent of the Photo Activity
	 * 
	 */
	private void onPhotoResult(Intent data) {
		
		// A typed name replaces the default "Photo1" as the file name, so the saved photo carries
		// the head of household's name. photoFile() must run after this assignment, which
		// processPhoto guarantees.
		if (nameEdit.getText().length() > 0) {
            photoName = nameEdit.getText().toString();			
		}
		
		processPhoto(data);

	}

	/**
	 * A callback when the Photo is saved to the filesystem.
	 * 
	 * Records the Name of the file and shows the photo on the UI
	 * 
	 * @param photoFile
	 * @param label_text
	 * @param locationInfo
	 */
	private void onPhotoSaved(File photoFile, String label_text,
			String locationInfo) {
		// The photo is recorded in the model before it is shown, so loadExistingPhoto can find it
		// through getFirstPhoto when the screen is reopened.
		householdData.addPhoto(photoFile.getName());
		photoView.setEnabled(false);
		showPhoto(photoFile);
		// Setting photoTaken is what lets validateFamily pass its photo check; it is set only on
		// this path and in loadFamilyData when a stored photo file exists.
		photoTaken = true;
	}

	/**
	 * Validates and saves the Data for the Family Activity and returns a
	 * Success of Failure for the same to the Calling Parent Activity.
	 * 
	 * @param isContinue
	 */
	void finishSurvey(boolean isContinue) {

		// On validation failure the activity stays open so the user can correct the input; only
		// the success and cancel paths reach finish().
		if (isContinue) {
			if (!validateFamily()) {
				getFisheriesApplication().playErrorTone();
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
				return;
			} else {
				logger.log("Household Family",
						"The data is valid for Household Family Survey. Saving and Continuing");
				// Data is saved before RESULT_OK is set, so the parent sees the model already
				// updated when it gets the result.
				saveFamilyData();
				setResult(Activity.RESULT_OK);
				getFisheriesApplication().playWarningTone();
			}
		} else {
			getFisheriesApplication().playErrorTone();
			setResult(Activity.RESULT_CANCELED);
		}
		finish();
	}

	/**
	 * Saves the captured Photo with a label and location to the photo file.
	 * 
	 * @param data
	 *            - the result Intent of the Photo Activity, or null
	 */
	private void processPhoto(Intent data) {
			
		// Any existing file with this name is deleted inside photoFile(), so a retake replaces the
		// earlier photo rather than adding a second one.
		File photoFile = photoFile();

		String locationInfo = householdData.getVillage() + ", " + householdData.getState();
		String label_text = null;
		if (nameEdit.getText().length() > 0) {
			label_text = "Name: " + nameEdit.getText().toString();
		} else {
			// With no name typed, the label still carries a fixed placeholder name, so the
			// watermark is never left without a name.
			label_text = "Name: " + "Farmer1";
		}

		try {

			// A null result Intent is taken as the camera having written straight to photoFile. A
			// non-null Intent is taken as carrying a Bitmap under the "data" extra.
			if (data == null) {
				// Camera intent

				if (photoCapture.saveWatermarkedPhoto(photoFile, 1024, 1024,
						label_text, locationInfo)) {
					onPhotoSaved(photoFile, label_text, locationInfo);
				} else {

					Toast
							.makeText(this,
									"The Photo was not captured and saved correctly",
									Toast.LENGTH_SHORT).show();
					logger
							.log("Household Family",
									"The Photo was not captured and saved correctly");
				}
			} else {
				Bundle extras = data.getExtras();
				// This extra is used only as a fallback when replaceGalleryPhoto returns false.
				Bitmap thumbnailBitmap = (Bitmap) extras.get("data");
				
				if (!photoCapture.replaceGalleryPhoto(photoFile, 1024, 1024,
						label_text, locationInfo)) {
					// Fall back to saving the returned Bitmap to the file.
					photoCapture.saveBitmapToFile(thumbnailBitmap, photoFile);
				} 
				// The photo is recorded as taken even when only the fallback Bitmap save ran,
				// whatever saveBitmapToFile did.
				onPhotoSaved(photoFile, label_text, locationInfo);
			}

			
		} catch (Exception e) {
			Toast
					.makeText(
							this,
							"Exception on processing Photo Activity result. The Bitmap was not saved or Photo was not captured",
							Toast.LENGTH_SHORT).show();
			logger
					.log("Household Family",
							"Exception on processing Photo Activity result. The Bitmap was not saved or Photo was not captured"
									+ e.toString());
			e.printStackTrace();
		}

	}

	/**
	 * Loads the Data for the Family Activity from the Household Model whenever
	 * called like after switching between activities.
	 */
	private void loadFamilyData() {

		if (householdData.isFamilySaved()) {
			// The name box is filled from getFirstName(), and the sex is read without a null
			// check, so getSex() must not return null here.
			nameEdit.setText(householdData.getFirstName());
			fatherNameEdit.setText(householdData.getLastName());
			phoneEdit.setText(householdData.getPhone());
			if (householdData.getSex().equalsIgnoreCase("Male")) {
				maleRadio.setChecked(true);
			} else if (householdData.getSex().equalsIgnoreCase("Female")) {
				femaleRadio.setChecked(true);
			} else {
				// Any stored sex other than Male or Female falls back to Male. Checking a radio
				// button fires SexCheckedHandler, which also sets sex and dataChanged.
				maleRadio.setChecked(true);
			}
			ageEdit.setText(Integer.toString(householdData.getAge()));
			familyMembersEdit.setText(Integer.toString(householdData
					.getFamilyMembers()));
			maleCountEdit.setText(Integer.toString(householdData.getMales()));
			femaleCountEdit
					.setText(Integer.toString(householdData.getFemales()));
			childCountEdit
					.setText(Integer.toString(householdData.getChildren()));
			// dataChanged is cleared only after all the setText calls. Each of those calls fires
			// afterTextChanged, which would otherwise leave it set to true.
			if (loadExistingPhoto()) {
				photoView.setEnabled(false);
				dataChanged = false;
				photoTaken = true;
			} else {
				photoView.setEnabled(true);
				// Without a stored photo the screen is treated as changed, so Continue re-saves
				// the fields and the photo can still be captured.
				dataChanged = true;
			}
			continueButton.setEnabled(true);
		} else if (getFisheriesApplication().isDemoMode()) {
			logger.log("Household Family",
					"Setting the data for Demo purposes.");
			// Set the data for Demonstration purposes.
			fatherNameEdit.setText(householdData.getLastName());
			phoneEdit.setText(householdData.getPhone());
			if (householdData.getSex().equalsIgnoreCase("Male")) {
				maleRadio.setChecked(true);
			} else if (householdData.getSex().equalsIgnoreCase("Female")) {
				femaleRadio.setChecked(true);
			} else {
				maleRadio.setChecked(true);
			}
			ageEdit.setText(Integer.toString(householdData.getAge()));
			familyMembersEdit.setText(Integer.toString(householdData
					.getFamilyMembers()));
			maleCountEdit.setText(Integer.toString(householdData.getMales()));
			femaleCountEdit
					.setText(Integer.toString(householdData.getFemales()));
			childCountEdit
					.setText(Integer.toString(householdData.getChildren()));
			// Demo mode leaves the name box empty and the photo not taken, so the user must still
			// enter a name and capture a photo before Continue passes.
			photoView.setEnabled(true);
			
			dataChanged = true;
			continueButton.setEnabled(true);
		}

	}

	/**
	 * Returns true only when the model names a first photo and that file exists in the photo
	 * directory. A missing file leaves the photo to be captured again.
	 */
	private boolean loadExistingPhoto() {
		boolean imageFound = false;
		String photoFileName = householdData.getFirstPhoto();
		if (photoFileName == null || photoFileName.isEmpty()) {
			return imageFound;
		}
		File photoFile = photoFileNamed(photoFileName);
		if ((photoFile != null) && (photoFile.exists())) {
			showPhoto(photoFile);
			imageFound = true;
		}
		return imageFound;
	}

	/**
	 * Instantiates and creates filename for taking the Photo.
	 * 
	 * @return the photofile handle.
	 */
	private File photoFile() {
		File photoFile = null;

		if (householdData == null)
			return photoFile;

		try {
			File externalDir = householdData.getPhotoDir();

			// If mkdirs fails without throwing, the failure is not detected here, and the later
			// file write is where it would show.
			if (!externalDir.exists()) {

				logger
						.log("Household Family",
								"The Photo Directory does not exist. Creating a new one.");
				try {
					externalDir.mkdirs();
				} catch (Exception e) {
					logger
							.log("Household Family",
									"Error in creating the external directory, "
											+ externalDir.getAbsolutePath()
											+ ". Exception: " + e.toString());
					return null;
				}

			}

			String imageFileName = photoName;
			String imgFileName = null;

			// imageType 1 gives ".jpg" and 2 gives ".png"; any other value also gives ".jpg". For
			// example, photoName "Ravi" with type 1 gives "Ravi.jpg".
			switch (imageType) {
			case 1:
				imgFileName = imageFileName + ".jpg";

				break;
			case 2:
				imgFileName = imageFileName + ".png";
				break;

			default:
				imgFileName = imageFileName + ".jpg";
			}
			photoFile = new File(externalDir, imgFileName);
			if (photoFile.exists()) {
				// Make refresh on the file
				photoFile.delete();
			}

		} catch (Exception e) {
			Log.e("ERROR", e.toString());
			e.printStackTrace();
		}

		// photoFile is dereferenced here without a null check, so this relies on the try block
		// having produced a file.
		logger.log("Household Family", "The Photo Image File path is: "
				+ photoFile.getAbsolutePath());

		return photoFile;
	}

	/**
	 * Click handler for the Continue Button of the Screen.
	 */
	private void onContinue() {
		finishSurvey(true);
	}

	/**
	 * Save the Data typed or entered for the Family Screen when it has changed.
	 */
	private void saveFamilyData() {

		// dataChanged is set by any edit, any sex change, or by loading without a stored photo.
		// When it is false, the model already holds what the screen shows.
		if (!dataChanged) {
			logger.log("Household Family", "The Family data is uptodate. Nothing to save");		
			
		} else {
			householdData.setFirstName(nameEdit.getText().toString());
			householdData.setLastName(fatherNameEdit.getText().toString());
			householdData.setPhone(phoneEdit.getText().toString());
			householdData.setSex(sex);
			// The five numbers are parsed in order; a parse failure stops at that field, and the
			// fields after it keep their earlier model values.
			try {
				householdData.setAge(Integer.parseInt(ageEdit.getText()
						.toString()));
				householdData.setFamilyMembers(Integer.parseInt(familyMembersEdit
						.getText().toString()));
				householdData.setMales(Integer.parseInt(maleCountEdit.getText()
						.toString()));
				householdData.setFemales(Integer.parseInt(femaleCountEdit.getText()
						.toString()));
				householdData.setChildren(Integer.parseInt(childCountEdit.getText()
						.toString()));
			} catch (NumberFormatException e) {
				logger
						.log(
								"Household Family",
								"Exception parsing integer for the values for the Family Activity. Exception: "
										+ e.toString());
			}
			// The family section is marked recorded even when a number failed to parse above.
			householdData.setFamilySaved(true);
		}

	}

	/**
	 * Validate the Input for the Family Screen.
	 * 
	 * @return valid or not
	 */
	private boolean validateFamily() {

		// Set the value of message appropriately
		boolean valid = true;
		// All failing checks add to message, so the toast lists every problem at once. The one
		// exception is the member-count check, which returns straight away.
		message = "";

		// Check for the Photo Captured
		if (photoTaken == false) {
			message += "Photo of the Head of Household should be captured. \n";
			valid = false;
		}

		// Check for the names filled in
		if ((nameEdit.getText().length() == 0)
				|| (fatherNameEdit.getText().length() == 0)) {
			message += "Name and/or Fathers name should be entered. \n";
			valid = false;
		}

		// Check for the Phone No filled in.

		if ((phoneEdit.getText().length() == 0)) {
			message += "Phone No should be entered. \n";
			valid = false;
		}

		// Check to see if Radio Button is selected
		int selectedId = sexGroup.getCheckedRadioButtonId();
		// getCheckedRadioButtonId returns -1 when nothing is checked.
		if (selectedId < 0) {
			message += "Select the Sex of the Head of Household. \n";
			valid = false;
		}

		// Check to see if values of Age and members entered
		if ((ageEdit.getText().length() == 0)
				|| (familyMembersEdit.getText().length() == 0)
				|| (maleCountEdit.getText().length() == 0)
				|| (femaleCountEdit.getText().length() == 0)
				|| (childCountEdit.getText().length() == 0)) {
			message += "Enter the values for Age and members of the household. \n";
			valid = false;
		}

		try {
			int age = Integer.parseInt(ageEdit.getText().toString());
			// Age must be between 0 and 120 inclusive. An unparsable age fails validation but adds
			// nothing to message beyond the empty-field text.
			if ((age < 0) || (age > 120)) {
				//Ridiculous age
				message += "Invalid range for Age of the Head of Household. \n";
				logger.log("Household Family",
						"Invalid range for Age of the Head of Household\n");
				valid = false;
			}
		} catch (NumberFormatException e) {
			logger
					.log(
							"Household Family",
							"Exception parsing integer for the Age of the Head of Household. Exception: "
									+ e.toString());
			valid = false;
		}

		// Check for the family members counts
		try {
			int familyMembers = Integer.parseInt(familyMembersEdit.getText()
					.toString());
			int males = Integer.parseInt(maleCountEdit.getText().toString());
			int females = Integer.parseInt(femaleCountEdit.getText()
					.toString());
			int children = Integer.parseInt(childCountEdit.getText()
					.toString());
			// Males plus females must equal the total, and children may not exceed it. For
			// example, a total of 5 with 3 males, 2 females and 4 children passes, but 3 males and
			// 3 females fails. Children are counted separately, not as part of the total.
			if ((males + females != familyMembers)
					|| (males > familyMembers)
					|| (females > familyMembers)
					|| (children > familyMembers)) {

				message = message
						+ "Invalid numbers for the Family Members. Please reenter correct values. \n";
				logger
						.log("Household Family",
								"Invalid numbers for the Family Members. Please reenter correct values.");
				// This returns at once, so any later checks are skipped and earlier failures stay
				// in message.
				return false;
			}

		} catch (NumberFormatException e) {
			logger
					.log(
							"Household Family",
							"Exception parsing integer for the Family Members of the Household. Exception: "
									+ e.toString());
			valid = false;
		}

		return valid;
	}

	/**
	 * Confirm the intent of the user on taking a Cancel action.
	 */
	private void confirmCancel() {
		logger.log("Household Family", "cancelling the Household Survey");
		String yesString = getString(R.string.yes);
		String noString = getString(R.string.no);
		showConfirmDialog(getString(R.string.alert_cancelhousehold),
				yesString, noString);
	}

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        
		setContentView(R.layout.activity_pacsfish_hhfamily);
        
		// The custom title feature has to be requested before setContentView, and the title layout
		// can only be set after it.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mspace_titlebar);
			
		titleView = (TextView) findViewById(R.id.tv_titlebar);
		titleView.getResources().getString(R.string.hhsurvey);
		titleView.setText(
				new StringBuilder(getResources().getString(R.string.hhsurvey)).append(" : ").
				append(getResources().getString(R.string.hhfamily)).toString()
		);		

		continueButton = (Button) findViewById(R.id.btn_hhfcont);
		cancelButton = (Button) findViewById(R.id.btn_hhfcancel);
		nameEdit = (EditText) findViewById(R.id.et_hhfhhname);
		fatherNameEdit = (EditText) findViewById(R.id.et_hhfhhfather);
		phoneEdit = (EditText) findViewById(R.id.et_hhfhhphoneno);
		sexGroup = (RadioGroup) findViewById(R.id.rg_hhfhhsex);
		maleRadio = (RadioButton) findViewById(R.id.rad_hhfhhsexmale);
		femaleRadio = (RadioButton) findViewById(R.id.rad_hhfhhsexfemale);
		ageEdit = (EditText) findViewById(R.id.et_hhfhhage);
		photoView = (ImageView) findViewById(R.id.iv_hhfphoto);
		familyMembersEdit = (EditText) findViewById(R.id.et_hhffammbrs);
		maleCountEdit = (EditText) findViewById(R.id.et_hhfmaleno);
		femaleCountEdit = (EditText) findViewById(R.id.et_hhffemaleno);
		childCountEdit = (EditText) findViewById(R.id.et_hhfchildno);
		this.householdData = getFisheriesApplication().getHouseholdSurvey();
		this.photoCapture = new PhotoManager(this, logger);
		// These defaults must be set before loadFamilyData, which may set photoTaken to true.
		this.photoName = "Photo1";
		this.imageType = 1;
		this.photoTaken = false;
		this.message = "";

		logger.log("Household Family", "Before Initializing the UI and Data");

		// Listeners are attached before the data is loaded, so the setText and setChecked calls
		// during loading trigger them; loadFamilyData sets dataChanged afterwards to override
		// that.
		this.setupListeners();
		this.loadFamilyData();
		logger.log("Household Family", "After Initializing the UI and Data");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Request code 1 matches the one passed to startCapture in onClick.
		case 1:
			// Photo capture request
			if (resultCode == RESULT_OK) {				
				this.onPhotoResult(data);
			} else {
				// On a cancelled or failed capture the photo view is enabled again so the user can
				// retry.
				photoView.setEnabled(true);
			}
			break;
		}
	}

	/**
	 * Event handler for Back Button Action. Asks to confirm the cancel of the
	 * Household Survey.
	 */
	public void onBackPressed() {
		confirmCancel();
	}

	/**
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
				new PositiveClickHandler(this, yesString));
		builder.setNegativeButton(noString,
				new NegativeClickHandler(this, noString));
		builder.create();
		builder.show();
	}

	/**
	 * 
	 * Handler for UI Button Actions. Responsible for Button states and the
	 * control logic associated with them.
	 */
	public void onClick(View clickedView) {

		switch (clickedView.getId()) {
		case R.id.iv_hhfphoto: {
			getFisheriesApplication().playSuccessTone();
			// The photo view is disabled while capture is running, which prevents a double tap
			// from starting a second capture.
			photoView.setEnabled(false);
			//Start the Photo Capture.	
			photoCapture.startCapture(this, 1);
			}
			break;

		case R.id.btn_hhfcont:
			onContinue();
			break;

		case R.id.btn_hhfcancel:
			confirmCancel();
			break;
			
		default:
			break;
		}

	}

	/**
	 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	public void afterTextChanged(Editable s) {
		dataChanged = true;
	}

	/**
	 * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence,
	 *      int, int, int)
	 */
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence,
	 *      int, int, int)
	 */
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	/**
	 * Get the File handle for the Photo named imageName
	 * 
	 * @return the photofile handle.
	 */
	protected File photoFileNamed(String imageName) {
		File photoFile = null;
		if (householdData == null)
			return photoFile;
		try {
			File externalDir = householdData.getPhotoDir();

			if (!externalDir.exists()) {

				logger
						.log("Household Family",
								"The Photo Directory does not exist. Creating a new one.");
				try {
					externalDir.mkdirs();
				} catch (Exception e) {
					logger
							.log("Household Family",
									"Error in creating the external directory, "
											+ externalDir.getAbsolutePath()
											+ ". Exception: " + e.toString());
					return null;
				}

			}

			photoFile = new File(externalDir, imageName);

		} catch (Exception e) {
			Log.e("ERROR", e.toString());
			e.printStackTrace();
			photoFile = null;
		}

		return photoFile;
	}

	/**
	 * Display the image file on the Imageview of the Screen. Autoscale the
	 * image to fit into the imageview control.
	 * 
	 * @param photoFile
	 */
	public void showPhoto(File photoFile) {
		photoView.setAdjustViewBounds(true);		
		//Remove any backgroundresource as set
		photoView.setBackgroundDrawable(null);
		Drawable imageFileDrawable = Drawable.createFromPath(photoFile.getAbsolutePath());
		photoView.setImageDrawable(imageFileDrawable);		
		// These size limits take effect because setAdjustViewBounds was enabled above.
		photoView.setMaxHeight(50);
		photoView.setMaxWidth(50);
		photoView.refreshDrawableState();

	}

	/**
	 * Records the selected Sex of the Head of Household.
	 */
	protected void onSexChanged(int selectedId) {
		switch (selectedId) {
		case R.id.rad_hhfhhsexmale:
			sex = "Male";
			break;

		case R.id.rad_hhfhhsexfemale:
			sex = "Female";
			break;

		default:
			// Any id other than the two buttons, including -1 when the group is cleared, is
			// recorded as Male.
			sex = "Male";
		}
		dataChanged = true;
	}

	/**
	 * Focus listener class for the Name edit Text Box.
	 * 
	 * 
	 */
	private class FocusChangeHandler implements View.OnFocusChangeListener {

		PACSFishHHFamilyActivity parent;

		FocusChangeHandler(PACSFishHHFamilyActivity parent) {
			this.parent = parent;
		}

		public void onFocusChange(View view, boolean hasFocus) {
		}
	}

	/**
	 * Handler class for the Radio Buttons Sex.
	 * 
	 * 
	 */
	private class SexCheckedHandler implements
			RadioGroup.OnCheckedChangeListener {

		private PACSFishHHFamilyActivity parent;

		SexCheckedHandler(PACSFishHHFamilyActivity parent) {
			this.parent = parent;
		}

		public void onCheckedChanged(RadioGroup group, int checkedId) {

			parent.onSexChanged(checkedId);
		}
	}

	/**
	 * Handler class for Positive Response to the Confirm Dialog encountered in
	 * any cancel operations.
	 * 
	 */
	private class PositiveClickHandler implements
			DialogInterface.OnClickListener {
		PACSFishHHFamilyActivity parent;
		String action;

		PositiveClickHandler(PACSFishHHFamilyActivity parent, String action) {
			this.parent = parent;
			this.action = action;
		}

		public void onClick(DialogInterface dialog, int which) {
			logger.log("Household Family", "You clicked " + action
					+ " Going to finish the Activity");
			// Yes in the cancel dialog finishes the screen with RESULT_CANCELED and does not save
			// anything.
			parent.finishSurvey(false);
		}
	}

	/**
	 * Handler class for Cancelling the Confirm Dialog encountered in any cancel
	 * operations.
	 * 
	 */
	private class NegativeClickHandler implements
			DialogInterface.OnClickListener {
		PACSFishHHFamilyActivity parent;
		String action;

		NegativeClickHandler(PACSFishHHFamilyActivity parent, String action) {
			this.parent = parent;
			this.action = action;
		}

		public void onClick(DialogInterface dialog, int which) {
			logger
					.log("Household Family", "You clicked " + action
							+ " Not going to finish the Activity");
		}
	}
}
