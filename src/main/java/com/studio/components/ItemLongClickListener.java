/*
 * Handles a long press on a list cell. It does nothing and returns false when the list view has no
 * share style. Otherwise it selects the pressed cell, copies the selection's entries to the list
 * view, switches the view into selection mode and consumes the event.
 */
package com.studio.components;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {

	final AppListAdapter adapter;
	final int position;
	final SelectionController selection;
	final String key;

	ItemLongClickListener(AppListAdapter adapter, int position,
			SelectionController selection, String key) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.selection = selection;
		this.key = key;
	}

	@Override
	public boolean onLongClick(View v) {
		if (adapter.listView.shareStyle == null)
			return false;

		// v must be a Label whose tag is an Integer.
		adapter.selectCell(((Integer) ((Label) v).tag), position, selection, key,
				v);
		// Setting selectionMode routes later clicks through ItemClickListener's selection branch.
		// A selectedPosition of -1 clears the current row.
		adapter.listView.selectedEntries = selection.getEntries();
		adapter.listView.selectionMode = true;
		adapter.listView.selectedPosition = -1;
		return true;
	}

}
