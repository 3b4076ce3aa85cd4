/*
 * Handles a click in a cancel dialog by testing the answer given at construction, not the pressed
 * button, and sends PACS_CANCEL to the activity only when that answer is yes.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

class AssetsCancelDialogListener implements DialogInterface.OnClickListener {

    final PACSFishHHAssetsActivity activity;

    private final String answer;

    AssetsCancelDialogListener(final PACSFishHHAssetsActivity activity, final String answer) {
        this.activity = activity;
        this.answer = answer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (answer.equalsIgnoreCase(activity.getString(R.string.yes))) {
            activity.handleAction(ActionType.PACS_CANCEL);
        }
    }
}
