/*
 * Dialog button handler that ignores every click; it keeps the application it was built with but
 * never reads it.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

class ApplicationDialogListener implements DialogInterface.OnClickListener {

    final FisheriesApplication application;

    ApplicationDialogListener(FisheriesApplication application) {
        this.application = application;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        //Do nothing
    }
}
