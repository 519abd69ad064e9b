/*
 * When the slide-in animation ends, clears the panel's animating flag and makes its top layout
 * VISIBLE, ending the top half of a showPanels pass.
 */
package com.studio.components;

import android.view.View;
import android.view.animation.Animation;

class ShowTopOnAnimEnd implements Animation.AnimationListener {

	final SlidingPanel panel;
	
	ShowTopOnAnimEnd(SlidingPanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		panel.animating = false;
		panel.topLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
