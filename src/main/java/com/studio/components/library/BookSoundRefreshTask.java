/*
 * A timer callback that sends an adapter refresh to the UI thread through NotifyAdapterRunnable,
 * because TimerTask.run executes on the timer's own thread.
 */
package com.studio.components.library;

import java.util.TimerTask;

class BookSoundRefreshTask extends TimerTask
{

	final BookSoundDownloadListView listView;

	BookSoundRefreshTask(BookSoundDownloadListView view)
	{
		listView = view;
	}

	@Override
	public void run()
	{
		listView.page.runOnUiThread(new NotifyAdapterRunnable(this));
	}
}
