/*
 * One-shot layout listener. After the next global layout it scrolls the SectionListView vertically
 * to its lastReadScrollType offset, then unregisters so later layouts don't scroll again.
 */
package com.studio.components;

import android.view.ViewTreeObserver;

class ScrollToLastReadOnLayout implements ViewTreeObserver.OnGlobalLayoutListener
{
	final SectionListView listView;
	
	ScrollToLastReadOnLayout (SectionListView listView)
	{
		this.listView = listView;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() 
	{		
		this.listView.scrollTo (0, this.listView.lastReadScrollType);		
		this.listView.getViewTreeObserver ().removeGlobalOnLayoutListener (this);
	}
}
