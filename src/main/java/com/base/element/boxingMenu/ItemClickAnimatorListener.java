/*
 * Acts when a menu item's click animation ends. It first finishes the menu animation, then passes
 * the clicked view to the pending long-click handler if one is set, otherwise to the pending click
 * handler. MenuClickListener and MenuLongClickListener set those pending fields before calling
 * onItemViewClicked.
 */
package com.base.element.boxingMenu;

import com.nineoldandroids.animation.Animator;

class ItemClickAnimatorListener implements Animator.AnimatorListener {
    final ExpandingMenu menu;

    ItemClickAnimatorListener(ExpandingMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.menu.finishAnimation();
        // Each pending listener must be a MenuController, or these casts throw ClassCastException.
        if(this.menu.pendingLongClickListener != null) {
            ((MenuController) this.menu.pendingLongClickListener).onMenuItemLongClick(this.menu.clickedView);
        } else if(this.menu.pendingClickListener != null) {
            ((MenuController) this.menu.pendingClickListener).onMenuItemClick(this.menu.clickedView);
        }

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
