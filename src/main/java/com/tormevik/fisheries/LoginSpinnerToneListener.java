/*
 * Spinner handler for the login screen that beeps through the activity's shared tone generator on
 * each item selection and stays silent when the selection is cleared.
 */
package com.tormevik.fisheries;

import android.media.ToneGenerator;
import android.view.View;
import android.widget.AdapterView;

class LoginSpinnerToneListener implements AdapterView.OnItemSelectedListener {
    final PACSFishLoginActivity activity;

    LoginSpinnerToneListener(PACSFishLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Feedback to the user
        activity.toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
    }

    /**
     * Clearing the selection plays no tone and changes nothing.
     */
    @Override
    public void onNothingSelected(AdapterView parent) {
        //Do nothing.
    }
}
