package com.tormevik.fisheries;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * This class represents the household survey in the PACS Fisheries system
 */
public class HouseholdSurvey extends SurveyBase {

    private int age;
    private ArrayList photos; //Household head photos

    //Household Details
    private int familyMembers;
    private int males;
    private int females;
    private int children;

    private String caste;
    private String wealthStatus;
    private String wealthRank;
    private boolean egsCard;
    private boolean bplCard;

    private boolean ownHouse;
    private String houseTypeName;
    private String houseType;
    private boolean landHolding;
    private double landExtent;
    private ArrayList fishingToolNames;
    private ArrayList fishingTools;

    //Occupation
    private String primaryOccupationDefault;
    private String primaryOccupation;
    private String secondaryOccupationDefault;
    private String secondaryOccupation;
    private ArrayList fishingActivityNames;
    private ArrayList fishingActivities;

    //Income
    private int fisheriesIncome;
    private int annualIncome;

    //Livestock
    private int largeAnimals;
    private int smallRuminants;
    private int poultry;

    //Skills and trainings
    private ArrayList fishingSkillNames;
    private ArrayList fishingSkills;
    private ArrayList pastTrainingNames;
    private ArrayList pastTrainings;

    //Audio
    private ArrayList audioRecordings;
    //Location written with the skills section
    private LocationRecord location;

    //Sections Verified
    private boolean familySaved;
    private boolean socialStatusSaved;
    private boolean assetsSaved;
    private boolean occupationSaved;
    private boolean incomeSaved;
    private boolean livestockSaved;
    private boolean interviewComplete;

    private String firstName;
    private String lastName;
    private String phone;
    private String sex;

    /**
     * Constructor for creating a new survey
     *
     * @param applicationVersion A string that contains the version of the data collection application.
     * @param imei               A string that contains the International Mobile Equipment Identity of the device used for data collection.
     * @param appDir             The application directory under which the survey directory is created.
     * @param user               A string that identifies the person who has conducted the survey.
     * @param stateName          A string that identifies the name of the state where the survey was conducted.
     * @param districtName       A string that identifies the name of the district where the survey was conducted.
     * @param blockName          A string that identifies the name of the block where the survey was conducted.
     * @param panchayatName      A string that identifies the name of the panchayat where the survey was conducted.
     * @param villageName        A string that identifies the name of the village where the survey was conducted.
     */
    public HouseholdSurvey(String applicationVersion, String imei, File appDir, String user,
                           String stateName, String districtName, String blockName, String panchayatName, String villageName) {
        super(applicationVersion, imei, appDir, user, stateName, districtName, blockName, panchayatName, villageName);
        // Set before initialize() so that the base class and the defaults see the household type.
        this.surveyType = SurveyType.HOUSEHOLD_SURVEY;
        initialize();
    }

    /**
     * Initializing default values for the class variables when a new survey is instantiated
     */
    private void initDefaults() {

        firstName = "Mohan";
        lastName = "Das";
        phone = "9999988888";
        sex = "Male";
        age = 40;
        photos = new ArrayList(); //Household head photos

        //Household Details
        familyMembers = 6;
        males = 3;
        females = 3;
        children = 2;

        caste = "BC";
        wealthStatus = "Poor";
        wealthRank = "Poor";
        egsCard = true;
        bplCard = true;

        ownHouse = true;
        houseTypeName = "Roof";
        houseType = "Roof";
        landHolding = true;
        landExtent = 2.00;
        fishingToolNames = new ArrayList();
        fishingTools = new ArrayList();

        //Occupation
        primaryOccupationDefault = "Agriculture";
        primaryOccupation = "Agriculture";
        secondaryOccupationDefault = "Wage Labour";
        secondaryOccupation = "Wage Labour";
        fishingActivityNames = new ArrayList();
        fishingActivities = new ArrayList();

        //Income
        fisheriesIncome = 5000;
        annualIncome = 50000;

        //Livestock
        largeAnimals = 10;
        smallRuminants = 20;
        poultry = 30;

        //Skills and trainings
        fishingSkillNames = new ArrayList();
        fishingSkills = new ArrayList();
        pastTrainingNames = new ArrayList();
        pastTrainings = new ArrayList();

        //Audio
        audioRecordings = new ArrayList();
        //Location written with the skills section
        location = null;

        //Sections Verified
        familySaved = false;
        socialStatusSaved = false;
        assetsSaved = false;
        occupationSaved = false;
        incomeSaved = false;
        livestockSaved = false;
        interviewComplete = false;
    }

    /**
     * Saves all the entered data to the local file system
     *
     * @return True if data is successfully saved to the local file system. False otherwise
     */
    private boolean saveAll() {
        boolean success = false;

        if (!completed) {
            logger.log("PACSFishHouseholdSurvey", "Before Saving the Survey directory to file: " + surveyDir.getName());
            success = false;
        } else {

            success = writeSurveyCsv();

            if (success) {
                success = saveFamilyFile();
            }

            if (success) {
                success = saveSocialStatusFile();
            }

            if (success) {
                success = saveAssetsFile();
            }

            if (success) {
                success = saveOccupationFile();
            }

            if (success) {
                success = saveIncomeFile();
            }

            if (success) {
                success = saveLivestockFile();
            }

            if (success) {
                success = saveSkillsFile();
            }

            // Cleared on both success and failure, so each completion allows exactly one save
            // attempt.
            completed = false;

            logger.log("PACSFishHouseholdSurvey", "After Saving the Survey directory: " + surveyDir.getName());
        }
        return success;
    }

    /**
     * Save the Family file details to a default CSV file
     */
    private boolean saveFamilyFile() {
        boolean success = false;
        String fileName = null;

        //Family
        String surveyHeader = "Survey ID, HeadOfHousehold Name, Father/Spouse Name, Phone No, Sex, Age, Family Members, Male, Female, Children, Photo Count";

        int count = photos.size();
        for (int i = 1; i <= count; i++) {
            surveyHeader += ", Photo " + Integer.toString(i);
        }
        surveyHeader += "\n";

        String surveyData = surveyHeader;
        surveyData += surveyId + ",";
        surveyData += firstName + ",";
        surveyData += lastName + ",";
        surveyData += phone + ",";
        surveyData += sex + ",";
        surveyData += Integer.toString(age) + ",";
        surveyData += Integer.toString(familyMembers) + ",";
        surveyData += Integer.toString(males) + ",";
        surveyData += Integer.toString(females) + ",";
        surveyData += Integer.toString(children) + ",";
        surveyData += Integer.toString(count) + ",";
        // The last photo gets no trailing comma, so the row ends on the final value. With zero
        // photos the row ends after the count.
        for (int i = 0; i < count; i++) {
            String photo = (String) photos.get(i);
            if (i < count - 1) {
                surveyData += photo + ",";
            } else {
                surveyData += photo;
            }
        }
        surveyData += "\n";

        // The file name is HH_<surveyId>_Family. Every section file shares this HH_<surveyId>_
        // prefix.
        fileName = "HH" + "_" + surveyId + "_" + "Family";
        success = writeCsv(fileName, surveyData);

        return success;
    }

    /**
     * Save the Social Status file details to a default CSV file
     */
    private boolean saveSocialStatusFile() {
        boolean success = false;
        String fileName = null;

        //Social Status
        String surveyHeader = "Survey ID, Caste, Wealth Rank, EGS Card, BPL Card";

        surveyHeader += "\n";

        String surveyData = surveyHeader;
        surveyData += surveyId + ",";
        surveyData += caste + ",";
        surveyData += wealthRank + ",";
        surveyData += Boolean.toString(egsCard) + ",";
        surveyData += Boolean.toString(bplCard);
        surveyData += "\n";

        fileName = "HH" + "_" + surveyId + "_" + "SocialStatus";
        success = writeCsv(fileName, surveyData);

        return success;
    }

    /**
     * Save the Assets file details to a default CSV file
     */
    private boolean saveAssetsFile() {
        boolean success = false;
        String fileName = null;

        //Household
        String surveyHeader = "Survey ID, Own House, House Type, Land Holding, Extent, No Fishing Tools";
        int count = fishingTools.size();
        for (int i = 1; i <= count; i++) {
            surveyHeader += ", Fishing Tool " + Integer.toString(i);
        }
        surveyHeader += "\n";

        String surveyData = surveyHeader;
        surveyData += surveyId + ",";
        surveyData += Boolean.toString(ownHouse) + ",";
        surveyData += houseType + ",";
        surveyData += Boolean.toString(landHolding) + ",";
        surveyData += Double.toString(landExtent) + ",";
        surveyData += Integer.toString(count) + ",";
        for (int i = 0; i < count; i++) {
            String fishingTool = (String) fishingTools.get(i);
            if (i < count - 1) {
                surveyData += fishingTool + ",";
            } else {
                surveyData += fishingTool;
            }
        }
        surveyData += "\n";

        fileName = "HH" + "_" + surveyId + "_" + "Assets";
        success = writeCsv(fileName, surveyData);

        return success;
    }

    /**
     * Save the Occupation file details to a default CSV file
     */
    private boolean saveOccupationFile() {
        boolean success = false;
        String fileName = null;

        //Occupation
        String surveyHeader = "Survey ID, Primary Occupation, Secondary Occupation, No Fishing Activities";
        // fishingActivityNames is not written. Only the fishing activities get their own numbered
        // columns.
        int count = fishingActivities.size();
        for (int i = 1; i <= count; i++) {
            surveyHeader += ", Fishing Activity " + Integer.toString(i);
        }
        surveyHeader += "\n";

        String surveyData = surveyHeader;
        surveyData += surveyId + ",";
        surveyData += primaryOccupation + ",";
        surveyData += secondaryOccupation + ",";
        surveyData += Integer.toString(count) + ",";
        for (int i = 0; i < count; i++) {
            String fishingActivity = (String) fishingActivities.get(i);
            if (i < count - 1) {
                surveyData += fishingActivity + ",";
            } else {
                surveyData += fishingActivity;
            }
        }
        surveyData += "\n";

        fileName = "HH" + "_" + surveyId + "_" + "Occupation";
        success = writeCsv(fileName, surveyData);

        return success;
    }

    /**
     * Save the Income file details to a default CSV file
     */
    private boolean saveIncomeFile() {
        boolean success = false;
        String fileName = null;

        //Income
        String surveyHeader = "Survey ID, Fisheries Income, Annual Income";
        surveyHeader += "\n";

        String surveyData = surveyHeader;
        surveyData += surveyId + ",";
        surveyData += Integer.toString(fisheriesIncome) + ",";
        surveyData += Integer.toString(annualIncome);
        surveyData += "\n";

        fileName = "HH" + "_" + surveyId + "_" + "Income";
        success = writeCsv(fileName, surveyData);

        return success;
    }

    /**
     * Save the Liverstock file details to a default CSV file
     */
    private boolean saveLivestockFile() {
        boolean success = false;
        String fileName = null;

        //Livestock
        String surveyHeader = "Survey ID, Large Animals, Small Ruminants, Poultry";
        surveyHeader += "\n";

        String surveyData = surveyHeader;
        surveyData += surveyId + ",";
        surveyData += Integer.toString(largeAnimals) + ",";
        surveyData += Integer.toString(smallRuminants) + ",";
        surveyData += Integer.toString(poultry);
        surveyData += "\n";

        fileName = "HH" + "_" + surveyId + "_" + "Livestock";
        success = writeCsv(fileName, surveyData);

        return success;
    }

    /**
     * Save the Skills file details to a default CSV file
     */
    private boolean saveSkillsFile() {
        boolean success = false;
        String fileName = null;

        //Skills
        int count = fishingSkills.size();
        String surveyHeader = "Survey ID, No Fishery Skills";
        for (int i = 1; i <= count; i++) {
            surveyHeader += ", Fishery Skill " + Integer.toString(i);
        }
        surveyHeader += ", No Past Trainings";
        count = pastTrainings.size();
        for (int i = 1; i <= count; i++) {
            surveyHeader += ", Past Training " + Integer.toString(i);
        }
        surveyHeader += ", No Audio";
        count = audioRecordings.size();
        for (int i = 1; i <= count; i++) {
            surveyHeader += ", Audio " + Integer.toString(i);
        }
        surveyHeader += ", Latitude, Longitude, Altitude";
        surveyHeader += "\n";

        String surveyData = surveyHeader;
        surveyData += surveyId + ",";
        count = fishingSkills.size();
        surveyData += Integer.toString(count) + ",";

        // Raw lists are cast to ArrayList<String>. A non-String element throws ClassCastException
        // here.
        for (String fishingSkill : (ArrayList<String>) fishingSkills) {
            surveyData += fishingSkill + ",";
        }

        count = pastTrainings.size();
        surveyData += Integer.toString(count) + ",";

        for (String pastTraining : (ArrayList<String>) pastTrainings) {
            surveyData += pastTraining + ",";
        }

        count = audioRecordings.size();
        surveyData += Integer.toString(count) + ",";
        for (String audioRecording : (ArrayList<String>) audioRecordings) {
            surveyData += audioRecording + ",";
        }

        // Up to six decimal places and no forced trailing zeros. For example, 12.3456789 becomes
        // "12.345679" and 80.5 becomes "80.5", with a point whatever the device's language.
        DecimalFormat df = new DecimalFormat("###.######", DecimalFormatSymbols.getInstance(Locale.US));
        // Throws NullPointerException if setLocation was never called.
        surveyData += df.format(location.getLatitude()) + ",";
        surveyData += df.format(location.getLongitude()) + ",";
        surveyData += df.format(location.getAltitude());
        surveyData += "\n";

        fileName = "HH" + "_" + surveyId + "_" + "Skills";
        success = writeCsv(fileName, surveyData);

        return success;
    }

    /**
     * Gets the land extent
     *
     * @return The land extent
     */
    public double getLandExtent() {
        return landExtent;
    }

    /**
     * Gets the names of the selected fishing tools, as shown on screen
     *
     * @return The names of the selected fishing tools
     */
    public ArrayList getFishingToolNames() {
        return fishingToolNames;
    }

    /**
     * Gets the type of house used by the household
     *
     * @return The type of house used by the household
     */
    public String getHouseType() {
        return houseType;
    }

    /**
     * Gets the fishing tools used by the household
     *
     * @return The list of fishing tools used by the household
     */
    public ArrayList getFishingTools() {
        return fishingTools;
    }

    /**
     * Gets primary occupation default reported by the household
     *
     * @return Primary occupation default reported by the household
     */
    public String getPrimaryOccupationDefault() {
        return primaryOccupationDefault;
    }

    /**
     * Gets the names of the selected fishing activities, as shown on screen
     *
     * @return The names of the selected fishing activities
     */
    public ArrayList getFishingActivityNames() {
        return fishingActivityNames;
    }

    /**
     * Gets the primary occupation of the household
     *
     * @return The primary occupation of the household
     */
    public String getPrimaryOccupation() {
        return primaryOccupation;
    }

    /**
     * Gets the secondary occupation default reported by the household
     *
     * @return The secondary occupation default reported by the household
     */
    public String getSecondaryOccupationDefault() {
        return secondaryOccupationDefault;
    }

    /**
     * Gets the secondary occupation reported by the household
     *
     * @return The secondary occupation reported by the household
     */
    public String getSecondaryOccupation() {
        return secondaryOccupation;
    }

    /**
     * Gets the fishing activities carried by the household
     *
     * @return The fishing activities carried by the household
     */
    public ArrayList getFishingActivities() {
        return fishingActivities;
    }

    /**
     * Gets income reported by the household from fisheries
     *
     * @return The income reported by the household from fisheries
     */
    public int getFisheriesIncome() {
        return fisheriesIncome;
    }

    /**
     * Gets the annual reported by the household from all sources of income
     *
     * @return The annual reported by the household from all sources of income
     */
    public int getAnnualIncome() {
        return annualIncome;
    }

    /**
     * Gets the total number of large animals held by the household
     *
     * @return The total number of large animals held by the household
     */
    public int getLargeAnimals() {
        return largeAnimals;
    }

    /**
     * Gets the total number of small ruminanats held by the household
     *
     * @return The total number of small ruminanats held by the household
     */
    public int getSmallRuminants() {
        return smallRuminants;
    }

    /**
     * Gets the number of poultry animals held by the household
     *
     * @return The number of poultry animals held by the household
     */
    public int getPoultry() {
        return poultry;
    }

    /**
     * Gets the next audio recording instance number
     *
     * @return The next audio recording instance number
     */
    public int getNextAudioNumber() {
        return audioRecordings.size() + 1;
    }

    /**
     * Returns true if the Family section has been saved
     *
     * @return True if the Family section has been saved. False otherwise
     */
    public boolean isFamilySaved() {
        return familySaved;
    }

    /**
     * Returns true if the Assets section has been saved
     *
     * @return True if the Assets section has been saved. False otherwise
     */
    public boolean isAssetsSaved() {
        return assetsSaved;
    }

    /**
     * Returns true if the Social Status section has been saved
     *
     * @return True if the Social Status section has been saved. False otherwise
     */
    public boolean isSocialStatusSaved() {
        return socialStatusSaved;
    }

    /**
     * Returns true if the Occupation section has been saved
     *
     * @return True if the Occupation section has been saved. False otherwise
     */
    public boolean isOccupationSaved() {
        return occupationSaved;
    }

    /**
     * Returns true if the Income section has been saved
     *
     * @return True if the Income section has been saved. False otherwise
     */
    public boolean isIncomeSaved() {
        return incomeSaved;
    }

    /**
     * Returns true if the Livestock section has been saved
     *
     * @return True if the Livestock section has been saved. False otherwise
     */
    public boolean isLivestockSaved() {
        return livestockSaved;
    }

    /**
     * Builds the survey Id and saves the current survey
     *
     * @return True if the survey was generated and persisted successfully. False otherwise
     */
    public boolean buildSurveyIdAndSave() {
        boolean success = false;

        // surveyDir must be non-null here, or getName() throws.
        logger.log("PACSFishHouseholdSurvey", "Before Saving the Survey directory to file: " + surveyDir.getName());

        surveyId = "";
        surveyId += firstName;
        surveyId += lastName;
        surveyId += village;
        surveyId = surveyId.replaceAll("\\s", ""); //Remove white space characters

        success = saveAll();

        return success;
    }

    /**
     * Gets the sex of the head of household
     *
     * @return The sex of the head of household
     */
    public String getSex() {
        return sex;
    }

    /**
     * Gets the file name of the first photo of the head of household
     *
     * @return The file name of the first photo of the head of household
     */
    public String getFirstPhoto() {
        String firstPhoto = null;

        if (photos.size() > 0) {
            firstPhoto = (String) photos.get(0);
        }

        return firstPhoto;
    }

    /**
     * Initialize the household survey
     */
    @Override
    protected void initialize() {
        super.initialize();
        initDefaults();
    }

    /**
     * Sets the land extent
     *
     * @param landExtent land extent
     */
    public void setLandExtent(double landExtent) {
        this.landExtent = landExtent;
    }

    /**
     * Sets the age of the head of household
     *
     * @param age The age of the head of household
     */
    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Sets the location written with the skills section
     *
     * @param location The location written with the skills section
     */
    public void setLocation(LocationRecord location) {
        this.location = location;
    }

    /**
     * Sets the first name of the head of household
     *
     * @param firstName The first name of the head of household
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Sets the names of the selected fishing tools, as shown on screen
     *
     * @param fishingToolNames The names of the selected fishing tools
     */
    public void setFishingToolNames(ArrayList fishingToolNames) {
        this.fishingToolNames = fishingToolNames;
    }

    /**
     * Sets the number of family members
     *
     * @param familyMembers The number of family memebers
     */
    public void setFamilyMembers(int familyMembers) {
        this.familyMembers = familyMembers;
    }

    /**
     * Sets the list of fishing tools
     *
     * @param fishingTools The list of fishing tools
     */
    public void setFishingTools(ArrayList fishingTools) {
        this.fishingTools = fishingTools;
    }

    /**
     * Sets the status of the EGS card
     *
     * @param egsCard True if EGS card is held by the household. False otherwise
     */
    public void setEgsCard(boolean egsCard) {
        this.egsCard = egsCard;
    }

    /**
     * Sets the last name of the head of household
     *
     * @param lastName The last name of the head of household
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Sets the number of males in the household
     *
     * @param males The number of males in the household
     */
    public void setMales(int males) {
        this.males = males;
    }

    /**
     * Sets the names of the selected fishing activities, as shown on screen
     *
     * @param fishingActivityNames The names of the selected fishing activities
     */
    public void setFishingActivityNames(ArrayList fishingActivityNames) {
        this.fishingActivityNames = fishingActivityNames;
    }

    /**
     * Sets the phone number of the head of household
     *
     * @param phone The phone number of the head of household
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Sets the status of the BPL (Below Poverty Line) card
     *
     * @param bplCard True if the household holds a BPL card
     */
    public void setBplCard(boolean bplCard) {
        this.bplCard = bplCard;
    }

    /**
     * Sets the fishing activities of the household
     *
     * @param fishingActivities The fishing activities of the household
     */
    public void setFishingActivities(ArrayList fishingActivities) {
        this.fishingActivities = fishingActivities;
    }

    /**
     * Adds a record of the photograph file being saved
     *
     * @param photoFileName The photograph file that was saved
     */
    public void addPhoto(String photoFileName) {
        photos.add(photoFileName);
    }

    /**
     * Sets whether the household owns a house
     *
     * @param ownHouse True if the household owns a house. False otherwise
     */
    public void setOwnHouse(boolean ownHouse) {
        this.ownHouse = ownHouse;
    }

    /**
     * Sets the number of females in the household
     *
     * @param females The number of females in the household
     */
    public void setFemales(int females) {
        this.females = females;
    }

    /**
     * Sets the names of the selected fishing skills, as shown on screen
     *
     * @param fishingSkillNames The names of the selected fishing skills
     */
    public void setFishingSkillNames(ArrayList fishingSkillNames) {
        this.fishingSkillNames = fishingSkillNames;
    }

    /**
     * Sets the caste of the household
     *
     * @param caste The caste of the household
     */
    public void setCaste(String caste) {
        this.caste = caste;
    }

    /**
     * Sets the status of land held by the household
     *
     * @param landHolding True if the households holds a land. False otherwise
     */
    public void setLandHolding(boolean landHolding) {
        this.landHolding = landHolding;
    }

    /**
     * Sets the number of children in the household
     *
     * @param children The number of children in the household
     */
    public void setChildren(int children) {
        this.children = children;
    }

    /**
     * Sets the names of the selected past trainings, as shown on screen
     *
     * @param pastTrainingNames The names of the selected past trainings
     */
    public void setPastTrainingNames(ArrayList pastTrainingNames) {
        this.pastTrainingNames = pastTrainingNames;
    }

    /**
     * Sets the wealth status of the household
     *
     * @param wealthStatus The wealth status of the household
     */
    public void setWealthStatus(String wealthStatus) {
        this.wealthStatus = wealthStatus;
    }

    /**
     * Set this flag to true once the Family section has been saved
     *
     * @param familySaved True if the Family section has been saved. False otherwise
     */
    public void setFamilySaved(boolean familySaved) {
        this.familySaved = familySaved;
    }

    /**
     * Sets the annual household income from fisheries
     *
     * @param fisheriesIncome The annual household income from fisheries
     */
    public void setFisheriesIncome(int fisheriesIncome) {
        this.fisheriesIncome = fisheriesIncome;
    }

    /**
     * Sets the list of fishery related skills
     *
     * @param fishingSkills The list of fishery related skills
     */
    public void setFishingSkills(ArrayList fishingSkills) {
        this.fishingSkills = fishingSkills;
    }

    /**
     * Sets the wealth rank of the household
     *
     * @param wealthRank The wealth rank of the household
     */
    public void setWealthRank(String wealthRank) {
        this.wealthRank = wealthRank;
    }

    /**
     * Set this flag to true once the Social Status section has been saved
     *
     * @param socialStatusSaved True if the Social Status section has been saved. False otherwise
     */
    public void setSocialStatusSaved(boolean socialStatusSaved) {
        this.socialStatusSaved = socialStatusSaved;
    }

    /**
     * Sets the annual household income from all sources
     *
     * @param annualIncome The annual household income from all sources
     */
    public void setAnnualIncome(int annualIncome) {
        this.annualIncome = annualIncome;
    }

    /**
     * Sets the list of past trainings of the head of household
     *
     * @param pastTrainings The list of past trainings of the head of household
     */
    public void setPastTrainings(ArrayList pastTrainings) {
        this.pastTrainings = pastTrainings;
    }

    /**
     * Sets the name of the house type, as shown on screen
     *
     * @param houseTypeName The name of the house type
     */
    public void setHouseTypeName(String houseTypeName) {
        this.houseTypeName = houseTypeName;
    }

    /**
     * Set this flag to true once the Assets section has been saved
     *
     * @param assetsSaved True if the Assets section has been saved. False otherwise
     */
    public void setAssetsSaved(boolean assetsSaved) {
        this.assetsSaved = assetsSaved;
    }

    /**
     * Sets the number of large animals in the household
     *
     * @param largeAnimals The number of large animals in the household
     */
    public void setLargeAnimals(int largeAnimals) {
        this.largeAnimals = largeAnimals;
    }

    /**
     * Sets the type of house used by the household
     *
     * @param houseType The type of house used by the household
     */
    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    /**
     * Set this flag to true once the Occupation section has been saved
     *
     * @param occupationSaved True if the Occupation section has been saved. False otherwise
     */
    public void setOccupationSaved(boolean occupationSaved) {
        this.occupationSaved = occupationSaved;
    }

    /**
     * Sets the number of small ruminants in the household
     *
     * @param smallRuminants The number of small ruminants in the household
     */
    public void setSmallRuminants(int smallRuminants) {
        this.smallRuminants = smallRuminants;
    }

    /**
     * Deletes the survey directory and releases the collected lists
     */
    public void cleanup() {

        //Clean up the directory structure
        logger.log("PACSFishHouseholdSurvey", "Before Cleaning up Survey directory structure");
        if (surveyDir != null && surveyDir.exists()) {
            //Delete the directory structure recursively
            deleteRecursively(surveyDir);
            // This is nulled only when the directory existed. Otherwise the reference is kept.
            surveyDir = null;
        }

        //General
        photos.clear();
        photos = null;

        //Household
        fishingToolNames.clear();
        fishingToolNames = null;
        fishingTools.clear();
        fishingTools = null;

        //Occupation
        fishingActivityNames.clear();
        fishingActivityNames = null;
        fishingActivities.clear();
        fishingActivities = null;

        //Skills and trainings
        fishingSkillNames.clear();
        fishingSkillNames = null;
        fishingSkills.clear();
        fishingSkills = null;
        pastTrainingNames.clear();
        pastTrainingNames = null;
        pastTrainings.clear();
        pastTrainings = null;

        //Audio
        audioRecordings.clear();
        audioRecordings = null;

        //Location written with the skills section
        location = null;
        logger.log("PACSFishHouseholdSurvey", "After Cleaning up Survey directory structure");
    }

    /**
     * Sets the number of pultry animals in the household
     *
     * @param poultry The number of pultry animals in the household
     */
    public void setPoultry(int poultry) {
        this.poultry = poultry;
    }

    /**
     * Sets the primary occupation default reported by the household
     *
     * @param primaryOccupationDefault Primary occupation default reported by the household
     */
    public void setPrimaryOccupationDefault(String primaryOccupationDefault) {
        this.primaryOccupationDefault = primaryOccupationDefault;
    }

    /**
     * Set this flag to true once the Income section has been saved
     *
     * @param incomeSaved True if the Income section has been saved. False otherwise
     */
    public void setIncomeSaved(boolean incomeSaved) {
        this.incomeSaved = incomeSaved;
    }

    /**
     * Gets the first name of the head of household
     *
     * @return The first name of the head of household
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * Sets the secondary occupation default reported by the household
     *
     * @param secondaryOccupationDefault The secondary occupation default reported by the household
     */
    public void setSecondaryOccupationDefault(String secondaryOccupationDefault) {
        this.secondaryOccupationDefault = secondaryOccupationDefault;
    }

    /**
     * Set this flag to true once the Livestock section has been saved
     *
     * @param livestockSaved True if the Livestock section has been saved. False otherwise
     */
    public void setLivestockSaved(boolean livestockSaved) {
        this.livestockSaved = livestockSaved;
    }

    /**
     * Gets the last name of the head of household
     *
     * @return The last name of the head of household
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * Sets the primary occupation of the household
     *
     * @param primaryOccupation The primary occupation of the household
     */
    public void setPrimaryOccupation(String primaryOccupation) {
        this.primaryOccupation = primaryOccupation;
    }

    /**
     * Set this flag to true if the interview has been completed
     *
     * @param interviewComplete True if the interview has been completed. False otherwise
     */
    public void setInterviewComplete(boolean interviewComplete) {
        this.interviewComplete = interviewComplete;
    }

    /**
     * Gets the phone number of the head of household
     *
     * @return The phone number of the head of household
     */
    public String getPhone() {
        return phone;
    }

    /**
     * Sets the secondary occupation of the household
     *
     * @param secondaryOccupation The secondary occupation of the household
     */
    public void setSecondaryOccupation(String secondaryOccupation) {
        this.secondaryOccupation = secondaryOccupation;
    }

    /**
     * Gets the age of the head of household
     *
     * @return The age of the head of household
     */
    public int getAge() {
        return age;
    }

    /**
     * Adds the file name of an audio clip that was saved
     *
     * @param audioFileName The file name of an audio clip that was saved
     */
    public void addAudio(String audioFileName) {
        audioRecordings.add(audioFileName);
    }

    /**
     * Sets the sex of the head of household
     *
     * @param sex The sex of the head of household
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Gets the number of family members in the household
     *
     * @return The number of family members in the household
     */
    public int getFamilyMembers() {
        return familyMembers;
    }

    /**
     * Gets the number of males in the household
     *
     * @return The number of males in the household
     */
    public int getMales() {
        return males;
    }

    /**
     * Gets the number of females in the household
     *
     * @return The number of females in the household
     */
    public int getFemales() {
        return females;
    }

    /**
     * Gets the number of children in the household
     *
     * @return The number of children in the household
     */
    public int getChildren() {
        return children;
    }

    /**
     * Gets the caste of the household
     *
     * @return The caste of the household
     */
    public String getCaste() {
        return caste;
    }

    /**
     * Gets the wealth status of the household
     *
     * @return The wealth status of the household
     */
    public String getWealthStatus() {
        return wealthStatus;
    }

    /**
     * Gets the wealth rank of the household
     *
     * @return The wealth rank of the household
     */
    public String getWealthRank() {
        return wealthRank;
    }

    /**
     * Gets the status of the EGS card
     *
     * @return True if EGS card is held by the household. False otherwise
     */
    public boolean isEgsCard() {
        return egsCard;
    }

    /**
     * Gets the status of the BPL (Below Poverty Line) card
     *
     * @return True if the household holds a BPL card
     */
    public boolean isBplCard() {
        return bplCard;
    }

    /**
     * Gets whether the household owns a house
     *
     * @return True if the household owns a house. False otherwise
     */
    public boolean isOwnHouse() {
        return ownHouse;
    }

    /**
     * Gets the name of the house type, as shown on screen
     *
     * @return The name of the house type
     */
    public String getHouseTypeName() {
        return houseTypeName;
    }

    /**
     * Gets the status of land held by the household
     *
     * @return True if the households holds a land. False otherwise
     */
    public boolean isLandHolding() {
        return landHolding;
    }

}
