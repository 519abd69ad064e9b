/*
 * Opens the page named by a tapped row's nextPageId in a JsonPageFragment, after an access check.
 * When checkAccess without prompting fails, the bundled assets are scanned. If some .sto asset
 * name also contains ln but no asset is named nextPageId.sto, checkAccess with prompting must
 * pass, or the tap is ignored.
 */
package com.studio.components.library;

import android.support.v4.app.ConvertUtils;
import android.view.View;

import com.studio.fragment.JsonPageFragment;
import com.studio.utils.JsonUtils;
import com.studio.utils.MediaPlayerMe;

import org.json.JSONException;
import org.json.JSONObject;

class PageOpenListener implements View.OnClickListener
{
	final LibraryListView listView;

	@Override
	public void onClick(View view)
	{
		int index = ConvertUtils.toInt(view.getTag().toString());
		listView.selectedIndex = index;
		JSONObject jItem = null;
		try
		{
			jItem = listView.visibleItems.getJSONObject(index);
		} catch(JSONException e)
		{}
		try
		{
			jItem = jItem.getJSONObject("attributs");
		} catch(JSONException e)
		{}
		boolean hasStudioPro = false;
		boolean found = false;
		// A row without attributs reads nextPageId from the row itself.
		String nextPageId = JsonUtils.getString(jItem, "nextPageId");
		if(!JsonUtils.checkAccess(listView.page, false)){

			String[] list =MediaPlayerMe.getAssetsList(listView.page);
			for(String assetFile:list){

				// The loop ends early only once both flags are set.
				if(assetFile.indexOf(".sto") > 0 && assetFile.indexOf("ln") >= 0) hasStudioPro = true;
				if(assetFile.compareTo(nextPageId+".sto")==0){
					found = true;
					if(hasStudioPro){
						break;
					}
				}
				}

			if(!found && hasStudioPro){
				if(!JsonUtils.checkAccess(listView.page,true)){
					return;
				}
			}
		}

		JsonPageFragment pFragment = new JsonPageFragment(nextPageId, listView.page);
		listView.page.showFragment(pFragment);
	}

	PageOpenListener(LibraryListView listView)
	{
		this.listView = listView;
	}

}
