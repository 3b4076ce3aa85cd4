/*
 * Dialog button handler that cancels the dialog on click, but only if the answer it was built with
 * equals the activity's "no" string, ignoring case.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

class OwnershipCancelListener  implements DialogInterface.OnClickListener{
	private final String answer;
	final PACSFishWBOwnershipActivity activity;
	
	OwnershipCancelListener(PACSFishWBOwnershipActivity activity, String answer){
		this.activity = activity;
		this.answer = answer;
	}
	public void onClick(DialogInterface dialog, int which) {
		if (answer.equalsIgnoreCase(activity.getString(R.string.no))){
			dialog.cancel();
		}

	}

}
