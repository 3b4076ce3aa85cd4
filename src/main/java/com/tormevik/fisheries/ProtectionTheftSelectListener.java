package com.tormevik.fisheries;

import android.view.View;
import android.widget.AdapterView;

/**
 * Spinner listener; position zero is ignored, so the first entry acts as a placeholder that
 * triggers nothing.
 */
class ProtectionTheftSelectListener implements AdapterView.OnItemSelectedListener{
	
	final PACSFishWBProtectionActivity activity;
	ProtectionTheftSelectListener(PACSFishWBProtectionActivity activity){
		this.activity = activity;
	}
	
	public void onItemSelected(AdapterView parent, View v, int position, long id){
		// Only real choices play the tap tone and reach the activity; picking position zero
		// does neither.
		if (position > 0){
			activity.getFisheriesApplication().playSuccessTone();
			// The position is passed raw, so the first entry after the placeholder arrives as 1.
			// The selection reported on layout lands on zero and stays silent.
			activity.onTheftSelected(position);
		}
	}
	public void onNothingSelected(AdapterView parent){
	
	}
}
