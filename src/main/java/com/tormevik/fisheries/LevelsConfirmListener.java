package com.tormevik.fisheries;

import android.content.DialogInterface;

// This handles the results when the user says Yes to whether he wants to exit this activity or not
class LevelsConfirmListener implements DialogInterface.OnClickListener {

    final PACSFishWBLevelsActivity activity;
    private final String expectedText;

    LevelsConfirmListener(final PACSFishWBLevelsActivity inActivity,
                          final String expectedTextIn) {
        activity = inActivity;
        expectedText = expectedTextIn;
    }

    public void onClick(DialogInterface dial, int id) {
        // When the text matches "yes", the activity is given PACS_CANCEL.
        if (expectedText.equalsIgnoreCase(activity.getString(R.string.yes))) {
            activity.handleAction(ActionType.PACS_CANCEL);
        }
    }
}
