/*
 * Dialog button listener that calls the family activity's finishSurvey with false when its stored
 * label equals the "yes" string, ignoring case; other labels do nothing.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

class PositiveClickHandler implements DialogInterface.OnClickListener {

	final PACSFishHHFamilyActivity activity;
	private final String buttonLabel;

	PositiveClickHandler(PACSFishHHFamilyActivity parent, String label)
	{
		this.activity = parent;
		buttonLabel = label;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		if(buttonLabel.equalsIgnoreCase(activity.getString(R.string.yes))){
			activity.finishSurvey(false);
		}

	}
}
