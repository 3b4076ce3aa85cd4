/*
 * Turns upload service messages into progress updates and a summary, using the application's
 * shared counters. Each per-file message raises the processed count, updates the progress dialog
 * and counts successes. The message whose text starts with "All" rebuilds the shared messages
 * buffer, records overall success, logs, and shows the message dialog. The implicit no-argument
 * Handler constructor binds it to the looper of the thread that creates it.
 */
package com.tormevik.fisheries;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UploadHandler extends Handler
{ 
	final FisheriesApplication app;
	
    UploadHandler(FisheriesApplication parent){
    	app = parent;
    }

    @Override
    public void handleMessage(Message msg) {

    	if (msg.obj != null)
    	{
    		String result = (String)msg.obj;

    		// The final summary message from the upload service
    		if(result.startsWith("All"))
    		{	        		
    	        if (app.progressDialog.isShowing())
    	        	 app.activity.removeDialog(app.uploadDialogId);

        		if (app.messages.length() > 0)
        			app.messages.delete(0, app.messages.length());
        		
        		app.messages.append("Upload Result\n");
        		// Example: 3 successes out of 4 archives gives 3/4*100 = 75.0 %. The cast to
        		// double avoids integer division, and with zipFileCount 0 the result is NaN
        		// instead of an exception.
        		double uploadPercentage = ((double)app.successfulUploads / app.zipFileCount) * 100;
        		app.messages.append("Successfully Uploaded ").append(app.successfulUploads).append(" ( ").append(uploadPercentage).append(" % ) ").append(" of ").append(app.zipFileCount).append(" features to Server.\n");
        		if (app.successfulUploads < app.uploadedCount)
        			app.messages.append("Failed to Upload ").append(app.uploadedCount - app.successfulUploads).append(" of ").append(app.zipFileCount).append(" features to Server.\n");
        		// When fewer per-file messages than archives arrived, for example 3 of 4, the 1
        		// missing archive is reported as an archive error.
        		if (app.uploadedCount < app.zipFileCount)
        			app.messages.append("Errors in Archives files for Upload ").append(app.zipFileCount - app.uploadedCount).append(" of ").append(app.zipFileCount).append(" archives.\n");
        		
	    		if (msg.arg1 == Activity.RESULT_OK)
	    		{
	    			app.uploadSucceeded = true;
	    			app.countUploadedZips();
	    			FisheriesApplication.getLogger().log("FisheriesApplication", app.messages.toString());
	    		}
				else
				{
	    			app.uploadSucceeded = false;
	    			app.countUploadedZips();
					Toast.makeText(app.getApplicationContext(), app.getResources().getString(R.string.uploaderror), Toast.LENGTH_LONG).show();
	    			FisheriesApplication.getLogger().log("FisheriesApplication", "The zip files are NOT successfully uploaded to the server");
	    			FisheriesApplication.getLogger().log("FisheriesApplication", app.messages.toString());
				}
    			app.showMessageDialog(); 
    		}
    		else
    		{	
	        	// Every per-file message counts toward uploadedCount, whether it succeeded or not.
	        	// Only messages with arg1 RESULT_OK count toward successfulUploads.
	        	app.uploadedCount += 1;

				app.progressDialog.setProgress(app.uploadedCount);
				app.progressDialog.setMessage("Upload Status: " + result);

	        	// Closes the progress dialog as soon as the expected number of per-file messages
	        	// has arrived.
	        	if (app.uploadedCount >= app.zipFileCount)
	        		app.activity.removeDialog(app.uploadDialogId);

		        if (msg.arg1 == Activity.RESULT_OK)
		        	app.successfulUploads += 1;
    		}
       }
    }
}
