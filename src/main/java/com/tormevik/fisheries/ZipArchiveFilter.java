/*
 * Accepts a file name when its lower-cased form ends in zip; the directory is not looked at.
 */
package com.tormevik.fisheries;

import java.io.File;
import java.io.FilenameFilter;

// Accept names ending in zip
class ZipArchiveFilter implements FilenameFilter {

	final FisheriesApplication application;

	ZipArchiveFilter(final FisheriesApplication inApplication) {
		application = inApplication;
	}

	public boolean accept(File srcDir, String name) {
		// For example, "DATA.ZIP" is accepted and "data.gz" is not.
		if (name.toLowerCase().endsWith("zip"))
			return true;
		else
			return false;
	}
}
