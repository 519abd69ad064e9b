/*
 * Receives the download result for one sound row and posts the view work to the UI thread.
 * Non-empty content posts HighlightColorRunnable. Null or empty content resets the row's icon to
 * save, so the next tap retries the download, then shows a network error and posts
 * SetItemBackgroundRunnable.
 */
package com.studio.components.library;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import com.base.network.NetworkThread;
import com.studio.StringRes;
import com.studio.download.DownloadCallback;

import java.util.Vector;

class SoundDownloadCallback implements DownloadCallback
{
	final BookSoundDownloadListView listView;

	final View itemView;

	SoundDownloadCallback(BookSoundDownloadListView listView, View itemView)
	{
		this.listView = listView;
		this.itemView = itemView;
	}

	@Override
	public void onResponse(NetworkThread thread, String contents)
	{
		Activity activity;
		Runnable run;

		// The network thread's tag carries the row's progress bar.
		ProgressBar progressBar = (ProgressBar) thread.tag;

		if (contents != null && contents.length() > 0)
		{
			activity = listView.page;
			run = new HighlightColorRunnable(this, progressBar);
		}
		else
		{
			Vector<Object> tag = (Vector<Object>) itemView.getTag();

			// The tag is [item, icon]; removing index 1 and appending the save icon replaces the
			// icon.
			tag.remove(1);

			tag.addElement(android.R.drawable.ic_menu_save);
			itemView.setTag(tag);

			listView.page.showMessage(listView.page.getString(StringRes.internet_error));
			activity = listView.page;
			run = new SetItemBackgroundRunnable(this, progressBar);
		}

		activity.runOnUiThread(run);
	}
}
