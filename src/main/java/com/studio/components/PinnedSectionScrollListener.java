/*
 * Forwards each scroll callback to the list's user listener first, then decides which section
 * header to pin. When the first visible row is itself a pinned type, it is pinned only once it has
 * moved off the top padding. Otherwise findPinnedPosition supplies a position, and -1 releases the
 * header.
 */
package com.studio.components;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

class PinnedSectionScrollListener implements AbsListView.OnScrollListener {

	final PinnedSectionListView listView;

	PinnedSectionScrollListener(PinnedSectionListView listView)
	{
		this.listView = listView;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (listView.userScrollListener != null) {
			listView.userScrollListener
					.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (listView.userScrollListener != null) {
			listView.userScrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}
		ListAdapter adapter = listView.getAdapter();
		// With no adapter or no visible rows there is nothing to pin; the user listener has
		// already been called.
		if (adapter == null || visibleItemCount == 0) {
			return;
		}
		int headerPosition;
		int myHeaderViewType = adapter.getItemViewType(firstVisibleItem);
		boolean isPinned = PinnedSectionListView.isPinnedViewType(adapter,
				myHeaderViewType);
		if (isPinned) {
			View topChild = listView.getChildAt(0);
			// Example: with a top padding of 0, a child top of 0 means the header row sits fully
			// in place, so no floating copy is kept; a top of -5 means it is partly scrolled off,
			// so it is pinned.
			if (topChild.getTop() != listView.getPaddingTop()) {
				headerPosition = firstVisibleItem;
			} else {
				listView.recycleHeader(); // if header was present - release it
				return;
			}
		} else {
			headerPosition = listView.findPinnedPosition(firstVisibleItem);
		}
		// check if is another header visible
		if (headerPosition > -1) {
			listView.updateHeader(headerPosition, firstVisibleItem, visibleItemCount);
		} else {
			listView.recycleHeader(); // if header is not present - release
									// it
		}
	}
}
