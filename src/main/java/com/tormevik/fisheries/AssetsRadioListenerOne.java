package com.tormevik.fisheries;

import android.widget.RadioGroup;

class AssetsRadioListenerOne implements RadioGroup.OnCheckedChangeListener {

    final PACSFishHHAssetsActivity activity;

    AssetsRadioListenerOne(PACSFishHHAssetsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.getFisheriesApplication().playSuccessTone();
        activity.onOwnHouseChanged(checkedId);
    }
}
