package com.studio.components;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

	final AppListAdapter adapter;
	final int position;
	final SelectionController selection;
	final String key;
	ItemClickListener(AppListAdapter adapter, int position, SelectionController selection, String key)
	{
		this.adapter = adapter;
		this.position = position;
		this.selection = selection;
		this.key = key;
	}
	
	@Override
	public void onClick(View v) {
		// While selectionMode is set by a long click, clicks toggle cell selection. v must be a
		// Label whose tag is an Integer. Otherwise the click goes to the adapter's
		// itemClickListener.
		if (adapter.listView.selectionMode)
		{
			adapter.selectCell(((Integer) ((Label) v).tag),
					position, selection, key, v);
			adapter.listView.selectedEntries = selection.getEntries();
			adapter.listView.selectedPosition = -1;
		} else
			adapter.itemClickListener.onClick(v);

	}


}
