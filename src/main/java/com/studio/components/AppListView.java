/*
 * Shows a JSON "items" array as a ListView inside a page. bind must run after the view has a
 * parent. It sets the scrolling options, locks the nearest enclosing LockableScrollView, reads the
 * items and attaches an AppListAdapter. When the builder carries a search highlight, bind stores
 * its row in pendingIndex for a ScrollToPositionOnLayout listener. A click records the row in
 * selectedPosition, which the overridden getSelectedItemPosition returns; it also shows the
 * layouts through the AutoHideScrollListener and cancels the pending scroll. loadStyles fills the
 * item style arrays separately.
 */
package com.studio.components;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.base.element.view.LockableScrollView;
import com.studio.FirstPage;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.JsonUtils;
import com.studio.utils.StyleFactory;
import com.studio.utils.WidgetStyle;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class AppListView extends ListView implements AdapterView.OnItemClickListener
{
	FirstPage page;
	public BaseAdapter adapter;
	public WidgetStyle activeStyle;
	public WidgetStyle selectedStyle;
	WidgetStyle[] itemStyles;
	WidgetStyle[] alterStyles;
	/**
	 * -1 means no row is selected; bind and resetSelection set it that way.
	 */
	int selectedPosition;
	JSONArray items;
	AutoHideScrollListener scrollListener;
	PageViewBuilder fragment;
	int lastReadScroll;
	public boolean selectionMode;
	int hideColumnIndex=-1;
	SelectionController helper;
	WidgetStyle shareStyle;


	int cellWidth;
	int cellHeight;
	
	/**
	 * Row to scroll to once layout completes; -1 when there is none.
	 */
	int pendingIndex=-1; 
	protected LinkedList selectedEntries=new LinkedList();
	boolean freezeImages=false;
	
	public void bind(PageViewBuilder fragment,JSONObject config,int cellWidth,int cellHeight)
	{
		this.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_RIGHT);
		
		this.setScrollingCacheEnabled(false);

		this.setAnimationCacheEnabled(false);
		this.setSmoothScrollbarEnabled(true);

		this.setOnItemClickListener(this);
		
		selectedPosition=-1;
		this.fragment=fragment;
	
		this.cellWidth=cellWidth;
		this.cellHeight=cellHeight;
		
		ViewParent parent=this.getParent();
		
		// disable scrolling of the enclosing scroll view
		while(true){
			// Only the nearest LockableScrollView is locked. The walk stops there, or when the
			// next parent is null or not a View.
			if(LockableScrollView.class.isAssignableFrom(parent.getClass()))
			{
				LockableScrollView scrollView=(LockableScrollView)parent;
				scrollView.setScrollingEnabled(false);
				break;
			}
			else
				if(parent.getParent() !=null)
				   if (View.class.isAssignableFrom(parent.getParent().getClass()))
				       parent=parent.getParent();
				   else
					   break;
				else
					break;
		}
		
		
		try
		{
			// If "items" is missing the error is ignored and items keeps its previous value.
			items=config.getJSONArray("items");
		}
		catch (JSONException e1)
		{}
		
		adapter=new AppListAdapter(this);
		this.setAdapter(adapter);	
		
		if (fragment.searchHighlight!=null)
		{
			
			pendingIndex=fragment.searchHighlight.row;
			
		
			if (fragment.searchHighlight!=null)
				this.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToPositionOnLayout(this));
    	}
						
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		
		this.selectedPosition=position;
			
		// setOnScrollListener must have been given an AutoHideScrollListener before any click,
		// since scrollListener is only set there.
		scrollListener.showLayouts(page);
		
		fragment.searchHighlight=null;
		lastReadScroll=0;
		
		// A negative index makes the pending ScrollToPositionOnLayout remove itself.
		pendingIndex=-1;
		
	}

	public AppListView(FirstPage page)
	{
		super(page);
		this.page=page;
		// A fully transparent selector, so the list draws no default highlight on touch.
		this.setSelector(new ColorDrawable(0));
		helper=new SelectionController(this.page);
		
	}
	
	/** Clears the selected row and the selected cells, and redraws the rows. */
	static void resetSelection(AppListView listView)
	{
		listView.setSelection(-1);
		listView.adapter.notifyDataSetChanged();
	}
	
	public int getHideColumnIndex()
	{
		return hideColumnIndex;
	}
	
	public void loadStyles(JSONObject contentConfig)
	{ 
		 if (JsonUtils.getString(contentConfig, "contentMod").compareTo("freezeImages")==0)
			 freezeImages=true;
		 try
		 {
			 // A missing "itemStyles" skips both arrays; a missing "alterItemStyles" leaves
			 // itemStyles filled and alterStyles unchanged.
			 JSONArray styles=contentConfig.getJSONArray("itemStyles");
			 int len=styles.length();
			 itemStyles=new WidgetStyle[len];
			 StyleFactory styleFactory=StyleFactory.getInstance(page);
			 for(int i=0;i<len;i++)
			 { 
				 itemStyles[i]=styleFactory.getStyle(styles.getString(i));
			 }
			 
			 styles=contentConfig.getJSONArray("alterItemStyles");
			 len=styles.length();
			 alterStyles=new WidgetStyle[len];
			 for(int i=0;i<len;i++)
			 { 
				 alterStyles[i]=styleFactory.getStyle(styles.getString(i));
			 }
			 
		 }
		 catch (JSONException e)
		 {}
	}

	@Override
	@ViewDebug.CapturedViewProperty
	public int getSelectedItemPosition()
	{
		return selectedPosition;
	}
	
	public void setHideColumnIndex(int index)
	{
		this.hideColumnIndex=index;
		// Rows are rebound so they pick up the new hidden column.
		this.adapter.notifyDataSetChanged();
	}
	
	@SuppressLint("NewApi")
	public void setLastReadScrollType(int position)
	{ 
		this.lastReadScroll=position;
		// Each call registers another layout listener.
		this.getViewTreeObserver().addOnGlobalLayoutListener (new ScrollByOnLayout(this));
	}
	
	
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l)
    { 
       super.setOnScrollListener(l);
	  
	   // Any listener other than an AutoHideScrollListener makes this cast throw
	   // ClassCastException.
	   scrollListener=(AutoHideScrollListener)l;
	   
    	
    }

	@Override
	public void setSelection(int index)
	{
		// super is not called, so this never scrolls. It only records the index and drops the selected
		// entries.
		selectionMode = false;
		if (this.selectedEntries!=null)
		 {
			this.selectedEntries.clear();
			this.helper.removeIndicator();
		 }
		 selectedPosition=index;
		   
	}
	
	

	public void setShareStyle(WidgetStyle shareStyle)
	{
		this.shareStyle=shareStyle;
		// The same style is handed to the SelectionController for drawing selections.
		this.helper.selectionStyle=shareStyle;
	}

}
