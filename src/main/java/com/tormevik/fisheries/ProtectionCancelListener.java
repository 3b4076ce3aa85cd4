/*
 * Dialog button handler for the protection activity that cancels the dialog on click only when its
 * stored answer equals the "no" string, ignoring case.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

class ProtectionCancelListener implements DialogInterface.OnClickListener{
	private final String answer;
	final PACSFishWBProtectionActivity activity;
	
	ProtectionCancelListener(PACSFishWBProtectionActivity activity, String answer){
		this.activity = activity;
		this.answer = answer;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		if (answer.equalsIgnoreCase(activity.getString(R.string.no))){
			dialog.cancel();
		}   };
	
}
