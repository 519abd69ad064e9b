/*
 * AsyncTask that loads one list image. It fetches the bitmap at url off the UI thread and then, in
 * onPostExecute, caches it in the adapter under the row position. It then sizes the ImageView,
 * hides the progress wheel, and shows either the bitmap or a fallback drawable.
 */
package com.studio.components.rss;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.studio.DrawableRes;

import app.image.BitmapFetcher;

class RssImageTask extends AsyncTask {
   
	final RSSAdapter adapter;
	private ImageView imageView;
	public String url;
    private ProgressWheel progressWheel;
    private int position;
	@Override
	protected Object doInBackground(Object[] arg0) {
		return BitmapFetcher.fetchBitmap(url,adapter.context);
		
	}

	@Override
	protected void onPostExecute(Object result) {
		Bitmap bm=(Bitmap)result;
		super.onPostExecute(bm);
		// The result is stored under position even when it is null, both in the adapter's map and
		// through saveImageInCache.
		adapter.bitmapHashMap.put(position,bm);
		adapter.saveImageInCache(position,bm);
		LinearLayout.LayoutParams tvlp=adapter.getLayoutParam();
        
		imageView.setLayoutParams(tvlp);
		

		progressWheel.setVisibility(View.GONE);
		// A failed fetch gives null, and the rss drawable is then set as the background in place
		// of an image.
		if (bm==null)
			
			imageView.setBackgroundDrawable(adapter.context.getResources().getDrawable(DrawableRes.rss));
		else
			
			imageView.setImageBitmap(bm);
	}

	public RssImageTask(RSSAdapter adapter,ImageView imageView, String url,
			ProgressWheel progressWheel,int position) {
		super();
		this.adapter = adapter;
		this.imageView = imageView;
		this.url = url;
		this.progressWheel = progressWheel;
		
		this.position=position;
		// The wheel becomes visible as soon as the task is built and stays visible until
		// onPostExecute hides it.
		progressWheel.setVisibility(View.VISIBLE);
	}
	

}
