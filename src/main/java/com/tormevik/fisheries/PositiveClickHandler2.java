package com.tormevik.fisheries;

import android.content.DialogInterface;

class PositiveClickHandler2 implements DialogInterface.OnClickListener {

	final PACSFishHHIncomeActivity activity;
	private final String buttonLabel;

	PositiveClickHandler2(PACSFishHHIncomeActivity parent, String label)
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
