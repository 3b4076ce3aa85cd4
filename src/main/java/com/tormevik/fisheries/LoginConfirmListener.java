/*
 * Finishes the login activity on a click, but only when this listener was built with the yes
 * string, ignoring case.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

// This closes the login activity when the user says Yes
class LoginConfirmListener implements DialogInterface.OnClickListener {

	final PACSFishLoginActivity activity;
	private final String expectedText;

	LoginConfirmListener(final PACSFishLoginActivity inActivity,
                         final String expectedTextIn) {
		activity = inActivity;
		expectedText = expectedTextIn;
	}

	public void onClick(DialogInterface dial, int id) {
		if (expectedText.equalsIgnoreCase(activity.getString(R.string.yes))) {
			// Finishing closes the activity directly; the dialog itself is not dismissed here.
			activity.finish();
		}
	}
}
