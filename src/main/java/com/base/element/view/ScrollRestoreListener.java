/*
 * Global layout listener that applies LockableScrollView's pendingScrollY once layout has
 * completed, then clears it.
 */
package com.base.element.view;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

class ScrollRestoreListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final LockableScrollView scrollView;
	
	ScrollRestoreListener(LockableScrollView scrollView) {
		this.scrollView = scrollView;
	}

	/** Scroll to the pending position, if any */
	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout() {
		if (scrollView.pendingScrollY > 0) {
			scrollView.setScrollY(scrollView.pendingScrollY);
			// Setting -1 marks nothing pending; because the check is greater than 0, a value of
			// zero or less never scrolls.
			scrollView.pendingScrollY = -1;
		}
	}
}
