/*
 * Dialog button listener that passes PACS_CANCEL to the social status activity's handleAction when
 * its stored label equals the "yes" string, ignoring case; with any other label a click does
 * nothing.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

class SocialStatusConfirmListener implements DialogInterface.OnClickListener {

	final PACSFishHHSocialStatusActivity activity;
	private final String buttonLabel;

	SocialStatusConfirmListener(PACSFishHHSocialStatusActivity parent, String label)
	{
		this.activity = parent;
		buttonLabel = label;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		if(buttonLabel.equalsIgnoreCase(activity.getString(R.string.yes))){
			activity.handleAction(ActionType.PACS_CANCEL);
		}

	}
}
