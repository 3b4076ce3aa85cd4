/*
 * Dialog button listener that passes PACS_CANCEL to the occupation activity's handleResult when
 * its stored label equals the "yes" string, ignoring case; with any other label a click does
 * nothing.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

class OccupationConfirmListener implements DialogInterface.OnClickListener {

	final PACSFishHHOccupationActivity activity;
	private final String buttonLabel;

	OccupationConfirmListener(PACSFishHHOccupationActivity parent, String label)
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
