package com.tormevik.fisheries;

import android.view.View;
import android.widget.AdapterView;

// This is the spinner that deals with the last full year
class LevelsLastFullYearSelectListener implements AdapterView.OnItemSelectedListener {

    final PACSFishWBLevelsActivity activity;

    LevelsLastFullYearSelectListener(final PACSFishWBLevelsActivity inActivity) {
        activity = inActivity;
    }

    /*
     * Method is inherited from Listener interface
     */
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // Position 0 is skipped; the raw position is given to onLastFullYearSelected.
        if (pos > 0) {
            // Spinners report their initial selection on layout, and with the prompt at 0 that
            // report stays silent. The first real year entry arrives as 1, not 0.
            activity.getFisheriesApplication().playSuccessTone();
            activity.onLastFullYearSelected(pos);
        }
    }

    /*
     * Method is inherited from Listener interface
     */
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
