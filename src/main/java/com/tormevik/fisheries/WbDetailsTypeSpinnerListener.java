package com.tormevik.fisheries;

import android.view.View;
import android.widget.AdapterView;

// This is triggered when user picks an item in the spinner
class WbDetailsTypeSpinnerListener implements AdapterView.OnItemSelectedListener {

    /**
     * Choosing position 0 again is ignored, so the activity never learns that the hint was chosen
     * and keeps the type it last received.
     */
    final PACSFishWBDetailsActivity activity;

    WbDetailsTypeSpinnerListener(final PACSFishWBDetailsActivity inActivity) {
        activity = inActivity;
    }

    /*
     * Method is inherited from Listener interface
     */
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // Position 0 is the hint entry
        if (pos > 0) {
            // Any position above 0 plays the tone and passes the raw spinner position on, so the
            // activity's indexes must allow for the hint at 0.
            activity.getFisheriesApplication().playSuccessTone();
            activity.onTypeSelected(pos);
        }
    }

    /*
     * Method is inherited from Listener interface
     */
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
