/*
 * Dialog button listener for the assets screen that cancels the dialog when its stored label
 * equals the "no" string, ignoring case; with any other label a click does nothing.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

class AssetsCancelListener implements DialogInterface.OnClickListener {

	final PACSFishHHAssetsActivity activity;
	private final String buttonLabel;

	AssetsCancelListener(PACSFishHHAssetsActivity parent, String label)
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
