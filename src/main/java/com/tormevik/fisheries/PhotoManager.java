/*
 * Captures a camera photo into a fixed temporary file, then downsamples it, stamps two text lines
 * on it through WatermarkUtility and writes it as a JPEG to a file the caller picks; it can also
 * watermark the newest MediaStore image and remove that row. startCapture must run first so
 * tmpFile names the file the camera fills. saveWatermarkedPhoto then passes through savePhoto,
 * processTempPhoto, watermarkPhoto, decodeScaledBitmap and saveBitmapToFile, deleting the temp
 * file only after a successful write. Size limits and texts are instance fields that the two
 * public entry methods set before the shared steps read them, while the retry counters are static
 * and so shared by all instances.
 */
package com.tormevik.fisheries;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoManager {

	
	//The Photo target Directory.
	File photoDir;
	//The Photo file format.
	int formatCode;
	//The maximum height of the image file.
	int maxHeight;
	//The maximum width of the image file.
	int maxWidth;
	//The quality field. Controls the JPEG compression.
	int quality;
	
	/**
	 * Counts tries of processTempPhoto within one savePhoto call; being static, it is shared by
	 * every PhotoManager and reset by savePhoto and by each constructor.
	 */
	private static int saveAttempts;
	/**
	 * Counts tries of writeBitmap, reset by saveBitmapToFile and by each constructor.
	 */
	private static int bitmapSaveAttempts;
	
	//The watermark text.	
	String watermark;
	//The location text on the watermark
	String location;
	//The Watermarkutility
	WatermarkUtility util;
	//The app context.
	Context ctx;
	//Temporary image file.
	File tmpFile;
	//Logger utility
	FileLogger logger;
	
	

	public PhotoManager(Context ctx, FileLogger a_logger){
		super();
		this.ctx = ctx;
		// Photos and the temp file live in a public external-storage directory named PhotoUtil;
		// initDefaults creates it when absent and logs instead of throwing if that fails.
		photoDir = Environment.getExternalStoragePublicDirectory("PhotoUtil");
		logger = a_logger;
		initDefaults();
	}
	
	private void  initDefaults(){
		if(!photoDir.exists()){
			try{
				photoDir.mkdirs();
			}catch(Exception e){
				logger.log("Photo Utility", "Error in creating the external directory: "+photoDir.getAbsolutePath()+". Exception: "+ e.toString() + " : "+ e.getMessage());
			}
		}
		//Initialize the Watermark utility.
		util = new WatermarkUtility();
		//1 stands for JPEG
		formatCode = 1;
		// These defaults hold only until saveWatermarkedPhoto or replaceGalleryPhoto overwrite the
		// limits and texts.
		maxHeight = 512;
		maxWidth = 512;
		quality = 75;
		watermark = "Unknown Photo";
		location = "Unknown Location";
		saveAttempts = 0;
		bitmapSaveAttempts = 0;
	}

/*
 * Save the Photo to a specific file location.
 */
private boolean savePhoto(File photoFile){
	boolean bWasSuccessful = false;
	// Resetting here allows exactly one retry: the first call raises the count to 1, a
	// NullPointerException retries since 1 < 2, and a second failure at 2 stops.
	saveAttempts = 0;
	bWasSuccessful = processTempPhoto(photoFile);
	return bWasSuccessful;
}

/*
 * Process the Photo.
 */
private boolean processTempPhoto(File photoFile){
	boolean isCreated = false;
	
	try{
		++saveAttempts;
		//Obtain the photo from the tmpFile first if we can.
		if (tmpFile == null){
			logger.log("Photo Utility", "photoFile is NULL" );
			if (photoDir == null){
				logger.log("Photo Utility", "BIGGER Problem. photoDir is NULL" );
				this.photoDir = Environment.getExternalStoragePublicDirectory("PhotoUtil");
			}
			// Rebuilds the same path startCapture uses, so a photo can still be found when this
			// manager did not start the capture.
			tmpFile = new File(photoDir, "PhotoTemp"+getFileExtension());
		}
		
		// No temp file means no photo was taken; the result is false with no toast or log.
		if (tmpFile.exists()){
			isCreated = watermarkPhoto(tmpFile, photoFile);
			if (isCreated){
			    logger.log("Photo Utility", "The photo is Watermarked and Saved. Try to delete the Photofile: "+ tmpFile.getAbsolutePath());
			    //Delete the temporary photo file once it has been saved.
			     if (!tmpFile.delete()){
				    logger.log("Photo Utility","Unable to delete the temporary image file");				   
			     }
			}
			// On API 10 and lower the newest gallery image is deleted too, whether or not the
			// watermark step succeeded.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1){
				//Delete the latest gallery photo.
				if (!deleteLatestGalleryPhoto()){
					logger.log("Photo Utility","Unable to delete the Image from Gallery");
				}
			}
		}else{
			isCreated = false;
		}
	}catch (java.lang.NullPointerException ne){
		Toast.makeText(ctx, ctx.getResources().getString(R.string.photoerror5) + ne.toString()+" : "+ne.getMessage(), Toast.LENGTH_SHORT).show();
		logger.log("Photo Utility", "Could not save the Photo. Exception: "+ ne.toString()+ " : "+ne.getMessage());
		// Only a NullPointerException is retried; any other exception below yields false at once.
		if (saveAttempts <2){
			logger.log("Photo Utility","Attempting to save the Photo "+photoFile.getAbsolutePath()+" again." );
			isCreated = this.processTempPhoto(photoFile);
		}
	}
	catch(Exception e){
		Toast.makeText(ctx, ctx.getResources().getString(R.string.photoerror5) + e.toString()+" : "+e.getMessage(), Toast.LENGTH_SHORT).show();	
		logger.log("Photo Utility","Could not save the Photo. Exception: "+ e.toString()+ " : "+ e.getMessage());
	}
	return isCreated;
}

//delete the photo from the device
public boolean deleteLatestGalleryPhoto(){
	boolean bWasDeleted = false;
//attempt to delete the photo from the android default gallery.
try{
	String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
	
	// Both queries sort by _ID descending, so the first row is the most recently added image or
	// thumbnail.
	Cursor cursor = ctx.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media._ID +" DESC");
	Cursor thumbCursor = ctx.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Thumbnails._ID + " DESC");
	if (cursor.moveToFirst()){
		int idX = cursor.getColumnIndex(MediaStore.Images.Media._ID);
		cursor.getInt(idX);
		idX = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		String photoPath = cursor.getString(idX);
		File zeFile = new File(photoPath);
		// The result becomes true once the file existed, without checking what delete() returned.
		if (zeFile.exists()){
			zeFile.delete();
			bWasDeleted = true;
		}else{
			bWasDeleted = false;
		}
	}else{
		Toast.makeText(ctx, ctx.getResources().getString(R.string.photoerror3), Toast.LENGTH_SHORT).show();
		logger.log("Photo Utility", "The Photo is either empty or not accessible");
		bWasDeleted = false;
	}
	cursor.close();//close cursor to free up memory
	//get the thumbnail if we can
	if (thumbCursor.moveToFirst()){
		int idX = thumbCursor.getColumnIndex(MediaStore.Images.Media._ID);
		thumbCursor.getInt(idX);
		idX = thumbCursor.getColumnIndex(MediaStore.Images.Media.DATA);
		String thumbPath = thumbCursor.getString(idX);
		File thumbFile = new File(thumbPath);
		if (thumbFile.exists()){
			thumbFile.delete();
			// An existing thumbnail also sets true, so the result is true if either file existed;
			// a missing thumbnail leaves the image's result as it was.
			bWasDeleted = true;
		}
	}else{
		Toast.makeText(ctx, ctx.getResources().getString(R.string.photoerror3), Toast.LENGTH_SHORT).show();
		logger.log("Photo Utility", "The Photo is either empty or not accessible");
	}
	thumbCursor.close();
	
}catch(Exception e){
	logger.log("Photo Utility", "Exception Deleting the Gallery Photo. Exception: "+ e.toString()+ " : "+ e.getMessage());
}

	return bWasDeleted;
}

public String getFileExtension(){
	String retval = ".jpg";
	// Codes 1 to 4 pick an extension and any other code falls back to .jpg; only the name changes,
	// since writeBitmap always compresses as JPEG.
	switch(formatCode){
	case 1:
		retval = ".jpg";
		break;
	case 2:
		retval = ".png";
		break;
	case 3:
		retval = ".gif";
		break;
	case 4:
		retval = ".bmp";
		break;
	}
	return retval;
}

boolean startCapture(Activity act, int requestCode){
	boolean wasStarted = false;
	try{
		// Kept in a field so a later saveWatermarkedPhoto reads the file the camera writes to.
		this.tmpFile = new File(photoDir,"PhotoTemp"+getFileExtension());
		
		// Removing a stale copy stops processTempPhoto's exists() check from accepting an old
		// photo if the camera writes nothing.
		if (tmpFile.exists()){
			tmpFile.delete();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpFile));
		// Returns as soon as the camera is launched; the photo is ready only after the caller's
		// onActivityResult gets requestCode, which is when saveWatermarkedPhoto can run.
		act.startActivityForResult(intent, requestCode);
		wasStarted = true;
	}catch(Exception e){
		Toast.makeText(act, ctx.getResources().getString(R.string.photoexception1)+ e.toString()+" : "+e.getMessage(), Toast.LENGTH_SHORT).show();
		logger.log("Photo Utility","Could not start Photo Activity. Exception: "+ e.toString()+ " : "+ e.getMessage());
	}
	return wasStarted;
}

private Bitmap decodeScaledBitmap(File photoFile, int maxHeight, int maxWidth){
	//max Height and width are the ideal maximums
	BitmapFactory.Options options = new BitmapFactory.Options();
	// The first pass only fills outWidth and outHeight, without allocating pixels.
	options.inJustDecodeBounds = true;
	Bitmap bmp = null;
    int scaleFactor = 1;
	try{
		FileInputStream fs = new FileInputStream(photoFile);
		// Read only the image bounds to decide whether to downsample
		BitmapFactory.decodeStream(fs, null, options);
		
	    fs.close();
		//Scale to fit the ideal maximum description
		if ((options.outHeight > maxHeight) || (options.outWidth > maxWidth)){
			// Picks the power of two nearest on a log scale to the larger side over the larger
			// limit. With limits of 512, a 2048x1536 image gives log(0.25)/log(0.5)=2, so factor 4
			// and 512x384; a 1000 side gives round(0.97)=1, so factor 2 and 500. A 700 side rounds
			// to 0 and keeps factor 1.
			scaleFactor = (int) Math.pow(2, (int) Math.round(Math.log(Math.max(maxHeight,maxWidth) / 
            		(double) Math.max(options.outHeight, options.outWidth)) / Math.log(0.5)));
		}
		
		logger.log("Photo Utility", "The scaling factor is:"+ Integer.toString(scaleFactor));
		
		// Decode the image file with the computed sample size
		options = new BitmapFactory.Options();
		options.inSampleSize = scaleFactor;
		
		fs = new FileInputStream(photoFile);
		bmp = BitmapFactory.decodeStream(fs, null, options);
		fs.close();
	}catch(FileNotFoundException fe){
		fe.printStackTrace();
	}catch(IOException ie){
		
	}
	// Null when the file is missing or unreadable; watermarkPhoto then throws on the null bitmap
	// and returns false.
	return bmp;
}

private boolean watermarkPhoto(File photoFile, File destPhotoFile){
	// Any exception in decoding, watermarking or saving turns this false and shows a toast.
	boolean isCreated = true;
	Bitmap bmp = null;
	try{
		bmp = decodeScaledBitmap(photoFile, maxWidth, maxHeight);
		//Add the watermark to the photo.
		bmp = util.addWatermark(bmp, watermark, location);
		//Save the photo to direct file.
		isCreated = saveBitmapToFile(bmp, destPhotoFile);
		//Release the bitmap
		bmp.recycle();
	}catch(Exception e){
		isCreated = false;
		Toast.makeText(ctx, ctx.getResources().getString(R.string.photoerror4), Toast.LENGTH_SHORT).show();
		logger.log("Photo Utility", "Error getting Bitmap from the Photo Location. Exception: "+e.toString() + " : "+ e.getMessage());
	}
	return isCreated;
}

/**
 * Deletes any existing file, then writes a JPEG at quality; an exception retries once, while
 * bitmapSaveAttempts is still below 2 after saveBitmapToFile reset it.
 */
private boolean writeBitmap(Bitmap bmp, File photoFile){
	boolean isCreated = false;
	try{
		++bitmapSaveAttempts;
		if(photoFile.exists()){
			photoFile.delete();
		}
		if (photoFile == null){
			isCreated = false;
			logger.log("Photo Utility","The Photo file path is null. Not saving the file.");
		}else{
			FileOutputStream fos = new FileOutputStream(photoFile); 
	 	    // The result is compress()'s return value; the stream is flushed and closed afterwards
	 	    // either way.
	 	    isCreated = bmp.compress(Bitmap.CompressFormat.JPEG, quality, fos);
	 	    
			fos.flush();
			fos.close();	
		}
	}catch(Exception e){
		logger.log("Photo Utility","Exception Saving Photo File. Exception: "+e.toString()+ " : "+ e.getMessage());
		if (bitmapSaveAttempts < 2){
			logger.log("Photo Utility","Attempting to Save the Photo to File again");
			isCreated = writeBitmap(bmp, photoFile);
		}
	}
	return isCreated;
}

public boolean saveBitmapToFile(Bitmap bmp, File photoFile){
	boolean isCreated = false;
	
	if (photoFile == null){
		logger.log("Photo Utility","The Photo file path is null. Not saving the file.");
		isCreated = false;
	}else{
		bitmapSaveAttempts = 0;
		isCreated = writeBitmap(bmp, photoFile);
	}
	return isCreated;
	
}


/**
 * Watermarks the newest MediaStore image into photoFile; limits and texts come from the fields, so
 * replaceGalleryPhoto sets them before calling this.
 */
public boolean replaceLatestGalleryPhoto(File photoFile){
	
		boolean hasReplaced = false;
		
		String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
		
		Cursor cursor = ctx.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media._ID +" DESC");
		if (cursor.moveToFirst()){
			int idX = cursor.getColumnIndex(MediaStore.Images.Media._ID);
			int photoKey = cursor.getInt(idX);
			idX = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			String photoPath = cursor.getString(idX);
			// If the file at the DATA path no longer exists, nothing is written, hasReplaced stays
			// false and the row is kept.
			File zeFile = new File(photoPath);
			if (zeFile.exists()){
				hasReplaced = watermarkPhoto(zeFile, photoFile);
			}
			// The newest MediaStore row is removed only once its watermarked copy is written.
			Uri toDelete = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(photoKey));
			if (hasReplaced) ctx.getContentResolver().delete(toDelete, null, null);
		}else{
			Toast.makeText(ctx, ctx.getResources().getString(R.string.photoerror3), Toast.LENGTH_SHORT).show();
			logger.log("Photo Utility", "The Photo is either empty or not accessible");
			hasReplaced = false;
		}
		cursor.close();
		
	
	return hasReplaced;
 
}

//The method called to save the watermarked photo.
public boolean saveWatermarkedPhoto(File photoFile, int width, int height, String watermark, String location){
boolean bWasSuccessful = false;
// The fields must be set before savePhoto, because the later steps read them instead of taking
// arguments.
this.maxHeight = height;
this.maxWidth = width;
this.watermark = watermark;
this.location = location;
bWasSuccessful = savePhoto(photoFile);//call to save the photo.
return bWasSuccessful;
}//eo saveWatermarkedPhoto method.

//The method called to replace the photo.
public boolean replaceGalleryPhoto(File photoFile, int height, int width, String watermark, String location){
	// The arguments here run height then width, the reverse of saveWatermarkedPhoto.
	boolean bWasSuccessful = false;
	this.maxHeight = height;
	this.maxWidth = width;
	this.watermark = watermark;
	this.location = location;
	bWasSuccessful = replaceLatestGalleryPhoto(photoFile);
	return bWasSuccessful;
}//eo replaceGalleryPhoto method.

}
