/*
 * Tracks multi-cell selection in an AppListView for sharing. Callers set the list view, column,
 * position and key through the setters and then call toggleSelection, which adds or removes the
 * matching ListEntry. The first added entry puts a tappable indicator icon on the page's main
 * layout. Removing the last entry clears the list's selectionMode and takes the icon away. Tapping
 * the icon shares the selected names, ordered by column and then position.
 */
package com.studio.components;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v4.app.ConvertUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.text.StringBuilderUtils;

import com.studio.AnimRes;
import com.studio.FirstPage;
import com.studio.utils.WidgetStyle;

import java.util.Collections;
import java.util.LinkedList;

@SuppressLint("UseSparseArrays")
public class SelectionController implements AdapterView.OnItemClickListener
{
	/**
	 * The column, position and key set through the setters describe the cell that the next
	 * toggleSelection acts on.
	 */
	private int column;
	private int position;
	
	private AppListView listView;
	private String key;	
	/**
	 * ListEntry objects in the order they were added, until buildShareText sorts them in place.
	 */
	private LinkedList entries;
	
	private ImageView indicator;
	
	public WidgetStyle selectionStyle;
	
	FirstPage page;	
	
	/**
	 * Sorting changes the stored order. Each name is followed by a space, so entries "a" and "b"
	 * give "a b ".
	 */
	protected String buildShareText ()
	{
		Collections.sort (this.entries, new ListEntryComparator (this, null));
		
		String result = "";
		
		for (int iter = 0; iter < this.entries.size (); iter++)
		{
			result = StringBuilderUtils.join (StringBuilderUtils.newBuilder (result), ((ListEntry)this.entries.get (iter)).name, " ");
		}
		
		return (result);
	}		
	
	public void toggleSelection ()
	{
		BaseAdapter adapter = (BaseAdapter)this.listView.getAdapter ();
		// The match goes by column and position only. The key is not compared.
		int location = this.findEntry (this.column, this.position); 
		
		if (location >= 0)
		{			
			this.entries.remove (location);
			
			// Removing the last entry leaves selection mode and takes the indicator away.
			if (this.entries.size () == 0)
			{
				this.listView.selectionMode = false;
				
				this.removeIndicator ();
			}
		}
		else
		{
			ListEntry entry = new ListEntry (this, this.position, this.column, this.key);
			
			// The icon is built only when the selection goes from empty to one entry.
			// selectionStyle must be set before then.
			if (this.entries.size () == 0)
			{
				ImageView icon = new ImageView (this.page);
				
				// The style's width value goes through dpToPx and serves as both sides of a square
				// icon.
				int size = ConvertUtils.dpToPx (this.selectionStyle.getWidthPx (), this.page);
				
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams (size, size);
				
				params.leftMargin = this.selectionStyle.getMarginLeftPx (0);
				params.topMargin = this.selectionStyle.getMarginTopPx (0);
				
				params.addRule (RelativeLayout.ALIGN_PARENT_LEFT);
				
				icon.setBackgroundDrawable (this.selectionStyle.getBackgroundDrawable (this.page));
				icon.setLayoutParams (params);
				
				icon.startAnimation (AnimationUtils.loadAnimation (this.page, AnimRes.slide_in_left));
				
				this.page.getMainLayout ().addView (icon);
				
				icon.setOnClickListener (new ShowDialogClickListener (this));	
				
				this.indicator = icon;
			}
			
			this.entries.add (entry);
		}
		
		// Notifies the adapter on every toggle so rows can redraw their selection state.
		adapter.notifyDataSetChanged ();
	}
	
	public SelectionController (FirstPage page)
	{
		this.page = page;
		
		this.entries = new LinkedList ();
	}
	
	/**
	 * Linear search that returns the index of the first entry with both values equal, or -1.
	 */
	public int findEntry (int column, int position)
	{
		for (int iter = 0; iter < this.entries.size (); iter++)
		{
			if (((ListEntry)this.entries.get (iter)).position == position && ((ListEntry)this.entries.get (iter)).column == column)
				return (iter);
		}
		
		return (-1);
	}
	
	/**
	 * Returns the live list, so callers see and affect the stored order.
	 */
	public LinkedList getEntries ()
	{
		return (this.entries);
	}		
	
	public void setPosition (int position)
	{
		this.position = position;
	}
	
	public void setListView (AppListView view)
	{
		this.listView = view;	
	}
	
	public void setKey (String key)
	{
		this.key = key;
	}		
	
	public void setColumn (int column)
	{
		this.column = column;
	}		
	
	public void removeIndicator ()
	{
		// Does nothing when no indicator is shown. Clearing indicator lets the next first selection
		// build a new one.
		if (this.indicator != null)
		{
			// The view is removed right after the slide-out animation is started on it.
			this.indicator.startAnimation (AnimationUtils.loadAnimation (this.page, AnimRes.slide_out_left));
			
			this.page.getMainLayout ().removeView (this.indicator);
			
			this.indicator = null;
		}			
	}
	
	@Override
	public void onItemClick (AdapterView<?> l, View v, int position, long id) 
	{
		// Only colours the tapped row. Selection itself goes through toggleSelection.
		v.setBackgroundColor (Color.BLUE);							
	}
}
