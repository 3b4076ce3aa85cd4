/*
 * Relays each change in the Bpl card radio group to the social status screen. The success tone
 * plays, then onBplCardChanged receives the checked id, including -1 when the group is cleared.
 */
package com.tormevik.fisheries;

import android.widget.RadioGroup;

class SocialStatusBplRadioListener implements RadioGroup.OnCheckedChangeListener {
	
	final PACSFishHHSocialStatusActivity activity;
	
	SocialStatusBplRadioListener(PACSFishHHSocialStatusActivity parent)
	{
		this.activity = parent;
	}
	
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
    	activity.getFisheriesApplication().playSuccessTone();
		activity.onBplCardChanged(checkedId);
	}
}
