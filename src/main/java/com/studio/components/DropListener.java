package com.studio.components;

import app.cache.db.Record;

import com.base.element.listviewdragable.OnDropListener;

class DropListener implements OnDropListener {
	final SortableList sortableList;
	
	@Override
	public void onDrop(int from, int to) {
		if (from != to)
		{
			Record item = (Record) sortableList.listAdapter.owner.items.elementAt(from);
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
