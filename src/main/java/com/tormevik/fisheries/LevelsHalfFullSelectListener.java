/*
 * Forwards picks from the half/full spinner on the levels activity, playing a success tone first
 * and then passing the position to onHalfFullSelected.
 */
package com.tormevik.fisheries;

import android.view.View;
import android.widget.AdapterView;

// This deals with the user selection done to the half/full spinner
class LevelsHalfFullSelectListener implements AdapterView.OnItemSelectedListener {

    final PACSFishWBLevelsActivity activity;

    LevelsHalfFullSelectListener(final PACSFishWBLevelsActivity inActivity) {
        activity = inActivity;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // Position 0 is ignored, so neither the tone nor the callback runs for it; position 2 is
        // passed on as 2.
        if (pos > 0) {
            activity.getFisheriesApplication().playSuccessTone();
            activity.onHalfFullSelected(pos);
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
