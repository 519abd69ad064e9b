package com.studio.components.rss;

import com.studio.FirstPage;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * Reloads from rssURL when ConvertUtils.isOnline(page) is true. Otherwise it uses the XML cached under urlCode, and
 * with neither it shows a toast.
 */
class FeedLoadTask implements Runnable
{
	final RSSListView view;
	final FirstPage page;

	FeedLoadTask(RSSListView rSSListView,
			FirstPage firstPage) {
		this.view=rSSListView;
		this.page=firstPage;
	}

	public void run()
	{
		try
		{
			// An empty default means no cached feed, which the length test below relies on.
			String feedXML=view.prefs.getString(view.urlCode,"");
			if (android.support.v4.app.ConvertUtils.isOnline(page)){
				view.isRefreshed=true;
				view.fetchFeed(view.rssURL.toString());
			}else if (feedXML.length()>0) 
			{
				// offline: fall back to the cached feed
				view.isRefreshed=true;
				view.feed=RssReader.read(feedXML);
				view.rssItems=view.feed.getRssItems();

				view.fillRSSList();
			}else

				view.showToast(page);
		}
		catch (SAXException e) 

		{
		} catch (IOException e) 

		{
		}
	}
}
