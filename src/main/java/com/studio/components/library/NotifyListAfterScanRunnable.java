/*
 * The second UI-thread refresh that SoundFileScanner posts at the end of its scan. It makes the
 * same notifyDataSetChanged call.
 */
package com.studio.components.library;

class NotifyListAfterScanRunnable implements Runnable
{
	final SoundFileScanner scanner;

	NotifyListAfterScanRunnable(SoundFileScanner scanner)
	{
		this.scanner = scanner;
	}

	@Override
	public void run()
	{
		scanner.task.listView.adapter.notifyDataSetChanged();
	}
}
