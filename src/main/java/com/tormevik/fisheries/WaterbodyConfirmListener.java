/*
 * Dialog button handler that passes the activity and false to the static
 * PACSFishWaterbodyActivity.handleResult when its stored answer equals the "yes" string, ignoring
 * case.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

class WaterbodyConfirmListener implements DialogInterface.OnClickListener{
	private final String answer;
	final PACSFishWaterbodyActivity activity;
	
	WaterbodyConfirmListener(PACSFishWaterbodyActivity activity  , String answer){
		this.activity = activity;
		this.answer = answer;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		if (answer.equalsIgnoreCase(activity.getString(R.string.yes)))
			PACSFishWaterbodyActivity.handleResult(activity, false);
	}

}
