/*
 * Completion handler for the footer hide animation of an AutoHideScrollListener.
 */
package com.studio.components;

import android.view.View;
import android.view.animation.Animation;

class HideFooterAnimationListener implements Animation.AnimationListener {
    private final AutoHideScrollListener owner;

    HideFooterAnimationListener(AutoHideScrollListener aScrollListener) {
        owner = aScrollListener;
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        // Resets the animating flag the owner shares with its other listeners, then sets GONE so
        // the footer takes no layout space afterwards.
        owner.animating = false;
        owner.footerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation anim) {
    }
}
