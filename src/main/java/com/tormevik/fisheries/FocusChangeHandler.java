/*
 * When the household name field loses focus, an empty field gets an error made of its hint plus
 * the mandatory text. A filled field has its error cleared and enables the parent activity's photo
 * view. Focus changes on other views are ignored.
 */
package com.tormevik.fisheries;

import android.view.View;
import android.widget.EditText;

class FocusChangeHandler implements View.OnFocusChangeListener {
	
	final PACSFishHHFamilyActivity activity;
	
	FocusChangeHandler(PACSFishHHFamilyActivity parent)
	{
		this.activity = parent;
	}
	
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId())     {            
			case R.id.et_hhfhhname:
				if (!hasFocus) {
					String mandatoryText = activity.getString(R.string.mandatory);
					if (((EditText)v).getText().toString().length() == 0){
						((EditText)v).setError(((EditText)v).getHint() + " " + mandatoryText);
					}
					else {
						activity.photoView.setEnabled(true);
						((EditText)v).setError(null);
					}
				}
				break;    
			}       
		}
}
