/*
 * Relays village spinner picks to the location screen. The tone plays before onVillageSelected
 * receives the adapter position, which still includes the prompt, so the first real village
 * arrives as position 1.
 */
package com.tormevik.fisheries;

import android.view.View;
import android.widget.AdapterView;

class LocationVillageListener implements AdapterView.OnItemSelectedListener {
    final PACSFishLocationActivity activity;

    LocationVillageListener(PACSFishLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Position 0 is the spinner's prompt entry
        if (position > 0) {
            activity.getFisheriesApplication().playSuccessTone();
            activity.onVillageSelected(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        //Do nothing
    }
}
