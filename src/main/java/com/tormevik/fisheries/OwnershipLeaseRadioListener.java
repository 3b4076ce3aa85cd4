/*
 * Relays each change in the lease radio group to the ownership activity after playing a success
 * tone.
 */
package com.tormevik.fisheries;

import android.widget.RadioGroup;

class OwnershipLeaseRadioListener implements
        RadioGroup.OnCheckedChangeListener {

    final PACSFishWBOwnershipActivity activity;

    OwnershipLeaseRadioListener(final PACSFishWBOwnershipActivity inActivity) {
        activity = inActivity;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        activity.getFisheriesApplication().playSuccessTone();
        // checkedId goes through unchanged, including -1 when the group is cleared.
        activity.onLeaseChecked(checkedId);
    }
}
