/*
 * Filters file names by their ending: a name passes when, lower-cased, it ends in zip.
 */
package com.tormevik.fisheries;

import java.io.File;
import java.io.FilenameFilter;

// Accept names ending in zip
class ZipArchiveNameFilter implements FilenameFilter {

	final FisheriesApplication application;

	ZipArchiveNameFilter(final FisheriesApplication inApplication) {
		application = inApplication;
	}

	public boolean accept(File srcDir, String name) {
		// For example, "Survey.Zip" passes while "survey.txt" is rejected.
		if (name.toLowerCase().endsWith("zip"))
			return true;
		else
			return false;
	}
}
