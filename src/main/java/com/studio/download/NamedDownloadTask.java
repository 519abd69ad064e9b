/*
 * Behaves as ZipDownloadTask; the constructor hands only url, activity and callback to it.
 */
package com.studio.download;

import com.base.network.ResponseListener;
import com.studio.FirstPage;
import com.studio.fragment.JsonPageFragment;

public class NamedDownloadTask extends ZipDownloadTask implements ResponseListener
{
	public NamedDownloadTask(String url, FirstPage activity, DownloadCallback callback,
			JsonPageFragment fragment)
	{
		super(url, activity, callback);
	}

}
