/*
 * Forwards sluice-working radio changes on the details activity: a success tone plays, then
 * onSluiceWSelected gets the checked id.
 */
package com.tormevik.fisheries;

import android.widget.RadioGroup;

//This is triggered in response to radio button selection
class WbDetailsSluiceWorkingRadioListener implements
        RadioGroup.OnCheckedChangeListener {

    final PACSFishWBDetailsActivity activity;

    WbDetailsSluiceWorkingRadioListener(final PACSFishWBDetailsActivity inActivity) {
        activity = inActivity;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int radio) {
        activity.getFisheriesApplication().playSuccessTone();
        // Every change is passed on, with no id filtered out.
        activity.onSluiceWSelected(radio);
    }
}
