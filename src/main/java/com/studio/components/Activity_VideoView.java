/*
 * Plays, full screen, the video whose address arrives in the intent extra "link", in a VideoView
 * with a MediaController attached. onCreate shows a cancellable loading dialog, sets the URI and
 * registers a VideoPreparedListener built on this activity. A back press pauses playback before
 * the normal back handling.
 */
package com.studio.components;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.studio.IdRes;
import com.studio.LayoutRes;
import com.studio.StringRes;

public class Activity_VideoView extends Activity {

	VideoView videoView;

	ProgressDialog loadingDialog;

	String videoLink = "";

	@Override
	public void onBackPressed() {
		if (videoView != null)
			videoView.pause();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutRes.videoview_main);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Bundle b = getIntent().getExtras();
		// Without extras the activity only shows the empty layout and videoView stays null, which
		// is why onBackPressed checks it.
		if (b == null)
			return;

		videoLink = b.getString("link");

		videoView = (VideoView) findViewById(IdRes.VideoView);

		loadingDialog = new ProgressDialog(this);
		loadingDialog.setTitle("");
		loadingDialog.setMessage(getString(StringRes.in_load_video));

		loadingDialog.setIndeterminate(false);
		loadingDialog.setCancelable(true);
		loadingDialog.show();

		try {
			MediaController mediaController = new MediaController(this);
			// The controller is anchored to the video view so its controls are placed over it.
			mediaController.setAnchorView(videoView);

			Uri video = Uri.parse(videoLink);
			videoView.setMediaController(mediaController);
			videoView.setVideoURI(video);

		} catch (Exception e) {
			Log.e("Error", e.getMessage());
			e.printStackTrace();
		}

		videoView.requestFocus();
		videoView.setOnPreparedListener(new VideoPreparedListener(this));

	}
}
