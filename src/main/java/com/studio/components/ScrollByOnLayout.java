/*
 * Restores the list's scroll from lastReadScroll once layout is done. Below KitKat it
 * smooth-scrolls to that value as a position; otherwise scrollListBy shifts the list by it in
 * pixels. It then unregisters itself, so it runs only once.
 */
package com.studio.components;

import android.view.ViewTreeObserver;

class ScrollByOnLayout implements ViewTreeObserver.OnGlobalLayoutListener{

	final AppListView listView;

	ScrollByOnLayout(AppListView listView)
	{
		this.listView = listView;
	}
	@Override
	public void onGlobalLayout() {
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT)
		{
			listView.smoothScrollToPosition(listView.lastReadScroll);	
		}else {
			listView.scrollListBy(listView.lastReadScroll);
		}
		listView.getViewTreeObserver()
				.removeGlobalOnLayoutListener(ScrollByOnLayout.this);
	}
}
