/*
 * Handles a button on an income-screen dialog. A click cancels the dialog only if the label given
 * at construction equals the localized "no" text, ignoring case; with any other label the click
 * does nothing.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

class IncomeNegativeClickHandler implements DialogInterface.OnClickListener {

	final PACSFishHHIncomeActivity activity;
	private final String buttonLabel;

	IncomeNegativeClickHandler(PACSFishHHIncomeActivity parent, String label)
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
