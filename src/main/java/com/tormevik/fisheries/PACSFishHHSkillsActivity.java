package com.tormevik.fisheries;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * 
 * <p>Class Name:      PACSFishHHSkillsActivity </p>
 * 
 * <p>Purpose:         Handles the data entry for the Skills Details for the Household Survey portion of Fisheries Application </p>
 * 
 */

public class PACSFishHHSkillsActivity extends BaseActivity implements LocationListener,View.OnClickListener,MultiChoiceListener {
	//UI Related Variables
	private TextView            titleBar;		
	private Button              saveButton;
	private Button              cancelButton;
	private MSpaceMultiSelectSpinner1 fisherySkillsSpinner;
	private MSpaceMultiSelectSpinner1 pastTrainingsSpinner;
	private Button audioButton;
	TextView gpsInfoText;
	private Button markLocationButton;
	//State and Flag Variables
	protected int resultCode = RESULT_CANCELED;
	private Location currentLocation;  
	LocationManager locationManager;
	private boolean gpsEnabled;
	private boolean gpsListening;
	private boolean locationFixed;  
	public final GpsStatus.Listener gpsStatusListener = new SkillsGpsListener(this);
	//Internal Variables
	private HouseholdSurvey  surveyData;
	private String errorMessage;
	private String[] skillOptions;
	private String[] skillOptionsEnglish;
	private ArrayList selectedSkills;
	private ArrayList selectedSkillCodes;
	private String[] trainingOptions;
	private String[] trainingOptionsEnglish;
	private ArrayList selectedTrainings;
	private ArrayList selectedTrainingCodes;  

	
    /**
     * <p>Method Name:     formatCoordinate</p>
     *  
     * <p>Purpose:         Method that takes latitude/longitude in degrees as a number and returns a well formatted string 
     *                     representation of the actual Latitude/Longitude coordinates in Degrees, Minutes and Seconds.</p> 
     *
     * <p>Arguments:      </p>
     * <li>coordinate (double) - The input Latitude or Longitude coordinate in degrees.</li>
     * <li>isLatitude (boolean) - If the input value is a latitude coordinate or not.</li>
     * 
     * <p> Return Value:   A String containing the formatted version of the input Latitude or Longitude value in degrees, 
     * 					   minutes, and seconds.
     */	
	
    private String formatCoordinate (Double coordinate, boolean isLatitude) {
    	// Returned unchanged when the conversion throws. For example, a null coordinate makes the
    	// catch fall back to Double.toString, which throws again.
    	String finalValue = "";
    	
    	try {
    		Double currentValue = coordinate;
    		String orientation = isLatitude ? "N" : "E";
    		
        	// The sign only selects the hemisphere letter. The digits are built from the absolute
        	// value, so -17.5 with isLatitude true becomes 17°30'0'' S.
        	if (currentValue < 0) {
        		currentValue = Math.abs(currentValue);
        		orientation = isLatitude ? "S" : "W";
        	}
        	
    		String displayDegrees = Integer.toString(currentValue.intValue());
    		// Worked example: 78.256 gives 78 degrees. The fraction 0.256 * 60 = 15.36 gives 15
    		// minutes, and 0.36 * 60 = 21.6 seconds is printed as "21.6" by the "#.#" pattern.
    		Double newValue = (currentValue - currentValue.intValue()) * 60;
    		String displayMinutes = Integer.toString(newValue.intValue());
    		currentValue = (newValue - newValue.intValue()) * 60;
    		
    		// The "#.#" pattern keeps at most one decimal and drops a trailing zero, so 30.0
    		// seconds prints as "30".
    		DecimalFormat secondsFormatter = new DecimalFormat("#.#");
    		String displaySeconds = secondsFormatter.format(currentValue);
    		
    		finalValue = displayDegrees + "°" + displayMinutes + "'" 
    					 + displaySeconds + "'' " + orientation;
    		
    	} catch (Exception ex) {
    		finalValue = Double.toString(coordinate);
    	}
    	
    	return finalValue;
    }

  
    /**
     * <p>Method Name:     handleAction</p>
     * 
     * <p> Purpose:        This method is invoked when any of the buttons on the Activity are clicked by the user 
     *                     and responds with the appropriate target activity or message to show.</p> 
     *
     * <p>Arguments:      </p>
     * <li> action (ActionType) - The action of the button clicked by the user.</li>
     * 					   
     * <p> Return Value:   None</p>
     */
    
    void handleAction (ActionType action) {
    	switch (action) {
	    	case PACS_OK:
	    		// On failure the method returns before finish(), so the activity stays open and
	    		// the toast explains which checks failed.
	    		if (validateInput()) {
	    			// All the validations of user have passed. Set the result and finish the activity
	    			logger.log("Household Skills", "The data is valid for Household Skills Survey. Saving and Continuing");
	    			saveSurveyData();
	    	    	setResult(RESULT_OK);
		    		// Only the step tone plays here. This screen is the last step, and
		    		// saveSurveyData has already marked the interview complete.
		    		getFisheriesApplication().playWarningTone();  	
				} else {
					getFisheriesApplication().playErrorTone();
					Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();  
					return;
	    		}
	    		
	    		break;
	    	case PACS_CANCEL:
	    		getFisheriesApplication().playErrorTone();	    		
	    		setResult(RESULT_CANCELED);
	    		break;
	    	case PACS_PREVIOUS:
	    		getFisheriesApplication().playSuccessTone();	
	    		// RESULT_FIRST_USER is neither RESULT_OK nor RESULT_CANCELED. The caller can use it to
	    		// tell a back navigation apart from save or cancel.
	    		setResult(RESULT_FIRST_USER);
	    		break;
	    	default:
	    		break; 
    	}    	
		//set activity result before finishing
        finish();
    }
	
	
    /**
     * <p>Method Name:     initViews</p>
     * 
     * <p> Purpose:        This method will initialize the various views of this activity.</p> 
     *
     * <p>Arguments:       - None</p>
     * 
     * <p> Return Value:   - None</p>
     */
    
	private void initViews() {
		cancelButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		// Save and Mark Location stay disabled until onLocationChanged delivers the first fix.
		saveButton.setEnabled(false);
		audioButton.setOnClickListener(this);
		markLocationButton.setOnClickListener(this);
		markLocationButton.setEnabled(false);
		
		//create english equivalents
		loadEnglishOptions();
		
		//Initialize the Multi Select Spinner view
		String selectMultiPrompt = getResources().getString(R.string.selectmult); 
		skillOptions = getResources().getStringArray(R.array.fisheryskills);
		//Fill the map using the lists
    	ArrayList listArray = new ArrayList(Arrays.asList(skillOptions));        	
    	//Set the adapter
		fisherySkillsSpinner.setItems(listArray, selectMultiPrompt, this);  
    	fisherySkillsSpinner.setPrompt("Fishing Skills of the Household");
    	
		trainingOptions = getResources().getStringArray(R.array.trainings);
		//Fill the map using the lists
    	listArray = new ArrayList(Arrays.asList(trainingOptions));        	
    	//Set the adapter
    	pastTrainingsSpinner.setItems(listArray, selectMultiPrompt, this);   
    	pastTrainingsSpinner.setPrompt("Past Trainings taken by the Household"); 
    	
		//load the data
		initData();	
    	
    }
    
    // Loads the English versions of the option arrays by switching the locale temporarily
    private void loadEnglishOptions() {
    	Resources resource = getResources();
    	DisplayMetrics dm = resource.getDisplayMetrics();
    	Configuration conf = resource.getConfiguration();
    	
    	// A copy of the current configuration is taken before conf is changed, so the user's
    	// locale can be restored afterwards.
    	Configuration savedConfig = new Configuration(conf);
    	conf.locale = new Locale("en");
    	
    	// The configuration of the shared Resources object is changed in place. Any resource read
    	// between here and the restore below comes back in English.
    	resource.updateConfiguration(conf, dm);
    	
		skillOptionsEnglish = getResources().getStringArray(R.array.fisheryskills);
		
		trainingOptionsEnglish = getResources().getStringArray(R.array.trainings);
		
		// Restores the saved locale. If this step were skipped, the rest of the screen would load
		// English strings.
		resource.updateConfiguration(savedConfig, dm);    	
    }
    
    /**
     * <p>Method Name:     startLocationUpdates</p>
     * 
     * <p> Purpose:        This method will start the location updates for the current location and display it to the user. 
     *                     It will also add the GPS status listener and updates listener.</p> 
     *
     * <p>Arguments:       - None</p>
     * 
     * <p> Return Value:   - None</p>
     */
    
    private void startLocationUpdates() {
    	// Initiate Location Providers
    	locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE); 
    	
        //Check for GPS Enabled
        try {
          gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
          
          // A minimum time and distance of 0 asks for every GPS update. The first update ends the
          // waiting state in onLocationChanged. Asked first, so a refused GPS status listener
          // (GpsStatus APIs are gone on newer systems) does not keep the updates from coming.
          locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,  0, 0, this);
          //Add the GPS Status Event Listener
          locationManager.addGpsStatusListener(gpsStatusListener);
          gpsListening = true;          

        } catch (Exception ex) {
        	logger.log("Household Skills", "Exception enabling GPS Provider and updates");
        	gpsEnabled = false;
        	gpsListening = false;
        }
        // The last known fix, from GPS or else from the network provider, is only used for display
        // and saving. locationFixed stays false until a live update arrives, so Save stays blocked
        // until then.
        currentLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (currentLocation == null) {
        	currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        
        // Only the disabled case is reported here. Otherwise the text is filled in by GPS status
        // and location callbacks.
        if (!gpsEnabled)
        	gpsInfoText.setText(getResources().getString(R.string.wbgpserrmsg));
        
        locationFixed = false;
    }
    

    /**
     * <p>Method Name:     stopLocationUpdates</p>
     * 
     * <p> Purpose:        This method will stop the location updates for the current location.</p> 
     *
     * <p>Arguments:       - None</p>
     * 
     * <p> Return Value:   - None</p>
     */
    
    private void stopLocationUpdates() {
    	// Once updates are removed, the displayed and saved location stays frozen at the last fix.
    	locationManager.removeUpdates(this);
    	updateLocationText();
    }
    
    
    
    /**
     * <p>Method Name:     initData</p>
     * 
     * <p> Purpose:        Hook for initializing the data of this activity; currently empty.</p> 
     *
     * <p>Arguments:       - None</p>
     * 
     * <p> Return Value:   - None</p>
     */
    
    private void initData() {
    }
    
    
    /**
     * <p>Method Name:     startAudioActivity</p>
     * 
     * <p> Purpose:        This method will start the Audio Activity.</p> 
     *
     * <p>Arguments:       - None</p>
     * 
     * <p> Return Value:   - None</p>
     */
    
    private void startAudioActivity() {
    	try {
        	Intent audioActivity = new Intent(this, com.tormevik.fisheries.PACSFishWBAudioActivity.class);
    		startActivityForResult(audioActivity, 1);    		
    	} catch (Exception ex) {
    		Toast.makeText(this, "Could not start Audio Activity. Exception: " + ex.toString(), Toast.LENGTH_SHORT).show();    		
    		logger.log("Household Skills", "Could not start Audio Activity. Exception: " + ex.toString());
    	}
    }
    
    
    /**
     * <p>Method Name:     onSaveClicked</p>
     * 
     * <p> Purpose:        This method will save the data added till now on UI button click.</p> 
     *
     * <p>Arguments:       - None</p>
     * 
     * <p> Return Value:   - None</p>
     */
    
    private void onSaveClicked() {
		//Handle the action for the button click
    	handleAction(ActionType.PACS_OK);
    }
    
    
    /**
     * <p>Method Name:     saveSurveyData</p>
     * 
     * <p> Purpose:        This method will save the Skills data from UI in the survey data structures.</p> 
     *
     * <p>Arguments:       - None</p>
     * 
     * <p> Return Value:   - None</p>
     */
    
    private void saveSurveyData() {
    	surveyData.setFishingSkillNames(selectedSkills);
    	surveyData.setFishingSkills(selectedSkillCodes);
    	surveyData.setPastTrainingNames(selectedTrainings);
    	surveyData.setPastTrainings(selectedTrainingCodes);
    	
    	// The location record is keyed by the head of household's name with all whitespace removed,
    	// and it stores currentLocation. That can be the last known location if no update arrived
    	// after the mark.
    	surveyData.setLocation(new LocationRecord(surveyData.getFirstName().replaceAll("\\s", ""), 
    							  currentLocation));
    	surveyData.setInterviewComplete(true);
    }
    
    
    /**
     * <p>Method Name:     validateInput</p>
     * 
     * <p> Purpose:        This method will funtion as the data validator for the UI.</p> 
     *
     * <p>Arguments:       - None</p>
     * 
     * <p> Return Value:   - A boolean value indicating if the data entered in the UI is valid or nor</p>
     */
    
    private boolean validateInput() {
    	errorMessage = "";
    	boolean validOperation = true;
    	
    	// Both checks always run, so the error message can list more than one problem at once.
    	if (!locationFixed) {
    		errorMessage += "Wait for (Enable) the GPS Location to be initialized. ";
    		validOperation = false;
    	}
		// A group counts as answered when at least one option is picked. An explicit "None"
		// selection satisfies this check.
		if (selectedSkills.size() == 0 || selectedTrainings.size() == 0) {
			errorMessage += "Select Option(s) for Fishery Skills and Trainings. ";
			validOperation = false;
		}
    	
	    return validOperation;
    }
    
    
    /**
     * <p>Method Name:     confirmCancel</p>
     * 
     * <p> Purpose:        This method will invoked the confirmation when the user clicks the Cancel button on UI.</p> 
     *
     * <p>Arguments:       - None</p>
     * 
     * <p> Return Value:   - None</p>
     */
    
    private void confirmCancel() {
    	logger.log("Household Skills", "cancelling the Household Survey");
		showConfirmDialog(getString(R.string.alert_cancelhousehold), getString(R.string.yes), getString(R.string.no));    	
    }
    
    
    /**
     * <p>Method Name:     goToPrevious</p>
     * 
     * <p> Purpose:        This method will display the previous activity.</p> 
     *
     * <p>Arguments:       - None</p>
     * 
     * <p> Return Value:   - None</p>
     */
    
    private void goToPrevious() {
    	handleAction(ActionType.PACS_PREVIOUS);
    }

    
    /**
     * <p>Method Name:     updateLocationText</p>
     * 
     * <p> Purpose:        This method will update the current location information in the user interface</p> 
     *
     * <p>Arguments:       - None</p>
     * 
     * <p> Return Value:   - None</p>
     */
    
    private void updateLocationText () {
    	DecimalFormat latLongFormatter = new DecimalFormat("#####.###");
    	DecimalFormat altFormatter = new DecimalFormat("#.#");
    	Spanned locationValue;
    	
    	if (currentLocation != null) {
    		locationValue = Html.fromHtml("Lat: " 
				  + formatCoordinate(currentLocation.getLatitude(),true)
				  + "<br />Long: " 
				  + formatCoordinate(currentLocation.getLongitude(),false)
				  + "<br />Alt: "
				  + altFormatter.format(currentLocation.getAltitude()));
    	} else {
    		//no location known: show the default coordinates
    		locationValue = Html.fromHtml("Lat: " 
	    			  + formatCoordinate(17.500,true)
	    			  + "<br />Long: " 
	    			  + formatCoordinate(78.000,false)
	    			  + "<br />Alt: "
	    			  + altFormatter.format((double) 500));
    	}
    	
        gpsInfoText.setText(locationValue);
    }    
    
	
	@Override
	public void onSelectionChanged(int id, boolean[] booleanSelected) {
		// Called when a different item is selected in the multi select spinner. 
		StringBuilder selectedItems = new StringBuilder("The Items selected are: ");
		
		// An empty selection array leaves the previous lists untouched.
		if (booleanSelected.length > 0) {
			//clear out the current selection
			switch (id) {
	    	case R.id.sp_hhsfisheryskills:
	    		// The lists are rebuilt from scratch on every change. Each localized list is kept
	    		// at the same positions as its English code list.
	    		selectedSkills.clear();
	    		selectedSkillCodes.clear();
	    		break;
	    	case R.id.sp_hhspasttrainings:
	    		selectedTrainings.clear();
	    		selectedTrainingCodes.clear();
	    		break;
	    	}
			
			int positionNum = 0;
			for (boolean bItem : booleanSelected) {
				if (bItem) {
					switch (id) {
			    	case R.id.sp_hhsfisheryskills:
			    		selectedSkills.add(skillOptions[positionNum]);  
			    		selectedSkillCodes.add(skillOptionsEnglish[positionNum]);
				    	selectedItems.append(skillOptions[positionNum]);
				    	selectedItems.append(", ");
			    		break;
			    	case R.id.sp_hhspasttrainings:
			    		selectedTrainings.add(trainingOptions[positionNum]);
			    		selectedTrainingCodes.add(trainingOptionsEnglish[positionNum]);
				    	selectedItems.append(trainingOptions[positionNum]);
				    	selectedItems.append(", ");
			    		break;
			    	}
					
				}
				positionNum++;
			}
			
			//remove none option if any other options are picked
			//find "None" string
			String noneLabel = getString(R.string.none2);
			//find english equivalent code string
			String noneCode = getLocalizedString(R.string.none);
			
			//now remove the selected interested option to selected items list
			switch (id) {
	    	case R.id.sp_hhsfisheryskills:
	    		// "None" is dropped only when another option is picked too. A lone "None" is kept
	    		// as a valid answer.
	    		if (selectedSkills.size() > 1 && selectedSkills.contains(noneLabel)) {
	    			//remove it
	    			selectedSkills.remove(noneLabel);
	    			selectedSkillCodes.remove(noneCode);
	    			//update the UI
	    			fisherySkillsSpinner.setSelectedItems(selectedSkills);
	    		}
	    		break;
	    	case R.id.sp_hhspasttrainings:
	    		if (selectedTrainings.size() > 1 && selectedTrainings.contains(noneLabel)) {
	    			//remove it
	    			selectedTrainings.remove(noneLabel);
	    			selectedTrainingCodes.remove(noneCode);
	    			//update the UI
	    			pastTrainingsSpinner.setSelectedItems(selectedTrainings);
	    		}
	    		break;
	    	}			
			
			//Display the selected items
	        Toast.makeText(this, selectedItems.toString(), Toast.LENGTH_SHORT).show();
		}
		
	}
	
	
    public void showConfirmDialog (String message, String positiveButton, String negativeButton) {
	
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setCancelable(false);
			
		// Cancel happens only after confirmation. The dialog cannot be dismissed without choosing
		// a button.
		builder.setPositiveButton(positiveButton, new PACSFishHHSkillsActivity.SkillsConfirmListener(this, positiveButton));
		builder.setNegativeButton(negativeButton, new PACSFishHHSkillsActivity.SkillsCancelListener(this, negativeButton));
		
		builder.create();
		builder.show();
	}     
    
    
    @Override
	protected void onDestroy() {  
        // stop listening for location updates and GPS status when the screen goes, finished or not
    	locationManager.removeUpdates(this);
    	
    	if (gpsListening) {
        	locationManager.removeGpsStatusListener(gpsStatusListener);
    		gpsListening = false;
    	}
    	super.onDestroy();
	}
	
    
    /**
     * <p>Class Name:      SkillsConfirmListener </p>
     * 
     * <p>Purpose:         Inner class that encapsulates generic event listener for the positive answer of the confirm dialog</p>
     * 
     */
	
    private class SkillsConfirmListener implements DialogInterface.OnClickListener {
    	private PACSFishHHSkillsActivity host;
    	
		public SkillsConfirmListener (PACSFishHHSkillsActivity hostClass, String clickValue) {
			host = hostClass;
		}
		
		public void onClick(DialogInterface dialoginterface,int which) {
			switch(which) {
				case DialogInterface.BUTTON_POSITIVE:
					logger.log("Household Skills", "Cancelled the Household Survey");
					// This assigns the field only. setResult is not called on this path.
					resultCode = RESULT_CANCELED;
			        host.finish();
			        break;
				case DialogInterface.BUTTON_NEGATIVE:
				default:
			        break;			
			}
		}

	}
	
	
	/**
     * <p>Class Name:      SkillsCancelListener </p>
     * 
     * <p>Purpose:         Inner class that encapsulates generic event listener for the negative option-click on confirm dialog</p>
     * 
     */
    
    private class SkillsCancelListener implements DialogInterface.OnClickListener {
    	private PACSFishHHSkillsActivity host;
    	
		public SkillsCancelListener (PACSFishHHSkillsActivity hostClass, String clickValue) {
			host = hostClass;
		}
		
		public void onClick(DialogInterface dialoginterface,int which) {
			switch(which) {
			case DialogInterface.BUTTON_POSITIVE:
		        break;
			case DialogInterface.BUTTON_NEGATIVE:
			default:
		        break;
			}
		}
	}
	
	
	/**
     * <p>Class Name:      SkillsGpsListener </p>
     * 
     * <p>Purpose:         Inner class capturing the status of the GPS and changing the string content of the 
     *                     corresponding view</p>
     * 
     */
	
	private class SkillsGpsListener implements GpsStatus.Listener {
    	private PACSFishHHSkillsActivity host;
		
		public SkillsGpsListener (PACSFishHHSkillsActivity hostClass) {
			host = hostClass;
		}		
		
		public void onGpsStatusChanged(int event) {
			switch (event) {
        		case GpsStatus.GPS_EVENT_STARTED:
    				gpsInfoText.setText("The status for" + LocationManager.GPS_PROVIDER 
    									+ " Provider is Started.");
    				break;
        		case GpsStatus.GPS_EVENT_STOPPED:
        			gpsInfoText.setText("The status for" + LocationManager.GPS_PROVIDER 
        								+ " Provider is Stopped.");
        			break;
        		case GpsStatus.GPS_EVENT_FIRST_FIX:
        			gpsInfoText.setText("The status for" + LocationManager.GPS_PROVIDER 
        								+ " Provider is Fixed at First Fix.");
        			break;
				case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
        			break;
				default:
        			break;
			}
		}

	}
    
	//Callback methods for Location Listener

	@Override
	public void onLocationChanged(Location location) {
		//remove gps listener
        if (gpsListening) {
        	locationManager.removeGpsStatusListener(gpsStatusListener);
    		gpsListening = false;
    	}
		
		//change flag
		currentLocation = location;
		locationFixed = true;
		markLocationButton.setEnabled(true);
		saveButton.setEnabled(true);
		//update the text view with current location
		updateLocationText();
	}


	@Override
	public void onProviderDisabled(String provider) {
        //if the GPS provider has been disabled then update the infotext
        if (LocationManager.GPS_PROVIDER.equals(provider)) {
        	gpsInfoText.setText(getResources().getString(R.string.wbgpserrmsg));
	    }		
	}


	@Override
	public void onProviderEnabled(String provider) {
        LocationManager.GPS_PROVIDER.equals(provider);
	}


	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		if (LocationManager.GPS_PROVIDER.equals(provider)) {
			switch (status) {
    		    case LocationProvider.OUT_OF_SERVICE:
    		    	gpsInfoText.setText("The status for " + provider + " Provider is Changed. The current status is: OUT_OF_SERVICE");
    		    	break;
    		    case LocationProvider.TEMPORARILY_UNAVAILABLE:
    		    	gpsInfoText.setText("The status for " + provider + " Provider is Changed. The current status is: TEMPORARILY_UNAVAILABLE");
    		    	break;
			}
	    }		
	}
	
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	//call the parent first
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	switch (requestCode) {
	    	// Request code 1 matches startAudioActivity. After a successful recording, the audio
	    	// button stays disabled.
	    	case 1:
	    		//Call from Audio Activity
	    		if (resultCode == RESULT_OK) {	    			
	    			audioButton.setEnabled(false);
	    		} else {
	    			audioButton.setEnabled(true);
	    		}break;
	    	default:
	    		//don't do anything
	    		break;
    	}
    }	
    
	
	/**
     * <p>Method Name:     onBackPressed</p>
     * 
     * <p> Purpose:        This method handles the back button press event.</p> 
     *
     * <p>Arguments:       - None</p>
     * 
     * <p> Return Value:   - None</p>
     */
    
    @Override
    public void onBackPressed() {
    	logger.log("Household Skills", "Going back to Livestock Screen");
    	
	    goToPrevious();
    }



	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_hhssave:
				onSaveClicked();
				break;
			case R.id.btn_hhscancel:
				confirmCancel();                        
				break;
			case R.id.btn_hhsmarkloc:
				// Marking the location freezes currentLocation by stopping updates. The button is
				// not enabled again here.
				getFisheriesApplication().playSuccessTone();
				markLocationButton.setEnabled(false);
				stopLocationUpdates();
				break;
			case R.id.btn_hhsaudio:
				getFisheriesApplication().playSuccessTone();
				audioButton.setEnabled(false);
				startAudioActivity();
				break;
			default:
				break;
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_pacsfish_hhskills);

        // set title bar
        getWindow().setFeatureInt(
               Window.FEATURE_CUSTOM_TITLE, R.layout.mspace_titlebar);
        titleBar = (TextView) findViewById(R.id.tv_titlebar);
        
        titleBar.getResources().getString(R.string.hhsurvey);
        titleBar.setText(getResources().getString(R.string.hhsurvey) + " : " + getResources().getString(R.string.hhskills));
        
        //create the views
        saveButton = (Button)findViewById(R.id.btn_hhssave);        
        cancelButton = (Button)findViewById(R.id.btn_hhscancel);
        fisherySkillsSpinner = (MSpaceMultiSelectSpinner1)findViewById(R.id.sp_hhsfisheryskills);  
        pastTrainingsSpinner = (MSpaceMultiSelectSpinner1)findViewById(R.id.sp_hhspasttrainings);          
        audioButton = (Button)findViewById(R.id.btn_hhsaudio);
   		gpsInfoText = (TextView) findViewById(R.id.tv_hhsgpslocinfo);
        markLocationButton = (Button) findViewById(R.id.btn_hhsmarkloc);
        
        selectedSkills = new ArrayList();
        selectedSkillCodes = new ArrayList();
        selectedTrainings = new ArrayList();
        selectedTrainingCodes = new ArrayList();
        
        //Retrieve the Household data from the Application object
        surveyData = getFisheriesApplication().getHouseholdSurvey();

        errorMessage = "";
        
        // Must run before initViews. It creates locationManager, which finish() relies on, and it
        // may set the GPS error text.
        startLocationUpdates();
    	
        //Initialize the views
        initViews();             
       }
	
}
