package com.tormevik.fisheries;

import android.widget.RadioGroup;

// To deal with events from the other of the two radiogroups on the fishery activity
class WbFisheryContinuingRadioListener implements RadioGroup.OnCheckedChangeListener {

    final PACSFishWBFisheryActivity activity;

    WbFisheryContinuingRadioListener(final PACSFishWBFisheryActivity inActivity) {
        activity = inActivity;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int inId) {
        // This handles the second radio group and calls onContinuingChanged.
        activity.getFisheriesApplication().playSuccessTone();
        // inId can be -1 when the group is cleared, and the tone plays before the activity sees it
        // either way.
        activity.onContinuingChanged(inId);
    }
}
