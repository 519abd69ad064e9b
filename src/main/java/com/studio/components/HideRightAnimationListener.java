/*
 * Completion handler for the right layout hide animation of an AutoHideScrollListener.
 */
package com.studio.components;

import android.view.View;
import android.view.animation.Animation;

class HideRightAnimationListener implements Animation.AnimationListener {

    private final AutoHideScrollListener owner;

    HideRightAnimationListener(AutoHideScrollListener aScrollListener) {
        owner = aScrollListener;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // Resets the animating flag the owner shares with its other listeners, then sets GONE so
        // the right layout takes no space afterwards.
        owner.animating = false;
        owner.rightLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

}
