/*
 * Relays every change in the land-holding radio group to the assets screen. The success tone plays
 * first, then onLandHoldingChanged receives the checked button's id without filtering, including
 * the -1 a cleared group reports.
 */
package com.tormevik.fisheries;

import android.widget.RadioGroup;

class AssetsLandHoldingRadioListener implements RadioGroup.OnCheckedChangeListener {

    final PACSFishHHAssetsActivity activity;

    AssetsLandHoldingRadioListener(PACSFishHHAssetsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.getFisheriesApplication().playSuccessTone();
        activity.onLandHoldingChanged(checkedId);
    }
}
