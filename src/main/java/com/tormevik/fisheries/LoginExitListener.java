package com.tormevik.fisheries;

import android.content.DialogInterface;

// Dismisses the dialog and closes the login activity
class LoginExitListener implements DialogInterface.OnClickListener {

	final PACSFishLoginActivity activity;

	LoginExitListener(final PACSFishLoginActivity inActivity) {
		activity = inActivity;
	}

	/**
	 * Dismisses first, then finishes the login activity; this runs for whichever button the
	 * listener is attached to.
	 */
	public void onClick(DialogInterface dial, int id) {
		dial.dismiss();
		activity.finish();
	}
}
