/*
 * A library list in download mode whose search goes to the server. setTextFilter sends the query
 * to the section's updateLinkOnline, and the JSON reply rebuilds the list through the parent
 * setup.
 */
package com.studio.components.library;

import com.base.network.NetworkThread;
import com.base.utils.string.StringUtils;
import com.studio.FirstPage;
import com.studio.download.DownloadCallback;
import com.studio.download.DownloadTask;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.JsonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class LibraryListOnineView extends LibraryListView implements DownloadCallback
{
	private String onlineLink;

	@Override
	public void setTextFilter(String txt)
	{
		try{
		// The query is normalized, UTF-8 URL-encoded and appended as &s=. If encoding fails, the
		// normalized text is sent as is.
		txt = URLEncoder.encode(StringUtils.normalize(txt), "utf-8");
		}catch(UnsupportedEncodingException e){
			txt = StringUtils.normalize(txt);
		}
		
		txt = new StringBuilder().append(onlineLink).append("&s=").append(txt).toString();
		
		DownloadTask downloadTask = new DownloadTask(txt, 1, page, this);
		downloadTask.showProgress();
		downloadTask.start();
	}

	public LibraryListOnineView(FirstPage f,String url)
	{
		super(f,"download");
	}

	@Override
	public void onResponse(NetworkThread thread, final String response)
	{
		thread.dismissProgress();
		if(response != null && response.length() > 0){
			// Parsing and setup run on the UI thread. An empty response only closes the progress
			// dialog, and invalid JSON leaves the list unchanged.
			page.runOnUiThread(new Runnable(){

					@Override
					public void run()
					{
						try
						{
							JSONObject jObj = new JSONObject(response);
							// Calling LibraryListView.setup skips this class's override, so
							// onlineLink keeps its current value.
							LibraryListOnineView.super.setup(fragment,jObj,cellWidth,cellHeight,sectionAttributes);
						}
						catch (JSONException e)
						{}
					}
					
				});
		}
	}

	@Override
	public void setup(PageViewBuilder fragment, JSONObject jObj, int width, int height, JSONObject attributes)
	{
		super.setup(fragment,jObj,width,height,attributes);
		onlineLink  = JsonUtils.getString(sectionAttributes,"updateLinkOnline"); 
	}

}
