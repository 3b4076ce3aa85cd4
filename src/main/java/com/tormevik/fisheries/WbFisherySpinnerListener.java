package com.tormevik.fisheries;

import android.view.View;
import android.widget.AdapterView;

// Implements response for when an item is picked from the spinner
class WbFisherySpinnerListener implements AdapterView.OnItemSelectedListener {

    final PACSFishWBFisheryActivity activity;

    WbFisherySpinnerListener(final PACSFishWBFisheryActivity inActivity) {
        activity = inActivity;
    }

    // This is inherited from Listener interface
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // Position 0 is skipped; unlike the other spinners, no success tone is played.
        if (pos > 0) {
            activity.onYearSelected(pos);
        }
    }

    // This is also inherited from Listener interface
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
