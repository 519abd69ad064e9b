/*
 * Runnable that downloads the feed at url, handing the response to a FeedResponseHandler that
 * reads and writes the owning RSSListView.
 */
package com.studio.components.rss;

import com.studio.download.DownloadTask;

class FeedFetchTask implements Runnable {
	final RSSListView view;
	final String url;

	FeedFetchTask(RSSListView view, String url)
	{
		this.view=view;
		this.url=url;
	}
	public void run() {
		DownloadTask dt=new DownloadTask(url, 0, view.context, new FeedResponseHandler(this));
		dt.run();
	}
}
