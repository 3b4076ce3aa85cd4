/*
 * Handles the camera's JPEG data for the camera activity. With no output file it only logs and
 * shows a toast. Otherwise it saves the bytes using the current screen orientation, then reports
 * success to the activity or discards the picture and restarts the camera. An exception while
 * saving is only logged, and no restart follows.
 */
package com.tormevik.fisheries;

import android.hardware.Camera;
import android.widget.Toast;

class JpegPictureCallback implements Camera.PictureCallback {
	final MSpaceCameraActivity activity;

	JpegPictureCallback(MSpaceCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPictureTaken(byte[] bytes, Camera camera) {
		if (activity.outputFile == null) {
			activity.logger.log("MSpaceCamera", "Output file is NULL. Cannot save the image.");
			Toast.makeText(activity.getBaseContext(),
					"Output file is NULL. Cannot save the image.", Toast.LENGTH_SHORT).show();
		} else {
			try
			{
				if (activity.savePicture(bytes, activity.getResources().getConfiguration().orientation, activity.outputFile)) {
					activity.onPictureSaved();
				} else {
					activity.discardPicture();
					activity.restartCamera();
				}
			} catch (Exception exception) {
				activity.logger.log("MSpaceCamera",
						"Exception - Exception on saving photo. Exception: " + exception.toString());
			}
		}
	}
}
