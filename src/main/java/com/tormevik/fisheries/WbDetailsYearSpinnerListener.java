package com.tormevik.fisheries;

import android.view.View;
import android.widget.AdapterView;

// This similar to the previous method and just
// deals with the other spinner
class WbDetailsYearSpinnerListener implements
        AdapterView.OnItemSelectedListener {

    final PACSFishWBDetailsActivity activity;

    WbDetailsYearSpinnerListener(final PACSFishWBDetailsActivity inActivity) {
        activity = inActivity;
    }

    /*
     * Method is inherited from Listener interface
     */
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // Position 0 is skipped; later positions are passed raw to onYearSelected.
        if (pos > 0) {
            // Only positions above 0 play the tone. The activity gets the raw position, for
            // example 3 for the third entry after the hint, so its indexes must allow for position
            // 0.
            activity.getFisheriesApplication().playSuccessTone();
            activity.onYearSelected(pos);
        }
    }

    /*
     * Method is inherited from Listener interface
     */
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
