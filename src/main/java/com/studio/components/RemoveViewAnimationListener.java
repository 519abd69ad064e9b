/*
 * Completion handler for the header animation of an AutoHideScrollListener that takes the header
 * out of the view tree.
 */
package com.studio.components;

import android.view.View;
import android.view.animation.Animation;

class RemoveViewAnimationListener implements Animation.AnimationListener {

    final AutoHideScrollListener owner;

    RemoveViewAnimationListener(AutoHideScrollListener aScrollListener) {
        owner = aScrollListener;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // The shared flag is cleared first; the header is then hidden and detached from
        // parentLayout, so it must be added again to reappear.
        owner.animating = false;
        owner.headerLayout.setVisibility(View.GONE);
        owner.parentLayout.removeView(owner.headerLayout);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

}
