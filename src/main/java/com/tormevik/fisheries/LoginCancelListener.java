/*
 * Cancels the login activity's dialog when this listener was built with the no string.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

// This just cancels the login dialog when user says No
class LoginCancelListener implements DialogInterface.OnClickListener {

	final PACSFishLoginActivity activity;
	private final String expectedText;

	LoginCancelListener(final PACSFishLoginActivity inActivity,
                        final String expectedTextIn) {
		activity = inActivity;
		expectedText = expectedTextIn;
	}

	public void onClick(DialogInterface dial, int id) {
		// The match ignores case; any other expectedText makes this click do nothing.
		if (expectedText.equalsIgnoreCase(activity.getString(R.string.no))) {
			dial.cancel();
		}
	}
}
