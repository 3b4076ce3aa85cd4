package com.tormevik.fisheries;

import android.content.DialogInterface;

// Returns to the previous step when the user says Yes
class WbFisheryConfirmListener implements DialogInterface.OnClickListener {

    final PACSFishWBFisheryActivity activity;
    private final String expectedText;

    WbFisheryConfirmListener(final PACSFishWBFisheryActivity inActivity,
                             final String expectedTextIn) {
        activity = inActivity;
        expectedText = expectedTextIn;
    }

    public void onClick(DialogInterface dial, int id) {
        // On "yes" this goes back one step with PACS_PREVIOUS instead of cancelling.
        if (expectedText.equalsIgnoreCase(activity.getString(R.string.yes))) {
            activity.handleAction(ActionType.PACS_PREVIOUS);
        }
    }
}
