/*
 * Dialog button handler for the water-quality activity that cancels the dialog on click only when
 * its stored answer equals the "no" string, ignoring case.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

class WaterQualityCancelListener implements DialogInterface.OnClickListener {
	private final String answer;
	final PACSFishWBWaterQualityActivity activity;
	
	WaterQualityCancelListener(PACSFishWBWaterQualityActivity activity, String answer){
		this.activity = activity;
		this.answer = answer;
		
	}
	public void onClick(DialogInterface dialog, int id){
		if (answer.equalsIgnoreCase(activity.getString(R.string.no))){
			dialog.cancel();
		}
	}

}
