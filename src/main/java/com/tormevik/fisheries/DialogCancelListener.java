/*
 * Button listener that cancels its dialog whatever button index it gets; it keeps a spinner
 * reference but acts only on the dialog.
 */
package com.tormevik.fisheries;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final MSpaceMultiSelectSpinner1 spinner;

	DialogCancelListener(MSpaceMultiSelectSpinner1 spinner) {
		this.spinner = spinner;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.cancel();
	}
}
