/*
 * Handles a downloaded feed. An empty or null response shows the internet error and closes the
 * waiting dialog. Otherwise the handler cleans the XML, caches it in preferences under the view's
 * urlCode, parses it into view.feed, and fills the list.
 */
package com.studio.components.rss;

import com.base.network.NetworkThread;
import com.studio.StringRes;
import com.studio.download.DownloadCallback;

import java.io.IOException;

import org.xml.sax.SAXException;

class FeedResponseHandler implements DownloadCallback {    
	final FeedFetchTask owner;

	FeedResponseHandler(FeedFetchTask owner){
		this.owner=owner;
	}
	
	public void onResponse(NetworkThread dt, String xmlResponse)
	{
		if (xmlResponse==null || xmlResponse.length()<=0)
		{
			owner.view.context.showMessage(owner.view.context.getString(StringRes.internet_error));
			owner.view.waitingDialog.dismiss();
			return;
		}
		// drop the rawvoice namespace declaration and anything before the first tag
		xmlResponse=xmlResponse.replace("xmlns:rawvoice=\"http://www.rawvoice.com/rawvoiceRssModule/\"","");
		// Trimming happens only when the first '<' is past index 0. For example, "\n<rss" gives
		// start 1, so the text becomes "<rss". A start of 0, or -1 when there is no tag, leaves
		// the text unchanged.
		int start=xmlResponse.indexOf("<");
		if (start>0)
			xmlResponse=xmlResponse.substring(start);
		// The cleaned XML is cached before parsing, so it is stored even when parsing then fails.
		owner.view.editor.putString(owner.view.urlCode, xmlResponse);
		owner.view.editor.commit();
		try { 
			owner.view.feed= RssReader.read(xmlResponse);
		} catch (SAXException e) 
		{
			e.printStackTrace();
		} catch (IOException e) 
		{
			e.printStackTrace();
		}
		// A null feed skips the list and only closes the dialog.
		if (owner.view.feed!=null)
		{
			owner.view.rssItems=owner.view.feed.getRssItems();
			owner.view.fillRSSList();
		}else
			owner.view.waitingDialog.dismiss();
		
	
	}
}
