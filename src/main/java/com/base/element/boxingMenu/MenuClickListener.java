/*
 * Handles a plain click on a menu item view. It marks the menu's item-click listener as pending,
 * then hands the view to onItemViewClicked.
 */
package com.base.element.boxingMenu;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final ExpandingMenu menu;

    MenuClickListener(ExpandingMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        // ItemClickAnimatorListener calls pendingClickListener when its animation ends.
        this.menu.pendingClickListener = this.menu.menuItemClickListener;
        this.menu.onItemViewClicked(view);
    }
}
