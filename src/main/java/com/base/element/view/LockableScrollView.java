package com.base.element.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.studio.components.SlidingPanel;

/**
 * A ScrollView that can refuse to start scrolling and reports scroll direction to a SlidingPanel.
 */
public class LockableScrollView extends ScrollView {
	private boolean scrollingEnabled = true;
	
	private ScrollDownListener downListener;
	
	/** The last scroll distance to the bottom */
	private int lastRemainingScroll=0;
	
	/** 
	 * Sometimes there is a pending scrollY. That distance cannot setScrollY
	 * however, so we have to wait for the view's layout to complete
	 * and then perform us scrolling.
	 */
	public int pendingScrollY;
	
	public LockableScrollView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		getViewTreeObserver().addOnGlobalLayoutListener(new ScrollRestoreListener(this));
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		// if we can scroll pass the event to the superclass
		if (scrollingEnabled) {
			// Returning false below leaves touches to the children, so no scroll drag begins.
			return super.onInterceptTouchEvent(ev);
		}
		// only continue to handle the touch event if scrolling enabled
		return false;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		if (downListener == null) {
			return;
		}
		
		View bottomView = getChildAt(getChildCount()-1);
		int lowerEdge = bottomView.getBottom();
		int pageHeight = this.getHeight();
		
		// Example: a last child bottom of 2000, scrollY 300 and height 800 leave 900 px below the
		// visible area.
		int remainingScroll = lowerEdge-(this.getScrollY()+pageHeight);
		
		// Scrolling down shrinks remainingScroll, so the difference is negative and hideOnScroll
		// runs with the distance; scrolling up runs showOnScroll.
		int scrollDiff = remainingScroll - lastRemainingScroll;
		
		// The listener must be a SlidingPanel, or the cast throws.
		if (scrollDiff > 0) {
			((SlidingPanel)downListener).showOnScroll(scrollDiff);
		}
		else {
			((SlidingPanel)downListener).hideOnScroll(-scrollDiff);
		}
		
		lastRemainingScroll=remainingScroll;
	}
	
	public void setDownListener(ScrollDownListener listener) {
		downListener = listener;
	}

	/**
	 * Call this method to enable or disable scrolling
	 * 
	 * @param pEnabled true to allow scrolling
	 */
	public void setScrollingEnabled(final boolean pEnabled) {
		scrollingEnabled = pEnabled;
	}
}
