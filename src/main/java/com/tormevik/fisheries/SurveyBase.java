/*
 * Keeps the details all surveys share (user, device, app version and location from state to
 * village) and sets up each survey's storage. initialize() stamps the current time, resets the id
 * to "Default", names a folder from surveyType and creates it with Photo and Audio sub-folders
 * under appDir, so surveyType must be set before it runs. writeSurveyCsv() then saves the shared
 * fields through writeCsv() into that folder.
 */
package com.tormevik.fisheries;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class SurveyBase {
	protected String surveyId;
	protected Date surveyDate;
	protected String displayDate;
	protected boolean completed;
	
	// The file directory for the survey
	protected String folderName;
	protected String surveyName;
	protected File surveyDir;
	protected File photoDir;
	protected File audioDir;
	
	protected FileLogger logger;
	protected String logTag = "PACSFishBaseSurvey";
	
	// User-related parameters
	protected String user;
	
	// Common details
	protected String appVersion = "1.0";
	protected String deviceId;
	protected File appDir;
	protected String state;
	protected String district;
	protected String block;
	protected String panchayat;
	protected String village;
	protected SurveyType surveyType;

	/**
	 * Only stores the shared details; the logger, date and folders stay unset until initialize()
	 * runs, so writeCsv returns false before then because surveyDir is still null.
	 */
	public SurveyBase(String ver, String deviceId, File appDir, String user, String state, 
			String district, String block, String panchayat, String village) {
		this.appVersion = ver;
		this.deviceId = deviceId;
		this.appDir = appDir;
		this.user = user;
		this.state = state;
		this.district = district;
		this.block = block;
		this.panchayat = panchayat;
		this.village = village;
	}
	
	protected void initialize() {
		surveyId = "Default";
		completed = false;
		
		// Initialize the logger
		this.logger = FisheriesApplication.getLoggerInstance();
			
		// Initialize the file directory
		this.surveyDir = null;
		this.photoDir = null;
		this.audioDir = null;
		
		// Initialize the date and time
		Calendar calendar = Calendar.getInstance();
		this.surveyDate = calendar.getTime();
		// Display form: abbreviated month, two-digit day, four-digit year and a 12-hour clock with
		// AM/PM marker, in the device's default locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm aa");
		this.displayDate = dateFormat.format(surveyDate);
		// Must follow the date and logger setup, since the folder name embeds surveyDate and
		// directory creation logs; with surveyDir just nulled, the clearing step there deletes
		// nothing.
		this.generateSurveyName();
	}	
	
	// Generate the survey name and create the directory structure
	private void generateSurveyName() {
		// Folder names look like HH_<yyyy_MM_dd_HH_mm_ss>_<deviceId>, with a
		// digits-and-underscores timestamp; every type other than HOUSEHOLD_SURVEY, including an
		// unset null, gets the WB_ prefix.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
		if (surveyType == SurveyType.WATERBODY_SURVEY) folderName = "WB_" + dateFormat.format(surveyDate) 
				+ "_" + deviceId;
		else if (surveyType == SurveyType.HOUSEHOLD_SURVEY) {
			folderName = "HH_" + dateFormat.format(surveyDate) + "_" + deviceId;
		}
		else folderName = "WB_" + dateFormat.format(surveyDate) + "_" + deviceId;
		surveyName = folderName;
		
		// Create the directory structure
		createDirectoryStructure();
	}

	// Create the directory structure for the survey
	private void createDirectoryStructure() {
		logger.log(logTag, "Before Creating Survey directory structure");
		// Clear the existing survey directory to start with a clean slate
		if (surveyDir != null && surveyDir.exists()) {
			deleteRecursively(surveyDir);
			surveyDir = null;
		}
		
		// If the application directory does not exist, don't go any further
		if (! appDir.exists()) {
			logger.log(logTag, "The Application Directory Does not exist. Returning without creating Directory Structure");
			surveyDir = null;
			photoDir = null;
			audioDir = null;
			return;
		}

		// Create survey directory; the sub-directories are only created along with a new survey directory
		surveyDir = new File(appDir, folderName);
		// Sub-folders are built only alongside a new survey folder; when it already exists,
		// photoDir and audioDir keep their prior values, null after initialize().
		if (! surveyDir.exists()) {
			try {
				surveyDir.mkdirs();
			} catch (Exception e) {
				logger.log(logTag, "Error in creating the Survey directory, " + surveyDir.getAbsolutePath() + 
						". Exception: " + e.toString());
			}
		
			// Create the photo sub-directory
			photoDir = new File(surveyDir, "Photo");
			if (photoDir.exists()) deleteRecursively(photoDir);
			try {
				photoDir.mkdirs();
			} catch (Exception e) {
				logger.log(logTag, "Error in creating the external directory, " + photoDir.getAbsolutePath() + 
						". Exception: " + e.toString());
			}

			// Create the audio sub-directory
			audioDir = new File(surveyDir, "Audio");
			if (audioDir.exists()) deleteRecursively(audioDir);
			try {
				audioDir.mkdirs();
			} catch (Exception e) {
				logger.log(logTag, "Error in creating the external directory, " + audioDir.getAbsolutePath() + 
						". Exception: " + e.toString());
			}

			logger.log(logTag, "After Creating Survey directory structure");
		}
	}	
	
	/**
	 * Deletes depth-first because File.delete removes a directory only once it is empty; each file
	 * and sub-folder goes before aDir itself.
	 */
	protected void deleteRecursively(File aDir) {
		File[] flist = aDir.listFiles();
		for (File f : flist) {
			if (f.isDirectory()) deleteRecursively(f);
			else f.delete();
		}
		aDir.delete();
	}
	
	public String getUser() {
		return user;
	}
	
	public String getDisplayDate() {
		return displayDate;
	}
	
	public File getPhotoDir() {
		return photoDir;
	}

	public File getAudioDir() {
		return audioDir;
	}
	
	public String getState() {
		return state;
	}
	
	public String getVillage() {
		return village;
	}
	
	// Mark the survey as completed
	public void setCompleted(boolean flag) {
		completed = flag;
	}
	
	/**
	 * Saves dataStr as <fileName>.csv in the survey folder, replacing any older file, and returns
	 * true only if writing and closing raised no exception; a null surveyDir returns false at
	 * once, and a removed folder is recreated first.
	 */
	protected boolean writeCsv(String fileName, String dataStr) {
		// Write out the survey
		boolean success = false;
		if (surveyDir == null) return success;
		if (! surveyDir.exists()) {
			try {
				surveyDir.mkdirs();
			} catch (Exception e) {
				logger.log(logTag, "Error in creating the external directory, " + surveyDir.getPath() + 
						". Exception: " + e.toString());
				return success;
			}
		}
		
		// The output file
		FileOutputStream outFileStream = null;
		File outFile = new File(surveyDir, fileName + ".csv");
		try {
			if (outFile.exists()) outFile.delete();
			outFile.createNewFile();
			outFileStream = new FileOutputStream(outFile);
		
			// Encodes with the platform default charset.
			OutputStreamWriter ofw = new OutputStreamWriter(outFileStream);

			ofw.append(dataStr);
			ofw.flush();
			ofw.close();
			outFileStream.flush();
			outFileStream.close();
			success = true;
		} catch (Exception e) {
			logger.log(logTag, "Error in writing to CSV file, " + outFile.getPath() + ". Exception: " + 
					e.toString());
		}
		
		return success;
	}	

	/**
	 * 24-hour numeric timestamp for the CSV's Date Time column, unlike the 12-hour displayDate.
	 */
	public String formatDateTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		return dateFormat.format(surveyDate);
	}
	
	protected boolean writeSurveyCsv() {
		// Builds a header line and one data line with the same twelve columns in order; values are
		// appended as-is, so a null field is written as the text null and surveyType as its
		// toString().
		String dataStr = "Survey ID, Survey Type, Survey Name, Date Time, User, App Version, Device ID, State, District," +
			" Block, Panchayat, Village\n";
		dataStr += surveyId + ",";
		dataStr += surveyType + ",";
		dataStr += surveyName + ",";
		dataStr += formatDateTime() + ",";
		dataStr += user + ",";
		dataStr += appVersion + ",";
		dataStr += deviceId + ",";
		dataStr += state + ",";
		dataStr += district + ",";
		dataStr += block + ",";
		dataStr += panchayat + ",";
		dataStr += village + "\n";
		
		String surveyStr = "";
		// The file name reuses the folder prefix rule; right after initialize() the id is
		// "Default", so a household survey writes HH_Default.csv.
		if (surveyType == SurveyType.WATERBODY_SURVEY) surveyStr = "WB_" + surveyId;
	    else if (surveyType == SurveyType.HOUSEHOLD_SURVEY) surveyStr = "HH_" + surveyId;
		else surveyStr = "WB_" + surveyId;
		return writeCsv(surveyStr, dataStr);		
	}	
}
