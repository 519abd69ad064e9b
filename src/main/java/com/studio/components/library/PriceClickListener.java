/*
 * Shows the pay dialog for a priced row once checkAccess passes, passing the whole row and the
 * list's price and none styles.
 */
package com.studio.components.library;

import android.support.v4.app.ConvertUtils;
import android.view.View;

import com.studio.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PriceClickListener implements View.OnClickListener
{
	final LibraryListView listView;

	@Override
	public void onClick(View view)
	{
		int index = ConvertUtils.toInt(view.getTag().toString());
		// selectedIndex is stored because RefreshDialogCallback reads it when the dialog is
		// confirmed.
		listView. selectedIndex = index;
		JSONObject jObjItem = null;
		try
		{
			jObjItem = listView.visibleItems.getJSONObject(index);

		} catch(JSONException e)
		{

		}
		if(JsonUtils.checkAccess(listView.page, true)){
			if(jObjItem!=null){
				BookPayInfoDialog payDialog = new BookPayInfoDialog(listView.page, jObjItem, new RefreshDialogCallback(this),listView.priceStyle,listView.noneStyle,listView.fragment);
				payDialog.show();
			}
		}

	}

	PriceClickListener(LibraryListView listView)
	{
		this.listView = listView;
	}

}
