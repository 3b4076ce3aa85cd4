package com.tormevik.fisheries;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

// This handles taking the name of the photo from the EditText when user clicks on Save
class GeoSaveNameListener implements DialogInterface.OnClickListener {

    final PACSFishWBGeoLocationActivity activity;
    private final EditText nameInput;
    private final Intent pendingIntent;

    GeoSaveNameListener(PACSFishWBGeoLocationActivity inActivity,
                        final EditText nameInputIn,
                        final Intent pendingIntentIn) {
        activity = inActivity;
        nameInput = nameInputIn;
        pendingIntent = pendingIntentIn;
    }

    public void onClick(DialogInterface dial, int id) {
        // The name is taken as typed; an empty name is passed on unchanged.
        activity.photoName = nameInput.getText().toString();
        // photoName must be set before savePhoto runs, since it is set first here.
        activity.savePhoto(pendingIntent);
    }
}
