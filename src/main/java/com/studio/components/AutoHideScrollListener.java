/*
 * Slides the header and footer out of view when the list scrolls toward later rows and back in
 * when it scrolls toward earlier ones. The side panels follow along when they hold children.
 * onScroll decides the direction by comparing the first visible position with the one it saw last
 * time. The header and footer take part only when their view tag is the string "true". A shared
 * animating flag blocks a new hide or show pass while one is running. Construction, each show and
 * resetTimer start a fresh Timer that runs a task on this listener after 4000 ms.
 */
package com.studio.components;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.studio.AnimRes;

import java.util.Timer;

public class AutoHideScrollListener implements AbsListView.OnScrollListener {

	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	
	}


	private Timer hideTimer;
	private ListView listView;

	boolean animating;
	Activity activity;
	LinearLayout headerLayout;
	LinearLayout footerLayout;
	LinearLayout rightLayout;
	LinearLayout leftLayout;

	public AutoHideScrollListener(Activity context,
			LinearLayout headerLayout, LinearLayout footerLayout, ListView list,  LinearLayout rightLayout, LinearLayout leftLayout) {
		this.activity = context;
		this.headerLayout = headerLayout;
		this.footerLayout = footerLayout;
		this.rightLayout = rightLayout;
		this.leftLayout = leftLayout;
		// headerLayout's parent must be a RelativeLayout or this cast throws; showLayouts detaches
		// the header from this parent and attaches it again.
		this.parentLayout = (RelativeLayout) headerLayout.getParent();
		this.listView = list;
		// Scheduling here guarantees hideTimer is non-null before showLayouts calls cancel on it.
		scheduleHide();
	}

	private void scheduleHide() {
		// Each call makes a new Timer, so callers cancel the old one first, as showLayouts and
		// resetTimer do.
		hideTimer = new Timer();
		hideTimer.schedule(new PostToUiTimerTask(this), 4000);
	}

	 RelativeLayout parentLayout;

	// ****************************************HIDE LAYOUTs
	// **************************************//
	public void hideLayouts(Context ctx){
		// If neither header nor footer is tagged, the method returns here, so the side panels are
		// not hidden either.
		boolean showTopIfNeeded = this.isTopTagged();
		boolean showBottomIfNeeded = this.isBottomTagged();
		
		if (!showTopIfNeeded && !showBottomIfNeeded) return;
		
		// Once set, the flag stays true until an animation listener built on this object clears
		// it; until then every hide and show call returns early.
		if(this.animating)
			return;
		if (headerLayout.getVisibility() != View.GONE)
			if(showTopIfNeeded){
			this.animating = true;
			Animation up = AnimationUtils.loadAnimation(ctx,
					AnimRes.slide_out_up);
			up.setAnimationListener(new RemoveViewAnimationListener(this));
			headerLayout.startAnimation(up);
			}
		// The footer slides out only if it is not GONE and its tag is "true".
		if (footerLayout.getVisibility() != View.GONE)
			if(isBottomTagged()){
				this.animating = true;
			Animation animDown = AnimationUtils.loadAnimation(ctx,
					AnimRes.slide_out_down);
			animDown.setAnimationListener(new HideFooterAnimationListener(this));
			footerLayout.startAnimation(animDown);
			}
		// A side panel with no children is skipped even when it is visible.
		if (rightLayout.getVisibility() != View.GONE && rightLayout.getChildCount() > 0) {
			this.animating = true;
			Animation animRight = AnimationUtils.loadAnimation(ctx,
					AnimRes.slide_out_to_right);
			animRight
					.setAnimationListener(new HideRightAnimationListener(this));
			rightLayout.startAnimation(animRight);
		}
		if (leftLayout.getVisibility() != View.GONE && leftLayout.getChildCount() > 0) {
			this.animating = true;
			Animation animLeft = AnimationUtils.loadAnimation(ctx,
					AnimRes.slide_out_to_left);
			animLeft
					.setAnimationListener(new HideLeftAnimationListener(this));
			leftLayout.startAnimation(animLeft);
		}
		
	}

	/**
	 * The tag must be a String; any other non-null tag type throws ClassCastException. The match
	 * is exact and case-sensitive, so "True" gives false.
	 */
	public boolean isBottomTagged() {
		if (footerLayout.getTag() == null)
			return false;
		String tg = (String) footerLayout.getTag();
		return (tg != null && tg.compareTo("true") == 0);
	}

	// ****************************************SHOW LAYOUTs
	// **************************************//
	public void showLayouts(Context ctx) {

		boolean showTopIfNeeded = this.isTopTagged();
		boolean showBottomIfNeeded = this.isBottomTagged();
		
		if (!showTopIfNeeded && !showBottomIfNeeded) {
			return;
		}

		// Returns as soon as both header and footer are VISIBLE, even if a side panel is still
		// hidden.
		if (this.headerLayout.getVisibility() == View.VISIBLE
				&& this.footerLayout.getVisibility() == View.VISIBLE)
			return;
		if(this.animating)
			return;
		if(showTopIfNeeded){
			// Removing before adding avoids the IllegalStateException Android throws when a view
			// that still has a parent is added. It also puts the header last among its siblings,
			// so it draws on top of them.
			parentLayout.removeView(headerLayout);
			this.parentLayout.addView(this.headerLayout);
			this.animating = true;
			Animation up = AnimationUtils.loadAnimation(ctx,
					AnimRes.slide_up_in);
			up.setAnimationListener(new ShowHeaderAnimationListener(this));
			this.headerLayout.startAnimation(up);
		}
		

		// Unlike the header, the footer is animated in whatever its current visibility.
		if (showBottomIfNeeded) {
			this.animating = true;
			Animation up = AnimationUtils.loadAnimation(ctx,
					AnimRes.slide_down_in);
			up.setAnimationListener(new ShowFooterAnimationListener(this));
			this.footerLayout.startAnimation(up);
		}
		
		if (rightLayout.getChildCount()>0) {
			this.animating = true;
			Animation animRight = AnimationUtils.loadAnimation(ctx,
					AnimRes.slide_in_from_right);
			animRight
					.setAnimationListener(new ShowRightAnimationListener(this));
			rightLayout.startAnimation(animRight);
		}
		if(leftLayout.getChildCount()>0){
			this.animating = true;
			Animation animLeft = AnimationUtils.loadAnimation(ctx,
					AnimRes.slide_in_from_left);
			animLeft
					.setAnimationListener(new ShowLeftAnimationListener(this));
			leftLayout.startAnimation(animLeft);
		}
		// Every show arms a new 4000 ms hide timer in place of the previous one.
		hideTimer.cancel();
		scheduleHide();

	}

	public boolean isTopTagged() {
		if (headerLayout.getTag() == null)
			return false;
		String tg = (String) headerLayout.getTag();
		return (tg != null && tg.compareTo("true") == 0);
	}

	/**
	 * Starts at 0, so the first scroll event that reports a later position counts as scrolling
	 * down.
	 */
	private int lastFirstVisible;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The view must be a ListView or this cast throws.
		ListView list = (ListView) view;
		int currentFirstVisible = list.getFirstVisiblePosition();

		// Example: last seen 3 and now 5 hides the layouts, now 2 shows them, and now 3 does
		// nothing because scrolling stayed within the same first row.
		if (currentFirstVisible > lastFirstVisible) {
			// scrolled down
			hideLayouts(list.getContext());
		} else if (currentFirstVisible < lastFirstVisible) {
			// scrolled up
			showLayouts(list.getContext());
		}
		lastFirstVisible = currentFirstVisible;

	}

	/**
	 * Restarts the 4000 ms countdown, but only when the footer is tagged and a timer exists.
	 */
	public void resetTimer() {
		if(isBottomTagged() && hideTimer !=null)
		{
			hideTimer.cancel();
			scheduleHide();
		}
		
		
	}
	public ListView getListView()
	{
		return listView;
	}
}
