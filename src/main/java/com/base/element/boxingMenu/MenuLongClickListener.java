package com.base.element.boxingMenu;

import android.view.View;

class MenuLongClickListener implements View.OnLongClickListener {
    final ExpandingMenu menu;

    MenuLongClickListener(ExpandingMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onLongClick(View view) {
        // ItemClickAnimatorListener checks pendingLongClickListener before pendingClickListener,
        // so a long click takes priority.
        this.menu.pendingLongClickListener = this.menu.menuItemLongClickListener;
        this.menu.onItemViewClicked(view);
        // Returning true consumes the event, so no ordinary click follows.
        return true;
    }
}
