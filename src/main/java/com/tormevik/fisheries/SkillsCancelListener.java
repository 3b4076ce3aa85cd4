/*
 * Dialog button listener for the skills screen that cancels the dialog when its stored label
 * equals the "no" string, ignoring case; with any other label a click does nothing.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

class SkillsCancelListener implements DialogInterface.OnClickListener {

	final PACSFishHHSkillsActivity activity;
	private final String buttonLabel;

	SkillsCancelListener(PACSFishHHSkillsActivity parent, String label)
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
