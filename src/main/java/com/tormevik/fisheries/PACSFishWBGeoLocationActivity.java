/*
 * Runs the geo-location step of a water body survey. It waits for a GPS fix, shows the position in
 * degrees, minutes and seconds, takes up to five photos and some audio, and on save writes the
 * landmark and location into the survey record held by the application. onCreate binds the views,
 * starts location updates through startGpsTracking and then wires the buttons. onLocationChanged
 * sets hasFix and turns the buttons on. Photos go out under request code 1 and audio under code 2,
 * and both come back through onActivityResult. The fields lastLocation, hasFix and surveyRecord
 * carry state between these callbacks.
 */
package com.tormevik.fisheries;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;

public class PACSFishWBGeoLocationActivity extends BaseActivity 
				implements LocationListener,
							View.OnClickListener {

	private Button cancelButton;
	private Button saveButton;
	private Button markLocationButton;
	TextView gpsInfoView;
	private EditText landmarkField;
	
	private Button photoButton;
	private Button photoCountButton;
	private Button audioButton;
	private Button audioCountButton;

	private PhotoManager photoWriter = null;
	private String validationErrors;
	private int photoFormat = 1;
	String photoName;
	protected int satelliteCount = 0;
	private Location lastLocation = null;
	private boolean hasFix;
	LocationManager locationManager;
	private boolean gpsEnabled;
	private boolean gpsListening;
	public final GpsStatus.Listener gpsStatusListener = new GeoGpsStatusListener(this);
	
	private TextView titleText;
	private SurveyRecord surveyRecord;

	
	/**
	 * Turns decimal degrees into a degrees-minutes-seconds string, with a hemisphere letter taken
	 * from the sign. For example 12.3456 gives tenths 444442, then 12 degrees, 740 % 60 = 20
	 * minutes and 442 / 10.0 = 44.2 seconds, so the result is 12°20'44.2'' N. If any step throws,
	 * the plain decimal text is returned instead.
	 */
	private String formatCoordinate(Double value, boolean isLat) {
		String retVal = "";
		try {
			String label = isLat ? "N" : "E";
			if (value < 0) {
				value = Math.abs(value);
				label = isLat ? "S" : "W";
			}
	        // Counted in tenths of a second, so seconds that round up to 60 carry into the minutes.
	        long tenths = Math.round(value * 36000);
	        String degrees = Long.toString(tenths / 36000);
	        String minutes = Long.toString(tenths / 600 % 60);
	        
	        DecimalFormat form = new DecimalFormat("#.#");
	        String seconds = form.format(tenths % 600 / 10.0);
	        retVal = degrees + "\u00b0" + minutes + "'" + seconds + "'' " + label;
		} catch (Exception e) {
			retVal = Double.toString(value);
		}
		return retVal;
	}
	
	private void showPhotoNameDialog(final Intent photoData) {
		int num = surveyRecord.getNextPhotoNumber();
		photoName = "Photo" + Integer.toString(num);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Photo Name");
		builder.setMessage("Enter a custom Photo Name.");
		final EditText input = new EditText(this);
		input.setText(photoName);
		input.setSelectAllOnFocus(true);
		builder.setView(input);
		builder.setPositiveButton("Ok", new GeoSaveNameListener(this, input, photoData));
		builder.show();
        return;
	}
	
	/**
	 * Sets the activity result and finishes for every action except a failed save. When validation
	 * fails it shows the collected errors and returns early, so the user stays on the screen to
	 * correct them. Cancel returns RESULT_CANCELED and Previous returns RESULT_FIRST_USER, so the
	 * caller can tell the three exits apart.
	 */
	void handleAction(ActionType actionType) {
		switch(actionType) {
		case PACS_OK:
			if(validateInput()) {
				logger.log("Waterbody Geo Location", "The data is valid for Water Body Geo Location Survey. Saving and Continuing");
				saveLocationRecord();
				setResult(Activity.RESULT_OK);				
				getFisheriesApplication().playWarningTone();
			}else {
				getFisheriesApplication().playErrorTone();
				Toast.makeText(this, validationErrors, Toast.LENGTH_SHORT).show();
				return;
			}
			break;		
		case PACS_CANCEL:
			getFisheriesApplication().playErrorTone();
			setResult(Activity.RESULT_CANCELED);			
			break;
		case PACS_PREVIOUS:
			getFisheriesApplication().playSuccessTone();
			setResult(Activity.RESULT_FIRST_USER);
			break;
		default:
			break;
		}
		this.finish();
		return;
	}
	
	/**
	 * Records only the file name in the survey and refreshes the count button from the record.
	 * This makes the count shown follow the record, not the number of capture attempts.
	 */
	private void onPhotoSaved(File file, String title, String gpsLocation) {
		surveyRecord.addPhoto(file.getName());
		photoCountButton.setText(Integer.toString(surveyRecord.getPhotoCount()));
		saveButton.setEnabled(true);
	}

	/**
	 * The mark-location and photo buttons start disabled and are only enabled by
	 * onLocationChanged, so neither can be used before a fix arrives. The count buttons are set
	 * unclickable because they only display totals.
	 */
	private void setupListeners() {
		markLocationButton.setOnClickListener(this);
		markLocationButton.setEnabled(false);
		
		audioButton.setOnClickListener(this);
		
		photoCountButton.setClickable(false);
		
		photoButton.setOnClickListener(this);
		photoButton.setEnabled(false);
		
		audioCountButton.setClickable(false);
		
		
		cancelButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		saveButton.setEnabled(false);
		
		initStub();
	}
	private void initStub() {
		
	}
	
	/**
	 * Names the file from photoName, which showPhotoNameDialog sets, and builds the watermark from
	 * the survey titles and the current or fallback position. With no intent data, PhotoManager
	 * watermarks the file itself. Otherwise the intent's "data" bitmap is written with
	 * saveBitmapToFile when replaceGalleryPhoto reports failure. Any exception is caught and shown
	 * as a toast, and the photo button is re-enabled while fewer than five photos exist.
	 */
	void savePhoto(Intent data) {
		File photoFile = createPhotoFile();
		
		String titleBar = surveyRecord.getTitlePrimary() + ", " + surveyRecord.getTitleSecondary() + ", " + surveyRecord.getTitleTertiary();
		DecimalFormat format = new DecimalFormat("#.##");
		String locationString;
		if (lastLocation != null) {
			String lat = formatCoordinate(lastLocation.getLatitude(), true);
			String lon = formatCoordinate(lastLocation.getLongitude(), false);
			locationString = "Lat: " + lat + ", Long: " + lon + ", Alt: " + format.format(lastLocation.getAltitude()); 
		}
		else {
			// Fixed fallback coordinates when no location is known
			String lat = formatCoordinate(17.5, true);
			String lon = formatCoordinate(78.0, false);
			locationString = "Lat: " + lat + ", Long: " + lon + ", Alt: " + format.format(500);
		}
		
		try {
			if (data == null) {
				// On this branch the photo only counts toward the survey when PhotoManager reports
				// success.
				boolean photoOK = photoWriter.saveWatermarkedPhoto(photoFile, 1024, 1024, titleBar, locationString);
				if (photoOK) {
					onPhotoSaved(photoFile, titleBar, locationString);
				}else {
					Toast.makeText(this, "The Photo was not captured and saved correctly",Toast.LENGTH_SHORT).show();
				}				
			}else {
				//get the returned data
				Bitmap photo = (Bitmap) data.getExtras().get("data");
				//write image
				boolean photoOK = photoWriter.replaceGalleryPhoto(photoFile, 1024, 1024, titleBar, locationString);
				if (!photoOK) {
					photoWriter.saveBitmapToFile(photo, photoFile);						
				}
				onPhotoSaved(photoFile, titleBar, locationString);
			}
		} catch (Exception e) {
			Toast.makeText(this, "The Bitmap was not saved or Photo was not captured",Toast.LENGTH_SHORT).show();
			logger.log("Waterbody Geo Location", "Exception on processing Photo Activity result" + e.toString());
			e.printStackTrace();
		}
		if (surveyRecord.getPhotoCount() < 5) {
			photoButton.setEnabled(true);
		}

	}
	
	private void applyDemoData() {
		if (getFisheriesApplication().isDemoMode() == true) {
			logger.log("Waterbody Geo Location", "Setting the data for Demo purposes.");
			landmarkField.setText("FISHDEMO");
		}
	}
	
	/**
	 * Asks for GPS updates with zero minimum time and distance, so every fix is delivered. The
	 * last known GPS position, or failing that the network position, is taken as the starting
	 * lastLocation so the display has something to show. hasFix stays false, however, so a save
	 * still needs a live fix from onLocationChanged.
	 */
	private void startGpsTracking() {
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		
		try {
			gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			// Updates are requested before the status listener is added, so fixes still arrive
			// where the GpsStatus API throws; the catch then clears both flags.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);	
			locationManager.addGpsStatusListener(gpsStatusListener);
			gpsListening = true;			
		} catch (Exception e) {
			logger.log("Waterbody Geo Location", "Exception enabling GPS Provider and updates");
			gpsEnabled = false;
			gpsListening = false;
		}
		lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (lastLocation == null) {
			lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		
		if (!gpsEnabled) {
			gpsInfoView.setText(getResources().getString(R.string.wbgpserrmsg));
		}
		hasFix = false;
	}
	
	/**
	 * Removing updates freezes lastLocation at the latest fix. Later saves use that marked
	 * position, and hasFix stays true.
	 */
	private void markLocation() {
		locationManager.removeUpdates(this);
		updateLocationText();
	}
	
	/**
	 * Request code 2 routes the result to the audio branch of onActivityResult.
	 */
	private void startAudioActivity() {
		try {
			Intent intent = new Intent(this, PACSFishWBAudioActivity.class);
			startActivityForResult(intent, 2);
		} catch (Exception e) {
			Toast.makeText(this, "Could not start Audio Activity. Exception: " + e.toString(), Toast.LENGTH_SHORT).show();
			logger.log("Waterbody Geo Location", "Could not start Audio Activity. Exception: " + e.toString());
		}
	}
	
	private void saveLocation() {
		handleAction(ActionType.PACS_OK);
	}
	
	private void updateAudioCount() {
		audioCountButton.setText(Integer.toString(surveyRecord.getAudioCount()));
	}

	
	/**
	 * Builds the photo path from photoName and the format code, where 2 means .png and anything
	 * else .jpg. An existing file of the same name is deleted first, so a new capture under a
	 * reused name replaces it. The method returns null if creating the directory throws.
	 */
	private File createPhotoFile() {
		File imageFile = null;
		try {
			File photoDir = surveyRecord.getPhotoDir();
			if (!photoDir.exists()) {
				logger.log("Waterbody Geo Location", "The Photo Directory does not exist. Creating a new one.");
				try {
					photoDir.mkdirs();
				} catch (Exception e) {
                	logger.log("Waterbody Geo Location", "Error in creating the external directory, " + photoDir.getAbsolutePath() + ". Exception: " + e.toString());
                	return null;
				}
			}
			String pfile = photoName;
			if (photoFormat == 1) 
				pfile += ".jpg";
			else
			if (photoFormat == 2) 
				pfile += ".png";
			else
				pfile += ".jpg";
			imageFile = new File(photoDir, pfile);
            if (imageFile.exists()) {
                imageFile.delete();
            }
		} catch (Exception e) {
			 Log.e("ERROR", e.toString());
			 e.printStackTrace();
		}
		return imageFile;
	}
	
	
	/**
	 * Stores the landmark text together with lastLocation as it stands at save time, which is the
	 * marked position if markLocation ran. The record is then flagged as saved.
	 */
	private void saveLocationRecord() {
		String locationName = landmarkField.getText().toString();

		surveyRecord.setLandmark(locationName);

		LocationRecord locRecord = new LocationRecord(locationName, lastLocation);
		surveyRecord.setLocation(locRecord);
		surveyRecord.setGeoLocationSaved(true);
	}
	
	/**
	 * Checks every rule instead of stopping at the first failure, so the toast lists all problems.
	 * For example, with no fix and no photo, two messages are joined into one string.
	 */
	private boolean validateInput() {
		boolean isValid = true;
		validationErrors = "";
		
		if (!hasFix) {
			validationErrors += "Wait for (Enable) the GPS Location to be initialized. ";
			isValid = false;
		}
		
		if (landmarkField.getText().length() == 0) {
			validationErrors += "Enter the Landmark for the location of the Water Body. ";
			isValid = false;
		}
		if (surveyRecord.getPhotoCount() <= 0) {
			validationErrors += "Capture at least one Photograph. ";
			isValid = false;
		}
		
		return isValid;
	}
	
	private void confirmCancel() {
		logger.log("Waterbody Geo Location", "cancelling the Geo Location Survey");
		showConfirmDialog(getString(R.string.alert_cancelwb), getString(R.string.yes), getString(R.string.no));
	}
	
	private void goPrevious() {
		handleAction(ActionType.PACS_PREVIOUS);
	}

	
	/**
	 * Uses Html.fromHtml so that the br tags put latitude, longitude and altitude on separate
	 * lines of the TextView.
	 */
	private void updateLocationText() {		
		DecimalFormat formatter = new DecimalFormat("#####.###");
		DecimalFormat altFormat = new DecimalFormat("#.#");		
		
		Spanned loctext;
		if (lastLocation != null) {
			String lat = formatCoordinate(lastLocation.getLatitude(), true);
			String lon = formatCoordinate(lastLocation.getLongitude(), false);
			loctext = Html.fromHtml("Lat: " + lat + "<br />Long: " + lon + "<br />" + "Alt: " + altFormat.format(lastLocation.getAltitude()));
		}
		else {
			// Fixed fallback coordinates when no location is known
			String lat = formatCoordinate(17.5, true);
			String lon = formatCoordinate(78.0, false);
			loctext = Html.fromHtml("Lat: " + lat + "<br />Long: " + lon + "<br />" + "Alt: " + altFormat.format(500));
		}
		this.gpsInfoView.setText(loctext);
	}
	/**
	 * The dialog cannot be dismissed, so the user must press yes or no. The outcome is left to the
	 * two listener classes.
	 */
	public void showConfirmDialog(String message, String yesText, String noText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(yesText,
				new GeoExitConfirmListener(this, yesText));
		builder.setNegativeButton(noText, new GeoExitCancelListener(this, noText));
		builder.create();
		builder.show();
	}
    /**
     * The status listener is removed only if the flag shows it is still registered, since
     * onLocationChanged may already have removed it.
     */
    @Override
    protected void onDestroy() {
    	  // onDestroy always calls removeUpdates, finished or not (as on rotation), so
    	  // locationManager must be set; it is assigned in startGpsTracking from onCreate.
    	  locationManager.removeUpdates(this); 
    	  if (gpsListening == true) {
    		  locationManager.removeGpsStatusListener(gpsStatusListener);
    		  gpsListening = false;
    	  }		 
    	  super.onDestroy();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Case 1 is the photo capture and case 2 the audio recording, matching the request codes
    	// passed from onClick.
    	switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				showPhotoNameDialog(data);				
			}
			// A cancelled camera gives the photo button back, as savePhoto does after a photo.
			else if (surveyRecord.getPhotoCount() < 5) {
				photoButton.setEnabled(true);
			}
			break;
		case 2:
			if (resultCode == Activity.RESULT_OK) {
				updateAudioCount();
			}
			// The audio button is reset whether or not the recording succeeded, and it stays
			// disabled once two recordings exist.
			if (surveyRecord.getAudioCount() < 2) {
				audioButton.setEnabled(true);
			}else {
				audioButton.setEnabled(false);
			}
		default:
			break;
		}
    }

	@Override
	public void onBackPressed() {		
		logger.log("Waterbody Geo Location", "Going back to Waterbody Protection Status Screen");
		goPrevious();
	}

	/**
	 * Each capture button disables itself before launching, so a second tap cannot start a
	 * duplicate capture while one is in progress. Save goes through validation, and cancel asks
	 * for confirmation first.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_wbgmarkloc:
			getFisheriesApplication().playSuccessTone();
			markLocationButton.setEnabled(false);
			markLocation();
			break;
		case R.id.btn_wbgphoto:			
			getFisheriesApplication().playSuccessTone();
			photoButton.setEnabled(false);
			photoWriter.startCapture(this, 1);
			break;
		case R.id.btn_wbgaudio:
			getFisheriesApplication().playSuccessTone();
			audioButton.setEnabled(false);
			startAudioActivity();
			break;		
		case R.id.btn_wbgsave:
			saveLocation();
			break;
		case R.id.btn_wbgcancel:
			confirmCancel();
			break;		
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title feature must be requested before setContentView and set afterwards,
		// which is why the window calls surround it.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_pacsfish_wbgeolocation);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mspace_titlebar); // mspace_titlebar
		titleText = ((TextView)findViewById(R.id.tv_titlebar));
		titleText.setText(this.getResources().getString(R.string.wbsurvey) + " : " + this.getResources().getString(R.string.wbgeoloc));		
		
		cancelButton = (Button) findViewById(R.id.btn_wbgcancel);
		saveButton = (Button) findViewById(R.id.btn_wbgsave);
		
		// gpsInfoView must be bound before startGpsTracking runs, because that method writes the
		// GPS error text into it.
		gpsInfoView = (TextView) findViewById(R.id.tv_wpggpslocinfo);
		markLocationButton = (Button) findViewById(R.id.btn_wbgmarkloc);
		landmarkField = (EditText) findViewById(R.id.et_wbglandmark);
		
		photoButton = (Button) findViewById(R.id.btn_wbgphoto);
		photoCountButton = (Button) findViewById(R.id.btn_wbgphotocount);
		audioButton = (Button) findViewById(R.id.btn_wbgaudio);
		audioCountButton = (Button) findViewById(R.id.btn_wbgaudiocount);
		
		validationErrors = "";		
		surveyRecord = getFisheriesApplication().getWaterbodySurvey();		
		photoWriter = new PhotoManager(this, logger);
		photoName = "Photo1";
		// The JPEG constant is first in Bitmap.CompressFormat, so this yields 1, and
		// createPhotoFile appends .jpg.
		photoFormat = Bitmap.CompressFormat.JPEG.ordinal() + 1;
		
		startGpsTracking();
		setupListeners();
		applyDemoData();
	}
	@Override
	public void onLocationChanged(Location newLocation) {
		if (gpsListening == true) {
  		  locationManager.removeGpsStatusListener(gpsStatusListener);
  		  gpsListening = false;
  		}
		this.lastLocation = newLocation;
		hasFix = true;
		markLocationButton.setEnabled(true);
		// Like savePhoto, a fix gives the photo button back only while fewer than five photos exist.
		photoButton.setEnabled(surveyRecord.getPhotoCount() < 5);
		saveButton.setEnabled(true);
		updateLocationText();
	}
	
	@Override
	public void onProviderDisabled(String source) {
		if (LocationManager.GPS_PROVIDER.equals(source)) {
			this.gpsInfoView.setText(getResources().getString(R.string.wbgpserrmsg));
		}		
	}
	
	@Override
	public void onProviderEnabled(String source) {
		if (LocationManager.GPS_PROVIDER.equals(source)) {
		}
	}
	
	@Override
	public void onStatusChanged(String source, int status, Bundle extras) {
		// Only the out-of-service and temporarily-unavailable states change the text, so a return
		// to service leaves the last message until the next fix.
		if (LocationManager.GPS_PROVIDER.equals(source)) {
			switch (status) {
			case LocationProvider.OUT_OF_SERVICE:
				this.gpsInfoView.setText("The status for " + source + " Provider is Changed. The current status is: OUT_OF_SERVICE");
				break;
			case LocationProvider.TEMPORARILY_UNAVAILABLE:
				this.gpsInfoView.setText("The status for " + source + " Provider is Changed. The current status is: TEMPORARILY_UNAVAILABLE");
				break;
			default:
				break;
			}
		}
	}

}
