package com.tormevik.fisheries;

import android.hardware.Camera;
import android.util.Log;

/**
 * Only logs whether raw data arrived; the bytes themselves are neither stored nor used.
 */
class RawPictureCallback implements Camera.PictureCallback{
	final MSpaceCameraActivity activity;
	
	RawPictureCallback(MSpaceCameraActivity activity){
		this.activity = activity;
	}
	
	 public void onPictureTaken(byte[] data, Camera camera) {
          Log.v("MSpaceCamera","Successfully captured Photo" );
         // Raw data is null when no raw buffer was given to the camera, so the null branch is an
         // expected case.
         if (data != null){
        	 Log.v("MSpaceCamera","YAY DATA IS SUCCESSFUL" );
         }else{
        	 Log.v("MSpaceCamera","OMG DATA IS NULL" );
         }
   }
}
