/*
 * Slides a top and a bottom panel out and back in as scroll deltas arrive through
 * ScrollDownListener. hideOnScroll and showOnScroll act only when dy is above 10 and
 * autoHideEnabled is true. A panel takes part only when its view tag is the string "true". Only
 * the top animation sets the animating flag, which blocks new passes until an end listener clears
 * it. Construction and each show schedule a DelayedPostTimerTask 4000 ms out on a fresh Timer.
 */
package com.studio.components;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.base.element.view.ScrollDownListener;
import com.studio.AnimRes;

import java.util.Timer;

public class SlidingPanel implements
		ScrollDownListener {

	private Timer timer;
	RelativeLayout parentLayout;
	Activity activity;
	LinearLayout topLayout;
	LinearLayout bottomLayout;

	boolean autoHideEnabled = true;
	boolean animating;
	public SlidingPanel(Activity context, LinearLayout topLayout,
			LinearLayout bottomLayout, LinearLayout rightLayout,
			LinearLayout leftLayout) {

		this.activity = context;
		this.topLayout = topLayout;
		this.bottomLayout = bottomLayout;
		// topLayout's parent must be a RelativeLayout; showPanels adds topLayout back to this
		// parent.
		this.parentLayout = (RelativeLayout) topLayout.getParent();
		timer = new Timer();
		timer.schedule(new DelayedPostTimerTask(this),
				4000);
	}

	 public void showPanels(Context ctx)
	 {
	 boolean showTopIfNeeded = this.isTopTagged();
	 boolean showBottomIfNeeded = this.isBottomTagged();
	
	 if (!showTopIfNeeded && !showBottomIfNeeded) {
	 return;
	 }
	
	 if (topLayout.getVisibility() == View.VISIBLE
	 && bottomLayout.getVisibility() == View.VISIBLE)
	 return;
	 if(this.animating)
	 return;
	 if(showTopIfNeeded)
	 {
	 // addView requires topLayout to have no parent at this point; Android throws
	 // IllegalStateException otherwise.
	 parentLayout.addView(this.topLayout);
	 this.animating = true;
	 Animation up = AnimationUtils.loadAnimation(ctx,
	 AnimRes.slide_up_in);
	 up.setAnimationListener(new ShowTopOnAnimEnd(this));
	 this.topLayout.startAnimation(up);
	 }
	
	
	 // The bottom slide-in does not set animating, so only a running top animation blocks new
	 // passes.
	 if (showBottomIfNeeded) {
	 Animation up = AnimationUtils.loadAnimation(ctx,
	 AnimRes.slide_down_in);
	 up.setAnimationListener(new ShowBottomOnAnimEnd(this));
	 this.bottomLayout.startAnimation(up);
	 }
	
	 // Each show schedules a new DelayedPostTimerTask 4000 ms out, in place of the previous one.
	 timer.cancel();
	 timer = new Timer();
	 timer.schedule(new DelayedPostTimerTask(this),
	 4000);
	
	 }

	@Override
	public void hideOnScroll(int dy) {
		// The threshold ignores small moves: dy of 8 does nothing and dy of 12 hides the panels;
		// negative dy never acts.
		if(dy>10  && this.autoHideEnabled)
			hidePanels(activity);
	}

	public void hidePanels(Context ctx) {
		boolean showTopIfNeeded = this.isTopTagged();
		boolean showBottomIfNeeded = this.isBottomTagged();
		
		if (!showTopIfNeeded && !showBottomIfNeeded)
			return;
		
		// Only the top layout is checked, so a GONE top stops the bottom from hiding even if the
		// bottom is still visible.
		if (topLayout.getVisibility() == View.GONE)
			return;
		
		if(this.animating)
			return;
		
		
			if (showTopIfNeeded) {
			this.animating = true;
			Animation up = AnimationUtils.loadAnimation(ctx,
					AnimRes.slide_out_up);
			up.setAnimationListener(new RemoveContainerAnimationListener(this));
			topLayout.startAnimation(up);
		}
		// The bottom slides out without any check of its own visibility.
		if (showBottomIfNeeded ) {
			Animation animDown = AnimationUtils.loadAnimation(ctx,
					AnimRes.slide_out_down);
			animDown
					.setAnimationListener(new HideBottomOnAnimEnd(this));
			bottomLayout.startAnimation(animDown);
		}
	}

	public void setAutoHideEnabled(boolean b) {
		autoHideEnabled = b;
	}

	/**
	 * The tag must be a String, or the cast throws; only the exact text "true" counts.
	 */
	public boolean isBottomTagged() {
		if (bottomLayout.getTag() == null)
			return false;
		String tg = (String) bottomLayout.getTag();
		return (tg != null && tg.compareTo("true") == 0);
	}
	
	@Override
	public void showOnScroll(int dy) {
		// Uses the same dy-over-10 and autoHideEnabled gate as hideOnScroll.
		if(dy>10  && this.autoHideEnabled)
			showPanels(activity);
	}

	public boolean isTopTagged() {
		if (topLayout.getTag() == null)
			return false;
		String tg = (String) topLayout.getTag();
		return (tg != null && tg.compareTo("true") == 0);
	}


}
