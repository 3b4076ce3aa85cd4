/*
 * Admin menu with user registration and survey upload. Upload checks the network, shows the
 * managed progress dialog and passes it to the application's startUpload. Back opens a
 * non-cancelable yes/no question, and exitAdmin releases the tone before finishing.
 */
package com.tormevik.fisheries;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class PACSFishAdminActivity extends BaseActivity implements
		OnClickListener {

	private TextView titleView;

	private Button userRegButton;
	private Button uploadButton;

	/**
	 * This field is assigned only in onCreateDialog, so it is set once the upload dialog has been
	 * shown.
	 */
	private ProgressDialog uploadDialog;

	void exitAdmin(boolean fromBackground) {
		getFisheriesApplication().releaseTone(fromBackground);
		finish();
	}

	private void uploadSurveys() {
		// Without a network, the error tone and a toast are the only effects; no dialog is shown.
		if (!getFisheriesApplication().isNetworkAvailable()) {
			getFisheriesApplication().playErrorTone();
			Toast.makeText(this, R.string.nonetwork, Toast.LENGTH_SHORT).show();
			return;
		}
		getFisheriesApplication().playSuccessTone();
		// The upload handler closes this dialog with removeDialog(uploadDialogId)
		showDialog(getFisheriesApplication().uploadDialogId);
		// showDialog runs first because it triggers onCreateDialog, which sets uploadDialog; on a
		// first upload, startUpload would otherwise get null. A false return means nothing
		// started, so the dialog is removed here instead of by the handler.
		if (!getFisheriesApplication().startUpload(uploadDialog, this)) {
			removeDialog(getFisheriesApplication().uploadDialogId);
			Toast.makeText(this, R.string.noupload, Toast.LENGTH_SHORT).show();
		}
	}

	private void confirmExit() {
		String message = getString(R.string.alert_exit);
		String yes = getString(R.string.yes);
		String no = getString(R.string.no);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		// Only yes or no closes the question; back and outside taps do not.
		builder.setCancelable(false);
		builder.setPositiveButton(yes, new ConfirmClickListener(this, yes));
		builder.setNegativeButton(no, new NoClickListener(this, no));
		builder.create();
		builder.show();
	}

	// Listeners

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_aduserreg:
			getFisheriesApplication().playSuccessTone();
			startActivityForResult(new Intent(this, PACSFishUserRegActivity.class), 1);
			break;
		case R.id.btn_adupload:
			uploadSurveys();
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The id is ignored, so every managed dialog of this screen is a progress dialog.
		// showDialog reuses it until removeDialog, after which the next upload builds a new one.
		uploadDialog = new ProgressDialog(this);
		uploadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		uploadDialog.setMessage(getString(R.string.uploading));
		uploadDialog.setCancelable(false);
		return uploadDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_pacsfish_admin);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.mspace_titlebar);
		titleView = (TextView) findViewById(R.id.tv_titlebar);
		titleView.setText(getResources().getString(R.string.app_name) + " : "
				+ getResources().getString(R.string.admin));

		userRegButton = (Button) findViewById(R.id.btn_aduserreg);
		uploadButton = (Button) findViewById(R.id.btn_adupload);
		userRegButton.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
		// Upload stays disabled unless the application reports upload features.
		uploadButton.setEnabled(getFisheriesApplication().isUploadFeatures());
	}
}
