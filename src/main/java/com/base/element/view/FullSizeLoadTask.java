/*
 * Loads the page image at position, decoded toward 500 by 500, in the background. It reads
 * fullSizeCache first and stores fresh decodes there under the position key. onPostExecute then
 * sets the bitmap on the image view on the UI thread.
 */
package com.base.element.view;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

class FullSizeLoadTask extends AsyncTask {
	final AlbumePagerView albumePager;

	private int position;
	private ImageView imageView;

	@Override
	protected void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap)result;
		this.imageView.setImageBitmap(bitmap);
		super.onPostExecute(bitmap);
	}

	public FullSizeLoadTask(AlbumePagerView albumePager, int position, final ImageView anImageView)
	{
		this.albumePager = albumePager;
		this.position = position;
		this.imageView = anImageView;
	}
	
	protected Bitmap loadFullSize(String... parameters) {
		Bitmap bitmap = albumePager.fullSizeCache.get(position);
		if (bitmap == null) {
			// Not cached (yet or any more): decode and cache it
			bitmap = albumePager.decodeSampledBitmap(((PageItem)albumePager.images.get(position)).fileName, 500, 500);
			albumePager.fullSizeCache.put(position, bitmap);
		}
		
		return bitmap;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The cast holds because callers pass a String[]; loadFullSize ignores the strings and
		// works only from position.
		return loadFullSize((String[])params);
	}
}
