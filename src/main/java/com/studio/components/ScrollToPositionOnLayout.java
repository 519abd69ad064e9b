/*
 * Smooth-scrolls to and selects the pendingIndex row on every layout pass while pendingIndex is
 * zero or more. It unregisters itself only on a pass where pendingIndex is negative.
 */
package com.studio.components;

import android.view.ViewTreeObserver;

class ScrollToPositionOnLayout implements ViewTreeObserver.OnGlobalLayoutListener {

	final AppListView listView;
	
	ScrollToPositionOnLayout(AppListView listView)
	{
		this.listView = listView;
	}
	@Override
	public void onGlobalLayout() {
		if (listView.pendingIndex >= 0) {
			listView.smoothScrollToPosition(listView.pendingIndex);
			listView.setSelection(listView.pendingIndex);
		} else
			listView.getViewTreeObserver()
					.removeGlobalOnLayoutListener(ScrollToPositionOnLayout.this);
	}
}
