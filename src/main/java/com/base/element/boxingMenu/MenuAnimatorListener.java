package com.base.element.boxingMenu;

import com.nineoldandroids.animation.Animator;

class MenuAnimatorListener implements Animator.AnimatorListener {
    final ExpandingMenu menu;

    MenuAnimatorListener(ExpandingMenu menu) {
        this.menu = menu;
    }

    /**
     * Only this callback acts. It ends the menu animation; start, cancel and repeat do nothing.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        this.menu.finishAnimation();
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
