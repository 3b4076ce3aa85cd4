/*
 * Relays state spinner picks to the location screen. The success tone plays, then onStateSelected
 * receives the adapter position, which counts the prompt entry, so indexes into a list of real
 * states are one lower.
 */
package com.tormevik.fisheries;

import android.view.View;
import android.widget.AdapterView;

class LocationStateListener implements AdapterView.OnItemSelectedListener {
    final PACSFishLocationActivity activity;

    LocationStateListener(PACSFishLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Position 0 is the spinner's prompt entry
        if (position > 0) {
            activity.getFisheriesApplication().playSuccessTone();
            activity.onStateSelected(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        //Do nothing
    }
}
