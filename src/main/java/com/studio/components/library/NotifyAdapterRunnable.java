/*
 * The UI-thread half of BookSoundRefreshTask. It refreshes the sound list adapter, and if that
 * throws, it cancels the refresh timer so the periodic task stops.
 */
package com.studio.components.library;

class NotifyAdapterRunnable implements Runnable
{
	final BookSoundRefreshTask task;

	NotifyAdapterRunnable(BookSoundRefreshTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		try
		{
			task.listView.adapter.notifyDataSetChanged();
		}
		catch (Exception e)
		{
			task.listView.refreshTimer.cancel();
		}
	}
}
