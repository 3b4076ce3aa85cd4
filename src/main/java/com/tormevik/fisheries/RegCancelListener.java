/*
 * Cancels the registration activity's prompt dialog on a click, but only when built with the no
 * string.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

// This just cancels the cancel prompt if user says No
class RegCancelListener implements DialogInterface.OnClickListener {

	final PACSFishUserRegActivity activity;
	private final String expectedText;

	RegCancelListener(final PACSFishUserRegActivity inActivity,
                      final String expectedTextIn) {
		activity = inActivity;
		expectedText = expectedTextIn;
	}

	public void onClick(DialogInterface dial, int id) {
		// Case is ignored in the match; with any other expectedText the click does nothing.
		if (expectedText.equalsIgnoreCase(activity.getString(R.string.no))) {
			dial.cancel();
		}
	}
}
