/*
 * Dialog click listener that leaves the admin screen through exitAdmin(false) when the label it
 * was built with matches the yes string, ignoring case; otherwise the click does nothing.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final PACSFishAdminActivity activity;

    private final String text;

    ConfirmClickListener(PACSFishAdminActivity activity, String text) {
        super();

        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        if(text.equalsIgnoreCase(activity.getString(R.string.yes))){
        	activity.exitAdmin(false);
        } 
    }
}
