/*
 * Holds the answers of one waterbody survey, gathered across several screens, and writes them out
 * as one CSV file per section. The constructor hands the device, directory and place details to
 * SurveyBase, sets the survey type and runs initialize(), which loads the defaults from
 * resetDefaults(). Screens then fill the fields through the setters. save() derives surveyId from
 * the owner name, village and landmark, then saveAllFiles() writes the base survey CSV and nine
 * section files in a fixed order, stopping at the first failure. Each section file has a header
 * row and one data row, with a numbered column for each element of a list.
 */
package com.tormevik.fisheries;

import android.util.Log;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Section files are named "WB_" + surveyId + "_" + section. Their headers and rows are built from
 * the same counts, so the data columns line up with the header columns.
 */
public class SurveyRecord extends SurveyBase {
    // Member Variables:
    // Owner Screen:
    private String farmingEntity;
    /**
     * Numeric code paired with farmingEntity: the defaults pair 1 with "Individual". Only
     * farmingEntity is written to the Owner file.
     */
    private int farmingEntityType;
    private boolean villageResident;
    private String farmerName;
    private String farmerPhone;
    private boolean currentOwner;            // T/F - Current Waterbody Owner
    private String ownerName;
    private String ownerPhone;               // Might be the same as farmerPhone
    private boolean ownerVillageResident;
    private String ownerVillage;
    private boolean onLease;
    private int yearsOnLease;

    private String waterbodyType;
    private int waterbodyTypeIndex;           // Position of the waterbody type in its list
    private boolean sluice;                  // T/F - Sluice exists or not
    private boolean sluiceWorking;
    private int yearOfConstruction;

    /**
     * Kept only for the screen through its getter and setter. The Details file writes wbUses, not
     * these names.
     */
    private ArrayList wbUseNames;

    private ArrayList wbUses;
    private SampleArea dimensions;            // Shape, Area, Min Depth, Max Depth, Storage Capacity

    // Quality Screen:
    private boolean properBund;
    /**
     * Stored and returned for the screen only. saveQualityFile writes wbEntries.
     */
    private ArrayList rawEntries;
    private ArrayList wbEntries;
    private boolean weedFree;
    private boolean siltFree;
    /**
     * Neither wbIssues nor rawEntries is read by any save method here. The Quality file lists
     * wbRepairs.
     */
    private ArrayList wbIssues;
    private ArrayList wbRepairs;

    // Levels Screen:
    private ArrayList sourceNames;
    private ArrayList wbSources;
    private ArrayList passageNames;
    private ArrayList wbPassages;
    /**
     * The prev* months are only stored and returned. The Levels file writes the halfFull,
     * threeQuarterFull and full months.
     */
    private String prevHalfFullMonth;
    private String prevThreeQuarterFullMonth;
    private String prevFullMonth;
    private String halfFullMonth;
    private String threeQuarterFullMonth;
    private String fullMonth;
    private String storageTime;
    /**
     * Position paired with storageTime for the screen. The Levels file writes the storageTime
     * text.
     */
    private int storageTimeIndex;
    private int yearLastFull;
    private int noOverflows;

    // Water Quality Screen:
    private String soilType;
    /**
     * Position paired with soilType. The Water Quality file writes only the soilType text.
     */
    private int soilTypeIndex;
    private double waterPh;                   // 0-14pH
    private String waterQuality;

    // Fishery Activities Screen:
    private boolean rearingEnabled;
    private FormData rearingDetails;

    private ArrayList usedForNames;
    private ArrayList usedForList;
    private ArrayList takeUpNames;
    private ArrayList takeUpList;

    // Protection Status Screen
    private String theftDanger;
    /**
     * theftLevel and punishLevel are int positions paired with the theftDanger and punishTheft
     * strings. The Protection Status file writes only the strings.
     */
    private int theftLevel;
    private String punishTheft;
    private int punishLevel;
    private boolean physicalGuards;

    // Location Screen:
    private LocationRecord location;            // Lat, Lon, Alt
    private String landmark;
    private ArrayList photos;
    private ArrayList audios;

    /**
     * Per-screen saved flags. They change only through their setters and are never set by the save
     * methods, which write every section on each save().
     */
    private boolean ownerSaved;
    private boolean detailsSaved;
    private boolean shapeSaved;
    private boolean qualitySaved;
    private boolean levelsSaved;
    private boolean waterQualitySaved;
    private boolean fisheryActivitySaved;
    private boolean protectionStatusSaved;
    private boolean geoLocationSaved;

    // Constructor - Requires Fields to access the right directories.
    public SurveyRecord (String appVer, String deviceId, File appDir, String user,
                         String stateName, String districtName, String blockName,
                         String panchayatName, String village) {
        super(appVer, deviceId, appDir, user, stateName, districtName,
                blockName, panchayatName, village);
        // initialize() runs super.initialize() and then resetDefaults(), so every field of a new
        // record starts at its default value.
        this.surveyType = SurveyType.WATERBODY_SURVEY;
        initialize();
    }

    /**
     * Needs dimensions to be set through setDimensions before saving, because resetDefaults()
     * leaves it null and getShape() would then throw. An example row for a round area is
     * "id,ROUND,12.5,1.0,3.0,25.0". The last value is getVolume(), written under Storage Capacity.
     */
    private boolean saveShapeFile() {
        String content = "Survey ID, WB Shape, ";
        String colNames = "Area, Min Depth, Max Depth, Storage Capacity\n";
        content = content + colNames + surveyId + ",";
        // A shape other than the three listed appends nothing, not even the separator.
        switch (dimensions.getShape())
        {
            case BOX:
                content = content + "BOX" + ",";
                break;
            case ROUND:
                content = content + "ROUND" + ",";
                break;
            case IRREGULAR:
                content = content + "IRREGULAR" + ",";
                break;
            default:
                break;
        }
        content = content + Double.toString(dimensions.getArea()) + ",";
        content = content + Double.toString(dimensions.getMinDepth()) + ",";
        content = content + Double.toString(dimensions.getMaxDepth()) + ",";
        content = content + Double.toString(dimensions.getVolume()) + "\n";

        return writeCsv("WB_" + surveyId + "_Shape", content);
    }

    /**
     * The header gets one "WB Entry n" column per wbEntries element and one "WB Repair n" per
     * repair. With two entries and one repair the row is "id,true,2,a,b,false,false,1,r".
     */
    private boolean saveQualityFile() {
        String content = "Survey ID, Proper Bund, ";
        String colNames = "No WB Entry";
        int noEntries = wbEntries.size();
        int i, noRepairs;

        for (i = 1; i <= noEntries; i++) {
            colNames += ", WB Entry " + Integer.toString(i);
        }
        colNames += ", Weed Free, Silt Free, No Repairs";
        noRepairs = wbRepairs.size();
        for (i = 1; i <= noRepairs; i++) {
            colNames += ", WB Repair " + Integer.toString(i);
        }
        colNames += "\n";
        content = content + colNames + surveyId + ",";
        content = content + Boolean.toString(properBund) + ",";
        content = content + Integer.toString(noEntries) + ",";
        // The raw list is cast to ArrayList<String>, so each element must be a String or the loop
        // throws ClassCastException.
        for (String entry: (ArrayList<String>) wbEntries) {
            content = content + entry + ",";
        }
        content = content + Boolean.toString(weedFree) + ",";
        content = content + Boolean.toString(siltFree) + ",";
        content = content + Integer.toString(noRepairs) + ",";
        // The last repair gets no trailing comma. With zero repairs the loop does nothing and the
        // row ends in "0,".
        for (i = 0; i < noRepairs; i++) {
            String entry = (String)wbRepairs.get(i);
            if (i < noRepairs - 1)
                content = content + entry + ",";
            else
                content = content + entry;
        }
        content = content + "\n";

        return writeCsv("WB_" + surveyId + "_Quality", content);
    }

    /**
     * Sources and passages each add a count column followed by one numbered column per element.
     * With sources [a] and no passages the row is "id,1,a,0,July,August,October,6 - 9
     * months,2010,5" when all other values are the defaults.
     */
    private boolean saveLevelsFile() {
        String content = "Survey ID, No WB Sources";
        int noSources, noPassages, i;

        noSources = wbSources.size();
        for (i = 1; i <= noSources; i++) {
            content += ", WB Source " + Integer.toString(i);
        }

        content += ", No Passages";
        noPassages = wbPassages.size();
        for (i = 1; i <= noPassages; i++) {
            content += ", WB Passage " + Integer.toString(i);
        }

        content += ", Half Full, Three Fourth Full, Full, Storage Time, Year Last Full, No Overflows\n";
        content = content + surveyId + ",";
        content = content + Integer.toString(noSources) + ",";
        for (String entry: (ArrayList<String>) wbSources) {
            content = content + entry + ",";
        }
        content = content + Integer.toString(noPassages) + ",";
        for (String entry: (ArrayList<String>) wbPassages) {
            content = content + entry + ",";
        }
        content = content + halfFullMonth + ",";
        content = content + threeQuarterFullMonth + ",";
        content = content + fullMonth + ",";
        content = content + storageTime + ",";
        content = content + Integer.toString(yearLastFull) + ",";
        content = content + Integer.toString(noOverflows) + "\n";

        return writeCsv("WB_" + surveyId + "_Levels", content);
    }

    /**
     * Writes the soil text, the pH in Double.toString form (the default 5.9 gives "5.9") and the
     * quality text.
     */
    private boolean saveWaterQualityFile() {
        String content = "Survey ID, Soil Type, Water pH, Water Quality\n";
        content = content + surveyId + ",";
        content = content + soilType + ",";
        content = content + Double.toString(waterPh) + ",";
        content = content + waterQuality + "\n";

        return writeCsv("WB_" + surveyId + "_WaterQuality", content);
    }

    /**
     * The column layout depends on two cases. The rearing block appears only when rearingEnabled
     * is true, and the take-up block only when takeUpList is not empty. The used-for block is
     * always written. With rearing off, usedFor [A, B] and no take-ups, the header is "Survey ID,
     * WB Rearing, WB Used For Count, WB Used For 1, WB Used For 2" and the row is
     * "id,false,2,A,B".
     */
    private boolean saveFisheryActivityFile() {
        int i, noOptions = 0, noTags = 0, noTakeUp = 0, noUsedFor = 0;
        String content = "Survey ID, WB Rearing, ";
        String colNames;

        // resetDefaults() sets rearingDetails to null, so enabling rearing requires
        // setRearingDetails first, or getOptions() throws.
        if (rearingEnabled) {
            colNames = "Rearing Continuing, Prod Year, Prod Quantity, No Produce Markets";
            noOptions = rearingDetails.getOptions().size();
            for (i = 1; i <= noOptions; i++) {
                colNames += ", WB Produce Market " + Integer.toString(i);
            }

            colNames += ", Sale Price, Investment, No Seed Source";
            noTags = rearingDetails.getTags().size();
            for (i = 1; i <= noTags; i++) {
                colNames = colNames + ", WB Seed Source " + Integer.toString(i);
            }
            colNames += ", ";
        }
        else {
            colNames = "";
        }

        colNames += "WB Used For Count";
        noUsedFor = usedForList.size();
        for (i = 1; i <= noUsedFor; i++) {
            colNames += ", WB Used For " + Integer.toString(i);
        }

        noTakeUp = takeUpList.size();
        if (noTakeUp > 0) {
            colNames += ", WB Take Up Count";
            for (i = 1; i <= noTakeUp; i++) {
                colNames += ", WB Take Up " + Integer.toString(i);
            }
        }
        colNames += "\n";
        content = content + colNames + surveyId + ",";
        content = content + Boolean.toString(rearingEnabled) + ",";
        if (rearingEnabled) {
            // The rearing data comes from FormData in this order: isActive, name, index, option
            // count and options, range start, range end, tag count and tags. Each value is
            // followed by a comma because the used-for count always follows.
            content = content + Boolean.toString(rearingDetails.isActive()) + ",";
            content = content + rearingDetails.getName() + ",";
            content = content + Integer.toString(rearingDetails.getIndex()) + ",";
            content = content + Integer.toString(noOptions) + ",";
            for (String entry: (ArrayList<String>) rearingDetails.getOptions()) {
                content = content + entry + ",";
            }
            content = content + Integer.toString(rearingDetails.getRangeStart()) + ",";
            content = content + Integer.toString(rearingDetails.getRangeEnd()) + ",";
            content = content + Integer.toString(noTags) + ",";
            for (String entry: (ArrayList<String>) rearingDetails.getTags()) {
                content = content + entry + ",";
            }
        }
        // When take-ups follow, each used-for entry keeps its trailing comma and the final take-up
        // entry drops it. Otherwise the final used-for entry drops it.
        if (noTakeUp > 0) {
            content = content + Integer.toString(noUsedFor) + ",";
            for (String entry: (ArrayList<String>) usedForList) {
                content = content + entry + ",";
            }
            content = content + Integer.toString(noTakeUp) + ",";
            for (i = 0; i < noTakeUp; i++) {
                String entry = (String)takeUpList.get(i);
                if (i < noTakeUp - 1) {
                    content = content + entry + ",";
                }
                else {
                    content = content + entry;
                }
            }
        }
        else {
            content = content + Integer.toString(noUsedFor) + ",";
            for (i = 0; i < noUsedFor; i++) {
                String entry = (String)usedForList.get(i);
                if (i < noUsedFor - 1) {
                    content = content + entry + ",";
                }
                else {
                    content = content + entry;
                }
            }
        }

        content = content + "\n";

        return writeCsv("WB_" + surveyId + "_FisheryActivity", content);
    }

    /**
     * Creates surveyDir, including any missing parents, before writing if it does not exist. If
     * mkdirs throws, the error is logged and false is returned, which ends saveAllFiles before the
     * GeoLocation file.
     */
    private boolean saveProtectionStatusFile() {
        String content = "Survey ID, Theft Danger, Punish Theft, Physical Guards\n";
        content = content + surveyId + ",";
        content = content + theftDanger + ",";
        content = content + punishTheft + ",";
        content = content + Boolean.toString(physicalGuards) + "\n";

        if (!surveyDir.exists()) {
            try {
                surveyDir.mkdirs();
            }
            catch (Exception e) {
                Log.d("PACSFishWaterbodySurvey", "Error in creating the external directory, " +
                        surveyDir.getPath() + ". Exception: " + e.toString());
                return false;
            }
        }

        return writeCsv("WB_" + surveyId + "_ProtectionStatus", content);
    }

    /**
     * Lists photo and audio paths, each after its count. Every photo is followed by a comma
     * because the audio count comes next, while the last audio has none.
     */
    private boolean saveGeoLocationFile() {
        String content = "Survey ID, Latitude, Longitude, Altitude, Landmark, No Photos";
        int i, noPhotos, noAudios;
        // The "###.######" pattern keeps at most six fraction digits and drops trailing zeros. For
        // example, 12.3456789 formats as "12.345679" and 80.5 as "80.5".
        DecimalFormat df = new DecimalFormat("###.######");

        noPhotos = photos.size();
        for (i = 1; i <= noPhotos; i++) {
            content += ", Photo " + Integer.toString(i);
        }

        content += ", No Audio";
        noAudios = audios.size();
        for (i = 1; i <= noAudios; i++) {
            content += ", Audio " + Integer.toString(i);
        }

        content += "\n";
        content = content + surveyId + ",";
        // resetDefaults() leaves location null, so setLocation must be called before saving.
        content = content + df.format(location.getLatitude()) + ",";
        content = content + df.format(location.getLongitude()) + ",";
        content = content + df.format(location.getAltitude()) + ",";
        content = content + landmark + ",";
        content = content + Integer.toString(noPhotos) + ",";
        for (String entry: (ArrayList<String>) photos) {
            content = content + entry + ",";
        }

        content = content + Integer.toString(noAudios) + ",";
        for (i = 0; i < noAudios; i++) {
            String entry = (String)audios.get(i);
            if (i < noAudios - 1) {
                content = content + entry + ",";
            }
            else {
                content = content + entry;
            }
        }

        content = content + "\n";

        return writeCsv("WB_" + surveyId + "_GeoLocation", content);
    }

    /**
     * Called from initialize(). Every list gets a new empty ArrayList, while dimensions,
     * rearingDetails and location are set to null and must be supplied before save().
     */
    private void resetDefaults() {

        farmingEntity = "Individual";
        farmingEntityType = 1;
        villageResident = true;
        farmerName = "Sample Farmer";
        farmerPhone = "0000000000";
        currentOwner = true;
        ownerName = "";
        ownerPhone = "0000000000";
        ownerVillageResident = true;
        ownerVillage = "";
        onLease = false;
        yearsOnLease = 0;

        // Waterbody (Details) Screen:
        waterbodyType = "Pond";
        waterbodyTypeIndex = 1;
        sluice = true;
        sluiceWorking = true;
        yearOfConstruction = 2000;              // TODO: What is default value?

        wbUseNames = new ArrayList();
        wbUses = new ArrayList();
        dimensions = null;

        // Quality Screen:
        properBund = true;
        rawEntries = new ArrayList();
        wbEntries = new ArrayList();
        weedFree = false;
        siltFree = false;
        wbIssues = new ArrayList();
        wbRepairs = new ArrayList();

        // Levels Screen:
        sourceNames = new ArrayList();
        wbSources = new ArrayList();
        passageNames = new ArrayList();
        wbPassages = new ArrayList();
        prevHalfFullMonth = "July";
        prevThreeQuarterFullMonth = "August";
        prevFullMonth = "October";
        halfFullMonth = "July";
        threeQuarterFullMonth = "August";
        fullMonth = "October";
        storageTime = "6 - 9 months";
        storageTimeIndex = 2;
        yearLastFull = 2010;
        noOverflows = 5;

        // Water Quality Screen:
        soilType = "Black Cotton";
        soilTypeIndex = 1;
        waterPh = 5.9;
        waterQuality = "Acidic";

        // Fishery Activities Screen:
        rearingEnabled = false;
        rearingDetails = null;

        usedForNames = new ArrayList();
        usedForList = new ArrayList();
        takeUpNames = new ArrayList();
        takeUpList = new ArrayList();

        // Protection Status Screen
        theftDanger = "Medium";
        theftLevel = 2;
        punishTheft = "Medium";
        punishLevel = 2;
        physicalGuards = false;

        // Location Screen:
        location = null;
        landmark = "DEFAULT";
        photos = new ArrayList();
        audios = new ArrayList();
    }

    // Saves the data files in order, stopping at the first failure.
    private boolean saveAllFiles() {
        // If completed is false, nothing is written and false is returned at once.
        boolean saveStatus = completed;
        if (saveStatus == false)
            return saveStatus;

        // Each step runs only if every earlier one returned true, so a failure leaves the later
        // section files unwritten.
        saveStatus = writeSurveyCsv();
        if (saveStatus)
            saveStatus = saveOwnerFile();
        if (saveStatus)
            saveStatus = saveDetailsFile();
        if (saveStatus)
            saveStatus = saveShapeFile();
        if (saveStatus)
            saveStatus = saveQualityFile();
        if (saveStatus)
            saveStatus = saveLevelsFile();
        if (saveStatus)
            saveStatus = saveWaterQualityFile();
        if (saveStatus)
            saveStatus = saveFisheryActivityFile();
        if (saveStatus)
            saveStatus = saveProtectionStatusFile();
        if (saveStatus)
            saveStatus = saveGeoLocationFile();
        // completed is cleared whether or not the writes succeeded, so calling save() again
        // returns false until completed is set again.
        completed = false;
        logger.log( "PACSFishWaterbodySurvey", "After Saving the Survey directory: " + surveyDir.getName());

        return saveStatus;
    }

    /**
     * Writes the farmer and owner answers as one row, with booleans as "true" or "false" and
     * yearsOnLease last. By default the row has "Individual", "Sample Farmer" and an empty owner
     * name.
     */
    private boolean saveOwnerFile() {
        String content = "Survey ID, Farming Entity, Village Resident, Farmer Name, Farmer Phone No, ";
        String colNames = "Current Owner, Owner Name, Owner Phone No, Owner Village Resident, Owner Village, On Lease, Years On Lease\n";
        content += colNames + surveyId + ",";
        content = content + farmingEntity + ",";
        content = content + Boolean.toString(villageResident) + ",";
        content = content + farmerName + ",";
        content = content + farmerPhone + ",";
        content = content + Boolean.toString(currentOwner) + ",";
        content = content + ownerName + ",";
        content = content + ownerPhone + ",";
        content = content + Boolean.toString(ownerVillageResident) + ",";
        content = content + ownerVillage + ",";
        content = content + Boolean.toString(onLease) + ",";
        content = content + Integer.toString(yearsOnLease) + "\n";

        return writeCsv("WB_" + surveyId + "_Owner", content);
    }

    /**
     * Adds one "WB Use n" header column per element of wbUses. With uses [Fishing, Irrigation] the
     * row ends ",2,Fishing,Irrigation" and the last use has no trailing comma.
     */
    private boolean saveDetailsFile() {
        String colNames = "Survey ID, WB Type, Sluice, Sluice Working, Year of Construction, No of WB Uses";
        int noUses = wbUses.size();
        for (int i = 1; i <= noUses; i++)
            colNames += ", WB Use " + Integer.toString(i);
        colNames += "\n";

        String content = colNames + surveyId + ",";
        content += waterbodyType + ",";
        content += Boolean.toString(sluice) + ",";
        content += Boolean.toString(sluiceWorking) + ",";
        content += Integer.toString(yearOfConstruction) + ",";
        content += Integer.toString(noUses) + ",";
        for (int i = 0; i < noUses; i++) {
            String entry = (String)wbUses.get(i);
            if (i < noUses - 1)
                content = content + entry + ",";
            else
                content += entry;
        }
        content = content + "\n";

        return writeCsv("WB_" + surveyId + "_Details", content);
    }

    // Accessors and Mutators
    public boolean getProperBund() {
        return properBund;
    }
    /**
     * Getters for list fields return the record's own list, so a caller's edits change what save()
     * writes.
     */
    public ArrayList getRawEntries() {
        return rawEntries;
    }
    public ArrayList getWbEntries() {
        return wbEntries;
    }
    public boolean getWeedFree() {
        return weedFree;
    }
    public boolean getSiltFree() {
        return siltFree;
    }
    public ArrayList getWbIssues() {
        return wbIssues;
    }
    public ArrayList getWbRepairs() {
        return wbRepairs;
    }

    public ArrayList getSourceNames() {
        return sourceNames;
    }
    public ArrayList getWbSources() {
        return wbSources;
    }

    public ArrayList getPassageNames() {
        return passageNames;
    }
    public ArrayList getWbPassages() {
        return wbPassages;
    }
    public String getPrevHalfFullMonth() {
        return prevHalfFullMonth;
    }
    public String getPrevThreeQuarterFullMonth() {
        return prevThreeQuarterFullMonth;
    }
    public String getPrevFullMonth() {
        return prevFullMonth;
    }
    public String getHalfFullMonth() {
        return halfFullMonth;
    }
    public String getThreeQuarterFullMonth() {
        return threeQuarterFullMonth;
    }
    public String getFullMonth() {
        return fullMonth;
    }
    public int getStorageTimeIndex() {
        return storageTimeIndex;
    }
    public int getYearLastFull() {
        return yearLastFull;
    }
    public int getNoOverflows() {
        return noOverflows;
    }
    public int getSoilTypeIndex() {
        return soilTypeIndex;
    }
    public double getWaterPh() {
        return waterPh;
    }
    public String getWaterQuality() {
        return waterQuality;
    }
    public boolean isRearingEnabled() {
        return rearingEnabled;
    }
    public FormData getRearingDetails() {
        return rearingDetails;
    }
    public ArrayList getUsedForNames() {
        return usedForNames;
    }
    /**
     * Resets the base fields first and then this class's fields. Both the constructor and any
     * later reuse go through this order.
     */
    @Override
    protected void initialize() {
        super.initialize();
        resetDefaults();
    }

    public void setWaterPh(double ph) { waterPh = ph; }
    public void setFarmingEntityType(int fET) { farmingEntityType = fET; }
    /**
     * Must be non-null whenever rearingEnabled is true at save time.
     */
    public void setRearingDetails(FormData rD) { rearingDetails = rD; }
    /**
     * Must be set before save(), since saveShapeFile reads it directly.
     */
    public void setDimensions(SampleArea shape) { dimensions = shape; }
    public void setLocation(LocationRecord loc) { location = loc; }
    public void setFarmingEntity(String fe) { farmingEntity = fe; }
    public void setWbUseNames(ArrayList tF) { wbUseNames = tF; }

    public ArrayList getTakeUpNames() {
        return takeUpNames;
    }

    public ArrayList getUsedForList() {
        return usedForList;
    }

    public ArrayList getTakeUpList() {
        return takeUpList;
    }

    public int getTheftLevel() {
        return theftLevel;
    }

    public int getPunishLevel() {
        return punishLevel;
    }
    public boolean isPhysicalGuards() {
        return physicalGuards;
    }
    /**
     * The next photo and audio numbers are the current count plus one. For example, with two
     * photos stored getNextPhotoNumber() returns 3.
     */
    public int getPhotoCount() {
        return photos.size();
    }
    public int getNextPhotoNumber() {
        return photos.size()+1;
    }
    public int getAudioCount() {
        return audios.size();
    }
    public int getNextAudioNumber() {
        return audios.size()+1;
    }

    public boolean getOwnerSaved() {
        return ownerSaved;
    };
    public boolean getDetailsSaved() {
        return detailsSaved;
    };
    public boolean getShapeSaved() {
        return shapeSaved;
    };
    public boolean getQualitySaved() {
        return qualitySaved;
    };
    public boolean getLevelsSaved() {
        return levelsSaved;
    };
    public boolean getWaterQualitySaved() {
        return waterQualitySaved;
    };
    public boolean getFisheryActivitySaved() {
        return fisheryActivitySaved;
    };
    public boolean getProtectionStatusSaved() {
        return protectionStatusSaved;
    };

    public String getFarmerPhone() { return farmerPhone; }
    public String getOwnerPhone() { return ownerPhone; }
    /**
     * surveyId is built as ownerName + village + landmark with all whitespace removed. For
     * example, "North Farm" + "Hill Side" + "Big Tree" gives "NorthFarmHillSideBigTree". Every
     * file name contains this id, so two surveys with the same three values get the same file
     * names.
     */
    public boolean save() {
        logger.log("PACSFishWaterbodySurvey", "Before Saving the Survey directory to file: " + surveyDir.getName());
        surveyId = ownerName + village + landmark;
        surveyId = surveyId.replaceAll("\\s","");

        return saveAllFiles();
    }
    public void setYearsOnLease(int years) { yearsOnLease = years; }
    public void setFarmerName(String name) { farmerName = name; }
    /**
     * Setters for list fields store the caller's list reference, so later changes the caller makes
     * to that list appear in the saved files.
     */
    public void setWbUses(ArrayList uses) { wbUses = uses; }
    public void setVillageResident(boolean vR) { villageResident = vR; }
    public void setWaterbodyTypeIndex(int sC) { waterbodyTypeIndex = sC; }
    public void setOwnerName(String oN) { ownerName = oN; }
    public void setRawEntries(ArrayList rE) { rawEntries = rE; }
    public void setCurrentOwner(boolean currentOwner) { this.currentOwner = currentOwner; }
    @Override
    public String getUser() { return user; }
    public void setYearOfConstruction(int year) { yearOfConstruction = year; }
    public void setOwnerVillage(String oV) { ownerVillage = oV; }
    public void setWbEntries(ArrayList wbE) { wbEntries = wbE; }

    /**
     * Choosing a resident owner copies the survey village into ownerVillage. Choosing false leaves
     * the earlier value, so setOwnerVillage should follow to supply it.
     */
    public void setOwnerVillageResident(boolean oVR) {
        ownerVillageResident = oVR;
        if (ownerVillageResident) {
            ownerVillage = village;
        }
    }
    public void setStorageTimeIndex(int storageTimeIndex) { this.storageTimeIndex = storageTimeIndex; }
    public void setWaterbodyType(String wbT) { waterbodyType = wbT; }
    public void setWbIssues(ArrayList wbIssues) { this.wbIssues = wbIssues; }
    public void setOnLease(boolean oL) { onLease = oL; }
    public void setYearLastFull(int year) { yearLastFull = year; }
    public void setPrevHalfFullMonth(String pHFM) { prevHalfFullMonth = pHFM; }
    public void setWbRepairs(ArrayList r) { wbRepairs = r; }
    public void setSluice(boolean sluice) { this.sluice = sluice; }
    public void setNoOverflows(int oF) { noOverflows = oF; }
    public void setPrevThreeQuarterFullMonth(String pTFM) { prevThreeQuarterFullMonth = pTFM; }
    public void setSourceNames(ArrayList dL) { sourceNames = dL; }
    public void setSluiceWorking(boolean sW) { sluiceWorking = sW; }
    public void setSoilTypeIndex(int sC) { soilTypeIndex = sC; }
    public void setPrevFullMonth(String pFM) { prevFullMonth = pFM; }
    public void setWbSources(ArrayList wbSources) { this.wbSources = wbSources; }
    public void setProperBund(boolean properBund) { this.properBund = properBund; }
    public void setTheftLevel(int theftL) { theftLevel = theftL; }
    public void setHalfFullMonth(String hFM) { halfFullMonth = hFM; }
    public void setPassageNames(ArrayList passageNames) { this.passageNames = passageNames; }
    public void setWeedFree(boolean weedFree) { this.weedFree = weedFree; }

    // Data Cleanup: deletes the survey directory and releases the lists.
    public void cleanup()
    {
        logger.log("PACSFishWaterbodySurvey","Before Cleaning up Survey directory structure");
        if (surveyDir!= null) {
            if (surveyDir.exists()) {
                deleteRecursively(surveyDir);
                surveyDir = null;
            }
        }
        wbUseNames.clear();
        wbUseNames = null;
        wbUses.clear();
        wbUses = null;
        rawEntries.clear();
        rawEntries = null;
        wbEntries.clear();
        wbEntries = null;
        wbIssues.clear();
        wbIssues = null;
        wbRepairs.clear();
        wbRepairs = null;
        sourceNames.clear();
        sourceNames = null;
        wbSources.clear();
        wbSources = null;
        passageNames.clear();
        passageNames = null;
        wbPassages.clear();
        wbPassages = null;
        dimensions = null;
        rearingDetails = null;
        usedForNames.clear();
        usedForNames = null;
        usedForList.clear();
        usedForList = null;
        takeUpNames.clear();
        takeUpNames = null;
        takeUpList.clear();
        takeUpList = null;
        location = null;
        audios.clear();
        audios = null;
        logger.log("PACSFishWaterbodySurvey", "After Cleaning up Survey directory structure");
    }

    public void setPunishLevel(int punishLevel) {
        this.punishLevel = punishLevel;
    }
    public void setThreeQuarterFullMonth(String tQFM) { threeQuarterFullMonth = tQFM; }
    public void setWbPassages(ArrayList wbPassages) { this.wbPassages = wbPassages; }
    public void setSiltFree(boolean siltFree) { this.siltFree = siltFree; }
    public int getFarmingEntityType() { return farmingEntityType; }
    public void setFullMonth(String fM) { fullMonth = fM; }
    public void setUsedForNames(ArrayList pL) { usedForNames = pL; }
    public void setRearingEnabled(boolean enabled) { rearingEnabled = enabled; }
    public void setStorageTime(String storageT) { storageTime = storageT; }
    public void setTakeUpNames(ArrayList takeUpNames) { this.takeUpNames = takeUpNames; }
    public void setPhysicalGuards(boolean pG) { physicalGuards = pG; }
    public boolean getVillageResident() { return villageResident; }
    public String getFarmerName() { return farmerName; }

    public void setSoilType(String sT) { soilType = sT; }
    public void setUsedForList(ArrayList uFL) { usedForList = uFL; }
    public void setOwnerSaved(boolean sF) { ownerSaved = sF; }
    public void setWaterQuality(String wQ) { waterQuality = wQ; }
    public void setTakeUpList(ArrayList tUL) { takeUpList = tUL; }
    public void setDetailsSaved(boolean sF) { detailsSaved = sF; }
    public boolean getCurrentOwner() { return currentOwner; }
    public String getOwnerName() { return ownerName; }

    public void setTheftDanger(String tD) { theftDanger = tD; }
    public void setShapeSaved(boolean sF) { shapeSaved = sF; }
    public void setPunishTheft(String pT) { punishTheft = pT; }
    public void setQualitySaved(boolean sF) { qualitySaved = sF; }
    public boolean getOwnerVillageResident() { return ownerVillageResident; }
    public String getOwnerVillage() { return ownerVillage; }

    /**
     * Photo and audio paths are appended in call order, which is the order they are numbered in
     * the GeoLocation file.
     */
    public void addPhoto(String photoFilePath) {
        photos.add(photoFilePath);
    }
    public void setLevelsSaved(boolean sF) { levelsSaved = sF; }
    public void addAudio(String audioFilePath) {
        audios.add(audioFilePath);
    }
    public void setWaterQualitySaved(boolean sF) { waterQualitySaved = sF; }
    public boolean getOnLease() { return onLease; }
    public int getYearsOnLease() { return yearsOnLease; }

    public void setLandmark(String mark) { landmark = mark; }
    public void setFisheryActivitySaved(boolean sF) { fisheryActivitySaved = sF; }
    public int getWaterbodyTypeIndex() { return waterbodyTypeIndex; }

    public void setFarmerPhone(String phone) { farmerPhone = phone; }
    public void setProtectionStatusSaved(boolean sF) { protectionStatusSaved = sF; }
    public void setOwnerPhone(String phone) { ownerPhone = phone; }
    public void setGeoLocationSaved(boolean sF) { geoLocationSaved = sF; }

    // Common fields:
    public boolean getSluice() { return sluice; }
    public boolean getSluiceWorking() { return sluiceWorking; }
    public int getYearOfConstruction() { return yearOfConstruction; }
    public ArrayList getWbUseNames() { return wbUseNames; }
    public ArrayList getWbUses() { return wbUses; }
    public SampleArea getDimensions() { return dimensions; }
    // Photo watermark title: district, block and panchayat of the survey's location.
    public String getTitlePrimary() { return district; }
    public String getTitleSecondary() { return block; }
    public String getTitleTertiary() { return panchayat; }
}
