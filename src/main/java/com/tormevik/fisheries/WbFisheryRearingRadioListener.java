package com.tormevik.fisheries;

import android.widget.RadioGroup;

// To deal with events from one of the two radiogroups on the fishery activity
class WbFisheryRearingRadioListener implements RadioGroup.OnCheckedChangeListener {

    final PACSFishWBFisheryActivity activity;

    WbFisheryRearingRadioListener(final PACSFishWBFisheryActivity inActivity) {
        activity = inActivity;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int inId) {
        // The checked id is passed unchanged and can be -1 when the group is cleared.
        activity.getFisheriesApplication().playSuccessTone();
        // A clear also plays the tone before onRearingChanged, so the tone sounds even when
        // nothing ends up checked.
        activity.onRearingChanged(inId);
    }
}
