/*
 * Adapter that mirrors SectionListView's visibleItems array. Row views are built by the list's
 * createItemView, and section headers are marked as view type 1 and disabled for clicks.
 */
package com.studio.components;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import org.json.JSONArray;

public class SectionListAdapter extends ArrayAdapter implements ExtendedListAdapter 
{	
	final SectionListView list;
	
	public SectionListAdapter (SectionListView list)
	{
		super (list.page, android.R.layout.simple_list_item_1);
			
		this.list = list;
	}
	
	/**
	 * Any positive type counts as a header, and getItemViewType only ever returns 0 or 1.
	 */
	public boolean isSectionHeader (int viewType)
	{
		return (viewType > 0);
	}

	@Override
	public int getCount() 
	{		
		JSONArray visibleItems = this.list.visibleItems;
		
		if (visibleItems == null)
			return (0);
		
		return visibleItems.length ();
	}
	
	@Override
	public int getItemViewType (int position)
	{
		if (this.list.isSectionItem (position))
			return (1);
		
		return (0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// convertView is ignored, so every call builds a fresh view through the list.
		return (this.list.createItemView (position));
	}	
	
	@Override
	public int getViewTypeCount ()
	{
		// Matches getItemViewType: 0 for items and 1 for section headers.
		return (2);
	}
	
	@Override
	public boolean isEnabled (int position)
	{
		return (!this.list.isSectionItem (position));
	}
}
