/*
 * Backs the sound download list. The row count comes from the list view's items and each row comes
 * from its createRowView, so this adapter holds no data of its own. Header rows (view type 1) are
 * disabled and sound rows are type 0, and convertView is ignored, so a row is created on every
 * getView call.
 */
package com.studio.components.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.studio.components.ExtendedListAdapter;

class BookSoundAdapter extends ArrayAdapter implements ExtendedListAdapter
{
	final BookSoundDownloadListView listView;

	public BookSoundAdapter(BookSoundDownloadListView listView)
	{
		super(listView.page, android.R.layout.simple_list_item_1);
		this.listView = listView;
	}

	@Override
	public boolean isSectionHeader(int position)
	{
		// Every position after 0 is reported as a section header; this does not depend on
		// isHeaderAt.
		if (position > 0)
		{
			return true;
		}
		return false;
	}

	@Override
	public int getCount()
	{
		return listView.items.size();
	}

	@Override
	public boolean isEnabled(int position)
	{
		return !BookSoundDownloadListView.isHeaderAt(listView, position);
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public int getItemViewType(int position)
	{
		return BookSoundDownloadListView.isHeaderAt(listView, position) ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return listView.createRowView(position);
	}
}
