package com.tormevik.fisheries;

import android.view.View;
import android.widget.AdapterView;

// To handle the three-fourth selection spinner
class LevelsThreeFourthSelectListener implements AdapterView.OnItemSelectedListener {

    final PACSFishWBLevelsActivity activity;

    LevelsThreeFourthSelectListener(final PACSFishWBLevelsActivity inActivity) {
        activity = inActivity;
    }

    /*
     * Method is inherited from Listener interface
     */
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // Position 0 is skipped; the raw position is given to onThreeFourthSelected.
        if (pos > 0) {
            // Spinners report their initial selection on layout, and with the prompt at 0 that
            // report stays silent. The first real entry arrives as 1, not 0.
            activity.getFisheriesApplication().playSuccessTone();
            activity.onThreeFourthSelected(pos);
        }
    }

    /*
     * Method is inherited from Listener interface
     */
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
