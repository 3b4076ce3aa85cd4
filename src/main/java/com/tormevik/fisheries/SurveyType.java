package com.tormevik.fisheries;

// Defines the various types of surveys
enum SurveyType {
	/**
	 * The order of these constants sets their ordinal values.
	 */
	MSPACE_SURVEY,
	WATERBODY_SURVEY,
	HOUSEHOLD_SURVEY
}
