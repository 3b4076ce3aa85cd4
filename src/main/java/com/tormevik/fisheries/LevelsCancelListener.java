package com.tormevik.fisheries;

import android.content.DialogInterface;

// This makes sure that if the user says No, the dialog gets cancelled
class LevelsCancelListener implements DialogInterface.OnClickListener {

    final PACSFishWBLevelsActivity activity;
    private final String expectedText;

    LevelsCancelListener(final PACSFishWBLevelsActivity inActivity,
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
