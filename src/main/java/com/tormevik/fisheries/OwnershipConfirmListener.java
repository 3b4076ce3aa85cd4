/*
 * Dialog button handler that calls finishWithResult(false) on the ownership activity when its
 * stored answer equals the "yes" string, ignoring case; other answers do nothing.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

class OwnershipConfirmListener implements DialogInterface.OnClickListener{
	private final String answer;
	final PACSFishWBOwnershipActivity activity;
	
	OwnershipConfirmListener(PACSFishWBOwnershipActivity activity, String answer){
		this.activity = activity;
		this.answer = answer;
	}
	public void onClick(DialogInterface dialog, int which) {
		if (answer.equalsIgnoreCase(activity.getString(R.string.yes)))
			activity.finishWithResult(false);
	}

}
