package com.tormevik.fisheries;

import android.view.View;
import android.widget.AdapterView;

// This deals with the selection done to the unit spinner
class MeasureUnitSpinnerListener implements AdapterView.OnItemSelectedListener {

    final PACSFishWBMeasureActivity activity;

    MeasureUnitSpinnerListener(final PACSFishWBMeasureActivity inActivity) {
        activity = inActivity;
    }

    /*
     * Method is inherited from Listener interface
     */
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // Position 0 is skipped; setUnitIndex receives the raw position, with 1 as the first real
        // unit.
        if (pos > 0) {
            activity.getFisheriesApplication().playSuccessTone();
            activity.setUnitIndex(pos);
        }
    }

    /*
     * Method is inherited from Listener interface
     */
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
