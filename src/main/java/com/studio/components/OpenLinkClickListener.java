/*
 * Removes every "LNK:" from the clicked view's tag. Links ending in .mp4 or .mp3 start
 * Activity_VideoView with a link extra; every other link goes to ConvertUtils.openUrl.
 */
package com.studio.components;

import android.content.Intent;
import android.support.v4.app.ConvertUtils;
import android.view.View;

class OpenLinkClickListener implements View.OnClickListener {

	final AppListAdapter adapter;

	OpenLinkClickListener(AppListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		String link = v.getTag().toString().replace("LNK:", "");
		
		// endsWith is case-sensitive, so a link ending in ".MP4" takes the openUrl branch.
		if (link.endsWith(".mp4") || link.endsWith(".mp3"))
		{		
			Intent intent = new Intent(adapter.listView.page, Activity_VideoView.class);
			intent.putExtra("link", link);
			adapter.listView.page.startActivity(intent);
		}
		else
		{
			ConvertUtils.openUrl(link,
					adapter.listView.page);
		}
		
		
	}
}
