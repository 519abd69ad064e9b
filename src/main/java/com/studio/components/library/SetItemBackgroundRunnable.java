/*
 * The UI-thread step after a failed sound download. It gives the row view the press bitmap from
 * the list's playStyle as its background and hides the progress bar. SoundDownloadCallback has
 * already reset the row's icon to save before posting it.
 */
package com.studio.components.library;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ProgressBar;

class SetItemBackgroundRunnable implements Runnable
{
	final SoundDownloadCallback callback;
	final ProgressBar progressBar;

	SetItemBackgroundRunnable(SoundDownloadCallback callback, ProgressBar progressBar)
	{
		this.callback = callback;
		this.progressBar = progressBar;
	}

	@Override
	public void run()
	{
		callback.itemView.setBackgroundDrawable(new BitmapDrawable(callback.listView.playStyle.getPressBitmap(callback.listView.page)));
		progressBar.setVisibility(View.INVISIBLE);
	}
}
