package com.tormevik.fisheries;

import android.content.DialogInterface;

/**
 * Yes button handler; confirming sends the activity back with the previous-step action instead of
 * finishing it.
 */
class ProtectionConfirmListener implements DialogInterface.OnClickListener{
	private final String answer;
	final PACSFishWBProtectionActivity activity;
	
	ProtectionConfirmListener(PACSFishWBProtectionActivity activity, String answer){
		this.activity = activity;
		this.answer = answer;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		if (answer.equalsIgnoreCase(activity.getString(R.string.yes)))
			activity.handleAction(ActionType.PACS_PREVIOUS);
	}

}
