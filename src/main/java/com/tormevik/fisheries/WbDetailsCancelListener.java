package com.tormevik.fisheries;

import android.content.DialogInterface;

// This cancels the pop-up dialog in case the user has not
// elected to exit the activity
class WbDetailsCancelListener implements DialogInterface.OnClickListener {

    final PACSFishWBDetailsActivity activity;
    private final String expectedText;

    WbDetailsCancelListener(final PACSFishWBDetailsActivity inActivity,
                            final String expectedTextIn) {
        activity = inActivity;
        expectedText = expectedTextIn;
    }

    public void onClick(DialogInterface dial, int id) {
        // Cancels only when the text given at construction matches the localized "no" string;
        // otherwise the dialog stays open.
        if (expectedText.equalsIgnoreCase(activity.getString(R.string.no))) {
            dial.cancel();
        }
    }
}
