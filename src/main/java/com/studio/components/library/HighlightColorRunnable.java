/*
 * Runs on the UI thread after a download returns content, and hides the row's progress bar. The
 * page data's highlightBgColor string is passed to Color.parseColor inside a try, so a missing or
 * malformed colour never stops the progress bar from being hidden.
 */
package com.studio.components.library;

import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;

import com.studio.utils.JsonUtils;

class HighlightColorRunnable implements Runnable
{
	final SoundDownloadCallback callback;
	final ProgressBar progressBar;

	HighlightColorRunnable(SoundDownloadCallback callback, ProgressBar progressBar)
	{
		this.callback = callback;
		this.progressBar = progressBar;
	}

	@Override
	public void run()
	{
		String bgColorStr = JsonUtils.getString(callback.listView.pageData, "highlightBgColor");
		try
		{
			Color.parseColor(bgColorStr);
		}
		catch (Exception e)
		{
		}
		progressBar.setVisibility(View.INVISIBLE);
	}
}
