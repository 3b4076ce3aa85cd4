package com.tormevik.fisheries;

import android.widget.RadioGroup;

// This is triggered in response to radio button selection
class WbDetailsSluiceRadioListener implements RadioGroup.OnCheckedChangeListener {

    final PACSFishWBDetailsActivity activity;

    WbDetailsSluiceRadioListener(final PACSFishWBDetailsActivity inActivity) {
        activity = inActivity;
    }

    /*
     * Method is inherited from Listener Interface
     */
    public void onCheckedChanged(RadioGroup radioGroup, int radio) {
        // Every change plays the tone and passes the checked radio button id, which is -1 when the
        // group is cleared.
        activity.getFisheriesApplication().playSuccessTone();
        // The tone plays before onSluiceSelected, so it sounds even when the activity then rejects
        // or ignores the id.
        activity.onSluiceSelected(radio);
    }
}
