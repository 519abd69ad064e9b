/*
 * Handles the finished gallery list download and caches it per page in the app data directory,
 * under "galleryList" plus the page id plus ".sto".
 */
package com.studio.components;

import app.file.FileUtils;

import com.base.network.NetworkThread;
import com.studio.download.DownloadCallback;
import com.studio.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;

class GalleryLoadListener implements DownloadCallback {

	final VideoListBuilder owner;

	GalleryLoadListener(VideoListBuilder owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onResponse(NetworkThread thread, String response) {
		thread.dismissProgress();
		String fileName = FileUtils.getAppDataDir(this.owner.page)
				+ "galleryList" + this.owner.fragment.getPageId() + ".sto";
		// A null or empty response is replaced by the cache; with no cache file the owner's items
		// stay unchanged.
		if (response == null || response.length() <= 0) {
			response = FileUtils.readFile(fileName);
			if (response == null) {
				return;
			}
		} else {
			if (response.length() > 0) {
				FileUtils.writeFile(response, fileName);
			}
		}
		// Parse failures are only logged and leave items unchanged.
		try {
			this.owner.items = new JSONArray(response);
			this.owner.page.runOnUiThread(new RefreshGalleryRunnable(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
