package com.tormevik.fisheries;

import android.view.View;
import android.widget.AdapterView;

/**
 * Spinner listener; position zero is a placeholder and neither plays the tap tone nor is
 * forwarded.
 */
class WaterQualitySelectListener implements AdapterView.OnItemSelectedListener{
	
		final PACSFishWBWaterQualityActivity activity;
		
		WaterQualitySelectListener(PACSFishWBWaterQualityActivity activity){
			this.activity = activity;
		}
		public void onItemSelected(AdapterView parent, View view, int position, long id){
			if (position > 0){
				activity.getFisheriesApplication().playSuccessTone();
				activity.onSoilSelected(position);
			}
		}
		public void onNothingSelected(AdapterView parent){
			
		}

}
