package com.studio.components.library;

import java.util.TimerTask;

class SoundScanTask extends TimerTask
{

	final BookSoundDownloadListView listView;

	SoundScanTask(BookSoundDownloadListView soundDownloadListView)
	{
		listView = soundDownloadListView;
	}

	@Override
	public void run()
	{
		// Scan the book files for sound items on a background thread.
		new Thread(new SoundFileScanner(this)).start();
	}
}
