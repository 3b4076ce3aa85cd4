/*
 * Dialog button handler for the login screen that closes the dialog whichever button is pressed;
 * the stored activity is not used here.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

class LoginDismissListener implements DialogInterface.OnClickListener {
    final PACSFishLoginActivity activity;

    LoginDismissListener(PACSFishLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        dialog.dismiss();
    }
}
