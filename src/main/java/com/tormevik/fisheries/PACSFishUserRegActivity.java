/*
 * Collects a new user's profile from a form, checks that the required fields are done and that the
 * two passwords agree, and stores the profile through the application's UserDatabase. onCreate
 * wires the widgets. It also puts the tags of the four required fields (first name, user ID,
 * password and confirmation) into mandatoryTags and gives those fields one shared focus listener.
 * submitRegistration reads every field into a UserProfile and inserts it. Cancelling, by button or
 * by Back, goes through a non-cancelable yes/no dialog whose listeners receive this activity.
 */
package com.tormevik.fisheries;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class PACSFishUserRegActivity extends BaseActivity implements View.OnClickListener{
	private EditText firstNameField, middleNameField, lastNameField,
	userIdField, passwordField, confirmPasswordField,
	mobileNoField, emailField;
	private Spinner locationSpinner, userTypeSpinner;
	private Button registerButton, cancelButton;
	private TextView titleView;
	/**
	 * Field that most recently took focus, or null before any has. This class never assigns it; it
	 * has package access, so other classes in the package can set it.
	 */
	View focusedView;
	/**
	 * Tags of required fields still outstanding: onCreate adds four, and submission goes ahead
	 * only once the list is empty. No code in this class removes entries; the list has package
	 * access.
	 */
	List mandatoryTags; 

	/**
	 * One listener instance is shared by all four required fields and is handed this activity.
	 */
	View.OnFocusChangeListener focusListener = new RegFieldFocusListener(this);
	//-------------------------UI Related Methods starts--------------------------------
	private boolean passwordsMatch()
	{
		// Exact, case-sensitive comparison: compareTo returns 0 only for equal strings, so "abc"
		// against "ABC" fails. Two empty fields count as matching. The mismatch toast is shown
		// here, so callers need not report it.
		boolean result = false;
		String pwd, cpwd;

		pwd = passwordField.getText().toString();
		cpwd = confirmPasswordField.getText().toString();
		if(pwd.compareTo(cpwd) == 0){
			result = true;
		}
		else
		{
			Toast.makeText(getApplicationContext(), getString(R.string.toast_regPasswds), Toast.LENGTH_SHORT ).show();			
		}

		return result;
	}

	private void confirmCancel()
	{
		// Only shows the dialog; whether the activity then finishes is up to the yes/no listeners.
		showConfirmDialog(getString(R.string.alert_cancelreg), getString(R.string.yes), getString(R.string.no));
	}
	/**
	 * Runs in order: required-field check, password check, building the profile, then the insert.
	 * Each failure shows a toast and keeps the form open.
	 */
	public void submitRegistration(){

		// focusedView is the field that last took focus; none has when no field was touched yet
		if (focusedView != null) focusedView.clearFocus();
		// The clearFocus call above runs before this check, so the last-focused field's focus
		// listener has already fired when the list size is read.
		if(mandatoryTags.size()> 0){
			Toast.makeText(getApplicationContext(), getString(R.string.toast_mandatory), Toast.LENGTH_LONG) .show();
		}
		else{

			if(passwordsMatch())
			{
				UserProfile up = new UserProfile();
				
				up.firstName = firstNameField.getText().toString();
				up.middleName = middleNameField.getText().toString();
				up.lastName = lastNameField.getText().toString();
				up.userName = userIdField.getText().toString();
				up.password = passwordField.getText().toString();
				// The displayed string from the locations array is stored as the city.
				up.city = locationSpinner.getSelectedItem().toString();
				// Set the role here
								
				int urPos = userTypeSpinner.getSelectedItemPosition();
				// The spinner position is used as the enum ordinal, so the order of the usertypes
				// array must match UserRole's declaration order. Position 2 yields
				// UserRole.values()[2], and a position past the last constant throws
				// ArrayIndexOutOfBoundsException.
				up.role =UserRole.values()[urPos];
				up.phone = mobileNoField.getText().toString();
				up.email = emailField.getText().toString();
				// The database is opened just for this insert and closed before the result is
				// acted on.
				UserDatabase userDatabase = getFisheriesApplication().getStorage();
				userDatabase.open();
				int result = userDatabase.insertUser(up);
				userDatabase.close();
				// insertUser result: 1 is success, 2 means the user name is taken, and any other
				// value is a generic failure. Only success ends the activity.
				switch(result)
				{
				case 1:
					Toast.makeText(getApplicationContext(), getString(R.string.toast_regSuccess), Toast.LENGTH_LONG).show();
					// RESULT_OK tells the launching activity that a user was created.
					setResult(RESULT_OK);
					finish();
					break;
				case 2:
					Toast.makeText(getApplicationContext(), getString(R.string.toast_regUserExists), Toast.LENGTH_LONG).show();
					break;
				default:
					Toast.makeText(getApplicationContext(), getString(R.string.toast_regFailed), Toast.LENGTH_LONG).show();
					break;
				}
			}
		}
	}

	//	To Show a Dialog and get positive negative input from user

	public void showConfirmDialog(String message, String yes, String no) {  


		// With setCancelable(false) below, Back or an outside touch won't dismiss the dialog; only
		// its two buttons close it.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);  
		dialog.setMessage(message);  
		dialog.setCancelable(false);  
		dialog.setPositiveButton(yes, new RegConfirmListener(this, yes));  
		dialog.setNegativeButton(no, new RegCancelListener(this, no));  

		dialog.create();
		dialog.show(); 
	}
	//-------------------------UI Related Methods ends--------------------------------


	//-------------------------UI Related Overridden Methods starts--------------------------------
	@Override
	public void onBackPressed()
	{		
		// Back never finishes directly: the default super call is skipped and the confirmation
		// dialog decides.
		confirmCancel();
		return;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_urregister:
			// The tone plays before validation, so it sounds even when submission then fails.
			getFisheriesApplication().playSuccessTone();
			submitRegistration();
			break;
		case R.id.btn_urcancel:
			getFisheriesApplication().playErrorTone();
			confirmCancel();
			break;
		} 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView, and setFeatureInt after it,
		// for a custom title bar.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_pacsfish_userreg);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mspace_titlebar);
		titleView = (TextView) findViewById(R.id.tv_titlebar);
		titleView.setText(getString(R.string.usereg));

		// Only first name, user ID, password and confirmation get the focus listener and a tag
		// here; middle name, last name, mobile and e-mail are optional. Each getTag value is cast
		// to String, so a tag of another type throws ClassCastException.
		mandatoryTags = new ArrayList();
		firstNameField = (EditText) findViewById(R.id.et_firstname);
		firstNameField.setOnFocusChangeListener(focusListener);
		mandatoryTags.add((String) firstNameField.getTag());
		middleNameField = (EditText) findViewById(R.id.et_middlename);
		lastNameField = (EditText) findViewById(R.id.et_lastname);
		userIdField = (EditText) findViewById(R.id.et_userid);
		userIdField.setOnFocusChangeListener(focusListener);
		mandatoryTags.add((String) userIdField.getTag());
		passwordField = (EditText) findViewById(R.id.et_passwd);
		passwordField.setOnFocusChangeListener(focusListener);
		mandatoryTags.add((String) passwordField.getTag());
		confirmPasswordField = (EditText) findViewById(R.id.et_confirmpasswd);
		confirmPasswordField.setOnFocusChangeListener(focusListener);
		mandatoryTags.add((String) confirmPasswordField.getTag());

		locationSpinner = (Spinner) findViewById(R.id.sp_loc);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.locations,	android.R.layout.simple_spinner_item);
		// Specify the layout to use when the list of choices appears
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		locationSpinner.setAdapter(adapter);
		// Entries of usertypes map to UserRole by position in submitRegistration.
		userTypeSpinner = (Spinner) findViewById(R.id.sp_usertype);
		ArrayAdapter<CharSequence> utAdapter = ArrayAdapter.createFromResource(
				this, R.array.usertypes,	android.R.layout.simple_spinner_item);
		// Specify the layout to use when the list of choices appears
		utAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		userTypeSpinner.setAdapter(utAdapter);

		mobileNoField = (EditText) findViewById(R.id.et_urmobileno);
		emailField = (EditText) findViewById(R.id.et_uremail);

		registerButton = (Button) findViewById(R.id.btn_urregister);
		registerButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.btn_urcancel);
		cancelButton.setOnClickListener(this);
	}
}
	//-------------------------UI Related Overridden Methods ends--------------------------------
