package com.tormevik.fisheries;

import android.widget.RadioGroup;

// Handles the ownership radio group
class OwnershipRadioSecondListener implements
        RadioGroup.OnCheckedChangeListener {

    final PACSFishWBOwnershipActivity activity;

    OwnershipRadioSecondListener(final PACSFishWBOwnershipActivity inActivity) {
        activity = inActivity;
    }

    /*
     * Method is inherited from Listener Interface
     */
    public void onCheckedChanged(RadioGroup radioGroup, int radio) {
        activity.getFisheriesApplication().playSuccessTone();
        // The checked id is passed unchanged to onOwnershipChecked and can be -1 when the group is
        // cleared.
        activity.onOwnershipChecked(radio);
    }
}
