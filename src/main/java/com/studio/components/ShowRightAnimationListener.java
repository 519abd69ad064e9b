/*
 * Completion handler for the right layout show animation of an AutoHideScrollListener.
 */
package com.studio.components;

import android.view.View;
import android.view.animation.Animation;

class ShowRightAnimationListener implements Animation.AnimationListener {

    private final AutoHideScrollListener owner;

    ShowRightAnimationListener(AutoHideScrollListener aScrollListener) {
        owner = aScrollListener;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // Resets the animating flag the owner shares with its other listeners and marks the right
        // layout VISIBLE so it stays shown afterwards.
        owner.animating = false;
        owner.rightLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

}
