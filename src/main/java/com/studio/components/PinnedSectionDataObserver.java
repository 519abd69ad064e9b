/*
 * Refreshes the pinned-section list's header whenever the adapter reports that its data changed or
 * was invalidated.
 */
package com.studio.components;

import android.database.DataSetObserver;

class PinnedSectionDataObserver extends DataSetObserver {

	final PinnedSectionListView listView;
	
	PinnedSectionDataObserver(PinnedSectionListView listView)
	{
		super();
		this.listView = listView;
	}
	@Override
	public void onChanged() {
		listView.refreshHeader();
	}

	@Override
	public void onInvalidated() {
		listView.refreshHeader();
	}
}
