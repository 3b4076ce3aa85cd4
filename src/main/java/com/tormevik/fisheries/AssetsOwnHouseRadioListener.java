/*
 * Relays every own-house radio change to the assets screen, playing the success tone before
 * passing the checked button's id to onOwnHouseChanged; the id is not filtered, so a cleared
 * group's -1 reaches it too.
 */
package com.tormevik.fisheries;

import android.widget.RadioGroup;

class AssetsOwnHouseRadioListener implements RadioGroup.OnCheckedChangeListener {

    final PACSFishHHAssetsActivity activity;

    AssetsOwnHouseRadioListener(PACSFishHHAssetsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.getFisheriesApplication().playSuccessTone();
        activity.onOwnHouseChanged(checkedId);
    }
}
