/*
 * Handles selections on a social status spinner. Position 0 is skipped; any later position plays
 * the application's success tone and is then passed to onCasteSelected. Clearing the selection
 * does nothing.
 */
package com.tormevik.fisheries;

import android.view.View;
import android.widget.AdapterView;

class SocialStatusSelectListener implements AdapterView.OnItemSelectedListener 
{
	final PACSFishHHSocialStatusActivity activity;
	
	SocialStatusSelectListener(PACSFishHHSocialStatusActivity parent)
	{
		this.activity = parent;
	}

	public void onItemSelected(AdapterView<?> parent, View v, int position, long id)
    {
    	if(position > 0)
    	{
         	activity.getFisheriesApplication().playSuccessTone();
			activity.onCasteSelected(position);
    	}
	
      }
        
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
