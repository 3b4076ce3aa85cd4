package com.tormevik.fisheries;

import android.widget.RadioGroup;

class OwnershipRadioFourthListener implements
        RadioGroup.OnCheckedChangeListener {

    final PACSFishWBOwnershipActivity activity;

    OwnershipRadioFourthListener(final PACSFishWBOwnershipActivity inActivity) {
        activity = inActivity;
    }

    /**
     * Plays the tone, then passes the checked id to onLeaseChecked.
     */
    public void onCheckedChanged(RadioGroup radioGroup, int radio) {
        activity.getFisheriesApplication().playSuccessTone();
        activity.onLeaseChecked(radio);
    }
}
