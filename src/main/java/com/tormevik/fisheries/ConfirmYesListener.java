/*
 * Calls exitSurvey(false) on the activity when the answer bound at construction matches the
 * localized yes string, case ignored; the button index is unused and any other answer does
 * nothing.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

class ConfirmYesListener implements DialogInterface.OnClickListener {
    final PACSFishBaselineActivity activity;

    private final String answer;

    ConfirmYesListener(final PACSFishBaselineActivity activity, final String answer) {
        this.activity = activity;
        this.answer = answer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (answer.equalsIgnoreCase(activity.getString(R.string.yes))) {
            activity.exitSurvey(false);
        }
    }
}
