package com.tormevik.fisheries;

// Defines the user roles required to access the application
enum UserRole {
	// End user of App
	MOBILE_USER,
	/**
	 * MOBILE_USER is the role a new UserProfile starts with.
	 */
	MOBILE_ADMIN;
}
