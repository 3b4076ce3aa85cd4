/*
 * Dialog button listener that passes PACS_CANCEL to the skills activity's handleAction when its
 * stored label equals the "yes" string, ignoring case; with any other label a click does nothing.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

class SkillsConfirmListener implements DialogInterface.OnClickListener {

	final PACSFishHHSkillsActivity activity;
	private final String buttonLabel;

	SkillsConfirmListener(PACSFishHHSkillsActivity parent, String label)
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
