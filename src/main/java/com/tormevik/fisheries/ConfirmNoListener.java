/*
 * Cancels the dialog when the answer bound at construction matches the localized no string, case
 * ignored; the button index is unused and any other answer does nothing.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

class ConfirmNoListener implements DialogInterface.OnClickListener {
    final PACSFishBaselineActivity activity;

    private final  String answer;

    ConfirmNoListener(final PACSFishBaselineActivity activity, final String answer) {
        this.activity = activity;
        this.answer = answer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (answer.equalsIgnoreCase(activity.getString(R.string.no))) {
            dialog.cancel();
        }
    }
}
