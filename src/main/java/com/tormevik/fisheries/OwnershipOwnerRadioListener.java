/*
 * Plays a success tone and passes the checked button id from the owner radio group to
 * onOwnershipChecked.
 */
package com.tormevik.fisheries;

import android.widget.RadioGroup;

// Handles the ownership radio group
class OwnershipOwnerRadioListener implements
        RadioGroup.OnCheckedChangeListener {

    final PACSFishWBOwnershipActivity activity;

    OwnershipOwnerRadioListener(final PACSFishWBOwnershipActivity inActivity) {
        activity = inActivity;
    }

    /*
     * Method is inherited from Listener Interface
     */
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        activity.getFisheriesApplication().playSuccessTone();
        // Runs on every change with no filtering, unlike the spinner listeners that skip position
        // 0.
        activity.onOwnershipChecked(checkedId);
    }
}
