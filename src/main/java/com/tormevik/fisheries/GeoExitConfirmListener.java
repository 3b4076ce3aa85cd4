/*
 * Handles a click on the geo-location activity's exit dialog by asking that activity to run its
 * cancel action.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

// This handles the response when the user says Yes to exiting this activity
class GeoExitConfirmListener implements DialogInterface.OnClickListener {

    final PACSFishWBGeoLocationActivity activity;
    /**
     * onClick acts only if this label equals the yes string ignoring case, so "YES" matches "Yes".
     */
    private final String expectedText;

    GeoExitConfirmListener(final PACSFishWBGeoLocationActivity inActivity,
                           final String expectedTextIn) {
        activity = inActivity;
        expectedText = expectedTextIn;
    }

    public void onClick(DialogInterface dial, int id) {
        if (expectedText.equalsIgnoreCase(activity.getString(R.string.yes))) {
            activity.handleAction(ActionType.PACS_CANCEL);
        }
    }
}
