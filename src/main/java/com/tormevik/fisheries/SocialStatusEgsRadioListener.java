/*
 * Relays each change in the Egs card radio group to the social status screen. The success tone
 * plays, then onEgsCardChanged receives the checked id, including -1 when the group is cleared.
 */
package com.tormevik.fisheries;

import android.widget.RadioGroup;

class SocialStatusEgsRadioListener implements RadioGroup.OnCheckedChangeListener {
	
	final PACSFishHHSocialStatusActivity activity;
	
	SocialStatusEgsRadioListener(PACSFishHHSocialStatusActivity parent)
	{
		this.activity = parent;
	}
	
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
    	activity.getFisheriesApplication().playSuccessTone();
		activity.onEgsCardChanged(checkedId);
	}
}
