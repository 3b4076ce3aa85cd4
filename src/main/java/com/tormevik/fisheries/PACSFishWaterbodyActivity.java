/*
 * Runs the waterbody survey as a chain of step screens, each launched for a result. The request
 * code of each launched screen is its step number, from 1 to 9. onActivityResult sends RESULT_OK
 * to the next step, RESULT_FIRST_USER to the previous step, and RESULT_CANCELED to finishing
 * without saving. Finishing with save marks the application's shared waterbody survey as
 * completed. The cancel button and the back key both show a confirmation dialog before anything
 * closes.
 */
package com.tormevik.fisheries;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class PACSFishWaterbodyActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private Button ownerButton;
	private Button waterbodyButton;
	private Button measureButton;
	private Button qualityButton;
	private Button levelsButton;
	private Button fisheryButton;
	private Button geoLocButton;
	private Button cancelButton;
	private Button saveButton;
	/**
	 * Set in onCreate and cleared on the first onStart, so step 1 opens once per activity
	 * instance, not every time the activity returns to the foreground.
	 */
	private boolean fFirstTime;
	
	/**
	 * Shared survey object fetched from the application in onCreate; the only change made to it
	 * here is its completed flag.
	 */
	protected SurveyRecord waterbodySurvey;
	
	private void setupViews(){
	}
	
	private void bindClickListeners() {
		ownerButton.setOnClickListener(this);	      
		waterbodyButton.setOnClickListener(this);	      
		measureButton.setOnClickListener(this);	      
		levelsButton.setOnClickListener(this);	      
		qualityButton.setOnClickListener(this);	      
		fisheryButton.setOnClickListener(this);	      
		geoLocButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);	      
		saveButton.setOnClickListener(this);	      

		setupViews();
	}

	// Lets the dialog listeners finish the activity
	static void handleResult(PACSFishWaterbodyActivity activity, boolean fSave) {
		activity.finishWithResult(fSave);
	}

    private void finishWithResult(boolean fSave)
    {
		// On the save path, the survey's completed flag is set before RESULT_OK is returned; the
		// cancel path leaves the flag untouched.
		if (fSave)
		{
			this.waterbodySurvey.setCompleted(true);
			setResult(Activity.RESULT_OK);
		}
		else
			setResult(Activity.RESULT_CANCELED);
		finish();
    }
	
	private void confirmCancel(){
		showConfirmDialog(getString(R.string.alert_cancelwb),
				  getString(R.string.yes),
				  getString(R.string.no)); 
	}

	/**
	 * Called with the request code of the step that just returned OK, and launches the next step
	 * with that code plus one. For example, code 3 (measure) starts quality with code 4. Code 9
	 * (geolocation) falls to the default case and saves.
	 */
	private void goForward(int requestCode)
	{
		switch (requestCode)
		{
			case 1: 
					startActivityForResult(new Intent(this, PACSFishWBDetailsActivity.class), 2); 
					break;
			case 2:
					startActivityForResult(new Intent(this, PACSFishWBMeasureActivity.class), 3); 
					break;
			case 3:
					startActivityForResult(new Intent(this, PACSFishWBQualityActivity.class), 4); 
					break;
			case 4:
					startActivityForResult(new Intent(this, PACSFishWBLevelsActivity.class), 5);
					break;
			case 5:
				startActivityForResult(new Intent(this, PACSFishWBWaterQualityActivity.class), 6);
				break;	
			case 6:
					startActivityForResult(new Intent(this, PACSFishWBFisheryActivity.class), 7); 
					break;
			case 7:
					startActivityForResult(new Intent(this, PACSFishWBProtectionActivity.class), 8);
					break;
			case 8:
					startActivityForResult(new Intent(this, PACSFishWBGeoLocationActivity.class), 9); 
					break;
			default:
					finishWithResult(true);
					break;
		}
	}
	
	/**
	 * Counterpart of goForward for RESULT_FIRST_USER: code N reopens step N-1 with code N-1, so
	 * code 3 reopens details with code 2. Going back from step 1, or from an unknown code,
	 * finishes without saving.
	 */
	private void goBack(int requestCode)
	{
		switch (requestCode)
		{
			case 1:
					finishWithoutSave();
					break;
			case 2:
				startActivityForResult(new Intent(this, PACSFishWBOwnershipActivity.class), 1);
				break;
			case 3:
				startActivityForResult(new Intent(this, PACSFishWBDetailsActivity.class), 2); 
				break;
			case 4:
				startActivityForResult(new Intent(this, PACSFishWBMeasureActivity.class), 3); 
				break;
			case 5:
				startActivityForResult(new Intent(this, PACSFishWBQualityActivity.class), 4); 
				break;	
			case 6:
				startActivityForResult(new Intent(this, PACSFishWBLevelsActivity.class), 5);
				break;
			case 7:
				startActivityForResult(new Intent(this, PACSFishWBWaterQualityActivity.class), 6); 
				break;
			case 8:
				startActivityForResult(new Intent(this, PACSFishWBFisheryActivity.class), 7); 
				break;
			case 9:
				startActivityForResult(new Intent(this, PACSFishWBProtectionActivity.class), 8); 
				break;
			default:
				finishWithoutSave();
				break;
		}
	}
	
	private void finishWithoutSave(){
		finishWithResult(false);
	}
	   
	   /**
	    * Launches a step screen directly, using the step as its request code, so onActivityResult
	    * continues the chain from that point. For example, openStep(5) opens levels, and an OK
	    * result then moves on to step 6.
	    */
	   protected void openStep(int step)
	   {
			Intent intent = new Intent(this, PACSFishLocationActivity.class);
			
			// Only steps 1, 5 and 9 get their own screen here; any other step keeps the location
			// screen set above.
			switch (step)
			{
				case 1: intent = new Intent(this, PACSFishWBOwnershipActivity.class); break;
				case 5: intent = new Intent(this, PACSFishWBLevelsActivity.class); break;
				case 9: intent = new Intent(this, PACSFishWBGeoLocationActivity.class); break;
			}
						
			startActivityForResult(intent, step);
	   }

	   @Override
	   protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	       // Result codes other than these three match no branch, so this activity stays open on
	       // its own button screen.
	       if(Activity.RESULT_OK == resultCode)
	       {
	           goForward(requestCode);
	       }
		   else if(Activity.RESULT_FIRST_USER == resultCode)
		   {
			   goBack(requestCode);
		   }
		   else if(Activity.RESULT_CANCELED == resultCode)
		   {
			   finishWithoutSave();
		   }

	       super.onActivityResult(requestCode, resultCode, data);
	   }
	   
	@Override
	public void onBackPressed() {
		// The back key does not close the activity directly; the confirmation dialog decides.
		confirmCancel();
	}
	
	@Override
	public void onClick(View v) {

		switch(v.getId())
		{
			case R.id.btn_wbcancel:
				confirmCancel();
				break;
			case R.id.btn_wbowner:
				openStep(1);
				break;
			case R.id.btn_wbsave:
				finishWithResult(true);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_pacsfish_waterbody);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mspace_titlebar);
		titleView = (TextView)this.findViewById(R.id.tv_titlebar);
		titleView.setText(getResources().getString(R.string.app_name) + " : " + getResources().getString(R.string.wbsurvey));

		ownerButton = (Button)this.findViewById(R.id.btn_wbowner);
		waterbodyButton = (Button)this.findViewById(R.id.btn_wbwb);
		measureButton = (Button)this.findViewById(R.id.btn_wbmeasure);
		levelsButton = (Button)this.findViewById(R.id.btn_wblevels);
		qualityButton = (Button)this.findViewById(R.id.btn_wbquality);
		fisheryButton = (Button)this.findViewById(R.id.btn_wbfishery);
		geoLocButton = (Button)this.findViewById(R.id.btn_wbgeoloc);
		cancelButton = (Button)this.findViewById(R.id.btn_wbcancel);
		saveButton = (Button)this.findViewById(R.id.btn_wbsave);

		waterbodySurvey = getFisheriesApplication().getWaterbodySurvey();
		
		bindClickListeners();
		
		fFirstTime = true;
	}
	   
    @Override
    protected void onStart() {
        super.onStart();
        if(fFirstTime) {
        	openStep(1);
        	fFirstTime = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

	public void showConfirmDialog(String message, String positiveButton, String negativeButton) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		// Not cancelable, so the back key or a tap outside cannot dismiss it and one of the two
		// buttons must be chosen. Each listener receives its own button's label.
		builder.setCancelable(false);
		builder.setPositiveButton(positiveButton, new WaterbodyConfirmListener(this, positiveButton));
		builder.setNegativeButton(negativeButton, new WaterbodyCancelListener(this, negativeButton));
		builder.create();
		builder.show();
	}
}
