/*
 * Runs on the thread that showPendingNotification starts. It downloads the image from the URL,
 * then passes the image and message to showNotifyDialog, which moves to the UI thread.
 */
package com.studio;

import android.graphics.Bitmap;

import app.image.BitmapFetcher;

class NotifyImageLoader implements Runnable {
	private final String imageUrl;
	private final String message;
	private final FirstPage page;
	
	NotifyImageLoader(FirstPage page, String imageUrl, String message) {
		this.page = page;
		this.imageUrl = imageUrl;
		this.message = message;
	}
	
	@Override
	public void run() {
		Bitmap image = BitmapFetcher.downloadBitmap(imageUrl);
		page.showNotifyDialog(image, message);
	}
}
