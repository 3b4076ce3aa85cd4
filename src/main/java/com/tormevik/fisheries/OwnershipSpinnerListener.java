package com.tormevik.fisheries;

import android.view.View;
import android.widget.AdapterView;

// This is to-be-triggered when one of the items in spinner is selected
class OwnershipSpinnerListener implements AdapterView.OnItemSelectedListener {

    final PACSFishWBOwnershipActivity activity;

    OwnershipSpinnerListener(final PACSFishWBOwnershipActivity inActivity) {
        activity = inActivity;
    }

    /*
     * Method is inherited from Listener interface
     */
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // Skipping the first entry since it is the hint
        if (pos > 0) {
            activity.getFisheriesApplication().playSuccessTone();
            // The raw position is passed, so the activity's entity index includes the hint at 0.
            activity.onEntitySelected(pos);
        }
    }

    /*
     * Method is inherited from Listener interface
     */
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
