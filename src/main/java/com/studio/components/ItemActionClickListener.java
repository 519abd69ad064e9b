package com.studio.components;

import android.view.View;

class ItemActionClickListener implements View.OnClickListener {

	final AppListAdapter adapter;
	
	ItemActionClickListener(AppListAdapter adapter)
	{
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		// Acts only while selectionMode is false: shows the panels again and resets the selection.
		if (!adapter.listView.selectionMode) {
			adapter.listView.scrollListener.showLayouts(adapter.listView.page);
			AppListView.resetSelection(adapter.listView);
		}
	}
}
