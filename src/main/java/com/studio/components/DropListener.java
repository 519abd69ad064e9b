/*
 * Reorders a sortable list after a drag by removing the record at the source index, reinserting it
 * at the target and calling onItemsChanged. A drop on its own position changes nothing.
 */
package com.studio.components;

import app.cache.db.Record;

import com.mobeta.android.dslv.DragSortListView;

class DropListener implements DragSortListView.DropListener {
	final SortableList sortableList;
	
	@Override
	public void drop(int from, int to) {
		if (from != to)
		{
			Record item = (Record) sortableList.listAdapter.list.items.elementAt(from);
			sortableList.listAdapter.removeItem(item);
			sortableList.listAdapter.insertItem(item, to);
			sortableList.onItemsChanged();
		}
	}

	DropListener(SortableList sortableList)
	{
		this.sortableList = sortableList;
	}
}
