/*
 * Dialog button handler for a location screen that cancels the dialog only when the answer it was
 * built with matches the "no" text, ignoring case.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

class LocationNoListener implements DialogInterface.OnClickListener {

    final PACSFishLocationActivity activity;
    /**
     * Compared on each click with the "no" string looked up at that moment, not when the listener
     * is built; a null value throws on click.
     */
    private final String expectedAnswer;

    LocationNoListener(PACSFishLocationActivity activity, String expectedAnswer) {
        this.activity = activity;
        this.expectedAnswer = expectedAnswer;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Only acts when this listener was created for the "no" answer
        if (expectedAnswer.equalsIgnoreCase(activity.getString(R.string.no))) {
            dialog.cancel();
        }
    }
}
