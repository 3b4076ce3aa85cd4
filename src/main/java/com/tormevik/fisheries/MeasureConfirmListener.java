/*
 * Handles Yes on the measure activity's exit dialog by passing PACS_CANCEL to its handleAction.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

// This handles the user's Yes to exiting the measure activity
class MeasureConfirmListener implements DialogInterface.OnClickListener {

    final PACSFishWBMeasureActivity activity;
    private final String expectedText;

    MeasureConfirmListener(final PACSFishWBMeasureActivity inActivity,
                           final String expectedTextIn) {
        activity = inActivity;
        expectedText = expectedTextIn;
    }

    public void onClick(DialogInterface dial, int id) {
        // The clicked button id is not checked, so the label chosen at construction alone decides
        // whether the action runs.
        if (expectedText.equalsIgnoreCase(activity.getString(R.string.yes))) {
            activity.handleAction(ActionType.PACS_CANCEL);
        }
    }
}
