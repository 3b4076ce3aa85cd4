/*
 * Handles selections on an occupation spinner. Position 0 is skipped; any later position plays the
 * application's success tone and is then passed to onPrimarySelected. Clearing the selection does
 * nothing.
 */
package com.tormevik.fisheries;

import android.view.View;
import android.widget.AdapterView;

class OccupationTypeListener implements AdapterView.OnItemSelectedListener 
{
	final PACSFishHHOccupationActivity activity;
	
	OccupationTypeListener(PACSFishHHOccupationActivity parent)
	{
		this.activity = parent;
	}

	public void onItemSelected(AdapterView<?> parent, View v, int position, long id)
    {
    	if(position > 0)
    	{
         	activity.getFisheriesApplication().playSuccessTone();
			activity.onPrimarySelected(position);
    	}
   	}
        
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
