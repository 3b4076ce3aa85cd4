/*
 * Background service that uploads archive files and reports results to a client through a
 * Messenger. IntentService runs onHandleIntent on a worker thread, one intent at a time. The
 * uploader is built in onCreate and released in onDestroy, so it is set during every handled
 * intent. The summary text begins with "All", which is how UploadHandler tells it apart from
 * per-file messages.
 */
package com.tormevik.fisheries;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.io.File;

public class WebServiceUpdateService extends IntentService {
    ArchiveUploadHandler uploader;
    /**
     * The no-argument constructor lets the platform create the service; the name given to super
     * labels the worker thread.
     */
    public WebServiceUpdateService() {
        super("WebServiceUpdateService");
    }

    public WebServiceUpdateService(String name) {
        super(name);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // We don't supply an Interface
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();

        uploader = new ArchiveUploadHandler(getBaseContext());
        FisheriesApplication.getLogger().log("WebServiceUpdateService", "Created the WebServiceUpdateService");
    }
    @Override
    public void onDestroy() {
        FisheriesApplication.getLogger().log("WebServiceUpdateService", "Destroyed the WebServiceUpdateService");
        uploader = null;
        super.onDestroy();
    }
    /**
     * Uploads every plain file in the public FisheriesOutbox directory and deletes each file once
     * it has uploaded. A message is sent per file, then one summary message. In both, arg1 is
     * Activity.RESULT_OK for success and Activity.RESULT_CANCELED for failure.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        FisheriesApplication.getLogger().log("WebServiceUpdateService", "Starting the WebServiceUpdateService. Update will happen on a separate thread");
        try{
            File dir = Environment.getExternalStoragePublicDirectory("FisheriesOutbox");
            File[] list = dir.listFiles();
            // listFiles returns null when the directory is missing or unreadable. The empty array
            // skips the loop, so only a success summary is sent.
            if (list == null) list = new File[0];
            String res = null;
            int resultCode = Activity.RESULT_OK;
            // Stays true only while every attempted upload succeeds; one failure makes the summary
            // report failure, and an empty directory counts as success.
            boolean fResult = true;

            for (File f : list){
                String message = null;
                // Directories are skipped without an upload or a message, so they do not add to
                // the handler's per-file count.
                if (f.isDirectory() == false){
                    if (uploader.uploadFile(f)){
                        message = f.getName() + " Archive Successfully Uploaded";
                        resultCode = Activity.RESULT_OK;
                        // The file is deleted only after a successful upload, so failed archives
                        // stay in the outbox for a later run.
                        f.delete();
                    }
                    else{
                        message = f.getName() + " Archive Not Successfully Uploaded";
                        fResult = false;
                        resultCode = Activity.RESULT_CANCELED;
                    }

                    // If the intent has no extras, nothing is reported for this file. A
                    // RemoteException is logged and the loop moves on to the next file.
                    Bundle extras = intent.getExtras();
                    if(extras !=null) {
                        try {
                            Messenger messenger = (Messenger) extras.get("MESSENGER");
                            Message msg = Message.obtain();
                            msg.arg1 = resultCode;
                            msg.obj = message;
                            messenger.send(msg);

                        } catch (RemoteException e) {
                            Log.w(getClass().getName(), "Exception sending message", e);
                        }
                    }
                }
            }

            // The summary code follows fResult, not the last file's code. For example, A failing
            // and then B succeeding gives RESULT_CANCELED overall.
            if (fResult)
            {
                res = "All Archives Successfully Uploaded";
                resultCode = Activity.RESULT_OK;
            }
            else
            {
                res = "All Archives Not Successfully Uploaded";
                resultCode = Activity.RESULT_CANCELED;
            }

            Bundle extras = intent.getExtras();
            if(extras !=null) {
                try {
                    Messenger messenger = (Messenger) extras.get("MESSENGER");
                    Message msg = Message.obtain();
                    msg.arg1 = resultCode;
                    msg.obj = res;

                    messenger.send(msg);
                } catch (RemoteException e) {
                    Log.w(getClass().getName(), "Exception sending message", e);
                }
            }
        }
        catch (Exception e)
        {
            // An exception here ends the run at the point it was thrown and is only logged, so the
            // remaining files and messages are skipped.
            FisheriesApplication.getLogger().log("WebServiceUpdateService", "Exception starting the thread of execution. " + e.toString());
        }
    }
}
