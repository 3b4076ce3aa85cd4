/*
 * Passes each residency radio change to onResidencySelected on the ownership activity after a
 * success tone.
 */
package com.tormevik.fisheries;

import android.widget.RadioGroup;

// Handles the residency radio group
class OwnershipResidencyRadioListener implements RadioGroup.OnCheckedChangeListener {

    final PACSFishWBOwnershipActivity activity;

    OwnershipResidencyRadioListener(final PACSFishWBOwnershipActivity inActivity) {
        activity = inActivity;
    }

    /*
     * Method is inherited from Listener Interface
     */
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        activity.getFisheriesApplication().playSuccessTone();
        // The id is the checked button's view id, not its position in the group.
        activity.onResidencySelected(checkedId);
    }
}
