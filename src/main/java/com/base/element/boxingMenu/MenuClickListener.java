package com.base.element.boxingMenu;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final ExpandingMenu menu;

    MenuClickListener(ExpandingMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        // MenuVisibilityListener calls closeListener when its animation ends.
        this.menu.closeListener = this.menu.openListener;
        this.menu.onItemViewClicked(view);
    }
}
