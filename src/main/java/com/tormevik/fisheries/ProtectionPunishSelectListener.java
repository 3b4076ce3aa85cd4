package com.tormevik.fisheries;

import android.view.View;
import android.widget.AdapterView;

/**
 * Spinner listener for the punishment list; as with the theft list, position zero is skipped.
 */
class ProtectionPunishSelectListener implements AdapterView.OnItemSelectedListener{
	
	final PACSFishWBProtectionActivity activity;
	ProtectionPunishSelectListener(PACSFishWBProtectionActivity activity){
		this.activity = activity;
	}
	public void onItemSelected(AdapterView parent, View v, int position, long id){
		if (position > 0){
			// The selection reported on layout lands on the placeholder and stays silent. The
			// first real punishment arrives as 1.
			activity.getFisheriesApplication().playSuccessTone();
			activity.onPunishSelected(position);
		}
	}
	
	public void onNothingSelected(AdapterView parent){
	
	
	};

}
