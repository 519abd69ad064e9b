package com.studio.components.library;

import android.app.Dialog;

import app.dialog.ActionCallback;

/**
 * Confirm action that forwards the captured grid position to the library.
 */
class OpenItemClickListener implements ActionCallback {
	final GridLibrary library;
	final int position;

	OpenItemClickListener(GridLibrary library, int position) {
		this.library = library;
		this.position = position;
	}

	@Override
	public void onAction(Dialog dialog) {
		dialog.dismiss();
		library.openItem(position);
	}

}
