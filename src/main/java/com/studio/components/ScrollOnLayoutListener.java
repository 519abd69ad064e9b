/*
 * On every layout pass smooth-scrolls the SectionListView to a fixed position, and unregisters
 * itself once the list's pendingLabel is null.
 */
package com.studio.components;

import android.view.ViewTreeObserver;

class ScrollOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final SectionListView listView;
	final int position;
	
	ScrollOnLayoutListener(SectionListView sectionListView, int i)
	{
		this.listView=sectionListView;
		this.position=i;
		
	}

	@Override
	public void onGlobalLayout()
	{ 
		listView.smoothScrollToPosition(position);
		if(this.listView.pendingLabel==null)
			this.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			
	}
}
