/*
 * Relays land-unit spinner picks to the assets screen. Any position above 0 plays the success tone
 * and is passed unchanged to onLandUnitSelected, so the screen gets the adapter position rather
 * than an index that skips entry 0.
 */
package com.tormevik.fisheries;

import android.view.View;
import android.widget.AdapterView;

class AssetsLandUnitSpinnerListener implements AdapterView.OnItemSelectedListener {

    final PACSFishHHAssetsActivity activity;

    AssetsLandUnitSpinnerListener(PACSFishHHAssetsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        if (pos > 0) {
            activity.getFisheriesApplication().playSuccessTone();
            activity.onLandUnitSelected(pos);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
