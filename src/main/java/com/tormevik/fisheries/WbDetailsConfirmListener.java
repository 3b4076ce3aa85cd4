package com.tormevik.fisheries;

import android.content.DialogInterface;

// Deals with user's response when he says Yes to termination of
// the Waterbody Details activity
class WbDetailsConfirmListener implements DialogInterface.OnClickListener {

    final PACSFishWBDetailsActivity activity;
    private final String expectedText;

    WbDetailsConfirmListener(final PACSFishWBDetailsActivity inActivity,
                             final String expectedTextIn) {
        activity = inActivity;
        expectedText = expectedTextIn;
    }

    public void onClick(DialogInterface dial, int id) {
        // When the text matches "yes", the activity gets PACS_CANCEL rather than being finished
        // here.
        if (expectedText.equalsIgnoreCase(activity.getString(R.string.yes))) {
            activity.handleAction(ActionType.PACS_CANCEL);
        }
    }
}
