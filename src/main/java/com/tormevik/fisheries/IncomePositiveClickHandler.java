/*
 * Handles a button on an income-screen dialog. A click asks the screen to handle PACS_CANCEL only
 * if the stored label equals the localized "yes" text, ignoring case; with any other label the
 * click does nothing.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

class IncomePositiveClickHandler implements DialogInterface.OnClickListener {

	final PACSFishHHIncomeActivity activity;
	private final String buttonLabel;

	IncomePositiveClickHandler(PACSFishHHIncomeActivity parent, String label)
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
