/*
 * Download callback for VideoButtonListener. It dismisses the progress, then plays the attachment
 * as video, or shows an internet-error toast when the attachment is null or at most one character
 * long.
 */
package com.studio.components;

import com.base.network.NetworkThread;
import com.studio.StringRes;
import com.studio.download.DownloadCallback;

class ResponseCallback implements DownloadCallback 
{
	final VideoButtonListener owner;
	
	ResponseCallback (VideoButtonListener owner)
	{
		this.owner = owner;		
	}

	@Override
	public void onResponse(NetworkThread result, String attachment) 
	{
		result.dismissProgress ();
		
		if (attachment == null || attachment.length () <= 1)
		{
			this.owner.owner.page.showToast (this.owner.owner.page.getString (StringRes.internet_error));
			
			return;
		}
		
		this.owner.playVideo (attachment);			
		
	}
}
