/*
 * Dialog button listener for the social status screen that cancels the dialog when its stored
 * label equals the "no" string, ignoring case; other labels do nothing.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

class SocialStatusCancelListener implements DialogInterface.OnClickListener {
	final PACSFishHHSocialStatusActivity activity;
	private final String buttonLabel;

	SocialStatusCancelListener(PACSFishHHSocialStatusActivity parent, String label)
	{
		this.activity = parent;
		buttonLabel = label;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		if(buttonLabel.equalsIgnoreCase(activity.getString(R.string.no))){
			dialog.cancel();
		}
	}
}
