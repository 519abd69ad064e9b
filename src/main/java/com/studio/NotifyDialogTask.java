/*
 * Runnable that shows an ImageMessageDialog with the given message and bitmap. showNotifyDialog
 * posts it through runOnUiThread, so the dialog is built on the UI thread.
 */
package com.studio;

import android.graphics.Bitmap;

import app.dialog.ImageMessageDialog;

class NotifyDialogTask implements Runnable {
	private final FirstPage page;
	private final String message;
	private final Bitmap image;
	
	NotifyDialogTask(FirstPage page, String message, Bitmap image) {
		this.page = page;
		this.message = message;
		this.image = image;
	}
	
	@Override
	public void run() {
		ImageMessageDialog msgDialog = new ImageMessageDialog(
				page, message, "", null,
				image);
		msgDialog.show();
	}
}
