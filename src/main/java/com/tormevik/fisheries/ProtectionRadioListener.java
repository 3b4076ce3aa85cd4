package com.tormevik.fisheries;

import android.widget.RadioGroup;

/**
 * Every radio change, including ones made from code, plays the tap tone before the activity
 * is told.
 */
class ProtectionRadioListener implements RadioGroup.OnCheckedChangeListener{
	final PACSFishWBProtectionActivity activity;
	ProtectionRadioListener(PACSFishWBProtectionActivity activity){
		this.activity = activity;
			
	}
	public void onCheckedChanged(RadioGroup group, int checkedId){
		activity.getFisheriesApplication().playSuccessTone();
		activity.onGuardsChecked(checkedId);
	}
}
