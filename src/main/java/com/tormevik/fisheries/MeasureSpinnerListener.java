package com.tormevik.fisheries;

import android.view.View;
import android.widget.AdapterView;

// This is to capture user selection done to the shape spinner
class MeasureSpinnerListener implements AdapterView.OnItemSelectedListener {

    final PACSFishWBMeasureActivity activity;

    MeasureSpinnerListener(final PACSFishWBMeasureActivity inActivity) {
        activity = inActivity;
    }

    /*
     * Method is inherited from Listener interface.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // Position 0 is skipped; setShape receives the raw position, with 1 as the first real
        // shape.
        if (pos > 0) {
            activity.getFisheriesApplication().playSuccessTone();
            activity.setShape(pos);
        }
    }

    /*
     * Method is inherited from Listener interface
     */
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
