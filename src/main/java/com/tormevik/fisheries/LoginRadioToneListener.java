/*
 * Radio group handler for the login screen that beeps through the activity's shared tone
 * generator, then hands the checked button id to the activity's onLanguageChanged.
 */
package com.tormevik.fisheries;

import android.media.ToneGenerator;
import android.widget.RadioGroup;

class LoginRadioToneListener implements RadioGroup.OnCheckedChangeListener {

    final PACSFishLoginActivity activity;

    LoginRadioToneListener(PACSFishLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Feedback to the user
        activity.toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);

        // Called after the beep, so the tone starts before the activity handles the change.
        activity.onLanguageChanged(checkedId);
    }
}
