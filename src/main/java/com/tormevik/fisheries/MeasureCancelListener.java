package com.tormevik.fisheries;

import android.content.DialogInterface;

// This causes the dialog to be cancelled when 
// the users says No to exiting this activity
class MeasureCancelListener implements DialogInterface.OnClickListener {

    final PACSFishWBMeasureActivity activity;
    private final String expectedText;

    MeasureCancelListener(final PACSFishWBMeasureActivity inActivity,
                          final String expectedTextIn) {
        activity = inActivity;
        expectedText = expectedTextIn;
    }

    public void onClick(DialogInterface dial, int id) {
        // Cancels only when the text given at construction matches the localized "no" string.
        if (expectedText.equalsIgnoreCase(activity.getString(R.string.no))) {
            dial.cancel();
        }
    }
}
