/*
 * Handles Yes on the fishery activity's exit dialog by sending PACS_CANCEL to handleAction.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

// Cancels the waterbody survey when the user says Yes
class WbFisheryConfirmListener implements DialogInterface.OnClickListener {

    final PACSFishWBFisheryActivity activity;
    private final String expectedText;

    WbFisheryConfirmListener(final PACSFishWBFisheryActivity inActivity,
                             final String expectedTextIn) {
        activity = inActivity;
        expectedText = expectedTextIn;
    }

    public void onClick(DialogInterface dial, int id) {
        // Only a label equal to the yes string, ignoring case, triggers the action; the button id
        // argument plays no part.
        if (expectedText.equalsIgnoreCase(activity.getString(R.string.yes))) {
            activity.handleAction(ActionType.PACS_CANCEL);
        }
    }
}
