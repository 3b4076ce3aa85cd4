package com.tormevik.fisheries;

import android.content.DialogInterface;

// This just causes the registration activity to finish if user says Yes
class RegConfirmListener implements DialogInterface.OnClickListener {

	final PACSFishUserRegActivity activity;
	private final String expectedText;

	RegConfirmListener(final PACSFishUserRegActivity inActivity,
                       final String expectedTextIn) {
		activity = inActivity;
		expectedText = expectedTextIn;
	}

	public void onClick(DialogInterface dial, int id) {
		// Only finishes when the text given at construction matches the localized "yes" string,
		// ignoring case.
		if (expectedText.equalsIgnoreCase(activity.getString(R.string.yes))) {
			activity.finish();
		}
	}
}
