/*
 * Handles the gallery list download: dismisses the progress indicator, then caches a non-empty
 * response in a file named after the page id. A null or empty response falls back to that cached
 * file. The text is parsed into gallery.items, and the adapter is refreshed on the UI thread.
 */
package com.studio.components;

import app.file.FileUtils;

import com.base.network.NetworkThread;
import com.studio.download.DownloadCallback;
import com.studio.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;

class GalleryListCallback implements DownloadCallback {
  
  final SectionView gallery;
  
  GalleryListCallback(SectionView gallery) {
    this.gallery = gallery;
  }
  
  @Override
  public void onResponse(NetworkThread ownerThread, String response) {
    
    ownerThread.dismissProgress();
    
    // For page id 7 the cache file is the app data directory plus "galleryListDetails7.sto".
    String cachePath = FileUtils.getAppDataDir(gallery.page) + "galleryListDetails" + gallery.fragment.getPageId() + ".sto";    
    if(response != null && response.length() > 0) {
      if(response.length() > 0) FileUtils.writeFile(response, cachePath);
    } else {
      response = FileUtils.readFile(cachePath);
      // With no response and no cache, the gallery keeps its current items.
      if(response == null) return;
    }
        
    try {
      // Parse errors leave gallery.items as it was and skip the refresh.
      gallery.items = new JSONArray(response);
      gallery.page.runOnUiThread(new GalleryListRefreshRunnable(GalleryListCallback.this));
      
    } catch (JSONException e) {
            
      e.printStackTrace();
      
    }
  }
}
