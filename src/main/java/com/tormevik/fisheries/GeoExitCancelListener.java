package com.tormevik.fisheries;

import android.content.DialogInterface;

// When the user says No to exiting this activity, we just cancel the dialog asking user for that info
class GeoExitCancelListener implements DialogInterface.OnClickListener {

    final PACSFishWBGeoLocationActivity activity;
    private final String expectedText;

    GeoExitCancelListener(final PACSFishWBGeoLocationActivity inActivity,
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
