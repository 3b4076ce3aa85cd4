/*
 * Relays owner-residency radio changes to the ownership activity, tone first, then
 * onOwnerResidencyChecked with the checked id.
 */
package com.tormevik.fisheries;

import android.widget.RadioGroup;

class OwnershipOwnerResidencyRadioListener implements
        RadioGroup.OnCheckedChangeListener {

    final PACSFishWBOwnershipActivity activity;

    OwnershipOwnerResidencyRadioListener(final PACSFishWBOwnershipActivity inActivity) {
        activity = inActivity;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        activity.getFisheriesApplication().playSuccessTone();
        // No id is filtered out here.
        activity.onOwnerResidencyChecked(checkedId);
    }
}
