/*
 * Completion handler for the header show animation of an AutoHideScrollListener.
 */
package com.studio.components;

import android.view.View;
import android.view.animation.Animation;

class ShowHeaderAnimationListener implements Animation.AnimationListener {

    private final AutoHideScrollListener owner;

    ShowHeaderAnimationListener(AutoHideScrollListener aScrollListener) {
        owner = aScrollListener;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // Resets the animating flag the owner shares with its other listeners and marks the header
        // VISIBLE so it stays shown once the animation is over.
        owner.animating = false;
        owner.headerLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

}
