package com.tormevik.fisheries;

import android.view.View;
import android.widget.AdapterView;

/**
 * Spinner listener for the subtype list; as with the type list, position zero is skipped.
 */
class ProtectionSubtypeSelectListener implements AdapterView.OnItemSelectedListener{
	
	final PACSFishWBProtectionActivity activity;
	ProtectionSubtypeSelectListener(PACSFishWBProtectionActivity activity){
		this.activity = activity;
	}
	public void onItemSelected(AdapterView parent, View v, int position, long id){
		if (position > 0){
			activity.getFisheriesApplication().playSuccessTone();
			activity.onPunishSelected(position);
		}
	}
	
	public void onNothingSelected(AdapterView parent){
	
	
	};

}
