/*
 * First stage of loading a page image. In the background it takes the thumbnail from
 * thumbnailCache, or decodes one toward 100 by 100. On the UI thread it caches and shows that
 * thumbnail. If fullSizeCache lacks this position, it then starts a FullSizeLoadTask for the same
 * image view, which replaces the thumbnail.
 */
package com.base.element.view;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

class ThumbnailLoadTask extends AsyncTask {
	final AlbumePagerView albumePager;

	private int position;
	private ImageView imageView;

	@Override
	protected void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap)result;
		// Caching happens here rather than in loadThumbnail, so a bitmap taken from the cache is
		// put back again.
		albumePager.thumbnailCache.put(position, bitmap);
		this.imageView.setImageBitmap(bitmap);
		
		Bitmap fullSizeBitmap = albumePager.fullSizeCache.get(position);
		if (fullSizeBitmap == null) {
			new FullSizeLoadTask(albumePager, position, imageView).execute(new String[]{""});
		}		
		super.onPostExecute(fullSizeBitmap);
	}

	public ThumbnailLoadTask(AlbumePagerView albumePager, int position, final ImageView anImageView)
	{
		this.albumePager = albumePager;
		this.position = position;
		this.imageView = anImageView;
	}
	
	protected Bitmap loadThumbnail(String... parameters) {
		Bitmap bitmap = albumePager.thumbnailCache.get(position);
		if (bitmap == null) {
			// Not cached (yet or any more): decode a small version
			bitmap = albumePager.decodeSampledBitmap(((PageItem)albumePager.images.get(position)).fileName, 100, 100);
		}
		return bitmap;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The cast holds because the adapter passes a String[]; loadThumbnail ignores the strings
		// and uses position.
		return loadThumbnail((String[])params);
	}
}
