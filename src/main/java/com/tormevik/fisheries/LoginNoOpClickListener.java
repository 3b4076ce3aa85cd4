/*
 * Click handler for the login screen that does nothing on click; the activity it holds is never
 * read.
 */
package com.tormevik.fisheries;

import android.view.View;

class LoginNoOpClickListener implements View.OnClickListener {

    final PACSFishLoginActivity activity;

    LoginNoOpClickListener(PACSFishLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //Do nothing
    }
}
