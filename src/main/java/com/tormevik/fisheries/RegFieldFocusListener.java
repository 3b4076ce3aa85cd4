package com.tormevik.fisheries;

import android.view.View;
import android.widget.EditText;

// Validates an EditText when it loses focus: empty fields and passwords
// shorter than 4 characters get an error and their tag is recorded
class RegFieldFocusListener implements View.OnFocusChangeListener {

	final PACSFishUserRegActivity activity;

	RegFieldFocusListener(final PACSFishUserRegActivity inActivity) {
		activity = inActivity;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		// This is where we are leaving the EditText view
		if (!hasFocus) {
			// The tag must be a String and must not be null; it is compared with the password tags
			// below.
			final String tag = (String) ((EditText) v).getTag();
			int len = 0;
			// An entry of only spaces counts as non-empty, because the text is not trimmed.
			len = ((EditText) v).getText().toString().length();
			if (len == 0) {
				final String alertMsg = activity.getString(R.string.mandatory);
				((EditText) v).setError(((EditText) v).getHint() + " "
						+ alertMsg);
				if (!activity.mandatoryTags.contains(tag)) {
					// mandatoryTags holds the tags corresponding to the
					// EditTexts where user hasn't entered yet
					activity.mandatoryTags.add(tag);
				}
			} else {
				// Password fields are recognized by matching the tag against localized strings,
				// ignoring case, so the tags must hold those strings.
				if (tag.equalsIgnoreCase(activity
						.getString(R.string.password))
						|| tag.equalsIgnoreCase(activity
								.getString(R.string.confirmpasswd))) {
					// The minimum password length is 4, and the same 4 is added to the error text.
					if (len < 4) {
						final String alertMsg = activity
								.getString(R.string.errorMsgReg);
						((EditText) v).setError(alertMsg + " " + 4);
						// The contains check keeps each tag in the list at most once.
						if (!activity.mandatoryTags.contains(tag)) {
							// A too short password is recorded like a missing entry
							activity.mandatoryTags.add(tag);
						}
					} else {
						((EditText) v).setError(null);
						if (activity.mandatoryTags.contains(tag)) {
							// The tag is removed once the user has entered valid data
							activity.mandatoryTags.remove(tag);
						}
					}
				} else {
					((EditText) v).setError(null);
					// Any non-empty, non-password field counts as valid.
					if (activity.mandatoryTags.contains(tag)) {
						activity.mandatoryTags.remove(tag);
					}
				}
			}
		} else {
			// Remember the view that currently has focus
			activity.focusedView = v;
		}
	}
}
