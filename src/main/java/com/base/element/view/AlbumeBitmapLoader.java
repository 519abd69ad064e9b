/*
 * Decodes one page's image file toward 500 by 500 and sets it on an image view. setRealSizeImage
 * posts it with runOnUiThread, so the decoding runs on the UI thread.
 */
package com.base.element.view;

import android.widget.ImageView;

class AlbumeBitmapLoader implements Runnable {
	final AlbumePagerView albumePager;
	final ImageView imageView;
	final int position;
	
	AlbumeBitmapLoader(AlbumePagerView albumePager, ImageView imageView,
			int position) {
		this.albumePager = albumePager;
		this.imageView = imageView;
		this.position = position;
	}

	@Override
	public void run() {
		imageView.setImageBitmap(
				albumePager.decodeSampledBitmap(((PageItem)albumePager.images.get(position)).fileName, 500, 500));
		// Both calls only request a garbage collection.
		System.gc();
		Runtime.getRuntime().gc();
	}
}
