/*
 * Shows stored favorites as a SortableList backed by FavoriteStore. Each row shows a title, takes
 * one of two styles by position and carries a remove icon tagged with its position. Tapping a row
 * opens that favorite's page through JsonPageFragment. Deletion goes by row id, and onItemsChanged
 * hands refreshing to a FavoriteListRefresher on a new thread.
 */
package com.studio.components;

import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cache.db.Record;

import com.studio.FirstPage;
import com.studio.IdRes;
import com.studio.LayoutRes;
import com.studio.database.Favorite;
import com.studio.database.FavoriteStore;
import com.studio.fragment.JsonPageFragment;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.WidgetStyle;

@SuppressLint("ViewConstructor") 
public class FavoriteList extends SortableList
{	
	public FavoriteList(FirstPage page, PageViewBuilder fragment, WidgetStyle defaultStyle, WidgetStyle selectedStyle, String title) 
	{
		super(page, fragment, FavoriteStore.getInstance (page), defaultStyle, selectedStyle, title);				
	}
	
	@Override
	protected View getItemView (int position, View convertView) 
	{	
		View row;
		
		// A recycled row is reused as is. Only a missing one is inflated.
		if (convertView == null)
			row = this.page.getLayoutInflater ().inflate (LayoutRes.sortable_row_bookmark, null);
		else
			row = convertView;
		
		Favorite item = (Favorite)this.items.elementAt (position);
		
		TextView text = (TextView)row.findViewById (IdRes.tvTitle);
		
		text.setText (item.title);	    
	    
	    // Styled on every bind: a recycled row may now stand at a position of the other style.
	    {
	    	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) text.getLayoutParams ();	    	
	    	
	    	// Even positions take itemStyle. Odd ones, or all rows when itemStyle is null, take
	    	// selectedStyle if it is set. For example, rows 0 and 2 take itemStyle and rows 1 and
	    	// 3 take selectedStyle.
	    	if (this.itemStyle != null && position%2 == 0)
	    	{	    		
	    		this.fragment.applyBackground (row, this.itemStyle);
	    		
	    		WidgetStyle clone = this.itemStyle.clone ();
	    		
				// The row already carries the background, so the text is styled from a copy with
				// no background colour.
				clone.backgroundColor = 0;
	    		
				this.fragment.applyTextStyle (this.getWidth (), this.getHeight (), text, clone, params);
	    	}
	    	else 
	    	{
	    		if (this.selectedStyle != null)
	    		{
	    	    	this.fragment.applyBackground (row, this.selectedStyle);
		    		
		    		WidgetStyle clone = this.selectedStyle.clone ();
		    		
					clone.backgroundColor = 0;
		    		
					this.fragment.applyTextStyle (this.getWidth (), this.getHeight (), text, clone, params);
	    		}
	    	}				    	
	    	
		    // itemStyle's text size serves every row, even when odd rows take selectedStyle.
		    if (this.itemStyle != null)
		    	text.setTextSize (TypedValue.COMPLEX_UNIT_PX, this.itemStyle.textSize);
	    }
		
		ImageView remove = (ImageView)row.findViewById (IdRes.remove);
		
		// The row position goes into the tag so the shared clickListener can tell which row's icon
		// was tapped.
		remove.setTag (position);
		remove.setOnClickListener (clickListener);
		
		return (row);
	}

	@Override
	public void onItemClick(AdapterView l, View v, int position, long id) 
	{
		Favorite favorite = (Favorite)this.items.elementAt (position);		
		
		// Opens the favorited page by its stored id, not by the row id.
		this.page.showFragment (new JsonPageFragment (favorite.favoritedId, this.page));		
	}

	@Override
	protected void deleteRecord(Record item) 
	{
		Favorite favorite = (Favorite)item;
		
		// Deletes by the database row id, unlike FavoriteAddButton, which deletes by favoritedId.
		FavoriteStore.getInstance (this.page).deleteById (favorite.rowId);
	}

	@Override
	protected void onItemsChanged() 
	{		
		// Each change starts its own new thread.
		Thread thread = new Thread (new FavoriteListRefresher (this));
		
		thread.start ();
	}
}
