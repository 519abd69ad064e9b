/*
 * Starts video playback once the MediaPlayer is prepared, first closing the host's loading dialog.
 */
package com.studio.components;

import android.media.MediaPlayer;

class VideoPreparedListener implements
		MediaPlayer.OnPreparedListener {

	final Activity_VideoView host;

	VideoPreparedListener(
			Activity_VideoView host_) {

		host = host_;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {

		host.loadingDialog.dismiss();

		host.videoView.start();
	}

}
