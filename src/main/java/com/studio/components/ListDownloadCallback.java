/*
 * Handles the gallery list download. A non-empty response is saved to a per-page cache file, and
 * an empty one is replaced by that file's contents. The text is then parsed into the owner's
 * items. A one-entry list goes on to ExitRunnable and any other to RefreshRunnable, both posted to
 * the UI thread.
 */
package com.studio.components;

import app.file.FileUtils;
import com.base.network.NetworkThread;
import com.studio.download.DownloadCallback;
import com.studio.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;

class ListDownloadCallback implements DownloadCallback
{
	final GalleryList owner;
	
	ListDownloadCallback(GalleryList owner)
	{
		this.owner=owner;
	}
	
	@Override
	public void onResponse(NetworkThread wt, String response)
	{
		wt.dismissProgress();
		
		String configFile=FileUtils.getAppDataDir(owner.page)+"galleryList"+owner.fragment.getPageId()+".sto";
		// fall back to the cached copy when nothing was downloaded
		if(response==null ||response.length()<=0)
		{
			 response=FileUtils.readFile(configFile);
			 // With no response and no cache the owner is left unchanged.
			 if (response==null) 
				 return;
		}
		else if(response.length()>0)
			  FileUtils.writeFile(response, configFile);
		
		try
		{
			owner.items=new JSONArray(response);
			
			if (owner.items!=null && owner.items.length()==1) 
            	               owner.page.runOnUiThread( new ExitRunnable(this));
            else
            	owner.page.runOnUiThread( new RefreshRunnable(this));
		}
		catch (JSONException e)
		{ 
			e.printStackTrace();
		}
		
	}
}
