/*
 * Dialog button handler that calls handleResult(ActionType.PACS_CANCEL) on the quality activity
 * when its stored answer equals the "yes" string, ignoring case; otherwise nothing.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

class QualityConfirmListener implements DialogInterface.OnClickListener {
		private final String answer;
		final PACSFishWBQualityActivity activity;
		
		QualityConfirmListener(PACSFishWBQualityActivity activity, String answer){
			this.activity = activity;
			this.answer = answer;
		}
		public void onClick(DialogInterface dialog, int id){
			if (answer.equalsIgnoreCase(activity.getString(R.string.yes))){
				activity.handleResult(ActionType.PACS_CANCEL);
			}
		}
	
}
