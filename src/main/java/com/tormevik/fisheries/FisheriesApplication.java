/*
 * Holds process-wide state for the survey app: the storage folders on external storage,
 * configuration kept in FisheriesConfig.xml, the logged-in user and chosen location, and the open
 * waterbody and household surveys. onCreate creates the folders and the logger and sets default
 * settings. loadConfig then overrides those defaults from the XML file, and savePreferences writes
 * the same tags back through beginXmlDocument and saveXmlToFile. Saving a survey zips each survey
 * folder under Fisheries into the outbox. startUpload repeats that archiving and then starts
 * WebServiceUpdateService, handing it a Messenger wrapped around the shared message handler.
 */
package com.tormevik.fisheries;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Messenger;
import android.telephony.TelephonyManager;
import android.util.Xml;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xmlpull.v1.XmlSerializer;

public class FisheriesApplication extends Application {
	
	// Directories used by the Application
	private File fisheriesDir;
	/**
	 * Public external-storage folder that receives one zip per archived survey folder;
	 * countZipFiles, countUploadedZips and startUpload read it.
	 */
	private File outboxDir;
	private File tempDir;
	
	/**
	 * The open surveys; null means none is open, and getWaterbodySurvey or getHouseholdSurvey then
	 * creates one on demand.
	 */
	private SurveyRecord waterbodySurvey;
	private HouseholdSurvey householdSurvey;
	
	private Language language;
	/**
	 * Kind of the survey most recently created; onCreate starts it at MSPACE_SURVEY, and each
	 * create method overwrites it.
	 */
	private SurveyType surveyType;
			
	private UserDatabase storage;
	/**
	 * Static, so one logger serves the whole process and is built only once, in the first
	 * onCreate; getLogger and getLoggerInstance return null until then.
	 */
	private static FileLogger logger = null;
	
	// The location name fields
	private String district;
	private String block;
	private String panchayat;
	private String village;
		
	/**
	 * Set together by initialize from one Calendar reading, so all three describe the same instant
	 * in different formats.
	 */
	private String fileTimestamp;
	private String displayDateTime;
	private String isoDateTime;
	private String state;
	private UserProfile user;
	private String defaultKey;
	private String archivePassword;
		
	// Configuration Parameters
	private boolean demoMode;
	/**
	 * The configuration flags get their defaults in onCreate, may be overridden by loadConfig and
	 * are written back by savePreferences under matching tag names.
	 */
	private boolean savePrefsEnabled;
	private boolean skipMissingConfig;
	private boolean encryptArchives;
	private boolean uploadFeatures;
	/**
	 * Colour components that loadConfig keeps within 0 to 255.
	 */
	private int backgroundRed;
	private int backgroundGreen;
	private int backgroundBlue;
	private String backgroundFileName;
	private String areaUnitCaption;
	private double areaUnitConversion;
	private String distanceUnitCaption;
	private double distanceUnitConversion;
	private double trackDistance;
	private String uploadUrl;
		
	private ToneGenerator toneGenerator;	
	
	/**
	 * Built fresh by beginXmlDocument and finished by saveXmlToFile; the StringWriter holds the
	 * whole preferences document in memory until it is written out.
	 */
	private XmlSerializer xmlSerializer;
	private StringWriter xmlWriter;
	private ArrayList pendingItems;
	private ArrayList pendingFiles;
	/**
	 * Supplied by startUpload, which sets its maximum to the number of zip files about to be
	 * uploaded.
	 */
	ProgressDialog progressDialog;
	
	/**
	 * Set from outside through setLocationSet; the create methods only warn when it is false and
	 * still build the survey.
	 */
	private boolean locationSet;
	/**
	 * Incremented after each successful save and not reset anywhere in this class.
	 */
	private int waterbodySurveysSaved;
	private int householdSurveysSaved;
	boolean uploadSucceeded;
	/**
	 * Shared result of countZipFiles and countUploadedZips; each call overwrites it, and
	 * startUpload uses it as the progress maximum.
	 */
	int zipFileCount;
	/**
	 * Both counters are set to zero by startUpload before the upload service is started.
	 */
	int uploadedCount;
	int successfulUploads;
	/**
	 * Text shown by showMessageDialog; onCreate creates it empty.
	 */
	StringBuilder messages;
	
	private final String outboxDirName = "FisheriesOutbox";
	private final String tempDirName = "FisheriesTemp";
	private final String resourcesDirName = "FisheriesResources";
	/**
	 * Activity passed to startUpload; showMessageDialog needs it to build the alert dialog.
	 */
	Activity activity;
	
	private String appVersion = "1.0";
	
	private int logLevel = 1;
	private boolean debugMode = false;
	int uploadDialogId = 1;
	private String deviceId =  "ABC123";
	private String surveyTitle = "FisheriesSurvey";
	
 
	/**
	 * The constructor runs before onCreate, so it sets only the handler and the language; the
	 * folders, the logger and the settings are set up in onCreate.
	 */
	public FisheriesApplication() {		
		// Create the Handler and messgaes
		messageHandler = new UploadHandler(this);
				
		language = Language.ENGLISH;
	}
	
	private void initSessionState() {
		
	}

		
	/**
	 * Created once in the constructor and wrapped in a new Messenger by each startUpload call, so
	 * the upload service reports back through this one handler.
	 */
	private Handler messageHandler;	
	
	
	
	private void resetSessionState() {
		
		
	}
	
	/**
	 * Counts only the immediate subfolders of the Fisheries folder; top-level files such as the
	 * log and the config file are not counted.
	 */
	private int countSurveyDirectories(){
		int dirCount = 0;
		// Count the sub directories of the Fisheries directory
		File[] files = fisheriesDir.listFiles();
		for (File file:files) {
			if(file.isDirectory()) dirCount++;
		}
		
		return dirCount; 
	}
	
	/**
	 * Reads FisheriesConfig.xml and overwrites each setting whose tag is present, so settings
	 * whose tags are absent keep the defaults from onCreate. Any exception ends the parse at that
	 * point, and settings already read keep their new values.
	 */
	private void loadConfig(){
		try {
    		// Before starting, check if the directory exists
    		if(!fisheriesDir.exists()){
    			// Exit as the file does not exist
    			logger.log("FisheriesApplication", "The Directory file: " + fisheriesDir.getAbsolutePath() + " does not exist");
    			Toast.makeText(this, "The Directory file: " + fisheriesDir.getAbsolutePath() + " does not exist", Toast.LENGTH_SHORT).show();
    			return;
    		}
    		
			// Create the file with full path
    		File cFile = new File(fisheriesDir, "FisheriesConfig.xml");    		
    	    
    		// When skipMissingConfig is true, a missing file is not caught here; the
    		// FileInputStream below then throws, and the outer catch logs it.
    		if(!skipMissingConfig) {
    	    	// Return as the config file is mandatory    	    	
    	    	if(!cFile.exists()){
    	    		logger.log("FisheriesApplication", " The configuration file: " + cFile.getAbsolutePath() + " does not exist");
    	    		return;
    	    	}
    	    }
    		
			FileInputStream fstream = new FileInputStream(cFile);
	    	
	    	// Parsing the XML file
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			Document doc = docBuilder.parse(new InputSource(fstream));
			doc.getDocumentElement().normalize();
			
			// Only the first FisheriesPrefs element is used, and each tag is searched among all of
			// its descendants; if the element is missing, the first lookup throws and the outer
			// catch logs it.
			NodeList node = doc.getElementsByTagName("FisheriesPrefs");
			Element prefsElement = (Element)node.item(0);
			// Now Read the Tags
			NodeList titleList = prefsElement.getElementsByTagName("FisheriesTitle");
			if (titleList.getLength() > 0){
				Element titleElement = (Element)titleList.item(0);
		
				NodeList textTitleList = titleElement.getChildNodes();
				// The setting is the text of the tag's first child node, so an empty tag has no
				// child and throws, which ends the whole parse in the outer catch.
				surveyTitle = textTitleList.item(0).getNodeValue();
			}
			// Get the Language
			NodeList langList = prefsElement.getElementsByTagName("FisheriesLanguage");
			if (langList.getLength() > 0){
				Element langElement = (Element)langList.item(0);
		
				NodeList textLList = langElement.getChildNodes();
				String lang = textLList.item(0).getNodeValue();
				
				// valueOf needs the exact constant name, such as ENGLISH; any other text throws,
				// and every tag after this one is skipped. Only the field changes here; the
				// resource locale changes only through setLanguage.
				language = Language.valueOf(lang);
			}
			// Get Save Prefs
			NodeList saveList = prefsElement.getElementsByTagName("FisheriesSavePrefs");
			if (saveList.getLength() > 0){
				Element saveElement = (Element)saveList.item(0);
		
				NodeList textSList = saveElement.getChildNodes();
				String saveP = textSList.item(0).getNodeValue();
				
				// The match ignores case, so TRUE and True both give true; any other text, such as
				// yes or 1, gives false.
				savePrefsEnabled = (saveP.compareToIgnoreCase("true") == 0) ? true : false;				
			}
			// Get Encrypt Archive
			NodeList encryptList = prefsElement.getElementsByTagName("FisheriesEncryptArchives");
			if (encryptList.getLength() > 0){
				Element encryptElement = (Element)encryptList.item(0);		
				NodeList textEList = encryptElement.getChildNodes();
				String encrypt = textEList.item(0).getNodeValue();				
				encryptArchives = (encrypt.compareToIgnoreCase("true") == 0) ? true : false;
			}
			
			// Get the Archive Password
			NodeList archList = prefsElement.getElementsByTagName("FisheriesArchivePassword");
			if (archList.getLength() > 0){
				Element archElement = (Element)archList.item(0);
		
				NodeList textAList = archElement.getChildNodes();
				archivePassword = textAList.item(0).getNodeValue();
			}
			
			// Get the Upload Features Parameter
			NodeList featuresList = prefsElement.getElementsByTagName("FisheriesUploadFeatures");
			if (featuresList.getLength() > 0){
				Element featuresElement = (Element)featuresList.item(0);		
				NodeList textFList = featuresElement.getChildNodes();
				String features = textFList.item(0).getNodeValue();				
				uploadFeatures = (features.compareToIgnoreCase("true") == 0) ? true : false;
			}
			
			// Get the Upload Script URL
			NodeList urlList = prefsElement.getElementsByTagName("FisheriesUploadUrl");
			if (urlList.getLength() > 0){
				Element urlElement = (Element)urlList.item(0);		
				NodeList textUList = urlElement.getChildNodes();
				uploadUrl = textUList.item(0).getNodeValue();
			}
			
			// Get the Background Red
			NodeList redList = prefsElement.getElementsByTagName("FisheriesBGRedColor");
			if (redList.getLength() > 0){
				Element redElement = (Element)redList.item(0);
		
				NodeList textRedList = redElement.getChildNodes();

				try {
					// Out-of-range numbers are clamped: 300 becomes 255 and -5 becomes 0. Text
					// that is not a number falls back to 0 in the catch below.
					backgroundRed = Integer.parseInt(textRedList.item(0).getNodeValue());
					
					if(backgroundRed > 255)
						backgroundRed = 255;
					else if(backgroundRed < 0)
						backgroundRed = 0;
				} catch (NumberFormatException e){
					logger.log("FisheriesApplication", "Error parsing the Red Value from Config File");
					backgroundRed = 0;
				}
			}	
			
			// Get the Background GReen
			NodeList greenList = prefsElement.getElementsByTagName("FisheriesBGGreenColor");
			if (greenList.getLength() > 0){
				Element greenElement = (Element)greenList.item(0);
		
				NodeList textGreenList = greenElement.getChildNodes();
				try {
					// Same clamping as red: 999 becomes 255 and a negative value becomes 0.
					backgroundGreen = Integer.parseInt(textGreenList.item(0).getNodeValue());
					
					if(backgroundGreen > 255)
						backgroundGreen = 255;
					else if(backgroundGreen < 0)
						backgroundGreen = 0;
				} catch (NumberFormatException e){
					logger.log("FisheriesApplication", "Error parsing the Green Value from Config File");
					backgroundGreen = 0;
				}
			}
			
			// Get the Background Blue
			NodeList blueList = prefsElement.getElementsByTagName("FisheriesBGBlueColor");
			if (blueList.getLength() > 0){
				Element blueElement = (Element)blueList.item(0);
		
				NodeList textBlueList = blueElement.getChildNodes();
				try {
					// Same clamping as red and green, with 0 as the fallback for text that is not
					// a number.
					backgroundBlue = Integer.parseInt(textBlueList.item(0).getNodeValue());
					
					if(backgroundBlue > 255)
						backgroundBlue = 255;
					else if(backgroundBlue < 0)
						backgroundBlue = 0;
				} catch (NumberFormatException e){
					logger.log("FisheriesApplication", "Error parsing the Blue Value from Config File");
					backgroundBlue = 0;
				}
			}
			
			// Get the Background Filename
			NodeList bgFileNameList = prefsElement.getElementsByTagName("FisheriesBGFileName");
			if (bgFileNameList.getLength() > 0){
				Element bgFileNameElement = (Element)bgFileNameList.item(0);
				NodeList textFileNameList = bgFileNameElement.getChildNodes();
				backgroundFileName = textFileNameList.item(0).getNodeValue();
			}
			
			// Get the Area Unit Caption
			NodeList areaCaptionList = prefsElement.getElementsByTagName("FisheriesAreaUnitCaption");
			if (areaCaptionList.getLength() > 0){
				Element areaCaptionElement = (Element)areaCaptionList.item(0);
		
				NodeList textAreaCaptionList = areaCaptionElement.getChildNodes();
				areaUnitCaption = textAreaCaptionList.item(0).getNodeValue();
			}
			
			// Get the Area Unit Conversion
			NodeList areaConvList = prefsElement.getElementsByTagName("FisheriesAreaUnitConversion");
			if (areaConvList.getLength() > 0){
				Element areaConvElement = (Element)areaConvList.item(0);
		
				NodeList textAreaConvList = areaConvElement.getChildNodes();
				try {
					// Text that is not a number falls back to 1.0, the same value onCreate sets.
					areaUnitConversion = Double.parseDouble(textAreaConvList.item(0).getNodeValue());									
				} catch (NumberFormatException e){
					logger.log("FisheriesApplication", "Error parsing the Area Unit Conversion Value from Config File");
					areaUnitConversion = 1.0;
				}
			}
			
			// Get the Distance Unit Caption
			NodeList distCaptionList = prefsElement.getElementsByTagName("FisheriesDistanceUnitCaption");
			if (distCaptionList.getLength() > 0){
				Element distCaptionElement = (Element)distCaptionList.item(0);
		
				NodeList textDistCaptionList = distCaptionElement.getChildNodes();
				distanceUnitCaption = textDistCaptionList.item(0).getNodeValue();
			}
			
			// Get the Distance Unit Conversion
			NodeList distConvList = prefsElement.getElementsByTagName("FisheriesDistanceUnitConversion");
			if (distConvList.getLength() > 0){
				Element distConvElement = (Element)distConvList.item(0);
		
				NodeList textDistConvList = distConvElement.getChildNodes();
				try {
					// Text that is not a number falls back to 0.001, the same value onCreate sets.
					distanceUnitConversion = Double.parseDouble(textDistConvList.item(0).getNodeValue());									
				} catch (NumberFormatException e){
					logger.log("FisheriesApplication", "Error parsing the Distance Unit Conversion Value from Config File");
					distanceUnitConversion = 0.001;
				}
			}
			
			// Get the Track Distance
			NodeList trackDistList = prefsElement.getElementsByTagName("FisheriesTrackDistance");
			if (trackDistList.getLength() > 0){
				Element trackDistElement = (Element)trackDistList.item(0);
		
				NodeList textTrackDistList = trackDistElement.getChildNodes();
				try {
					// Text that is not a number falls back to 100.0, the same value onCreate sets.
					trackDistance = Double.parseDouble(textTrackDistList.item(0).getNodeValue());									
				} catch (NumberFormatException e){
					logger.log("FisheriesApplication", "Error parsing the Track Distance Value from Config File");
					trackDistance = 100.0;
				}
			}
			
			// Get the Demo Mode Parameter
			NodeList demoList = prefsElement.getElementsByTagName("FisheriesDemoMode");
			if (demoList.getLength() > 0){
				Element demoElement = (Element)demoList.item(0);		
				NodeList textDemoList = demoElement.getChildNodes();
				String demo = textDemoList.item(0).getNodeValue();				
				demoMode = (demo.compareToIgnoreCase("true") == 0) ? true : false;
			}
			
			fstream.close();
		}catch(Exception e){
			// Catches everything in the parse, from a missing file or bad XML to an empty tag or
			// an unknown language name, so loadConfig itself never throws.
			getLogger().log("FisheriesApplication", "XML Parsing Excpetion = " + e);
		}
	}
	
	/**
	 * Starts a new preferences document: it replaces the serializer and writer, opens the
	 * FisheriesPrefs root and writes a DateTime element. The caller adds the setting tags, and
	 * saveXmlToFile closes the root, so calls must follow that order.
	 */
	private void beginXmlDocument() {
		xmlSerializer = Xml.newSerializer();
		xmlWriter = new StringWriter();
		
		try {
			xmlSerializer.setOutput(xmlWriter);
			
			xmlSerializer.startDocument("UTF-8", true);
			xmlSerializer.startTag(null, "FisheriesPrefs");
			
			Calendar c = Calendar.getInstance();
	    	 // The Z pattern adds the zone offset, for example +0530, to the written time;
	    	 // loadConfig does not read this element back.
	    	 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
	    	 
	    	 
	    	 xmlSerializer.startTag(null, "DateTime");
	    	 xmlSerializer.text(sdf.format(c.getTime()));
	    	 xmlSerializer.endTag(null, "DateTime");
			
			
		} catch (Exception e) {
			getLogger().log("FisheriesApplication", "Exception occurred while creating xml file using XmlSerializer");
		}
	}
	
	/**
	 * Returns true if at least one direct entry is a plain file; files inside nested subfolders
	 * are not seen, so a folder that holds only subfolders counts as having no files.
	 */
	private boolean containsFiles(File dir){
		boolean fileFound = false;
		
		// Loop through all the entries to see if any of them is a file
		File[] files = dir.listFiles();
		for (File file:files) {
			if(!file.isDirectory()) fileFound = true;				 
		}
		
		return fileFound;
	}
	
	/**
	 * Writes every plain file under src, recursing into subfolders, as entries of zos, naming each
	 * entry from the file path relative to base. Any exception is logged and toasted and returns
	 * false; otherwise the result is true.
	 */
	private boolean addFilesToZip(File src, File base, ZipOutputStream zos){
		File[] files = src.listFiles();
		byte[] buffer = new byte[8192];
		int bytesRead;
		boolean success = true;
		
		try {
			// Loop through all the files
			int len = files.length;
			for (int k = 0; k < len; k++) {
				// Check if the file is a directory
				if(!files[k].isDirectory()){
					getLogger().log("FisheriesApplication", "Archving the file " + files[k].getName() + " with path: " + files[k].getPath());
					FileInputStream fileInputStream = new FileInputStream(files[k]);
	                                                                      
					// Start a new ZipEntry to ZIP OutputStream                                                                              
					zos.putNextEntry(new ZipEntry(files[k].getPath().substring(base.getPath().length() - 9)));
					
					 // Zip the file contents to OutputStream
					 while ((bytesRead = fileInputStream.read(buffer)) != -1) {
						 zos.write(buffer, 0, bytesRead);
					 }
					 fileInputStream.close();
				}else {
					// Empty subfolders are skipped, so they produce no entries in the zip.
					if(files[k].list().length != 0) addFilesToZip(files[k], base, zos);
				}
			}			
		
		}catch(Exception e) {
			getLogger().log("FisheriesApplication", "Exception trying to create a ZIP file. Exception: " + e.toString());
			Toast.makeText(getApplicationContext(), "Exception trying to create a ZIP file. Exception: " + e.toString(), Toast.LENGTH_LONG).show();
			return false;
		}
		
		return success;
	}
	
	/**
	 * Deletes everything inside dir, depth first, because File.delete only removes empty folders;
	 * dir itself stays, so each caller deletes it afterwards.
	 */
	private void deleteRecursively(File dir){
		File[] files = dir.listFiles();
		int len = files.length;

		for (int k = 0; k < len; k++){
			// Delete the File
			if(files[k].isDirectory()){
				deleteRecursively(files[k]);
				files[k].delete();
			}else 
				files[k].delete();
		}
	}
	
	/**
	 * Closes the root tag and the document opened by beginXmlDocument, then writes the buffered
	 * XML to toFile. Failures in either step are logged and not thrown.
	 */
	private void saveXmlToFile(File toFile){
		try {
			xmlSerializer.endTag(null, "FisheriesPrefs");
			xmlSerializer.endDocument();
		} catch (IOException E) {					
			getLogger().log("FisheriesApplication", "Exception while trying to write XML data to Serializer. Exception: " + E.toString());
		}
		
	 	 // Write the output of the Xml serializer to a file
	 	try {			
			// The writer opens in append mode; savePreferences has just deleted and recreated the
			// file, so the result holds only this document.
			BufferedWriter bwriter = new BufferedWriter(new FileWriter(toFile, true));
			bwriter.append(xmlWriter.toString());
			bwriter.newLine();
			bwriter.flush();
			bwriter.close();
			
			getLogger().log("FisheriesApplication", "Saving the Preferences XML file " + toFile.getName());

		} catch (IOException e) {
			getLogger().log("FisheriesApplication", "Exception while trying to write the data to File: " + toFile.getPath() + ". Exception: " + e.toString());
		}
	}
	
	/**
	 * getLogger and getLoggerInstance return the same static logger.
	 */
	public static FileLogger getLogger(){
		return logger;
	}
	
	public static FileLogger getLoggerInstance(){
		return logger;
	}
	
	
	/**
	 * Refreshes the session timestamps, clears locationSet and takes the device ID from the
	 * telephony service. onCreate calls it, and each login calls it again, so every login gets new
	 * timestamps.
	 */
	public void initialize(){
		logger.log("FisheriesApplication", "Before Initializing the Fisheries Application");
		Calendar c = Calendar.getInstance();
		// The file timestamp has no separators: a month abbreviation, then two-digit day,
		// four-digit year, hours, minutes and seconds, which makes it usable inside file names.
		SimpleDateFormat sdf = new SimpleDateFormat("MMMddyyyyHHmmss");
		SimpleDateFormat dt = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss");
    	// Uses 12-hour hh with an AM/PM marker, unlike the 24-hour HH of the other two formats.
    	SimpleDateFormat iso_dt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
    	SimpleDateFormat sdf_Date = new SimpleDateFormat("ddMMyy");    	
    	fileTimestamp = sdf.format(c.getTime());
		displayDateTime = dt.format(c.getTime());
		isoDateTime = iso_dt.format(c.getTime());
		locationSet = false;  
		
		initSessionState();
			
		// Generate the Device ID
		TelephonyManager tm =  (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		String imeid = tm.getDeviceId();
		if (imeid != null && !imeid.isEmpty()) {
			// Keeps at most the first 14 characters: a 15-character ID loses its last character,
			// and a shorter one is kept whole. A null or empty ID keeps the current deviceId.
			deviceId = imeid.substring(0,  Math.min(14, imeid.length()));
		}		
		
		// Reset the Session States
		resetSessionState();
	}
	
	/**
	 * Maps HINDI to the hi locale and every other language to en, then applies it to the
	 * application resources, so strings looked up later use that locale. The choice is written to
	 * disk only when savePreferences runs.
	 */
	public void setLanguage(Language lang){
		language = lang;
        Locale newloc ;
        switch (lang) {
        case ENGLISH:
        	newloc = new Locale("en");
            break;
        case HINDI:
        	newloc = new Locale("hi");
        	break;       
        default:
        	newloc = new Locale("en");
        }
               
        Configuration config = getApplicationContext().getResources().getConfiguration();
        config.locale = newloc;

        // Updating the shared resource configuration changes lookups for the whole application
        // context, not just one activity.
        getApplicationContext().getResources().updateConfiguration(config,
                getApplicationContext().getResources().getDisplayMetrics());
    }
	 
	/**
	 * Stores the profile, gives the session a new ToneGenerator, and then reinitialises the
	 * session state, so the tone methods work only after this call.
	 */
	public void onUserLogin(UserProfile prof) {
		logger.log("FisheriesApplication", "The user " + prof.getUserName() + " is Successfully Logged in. Reading Preferences.");
		setUser(prof);
        // Create the tone generator, releasing the one of an earlier login
        if (toneGenerator != null) toneGenerator.release();
        toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME); 
		initialize();
	}
	
	public void setState(String state) {
		this.state = state;
	}
	
	/**
	 * Archives the local surveys and starts the upload service for the zip files in the outbox.
	 * @param dialog the progress dialog used to display the upload progress
	 * @return true if the upload was started, false if there was nothing to upload
	 */
	public boolean startUpload(ProgressDialog dialog, Activity aActivity) { 
		
		// Stays true unless the outbox turns out to have no zip files.
		boolean uploadStarted = true;
		logger.log("FisheriesApplication", "Uploading Files to Fisheries Server");
		progressDialog = dialog;	
		// Kept for later: showMessageDialog builds its dialog on this activity.
		activity = aActivity;	
		// Zip the files and move them to the upload queue
		archiveSurveys(true);
		
		// Check if there are any new zip files on the device		
    	if (countZipFiles() > 0) {
    		// Set the Max Progress value
    		progressDialog.setMax(zipFileCount);
    		// Both counters are cleared so progress for this upload starts from zero.
    		uploadedCount = 0;
    		successfulUploads = 0;
    		// Start the Upload Service
    		Intent intent = new Intent(getApplicationContext(), WebServiceUpdateService.class); 
    		// The service receives the Messenger as the MESSENGER extra and can send messages back
    		// to messageHandler.
    		Messenger messenger = new Messenger(messageHandler); 
            intent.putExtra("MESSENGER", messenger);
            startService(intent);
    	}else {
    		uploadStarted = false;
    	}
				
		return uploadStarted;
	}
	
	/**
	 * Zips the files under srcDir into toFile, naming entries relative to baseDir. An IOException
	 * from opening toFile reaches the caller; errors while adding files come back as false.
	 */
	public boolean zipDirectory(File srcDir, File baseDir, File toFile) throws IOException{
		ZipOutputStream zos  = new ZipOutputStream(new FileOutputStream(toFile));
		boolean zipCreated = addFilesToZip(srcDir, baseDir, zos);		
		// The stream is closed even when adding files failed, so toFile is still finished and left
		// on disk.
		zos.close();
		
		return zipCreated;
	}
	
	/**
	 * Archives each local survey directory into a zip file in the outbox.
	 * @param delete indicates whether the survey folder which is being archived should be deleted or not.
	 */
	  
	public boolean archiveSurveys(boolean delete) {
		// Holds the result for the most recently zipped folder, so the return value reflects only
		// the last folder that had files; it is false when no folder was zipped.
		boolean zipCreated = false;
    	try {
    		// Check if there are any Files to Archive
    		int dirCount = 0;
    		dirCount = countSurveyDirectories();
    		
    		// With no survey folders there is nothing to archive or delete, so the method returns
    		// false at once.
    		if (dirCount == 0) return zipCreated;
    		
    		// Loop through all the directories to see which has files other than directories
    		File[] files = fisheriesDir.listFiles();
    		int len = files.length;
    		for (int k = 0; k < len; k++) {
    			if(files[k].isDirectory()){
    				if (containsFiles(files[k])){
    					File toFile = null;
        				// A survey folder named S1 is archived as Fisheries_S1.zip in the outbox.
        				String zipName = "Fisheries_" + files[k].getName() + ".zip";
        				toFile = new File(outboxDir, zipName);    				
        				// Every folder is first zipped to this one temporary name, and any
        				// leftover copy is removed first, so a half-written zip never carries a
        				// final archive name.
        				File tempFile = new File(outboxDir,"temparchive.zip");
        				// Check if the temp file already exists from a previous file
        				if(tempFile.exists())
        					tempFile.delete();
        				// Zip the directory
        				logger.log("FisheriesApplication", "Archiving DIrectory: " + files[k].getName());
        				// The Fisheries folder is the base, so entry names start at Fisheries
        				// followed by the survey folder name.
        				zipCreated = zipDirectory(files[k], fisheriesDir, tempFile);
        				if (zipCreated){
        					 // Check if the Opeartion was to Delete the original Directory
        					if(delete && !encryptArchives){
        						// The source folder is removed only after its zip was created;
        						// deleteRecursively empties it and the next line removes the
        						// folder itself.
        						deleteRecursively(files[k]);
        						files[k].delete();
        					}
        					// An older zip with the same name is deleted first so the temporary
        					// file can be renamed over it.
        					if(!encryptArchives){
	        					// Check if a file with zip file name already exists in the outbox
	        					if(toFile.exists()) {
	        						// If it exists, delete the old file
	        						toFile.delete();
	        					}
	        					// Rename the Tempfile to archive file
	        					tempFile.renameTo(toFile);
        					}
        				}
    				}else{
    					// Empty Invalid Folder, does not contain any files. Delete the same
    					logger.log("FisheriesApplication", "Deleting Invalid Empty App directory. " + files[k].getName());
    					// Folders with no direct files are deleted together with any nested
    					// contents.
    					deleteRecursively(files[k]);
    					files[k].delete();    					
    				}
    			}
    		}
    		
    	}	catch(Exception e) {
    		// An exception ends the loop, so the folders after the failing one are left for the
    		// next call.
    		getLogger().log("FisheriesApplication", "Exception occured while creating the Zip file. Exception is: " + e.toString());
    		Toast.makeText(getApplicationContext(), "Exception occured while creating teh Zip file. Exception is: " + e.toString(), Toast.LENGTH_LONG).show();
    	}
		
    	return zipCreated;
    }
	
	public String getDisplayDateTime() {
		return displayDateTime;
	}

	public void setUser (UserProfile user) {
		this.user = user;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	/**
	 * Saves the preferences before releasing, so the settings reach disk at this point. It needs
	 * the ToneGenerator created by onUserLogin.
	 */
	public void releaseTone(boolean fromBackground) {
		// Save Preferences
		savePreferences();
		
		toneGenerator.release();
	}

	/**
	 * Builds a new waterbody survey from the current version, device ID, user and location fields.
	 * Any open waterbody survey is cleaned up first, so only one exists at a time.
	 */
	public SurveyRecord createWaterbodySurvey() {
		if(!locationSet) {			
			Toast.makeText(this, "The location is not set. cannot create Waterbody survey", Toast.LENGTH_SHORT).show();
			logger.log("FisheriesApplication", "The location is not set. cannot create Waterbody survey");	
		}
		
		// Check if there is already an instance of existing Waterbody Survey
		if(waterbodySurvey != null)
			closeWaterbodySurvey();
		
		surveyType = SurveyType.WATERBODY_SURVEY;
		
		// The location is copied at this moment; changing it later through the setters does not
		// change this survey.
		waterbodySurvey = new SurveyRecord(appVersion, deviceId, fisheriesDir, user.userName, state, district, 
				block, panchayat, village);
		
		logger.log("FisheriesApplication", "Created a new Waterbody SUrvey");				
		return waterbodySurvey;
	}
	
	public void setBlock(String block) {
		this.block = block;
	}

	public void setLocationSet(boolean locationSet) {
		this.locationSet = locationSet;
	}
	
	
	/**
	 * Same as createWaterbodySurvey, but for a household survey; it also closes any open household
	 * survey first.
	 */
	public HouseholdSurvey createHouseholdSurvey() {
		if(!locationSet) {			
			Toast.makeText(this, "The location is not set. cannot create Household survey", Toast.LENGTH_SHORT).show();
			logger.log("FisheriesApplication", "The location is not set. cannot create Household survey");	
		}
				
		// Check if there is already an instance of existing HouseholdSurvey
		if(householdSurvey != null)
			closeHouseholdSurvey();
		
		surveyType = SurveyType.HOUSEHOLD_SURVEY;
		
		householdSurvey = new HouseholdSurvey(appVersion, deviceId, fisheriesDir, user.userName, state, district, 
				block, panchayat, village);
		
		logger.log("FisheriesApplication", "Created a new Household SUrvey");				
		return householdSurvey;
	}
	
	public void setPanchayat(String panchayat) {
		this.panchayat = panchayat;
		
	}

	/**
	 * Creates the survey the first time it is asked for, so callers always receive an object.
	 */
	public SurveyRecord getWaterbodySurvey() {
		if(waterbodySurvey == null){
			// Create a new waterbody survey
			waterbodySurvey = createWaterbodySurvey();
		}
		return waterbodySurvey;
	}

	public void setVillage(String village) {
		this.village = village;
		
	}
	
	/**
	 * Needs an open waterbody survey. After a successful save, every survey folder is archived
	 * into the outbox and the survey is dropped, so the next get starts a fresh one. A failed save
	 * keeps the survey open and shows the saveerror string.
	 */
	public boolean saveWaterbodySurvey() {
		logger.log("FisheriesApplication", "Saving and Archiving the current Waterbody SUrvey");
		boolean saveSuccess = waterbodySurvey.save();
		if(saveSuccess){
			// Archive Current Surveys
			archiveSurveys(true);
			// Counts successful saves only.
			waterbodySurveysSaved++;
			waterbodySurvey = null;
		}else {
			// Save was not successful. Don't proceed further.
			logger.log("FisheriesApplication", "The Current Waterbody survey has not been saved. Exiting Save.");
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveerror), Toast.LENGTH_SHORT).show();
		}
		
		return saveSuccess;	
		
	}

	/**
	 * Calls cleanup on the open survey and drops it; it does nothing when no survey is open.
	 */
	public void closeWaterbodySurvey() {
		if(waterbodySurvey != null){
			// Clean up the Waterbody survey
			waterbodySurvey.cleanup();
			waterbodySurvey = null;
		}		
	}
	
	
	public HouseholdSurvey getHouseholdSurvey() {
		if(householdSurvey == null){
			// Create a new Household Survey
			householdSurvey = createHouseholdSurvey();
		}
		return householdSurvey;
	}
	
	/**
	 * Same flow as saveWaterbodySurvey, except that the household survey builds its survey ID
	 * during the save.
	 */
	public boolean saveHouseholdSurvey() {
		logger.log("FisheriesApplication", "Saving and Archiving the current Waterbody SUrvey");
		boolean saveSuccess = householdSurvey.buildSurveyIdAndSave();
		
		if(saveSuccess){
			// Archive Current Surveys
			archiveSurveys(true);
			householdSurveysSaved++;
			householdSurvey = null;
		}else {
			// Save was not successful. Don't proceed further.
			logger.log("FisheriesApplication", "The Current Household survey has not been saved. Exiting Save.");
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveerror), Toast.LENGTH_SHORT).show();
		}
				
		return saveSuccess;
	}
	
	/**
	 * Calls cleanup on the open household survey and drops it; it does nothing when none is open.
	 */
	public void closeHouseholdSurvey() {
		if(householdSurvey != null){
			// Clean up the Household Survey
			householdSurvey.cleanup();
			householdSurvey = null;
		}		
	}
	
	/**
	 * Shows the accumulated messages in a dialog the user cannot cancel, built on the activity
	 * stored by startUpload; the OK button is handled by an ApplicationDialogListener bound to
	 * this application.
	 */
	protected void showMessageDialog(){
		// Show the dialog		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(messages.toString())
		       .setCancelable(false)
		       .setPositiveButton("OK", new ApplicationDialogListener(this));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	/**
	 * Rewrites FisheriesConfig.xml from the current settings when savePrefsEnabled is true. The
	 * tags use the names loadConfig reads, so values saved here are restored on the next start.
	 * Errors are logged and not thrown.
	 */
	public void savePreferences(){
		// Check if we should be saving the Preferences XML
		if (!savePrefsEnabled){
			getLogger().log("FisheriesApplication", "Not saving Preferences to XML.");
			return;
		}
		
		try{
			// Check if the Fisheries directory exists
	    	if(!fisheriesDir.exists()){
	    		getLogger().log("FisheriesApplication", "The Fisheries directory does not exist. Creating a new one.");
	    		
	    		try{
	    			fisheriesDir.mkdirs();
	    		}catch(Exception e){
	    			getLogger().log("FisheriesApplication", "Error in creating the external directory, " + fisheriesDir.getPath() + ". Exception: " + e.toString());
	    			return;
	    		}
	    	}
	    	
	    	// Reference of the Configuration XMl file
	    	File configFile = new File(fisheriesDir, "FisheriesConfig.xml");
	    	
	    	if(configFile.exists()){
	    		getLogger().log("FisheriesApplication", "The Location file: " + configFile.getAbsolutePath() + " already exists. Deleting old file.");
	    		// The old file is removed and recreated empty, so the append in saveXmlToFile
	    		// produces a file holding only the new document.
	    		configFile.delete();
	    	}
	    	
	    	// Create a File
	    	try{
	    		configFile.createNewFile();
	    	}catch(Exception e){
	    		getLogger().log("FisheriesApplication", "Error in creating the Location file: " + configFile.getAbsolutePath() + ". Exception: " + e.toString());
	    	}
			
	    	// Begin the XML String
	    	beginXmlDocument();		
			
			 // User
			 xmlSerializer.startTag(null, "FisheriesUserID");
			 // The user ID and device ID are written too, but loadConfig does not read them back.
			 xmlSerializer.text(user.userName);
			 xmlSerializer.endTag(null, "FisheriesUserID");
			 
			// Device ID
			 xmlSerializer.startTag(null, "FisheriesDeviceID");			 
			 xmlSerializer.text(deviceId);
			 xmlSerializer.endTag(null, "FisheriesDeviceID");
			 
			 // Survey Title
			 xmlSerializer.startTag(null, "FisheriesTitle");			 
			 xmlSerializer.text(surveyTitle);
			 xmlSerializer.endTag(null, "FisheriesTitle");
			 
			 // Language
			 xmlSerializer.startTag(null, "FisheriesLanguage");			 
			 xmlSerializer.text(language.toString());
			 xmlSerializer.endTag(null, "FisheriesLanguage");
			 
			 // Save Prefs
			 xmlSerializer.startTag(null, "FisheriesSavePrefs");			 
			 xmlSerializer.text(Boolean.toString(savePrefsEnabled));
			 xmlSerializer.endTag(null, "FisheriesSavePrefs");
			 
			 // Encrypt Archive
			 xmlSerializer.startTag(null, "FisheriesEncryptArchives");			 
			 xmlSerializer.text(Boolean.toString(encryptArchives));
			 xmlSerializer.endTag(null, "FisheriesEncryptArchives");
			 
			 // Archive Password
			 xmlSerializer.startTag(null, "FisheriesArchivePassword");			 
			 xmlSerializer.text(archivePassword);
			 xmlSerializer.endTag(null, "FisheriesArchivePassword");
			 
			 // Upload Features
			 xmlSerializer.startTag(null, "FisheriesUploadFeatures");			 
			 xmlSerializer.text(Boolean.toString(uploadFeatures));
			 xmlSerializer.endTag(null, "FisheriesUploadFeatures");
			 
			 // Upload Script URL
			 xmlSerializer.startTag(null, "FisheriesUploadUrl");			 
			 xmlSerializer.text(uploadUrl);
			 xmlSerializer.endTag(null, "FisheriesUploadUrl");
			 
			 // Background Red Color
			 xmlSerializer.startTag(null, "FisheriesBGRedColor");			 
			 xmlSerializer.text(Integer.toString(backgroundRed));
			 xmlSerializer.endTag(null, "FisheriesBGRedColor");
			 
			 // Background Green Color
			 xmlSerializer.startTag(null, "FisheriesBGGreenColor");			 
			 xmlSerializer.text(Integer.toString(backgroundGreen));
			 xmlSerializer.endTag(null, "FisheriesBGGreenColor");
			 
			 // Background Blue Color
			 xmlSerializer.startTag(null, "FisheriesBGBlueColor");			 
			 xmlSerializer.text(Integer.toString(backgroundBlue));
			 xmlSerializer.endTag(null, "FisheriesBGBlueColor");
			 
			 // Background Filename
			 xmlSerializer.startTag(null, "FisheriesBGFileName");			 
			 xmlSerializer.text(backgroundFileName);
			 xmlSerializer.endTag(null, "FisheriesBGFileName");
			 
			 // Area Unit Caption
			 xmlSerializer.startTag(null, "FisheriesAreaUnitCaption");			 
			 xmlSerializer.text(areaUnitCaption);
			 xmlSerializer.endTag(null, "FisheriesAreaUnitCaption");
			 
			// Area Unit Conversion
			 xmlSerializer.startTag(null, "FisheriesAreaUnitConversion");			 
			 xmlSerializer.text(Double.toString(areaUnitConversion));
			 xmlSerializer.endTag(null, "FisheriesAreaUnitConversion");
			 
			// Distance Unit Caption
			 xmlSerializer.startTag(null, "FisheriesDistanceUnitCaption");			 
			 xmlSerializer.text(distanceUnitCaption);
			 xmlSerializer.endTag(null, "FisheriesDistanceUnitCaption");
			 
			// Distance Unit Conversion
			 xmlSerializer.startTag(null, "FisheriesDistanceUnitConversion");			 
			 xmlSerializer.text(Double.toString(distanceUnitConversion));
			 xmlSerializer.endTag(null, "FisheriesDistanceUnitConversion");
			 
			// Track Distance
			 xmlSerializer.startTag(null, "FisheriesTrackDistance");			 
			 xmlSerializer.text(Double.toString(trackDistance));
			 xmlSerializer.endTag(null, "FisheriesTrackDistance");
			 
			 // Demo Mode
			 xmlSerializer.startTag(null, "FisheriesDemoMode");			 
			 xmlSerializer.text(Boolean.toString(demoMode));
			 xmlSerializer.endTag(null, "FisheriesDemoMode");
			 	
			// Save to the XML file
			saveXmlToFile(configFile);
			
		} catch (Exception e) {
			getLogger().log("FisheriesApplication", "Exception while saving Configuration/Preferences. Exception: " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Counts outbox entries accepted by ZipArchiveFilter and stores the count in zipFileCount. If
	 * listing fails, the previous count stays and is returned.
	 */
	public int countZipFiles() {
		try
    	{    		    		
    		zipFileCount = outboxDir.listFiles(new ZipArchiveFilter(this)).length;
    	}
    	catch(Exception e) {
    		getLogger().log("FisheriesApplication", "Exception occured while Checking for ZIP files on the device. Exception is: " + e.toString());
    	}
		
		return zipFileCount;
	}
	
	/**
	 * Counts outbox entries accepted by ZipArchiveNameFilter into the same zipFileCount field,
	 * overwriting the count from countZipFiles.
	 */
	public void countUploadedZips(){
		try
    	{    		    		
    		zipFileCount = outboxDir.listFiles(new ZipArchiveNameFilter(this)).length;
    	}
    	catch(Exception e) {
    		getLogger().log("FisheriesApplication", "Exception occured while Checking for ZIP files on the device. Exception is: " + e.toString());
    	}
	}
	
	/**
	 * Order matters here: the Fisheries folder must exist before the logger writes into it, and
	 * the defaults are set before initialize and loadConfig. loadConfig comes last, so values from
	 * the XML file override the defaults.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// Create the application data directories
		pendingItems = new ArrayList();
		pendingFiles = new ArrayList(); 
		
		// Check if the Fisheries directory exists. If not, create one
		fisheriesDir = new File(Environment.getExternalStorageDirectory(), "Fisheries");
		// Create the External directory
		if(!fisheriesDir.exists()){
			try{
				fisheriesDir.mkdirs();
			}catch(Exception e){
				// Log the exception
				Toast.makeText(this, "Error in creating the external directory, Fisheries. Exception: " + e.toString(), Toast.LENGTH_LONG).show();
			}
		}
		
		// Create the Logger object
		if (logger == null)
			logger = new FileLogger("Fisheries", new File(fisheriesDir, "FisheriesLog.txt"));
		
		// Create the Outbox directory
		outboxDir = Environment.getExternalStoragePublicDirectory(outboxDirName);
						
		// Create the External directory
		if(!outboxDir.exists()){
			try{
				// A failure to create the folder is only logged; later listings of the outbox then
				// fail, and the count methods log and keep their previous value.
				outboxDir.mkdirs();
			}
			catch(Exception e){
				// Log the exception
				logger.log("FisheriesApplication", "Error in creating the external directory, " + outboxDirName + ". Exception: " + e.toString());											
			}
		}
		
		// Create the Temp Directory
		tempDir = new File(Environment.getExternalStorageDirectory(), tempDirName);
		if(!tempDir.exists()){
			try{
				tempDir.mkdirs();
			}catch(Exception e){
				// Log the exception
				logger.log("FisheriesApplication", "Error in creating the Temporary directory, " + tempDirName + ". Exception: " + e.toString());		
			}
		}
		
		// Get the Version of the Fisheries App
		try {
			// If the package lookup fails, the default version 1.0 is kept.
			appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			logger.log("FisheriesApplication", e.getMessage());			
		}
		
		// Set the Fisheries App Default Preferences
				
		language = Language.ENGLISH;
		
		// The version is added to the default title, giving for example FisheriesSurvey - V 1.0. A
		// FisheriesTitle tag read by loadConfig replaces the whole string.
		surveyTitle += " - V " + appVersion;
		defaultKey = "YOUR_DEFAULT_KEY";
		archivePassword = "YOUR_ARCHIVE_PASSWORD";
		skipMissingConfig = false;
		encryptArchives = false;
		uploadFeatures = true;
		// The upload URL defaults to the script URL held by ArchiveUploadHandler until the config
		// file names another.
		uploadUrl = ArchiveUploadHandler.scriptUrl;
		savePrefsEnabled = true;
		demoMode = true;
		messages = new StringBuilder();
		backgroundFileName = "Fisheriesbackground.png";
		backgroundRed = 0;
		backgroundGreen = 0;
		backgroundBlue = 0;
		areaUnitCaption = "ac";
		areaUnitConversion = 1.0;
		distanceUnitCaption = "km";
		distanceUnitConversion = 0.001;
		trackDistance = 100.0;
		
		// MSPACE_SURVEY is the kind reported until a waterbody or household survey is created.
		surveyType = SurveyType.MSPACE_SURVEY;
		// The user database and an empty profile are stored in the Fisheries folder before
		// initialize and loadConfig run.
		storage = new UserDatabase(fisheriesDir);
		user = new UserProfile();
		
		initialize();
		
		loadConfig();
		
		logger.log("FisheriesApplication", "Initialized the Fisheries Application");
	}

	public boolean isUploadFeatures() {
		return uploadFeatures;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getUploadUrl() {
		return uploadUrl;
	}

	public UserProfile getUserProfile() {
		return user;
	}

	public UserDatabase getStorage() {
		return storage;
	}

	public SurveyType getSurveyType() {
		return surveyType;
	}
	
	/**
	 * Returns true only when an active network exists and reports itself connected; with no active
	 * network, getActiveNetworkInfo gives null and the result is false.
	 */
	public boolean isNetworkAvailable() {
	    ConnectivityManager cm = 
	            (ConnectivityManager) this.getSystemService(
	                                  Context.CONNECTIVITY_SERVICE);
	    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
	    // if no network is available networkInfo will be null
	    // otherwise check if we are connected
	    if (networkInfo != null && networkInfo.isConnected()) {
	        return true;
	    } 
	    return false;
	} 

	/**
	 * Needs the ToneGenerator created by onUserLogin; the error and warning tones below use it the
	 * same way with different tone constants.
	 */
	public void playSuccessTone() {
		toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
		
	}

	public void playErrorTone() {
		toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP2);
		
	}

	public void playWarningTone() {
		toneGenerator.startTone(ToneGenerator.TONE_PROP_ACK);
		
	}

	public Language getLanguage() {
		return language;
	}

	/**
	 * Defaults to true in onCreate and changes only through the FisheriesDemoMode tag.
	 */
	public boolean isDemoMode() {
		return demoMode;
	}
}
