/*
 * When the loading dialog is cancelled, this sets listView.loaded. SoundFileScanner checks that
 * flag before each file and stops its loop when it is set.
 */
package com.studio.components.library;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnCancelListener
{

	final BookSoundDownloadListView listView;

	DownloadCancelListener(BookSoundDownloadListView listView)
	{
		this.listView = listView;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		// Make ready to cancel the scanning.
		listView.loaded = true;
	}

}
