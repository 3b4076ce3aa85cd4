package com.tormevik.fisheries;

import android.widget.RadioGroup;

/**
 * Plays the tap tone, then hands the checked radio id to the activity unchanged.
 */
class QualityLevelRadioListener implements RadioGroup.OnCheckedChangeListener {
	final PACSFishWBQualityActivity activity;
	QualityLevelRadioListener(PACSFishWBQualityActivity activity){
		this.activity = activity;
	}
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    	activity.getFisheriesApplication().playSuccessTone();
        activity.onSiltChanged(checkedId);    
    }
}
