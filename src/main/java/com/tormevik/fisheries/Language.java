package com.tormevik.fisheries;

// Identifies the languages that are handled
enum Language {
	/**
	 * Only these two languages are defined.
	 */
	ENGLISH, HINDI;
}
