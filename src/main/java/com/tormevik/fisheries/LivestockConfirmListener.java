/*
 * Dialog button listener that passes PACS_CANCEL to the livestock activity's handleResult when its
 * stored label equals the "yes" string, ignoring case; with any other label a click does nothing.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

class LivestockConfirmListener implements DialogInterface.OnClickListener {

	final PACSFishHHLivestockActivity activity;
	private final String buttonLabel;

	LivestockConfirmListener(PACSFishHHLivestockActivity parent, String label)
	{
		this.activity = parent;
		buttonLabel = label;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		if(buttonLabel.equalsIgnoreCase(activity.getString(R.string.yes))){
			activity.handleResult(ActionType.PACS_CANCEL);
		}

	}
}
