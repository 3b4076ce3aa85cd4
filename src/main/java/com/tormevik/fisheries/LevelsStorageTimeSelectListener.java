/*
 * Forwards storage-time spinner picks to the levels activity: a success tone plays, then
 * onStorageTimeSelected gets the chosen position.
 */
package com.tormevik.fisheries;

import android.view.View;
import android.widget.AdapterView;

// This is triggered when the user picks a storage time
class LevelsStorageTimeSelectListener implements AdapterView.OnItemSelectedListener {

    final PACSFishWBLevelsActivity activity;

    LevelsStorageTimeSelectListener(final PACSFishWBLevelsActivity inActivity) {
        activity = inActivity;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // Only positions above 0 count; choosing the first entry does nothing.
        if (pos > 0) {
            activity.getFisheriesApplication().playSuccessTone();
            activity.onStorageTimeSelected(pos);
        }
    }

    /**
     * Clearing the selection leaves the activity untouched.
     */
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
