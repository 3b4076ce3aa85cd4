/*
 * Shows the login screen. A user is picked from a spinner of stored user ids and a password is
 * typed in. On creation the activity warns if external storage is not mounted. It then opens the
 * user database and stores a built-in admin user and a default surveyor user if the database is
 * empty, or otherwise rewrites the admin record, and fills the spinner from the stored ids.
 * onLoginClick checks the selected name and typed password against the database. An admin role
 * opens the admin screen, any other role opens the location screen, and either way this screen
 * closes. A failed check plays a tone and shows an error dialog. The tone generator is created in
 * onCreate and released in onDestroy.
 */
package com.tormevik.fisheries;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class PACSFishLoginActivity extends BaseActivity {

	private TextView titleView;

	Spinner usernameSpinner;
	EditText passwordEdit;
	private RadioGroup languageGroup;
	private RadioButton englishRadio;
	private RadioButton hindiRadio;
	private Button loginButton;
	TextView forgotPwdText;
	TextView versionText;

	/**
	 * The database is opened just before each use and closed right after, in onCreate and in
	 * onLoginClick.
	 */
	private UserDatabase userDatabase;
	ArrayAdapter userAdapter;
	List users;
	ToneGenerator toneGenerator;

	OnFocusChangeListener focusListener = new LoginFieldFocusListener(this);

	private void confirmExit() {
		String message = getString(R.string.alert_exit);
		String yes = getString(R.string.yes);
		String no = getString(R.string.no);
		showConfirmDialog(message, yes, no);
	}

	private void openAdmin() {
		Intent adminIntent = new Intent(this, PACSFishAdminActivity.class);
		startActivity(adminIntent);
	}

	private void openLocation() {
		Intent locIntent = new Intent(this, PACSFishLocationActivity.class);
		startActivity(locIntent);
	}

	/**
	 * Runs on every launch where users already exist, so the stored admin record is always reset
	 * to the built-in values from createAdminUser.
	 */
	private boolean updateAdminUser() {
		return userDatabase.updateUser(createAdminUser());
	}

	/**
	 * Gives the MOBILE_ADMIN role, which onLoginClick sends to the admin screen.
	 */
	UserProfile createAdminUser() {
		UserProfile user = new UserProfile();

		user.userName = "Admin";
		user.password = "1234";
		user.firstName = "Admin";
		user.lastName = "ExampleOrg";
		user.city = "Hyderabad";
		user.role = UserRole.MOBILE_ADMIN;
		user.phone = "9999999999";
		user.email = "fishadmin@mail.example";

		return user;
	}

	public void showConfirmDialog(String message, String yes, String no) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(yes, new LoginConfirmListener(this, yes));
		builder.setNegativeButton(no, new LoginCancelListener(this, no));
		builder.create();
		builder.show();
	}

	/**
	 * Ignores its argument and reads the group's checked id instead. If neither radio is checked,
	 * the language is left unchanged.
	 */
	protected void onLanguageChanged(int selectedRadio) {
		if (languageGroup.getCheckedRadioButtonId() == R.id.rad_english)
			getFisheriesApplication().setLanguage(Language.ENGLISH);
		else if (languageGroup.getCheckedRadioButtonId() == R.id.rad_hindi)
			getFisheriesApplication().setLanguage(Language.HINDI);
	}

	public int insertAdminUser() {
		return userDatabase.insertUser(createAdminUser());
	}
	
	/**
	 * Gives the MOBILE_USER role, which onLoginClick sends to the location screen.
	 */
	UserProfile createDefaultUser() {
		UserProfile user = new UserProfile();

		user.userName = "Surveyor";
		user.password = "1111";
		user.firstName = "Surveyor";
		user.lastName = "ExampleOrg";
		user.city = "Hyderabad";
		user.role = UserRole.MOBILE_USER;
		user.phone = "9999999999";
		user.email = "surveyor@mail.example";

		return user;
	}

	public int insertDefaultUser() {
		return userDatabase.insertUser(createDefaultUser());
	}

	/**
	 * Frees the ToneGenerator created in onCreate before the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		toneGenerator.release();
		super.onDestroy();
	}

	public void showLoginError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setIcon(R.drawable.alert_error);
		builder.setTitle(getString(R.string.alert_loginfail));
		builder.setInverseBackgroundForced(true);
		builder.setMessage(getString(R.string.alert_loginerror));
		builder.setNeutralButton(getString(R.string.ok), new LoginDismissListener(this));
		builder.create();

		builder.show();
	}

	/**
	 * The OK button is handled by LoginExitListener, unlike the login error dialog, which uses
	 * LoginDismissListener.
	 */
	public void showMemoryCardError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setIcon(R.drawable.alert_error);
		builder.setTitle(getString(R.string.alert_eMemoryCardTitle));
		builder.setInverseBackgroundForced(true);
		builder.setMessage(getString(R.string.alert_eMemoryCardError));
		builder.setNeutralButton(getString(R.string.ok), new LoginExitListener(this));
		builder.create();

		builder.show();
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_pacsfish_login);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.mspace_titlebar);
		titleView = (TextView) findViewById(R.id.tv_titlebar);
		titleView.setText(getResources().getString(R.string.app_name));

		// The storage warning only shows a dialog. onCreate carries on setting up the screen
		// either way.
		String extState = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(extState)) {
			showMemoryCardError();
		}

		usernameSpinner = (Spinner) findViewById(R.id.sp_username);
		userDatabase = getFisheriesApplication().getStorage();
		userDatabase.open();
		users = userDatabase.getUserIds();
		// Seed the admin and default users on first run, else refresh the admin user
		if (users.size() <= 0) {
			// A result above 0 counts as a successful insert. The id list is reloaded only after a
			// success, so on an empty database where both inserts succeed the spinner ends up with
			// two names.
			if (insertAdminUser() > 0)
				users = userDatabase.getUserIds();
			else
				Toast
						.makeText(getBaseContext(),
								"No registered users found. Admin user insertion failed",
								Toast.LENGTH_SHORT).show();
			if (insertDefaultUser() > 0)
				users = userDatabase.getUserIds();
			else
				Toast.makeText(getBaseContext(),
						"Default user insertion failed", Toast.LENGTH_SHORT)
						.show();

		} else if (!updateAdminUser()) {
			Toast.makeText(getBaseContext(),
					"The Admin user information could not be update",
					Toast.LENGTH_SHORT).show();
		}
		// The database is closed before the adapter is built. The adapter works from the users
		// list already read.
		userDatabase.close();
		userAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, users);
		userAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		usernameSpinner.setAdapter(userAdapter);
		usernameSpinner
				.setOnItemSelectedListener(new LoginSpinnerToneListener(this));

		passwordEdit = (EditText) findViewById(R.id.et_passwd);
		passwordEdit.setOnFocusChangeListener(focusListener);
		passwordEdit.setHint(getResources().getString(R.string.password) + " - "
				+ getResources().getString(R.string.passwordhindi));

		languageGroup = (RadioGroup) findViewById(R.id.rg_languagesel);
		englishRadio = (RadioButton) findViewById(R.id.rad_english);
		hindiRadio = (RadioButton) findViewById(R.id.rad_hindi);
		languageGroup
				.setOnCheckedChangeListener(new LoginRadioToneListener(this));

		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setText(getResources().getString(R.string.login) + " - "
				+ getResources().getString(R.string.loginhindi));
		forgotPwdText = (TextView) findViewById(R.id.tv_forgotpwd);
		forgotPwdText.setOnClickListener(new LoginNoOpClickListener(this));
		versionText = (TextView) findViewById(R.id.tv_version);
		// Shown if the package lookup fails, in which case the exception message is logged.
		String version = "1.0";
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException ne) {
			Log.v("PACSFishLogin", ne.getMessage());
		}
		versionText.setText(getString(R.string.version) + version);

		// Plays on the notification stream at full volume for the success and failure tones in
		// onLoginClick.
		toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);

		// Sets the radio to match the language already stored in the application object, English
		// unless that language is Hindi.
		if (getFisheriesApplication().getLanguage() == Language.HINDI)
			hindiRadio.setChecked(true);
		else
			englishRadio.setChecked(true);

	}

	/**
	 * Returning true without adding any items leaves the options menu empty.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Builds a profile from the selected user id and the typed password, and checks it with the
	 * database open only for that call.
	 */
	public void onLoginClick(View view) {

		UserProfile user = new UserProfile();
		String userName = usernameSpinner.getSelectedItem().toString();
		user.userName = userName;
		String password = passwordEdit.getText().toString();
		user.password = password;
		userDatabase.open();
		boolean authenticated = userDatabase.authenticateUser(user);
		userDatabase.close();

		if (authenticated) {
			toneGenerator.startTone(ToneGenerator.TONE_PROP_ACK);
			getFisheriesApplication().onUserLogin(user);
			// The role is read from the same object that was passed to authenticateUser. Nothing
			// in this method sets it, so the routing depends on that call filling it. A compareTo
			// result of 0 means the same enum constant.
			if (user.role.compareTo(UserRole.MOBILE_ADMIN) == 0)
				openAdmin();
			else
				openLocation();
			// Finishing here removes the login screen, so pressing back from the admin or location
			// screen does not return to it.
			finish();
		} else {
			toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP2);
			showLoginError();
		}

	}
}
