package com.tormevik.fisheries;

import android.widget.RadioGroup;

class OwnershipRadioThirdListener implements
        RadioGroup.OnCheckedChangeListener {

    final PACSFishWBOwnershipActivity activity;

    OwnershipRadioThirdListener(final PACSFishWBOwnershipActivity inActivity) {
        activity = inActivity;
    }

    /**
     * Plays the tone, then passes the checked id to onOwnerResidencyChecked.
     */
    public void onCheckedChanged(RadioGroup radioGroup, int radio) {
        activity.getFisheriesApplication().playSuccessTone();
        activity.onOwnerResidencyChecked(radio);
    }
}
