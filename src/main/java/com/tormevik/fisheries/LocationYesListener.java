/*
 * Dialog button handler for a location screen that, when built with an answer matching the "yes"
 * text ignoring case, ends location capture through the activity's finishLocation with false.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

class LocationYesListener implements DialogInterface.OnClickListener {

    final PACSFishLocationActivity activity;
    /**
     * Compared on each click with the "yes" string looked up at that moment; a null value throws
     * on click.
     */
    private final String expectedAnswer;

    LocationYesListener(PACSFishLocationActivity activity, String expectedAnswer) {
        this.activity = activity;
        this.expectedAnswer = expectedAnswer;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Only acts when this listener was created for the "yes" answer
        if (expectedAnswer.equalsIgnoreCase(activity.getString(R.string.yes))) {
            activity.finishLocation(false);
        }
    }
}
