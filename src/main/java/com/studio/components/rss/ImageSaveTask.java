/*
 * Runs on a thread started by RSSAdapter.saveImageInCache: it waits 10 ms, then stores the bitmap
 * in the adapter's image cache under "<lowercased group code>-<position>", so group "News" at
 * position 3 gives "news-3".
 */
package com.studio.components.rss;

import android.graphics.Bitmap;

class ImageSaveTask implements Runnable {

    final RSSAdapter adapter;
    final int position;
    final Bitmap bitmap;

    ImageSaveTask(RSSAdapter adapter, int position, Bitmap bitmap) {
        this.adapter = adapter;
        this.position = position;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(10);
            adapter.imageCache.putBitmap(adapter.imageGroupCode.toLowerCase() + "-" + position, bitmap);
        } catch (InterruptedException e) {
        }
    }
}
