package com.tormevik.fisheries;

import android.widget.RadioGroup;

/**
 * Forwards every radio change to the activity after playing the tap tone, with no filtering of
 * ids.
 */
class QualityBundRadioListener implements RadioGroup.OnCheckedChangeListener {
	final PACSFishWBQualityActivity activity;
	
	QualityBundRadioListener(PACSFishWBQualityActivity activity){
		this.activity = activity;
		
	}

    public void onCheckedChanged(RadioGroup group, int checkedId) {
    	// This also fires for programmatic check() calls and with -1 after clearCheck(); both are
    	// forwarded.
    	activity.getFisheriesApplication().playSuccessTone();
        activity.onBundChanged(checkedId);
    }
}
