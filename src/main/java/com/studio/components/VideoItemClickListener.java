/*
 * Opens video details through the adapter's builder, passing the clicked view's Integer tag, with
 * null for the first two arguments and 0L for the last.
 */
package com.studio.components;

import android.view.View;

class VideoItemClickListener implements View.OnClickListener {

	final VideoListAdapter owner;

	VideoItemClickListener(VideoListAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.builder.openVideoDetails(null, null,
				(Integer) v.getTag(), 0L);
	}
}
