/*
 * Refreshes the sound list adapter on the UI thread once SoundFileScanner has finished adding
 * items.
 */
package com.studio.components.library;

class NotifyListAfterLoadRunnable implements Runnable
{
	final SoundFileScanner scanner;

	NotifyListAfterLoadRunnable(SoundFileScanner scanner)
	{
		this.scanner = scanner;
	}

	@Override
	public void run()
	{
		scanner.task.listView.adapter.notifyDataSetChanged();
	}
}
