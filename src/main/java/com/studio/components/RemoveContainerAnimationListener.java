/*
 * Completion handler for the SlidingPanel top layout animation that takes that layout out of the
 * view tree.
 */
package com.studio.components;

import android.view.View;
import android.view.animation.Animation;

class RemoveContainerAnimationListener implements Animation.AnimationListener {

	private final SlidingPanel panel;

	RemoveContainerAnimationListener(
			SlidingPanel slidingPanel) {
		panel = slidingPanel;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// The flag is cleared first; the view is then hidden and detached from parentLayout, so it
		// must be added again to reappear.
		panel.animating = false;
		panel.topLayout.setVisibility(View.GONE);

		panel.parentLayout
				.removeView(panel.topLayout);

	}

	@Override
	public void onAnimationRepeat(
			Animation arg0) {
	}

	@Override
	public void onAnimationStart(
			Animation arg0) {
	}

}
