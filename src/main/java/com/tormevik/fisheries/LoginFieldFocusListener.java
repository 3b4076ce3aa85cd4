/*
 * Focus handler for login text fields that, when a field loses focus while empty, sets an error
 * built from the field's hint and the mandatory text.
 */
package com.tormevik.fisheries;

import android.view.View;
import android.widget.EditText;

/**
 * Marks an empty text field as mandatory when it loses focus
 */
class LoginFieldFocusListener implements View.OnFocusChangeListener {

    final PACSFishLoginActivity activity;

    LoginFieldFocusListener(PACSFishLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // The view must be an EditText, or this cast throws ClassCastException.
            String requiredField = ((EditText) v).getText().toString();
            if (requiredField.length() == 0) {
                // For example, a hint of "User" gives "User " followed by the mandatory text.
                String error = activity.getString(R.string.mandatory);
                ((EditText) v).setError(((EditText) v).getHint() + " " + error);
            }
        }
    }
}
