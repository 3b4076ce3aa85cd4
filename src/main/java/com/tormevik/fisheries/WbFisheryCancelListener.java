/*
 * Cancels the fishery activity's exit dialog when the user declines, matching this listener's
 * label to the no string.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

// This cancels the pop-up dialog when the user says No
class WbFisheryCancelListener implements DialogInterface.OnClickListener {

    final PACSFishWBFisheryActivity activity;
    private final String expectedText;

    WbFisheryCancelListener(final PACSFishWBFisheryActivity inActivity,
                            final String expectedTextIn) {
        activity = inActivity;
        expectedText = expectedTextIn;
    }

    public void onClick(DialogInterface dial, int id) {
        // The match ignores case, so "NO" and "no" both work; any other label leaves the click
        // with no effect.
        if (expectedText.equalsIgnoreCase(activity.getString(R.string.no))) {
            dial.cancel();
        }
    }
}
