/*
 * Dialog button handler that calls handleAction(ActionType.PACS_CANCEL) on the protection activity
 * when its stored answer equals the "yes" string, ignoring case; otherwise nothing.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

class ProtectionConfirmListener implements DialogInterface.OnClickListener{
	private final String answer;
	final PACSFishWBProtectionActivity activity;
	
	ProtectionConfirmListener(PACSFishWBProtectionActivity activity, String answer){
		this.activity = activity;
		this.answer = answer;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		if (answer.equalsIgnoreCase(activity.getString(R.string.yes)))
			activity.handleAction(ActionType.PACS_CANCEL);
	}

}
