/*
 * Download button handler for VideoDetailView. It reads the video entry stored under "key" in the
 * page parameters and plays a copy already in the download directory. Otherwise it starts a
 * DialogDownloadTask that shows progress and writes to that path.
 */
package com.studio.components;

import android.content.Intent;
import android.view.View;

import com.studio.download.DialogDownloadTask;
import com.studio.utils.AnimationKeys;
import com.studio.utils.JsonUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class VideoButtonListener implements View.OnClickListener {

	final VideoDetailView owner;

	@Override
	public void onClick(View v) {
		@SuppressWarnings("unchecked")
		JSONObject allParams = (JSONObject) this.owner.fragment.getPageState().pageParams
				.get("key");

		// Only spaces are percent-encoded; for example "my clip.mp4" becomes "my%20clip.mp4".
		String link = JsonUtils.getString(allParams, AnimationKeys.KEY_VALUE).replace(" ", "%20");
		String fileName = JsonUtils.getString(allParams, "f") + ".mp4";
		// Stays -1 when "l" is missing or is not an int.
		int totalSize = -1;
		try {
			totalSize = allParams.getInt("l");
		} catch (JSONException e) {
		}
		String dstPath = JsonUtils.getDownloadDir(this.owner.page) + fileName;
		if ((new File(dstPath)).exists()) {
			playVideo(dstPath);
		} else {
			DialogDownloadTask task = new DialogDownloadTask(link,
					0, this.owner.page, fileName,
					new ResponseCallback(this));
			task.totalSize = totalSize;
			task.filePath = dstPath;
			task.showProgress();
			task.start();
		}
	}

	VideoButtonListener(VideoDetailView owner) {
		super();
		this.owner = owner;
	}

	final void playVideo(String videoPath) {
		Intent intent = new Intent(this.owner.page, Activity_VideoView.class);
		intent.putExtra("link", "file://" + videoPath);
		this.owner.page.startActivity(intent);
	}
}
