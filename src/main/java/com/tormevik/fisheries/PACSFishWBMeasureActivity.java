package com.tormevik.fisheries;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class PACSFishWBMeasureActivity extends BaseActivity implements View.OnClickListener{
	private TextView titleView;
	private Button cancelButton;
    private Button continueButton;
	private Spinner shapeSpinner;
	private TableRow volumeRow;
	private TableRow storageRow;
	private EditText minDepthEdit;
	private EditText maxDepthEdit;
	private EditText areaEdit;
	private Spinner areaUnitSpinner;
	private Button calcButton;
	private Button storageButton;
	
	// measurement details shown on the screen
	private ShapeType shape;
	private double minDepth;
	private double maxDepth;
	private double area;
	private double volume;

    private int unitIndex;
	private boolean dataChanged;
    private String errorMessage = "";
    
    private SurveyRecord surveyData;
	
	// Focus listener for the input fields
    View.OnFocusChangeListener focusListener = new MeasureFocusListener(
            this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The custom title feature must be requested before setContentView, and the title layout
        // is set after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_pacsfish_wbmeasure);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.mspace_titlebar);
		
        // Get the views
		titleView = (TextView) findViewById(R.id.tv_titlebar);
		titleView.setText(getResources().getString(R.string.wbsurvey)+" : "+getResources().getString(R.string.wbmeasure));
		cancelButton = (Button) findViewById(R.id.btn_wbmcancel);
        continueButton = (Button) findViewById(R.id.btn_wbmcont);
		shapeSpinner = (Spinner) findViewById(R.id.sp_wbmshape);
		volumeRow = (TableRow) findViewById(R.id.tr_wbmcalc);
		storageRow = (TableRow) findViewById(R.id.tr_wbmstorage);
		minDepthEdit = (EditText) findViewById(R.id.et_wbmmindepth);
		maxDepthEdit = (EditText) findViewById(R.id.et_wbmmaxdepth);
		areaEdit = (EditText) findViewById(R.id.et_wbmareaip);
		areaUnitSpinner = (Spinner) findViewById(R.id.sp_wbmareaunits);
		calcButton = (Button) findViewById(R.id.btn_wbmcalc);
		storageButton = (Button) findViewById(R.id.btn_wbmstorage);
		
		// Initialize values
    	shape = ShapeType.BOX;
    	minDepth = 0;
    	maxDepth = 0;
    	area = 0;
    	volume = 0;
   		errorMessage = "";
        surveyData = getFisheriesApplication().getWaterbodySurvey();
		
        // Setup the Views and Initialize Data
        logger.log("Waterbody Measurements",
                "Before Initializing the UI and Data");
        setupViews();
        restoreData();
        logger.log("Waterbody Measurements",
                "After Initializing the UI and Data");
	}

	
    /**
     * Initialize the Views/Widgets
     */
    private void setupViews() {
        // Setup the listeners
        calcButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);

		// Disable continuation to next stage until we have data
        continueButton.setEnabled(false);
        
        // Create the shape spinner Data Array
        ArrayList<String> shapesList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.waterbodyshapes)));
        ArrayAdapter<String> shapesadapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, shapesList);
        shapesadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shapeSpinner.setPrompt("Select the Shape of the Water Body");

    	// Set the adapter. Add the Listener
        shapeSpinner.setAdapter(new PromptSpinnerAdapter(
        		shapesadapter, R.layout.mspace_select_one_view,
                this));
        shapeSpinner.setOnItemSelectedListener(new MeasureSpinnerListener(this));
		
        // Setup Double Input Types and Filters
        InputFilter[] filters = new InputFilter[1];
        // Shared by all three fields; limits the number of digits before and after the decimal
        // point as DecimalInputFilter defines.
        filters[0] = new DecimalInputFilter(6, 2);
   		minDepthEdit.setInputType(InputType.TYPE_CLASS_NUMBER
   				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
   		minDepthEdit.setFilters(filters);
   		
   		maxDepthEdit.setInputType(InputType.TYPE_CLASS_NUMBER
   				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
   		maxDepthEdit.setFilters(filters);

   		areaEdit.setInputType(InputType.TYPE_CLASS_NUMBER
   				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
   		areaEdit.setFilters(filters);
   		
   		// Recalculate the volume when any of the three fields loses focus
   		areaEdit.setOnFocusChangeListener(focusListener);
   		minDepthEdit.setOnFocusChangeListener(focusListener);
   		maxDepthEdit.setOnFocusChangeListener(focusListener);
   		
   		// Create the Unit values Array
        ArrayList<String> unitsList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.wbareaunits)));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, unitsList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        areaUnitSpinner.setPrompt("Select the Units for the Area");
        // Set the adapter. Add the Listener
        areaUnitSpinner.setAdapter(new PromptSpinnerAdapter(
                adapter, R.layout.mspace_select_one_view,
                this));
        areaUnitSpinner.setOnItemSelectedListener(new MeasureUnitSpinnerListener(this));
        // Set Default unit
        areaUnitSpinner.setSelection(1);
        // Set directly as well as through setSelection, so convertArea has the default even if the
        // listener has not fired yet.
        unitIndex = 1;

   		// Hide the storage row
        storageRow.setVisibility(View.GONE);
		
		onSetupComplete();
    }

    private void onSetupComplete() {
    }    
    /**
     * Restore data from SurveyRecord
     */
    private void restoreData() {
        // Saved measurements are restored unchanged, so saving is skipped unless the user edits.
        if (surveyData.getShapeSaved()) {
        	// Saved data exists, copy it to the views
            logger.log("Waterbody Measurements",
            		"Restoring the data from Saved values.");
    		SampleArea dimensions = surveyData.getDimensions();
    		shape = dimensions.getShape();
    		minDepth = dimensions.getMinDepth();
    		maxDepth = dimensions.getMaxDepth();
    		area = dimensions.getArea();
    		volume = dimensions.getVolume();
        	
            // Update Views
    		updateViews();
    		// Enable Continue button since we have data
    		continueButton.setEnabled(true);
    		// Reset the Changed Flag
    		dataChanged = false;
        } else if(getFisheriesApplication().isDemoMode()) {
    		// First time. Exists only for Demo Purpose!
        	logger.log("Waterbody Measurements",
            		"Setting the data for Demo purposes.");
    		minDepth = 20;
    		maxDepth = 40;
    		area = 10;
			// Update Views
            updateVolume();
    		updateViews();
    		// Enable Continue button since we have data
    		continueButton.setEnabled(true);
    		// There has to be a changed flag
    		dataChanged = true;
    	}   
    }
    
    /**
     * Show the measurement details to the user.
     * Update the appropriate views.
     */
    private void updateViews() {
    	// Update with Values
    	shapeSpinner.setSelection(shape.ordinal()+1);
    	minDepthEdit.setText(Double.toString(minDepth));
    	maxDepthEdit.setText(Double.toString(maxDepth));
    	DecimalFormat decimalFormat = new DecimalFormat("#.###");
    	decimalFormat.setMaximumFractionDigits(3);
    	// Hide volume Row
    	volumeRow.setVisibility(View.GONE);
    	// Stored area is shown as area × 2.4711 × 100, the reverse of unit index 1 in convertArea,
    	// whatever unit the spinner currently shows. Example: 4.047 shows as about 1000.
    	double areaValue = area*2.4711*100;
    	areaEdit.setText(decimalFormat.format(areaValue));
    	// Show storage row
    	storageRow.setVisibility(View.VISIBLE);
    	storageButton.setText(decimalFormat.format(volume));    	
    }
    
    private void confirmCancel() {
    	logger.log("Waterbody Measurements", "cancelling the Waterbody Measurements (Shape) Activity");
    	showConfirmDialog(getString(R.string.alert_cancelwb),
        		getString(R.string.yes), getString(R.string.no));
    }
    

    /**
     * Confirm Dialog for cancelling the measurements activity.
     * 
     * @param message
     *            The message to be displayed
     * @param positiveString
     *            The positive button text
     * @param negativeString
     *            The negative button text
     */
    public void showConfirmDialog(String message, String positiveString,
            String negativeString) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        // Not cancelable, so the dialog must be dismissed through one of its two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton(positiveString, new MeasureConfirmListener(this,
                positiveString));
        builder.setNegativeButton(negativeString, new MeasureCancelListener(this,
                negativeString));
        AlertDialog alert = builder.create();
        alert.show();
    }

	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		logger.log("Waterbody Measurements", "Going back to Waterbody Details Screen");
		onPrevious();
	}


	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
	        case R.id.btn_wbmcalc:
	        	// A calculate tap plays the same tone as any other tap.
	        	getFisheriesApplication().playSuccessTone();
	        	calculateVolume();
	        	break;
	        case R.id.btn_wbmcont:
	        	onContinue();
	            break;
	        case R.id.btn_wbmcancel:
	        	confirmCancel();
	            break;
		}
	}

    /**
     * dataChanged is only set by setShape and the demo path. Whether other edits set it depends on
     * listeners outside this class.
     */
    private void saveData() {
    	// Save the measurement details
    	if(!dataChanged) {
    		// Up-to-date. Nothing to save
    		logger.log("Waterbody Measurements", "The Ownership data is uptodate. Nothing to save");
    	} else {
    		// Update the survey record with the local information
    		calculateVolume();
    		// Argument order here (shape, area, minDepth, maxDepth) must match how restoreData
    		// reads the fields back.
    		SampleArea dimensions = new SampleArea(shape, area, minDepth, maxDepth);
    		surveyData.setDimensions(dimensions);
            surveyData.setShapeSaved(true);
    	}
    }
	
    private boolean validateInputs() {
    	boolean isValid = true;
    	errorMessage = "";
    	// All three fields are checked so every missing value is reported in a single message.
    	if (areaEdit.getText().length() <= 0) {
            errorMessage += "Enter the Value for Area of Water Body. ";
            isValid = false;
        }
		if (minDepthEdit.getText().length() <= 0) {
            errorMessage += "Enter the Value for Minimum Depth of Water Body. ";
            isValid = false;
        }
		if (maxDepthEdit.getText().length() <= 0) {
            errorMessage += "Enter the Value for Maximum Depth of Water Body. ";
            isValid = false;
        }
		
		// validate - minimum depth cannot be greater than maximum depth
		if (minDepthEdit.getText().length() > 0
                && maxDepthEdit.getText().length() > 0) {
			// Text that does not parse, such as a lone decimal point, is reported here.
			double minValue = 0;
			double maxValue = 0;
			try {
				minValue = Double.parseDouble(minDepthEdit.getText().toString());
				maxValue = Double.parseDouble(maxDepthEdit.getText().toString());
				Double.parseDouble(areaEdit.getText().toString());
			} catch (NumberFormatException nfe) {
				logger.log("Waterbody Measurements", "Exception parsing Measurement values for calculating Area and Volume");
				errorMessage += "Enter valid numbers for Area and Depths of Water Body. ";
				isValid = false;
			}
			if(minValue > maxValue) {
				errorMessage += "Minimum Depth has to be lower or equal to Maximum Depth. ";
	            isValid = false;
			}
		}
		return isValid;
    }
    
    protected void calculateVolume() {
    	boolean hasError = false;
    	if (minDepthEdit.getText().length() <= 0
                || maxDepthEdit.getText().length() <= 0
                || areaEdit.getText().length() <= 0) {
            hasError = true;
        }
    	if(hasError) {
    		Toast.makeText(this, "Enter all the values before Calculating the Volume", Toast.LENGTH_SHORT).show();
    		logger.log("Waterbody Measurements", "Enter all the values before Calculating the Volume. The area and volume cannot be calculated from the given data");
    	} else {
    		DecimalFormat decimalFormat = new DecimalFormat("#.###");
        	decimalFormat.setMaximumFractionDigits(3);
        	// Calculate and Set volume
        	try {
    			// If parsing fails, no volume is calculated from the previous values.
    			minDepth = Double.parseDouble(minDepthEdit.getText().toString());
    			maxDepth = Double.parseDouble(maxDepthEdit.getText().toString());
    		} catch (NumberFormatException nfe) {
    			logger.log("Waterbody Measurements", "Exception parsing Measurement values for calculating Area and Volume");
    			return;
    		}
    		// The calculation is skipped when depths are reversed. Continue keeps whatever enabled
    		// state it already had.
    		if(minDepth > maxDepth) {
				Toast.makeText(this, "Minimum Depth cannot be greater than Maximum Depth", Toast.LENGTH_SHORT).show();
				logger.log("Waterbody Measurements", "Minimum Depth cannot be greater than Maximum Depth");
    		} else {
    			try {
    	        	// Calculate and Set Volume
    				area = convertArea(Double.parseDouble(areaEdit.getText().toString()));
    			} catch (NumberFormatException nfe) {
    				logger.log("Waterbody Measurements", "Exception parsing Measurement values for calculating Area and Volume");
    				return;
    			}
    			
    			// Do the calculations
    			volumeRow.setVisibility(View.GONE);
    			// Volume is area (hectares) × 10000 m² per hectare × mean depth. Example: 0.5 ha,
    			// depths 2 and 4 give 0.5 × 10000 × 3 = 15000.
    			volume = area*10000*((minDepth+maxDepth)/2);
    	    	storageRow.setVisibility(View.VISIBLE);
    	    	storageButton.setText(decimalFormat.format(volume));
    	    	// Allow continuing to the next step
    	    	continueButton.setEnabled(true);
    		}
    	}
    }

    protected void setShape(int index) {
		// Position 0 of the shape spinner is the prompt row added by PromptSpinnerAdapter, so the
		// enum index is the position minus one. An index of 0 would throw
		// ArrayIndexOutOfBoundsException.
		shape = ShapeType.values()[index-1];
		dataChanged = true;
    }

    /**
     * Convert the entered area value according to the selected unit.
     * 
     * @param inputValue
     * @return
     */
    private double convertArea(double inputValue) {
    	
    	double convertedArea = inputValue;
		switch (unitIndex) {
			case 0:
				convertedArea = inputValue;
				break;
			case 1:
				// Unit index 1 divides by 100 then by 2.4711, so 1000 entered gives 1000 × 0.01 /
				// 2.4711 ≈ 4.047. Keep this in step with the ×2.4711×100 in updateViews, which
				// turns the stored value back into the default unit.
				convertedArea = (inputValue * 0.01)/2.4711;
				break;
			case 2:
				convertedArea = inputValue/2.4711;
				break;
		}
    	return convertedArea;
    }
    
    protected void updateVolume() {
    	DecimalFormat decimalFormat = new DecimalFormat("#.###");
    	decimalFormat.setMaximumFractionDigits(3);
    	// Set the volume
		volume = area*10000*((minDepth+maxDepth)/2);
    	storageRow.setVisibility(View.VISIBLE);
    	storageButton.setText(decimalFormat.format(volume));
    	// Allow continuing to the next step
    	continueButton.setEnabled(true);
    }
    
    protected void setUnitIndex(int index) {
		unitIndex = index;
    }
    
    /**
     * Handle functions for button click events
     */
    void handleAction(ActionType action) {
		switch (action) {
			case PACS_OK:
				// Enter the data checking code here
				if(!validateInputs()) {
					getFisheriesApplication().playErrorTone();
					logger.log("Waterbody Measurements", errorMessage);
					Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
					return;
				}
				
				logger.log("Waterbody Measurements",
                        "The data is valid for Water Body Measurements (Shape) Survey. Saving and Continuing");
                // Validation has checked that the values parse, so saveData's recalculation uses them.
                saveData();
				setResult(RESULT_OK);
                getFisheriesApplication().playWarningTone();
				break;
			case PACS_CANCEL:
				getFisheriesApplication().playErrorTone();
				setResult(RESULT_CANCELED);
				break;
			case PACS_PREVIOUS:
				// Move to the previous screen
				getFisheriesApplication().playSuccessTone();
				// Result code 1 tells the caller to go back to the previous screen. It is distinct
				// from RESULT_OK (-1) and RESULT_CANCELED (0).
				setResult(RESULT_FIRST_USER);
				break;
		}
		// Every outcome finishes the activity except a failed validation, which returns early so
		// the user can correct the input.
		finish();
    }
    
    /**
     * The previous button click action
     */
    private void onPrevious() {
    	handleAction(ActionType.PACS_PREVIOUS);
    }
    
    /**
     * The continue button click action
     */
    private void onContinue() {
    	handleAction(ActionType.PACS_OK);
    }
}
