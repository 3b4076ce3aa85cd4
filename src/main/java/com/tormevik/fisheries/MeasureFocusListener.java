package com.tormevik.fisheries;

import android.view.View;

// This is to capture the event when one of the EditText widgets has lost focus,
// so that we can calculate the volume when user is done entering
class MeasureFocusListener implements View.OnFocusChangeListener {

    final PACSFishWBMeasureActivity activity;

    MeasureFocusListener(final PACSFishWBMeasureActivity inActivity) {
        activity = inActivity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        // The volume is recalculated every time any attached field loses focus, even if its value
        // did not change.
        if (!hasFocus) {
            activity.calculateVolume();
        }
    }
}
