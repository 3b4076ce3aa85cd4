package com.tormevik.fisheries;

import android.widget.RadioGroup;

/**
 * Plays the tap tone, then hands the checked radio id to the activity unchanged.
 */
class QualitySiltRadioListener implements RadioGroup.OnCheckedChangeListener {
	final PACSFishWBQualityActivity activity;
	QualitySiltRadioListener(PACSFishWBQualityActivity activity){
		this.activity = activity;
	}
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    	// This also fires for programmatic check() calls and with -1 after clearCheck().
    	activity.getFisheriesApplication().playSuccessTone();
        activity.onSiltChanged(checkedId);    
    }
}
