/*
 * Plays the application's success tone on every radio group change, then passes the checked id to
 * the family activity's onSexChanged.
 */
package com.tormevik.fisheries;

import android.widget.RadioGroup;

class SexCheckedHandler implements RadioGroup.OnCheckedChangeListener {
	
	final PACSFishHHFamilyActivity activity;
	
	SexCheckedHandler(PACSFishHHFamilyActivity parent)
	{
		this.activity = parent;
	}
	
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
    	activity.getFisheriesApplication().playSuccessTone();
		activity.onSexChanged(checkedId);
	}
}
