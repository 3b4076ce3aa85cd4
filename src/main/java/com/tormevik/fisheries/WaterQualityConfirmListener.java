/*
 * Dialog button handler that calls handleResult(ActionType.PACS_CANCEL) on the water-quality
 * activity when its stored answer equals the "yes" string, ignoring case; any other answer leaves
 * clicks inert.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

class WaterQualityConfirmListener implements DialogInterface.OnClickListener {
		private final String answer;
		final PACSFishWBWaterQualityActivity activity;
		
		WaterQualityConfirmListener(PACSFishWBWaterQualityActivity activity, String answer){
			this.activity = activity;
			this.answer = answer;
		}
		
		public void onClick(DialogInterface dialog, int id){
			if (answer.equalsIgnoreCase(activity.getString(R.string.yes))){
				activity.handleResult(ActionType.PACS_CANCEL);
			}
		}

		
}
