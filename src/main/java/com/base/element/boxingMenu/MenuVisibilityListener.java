package com.base.element.boxingMenu;

class MenuVisibilityListener implements b.b.b.a.a_2 {
    final ExpandingMenu menu;

    MenuVisibilityListener(ExpandingMenu menu) {
        this.menu = menu;
    }

    @Override
    public void a(b.b.b.a.b_2 animator) {
        // The animation is finished before any item callback runs.
        this.menu.finishAnimation();
        // When both listeners are set, only the long-click one fires. Both casts assume the
        // listener is a MenuController.
        if(this.menu.closeEndListener != null) {
            ((MenuController) this.menu.closeEndListener).onMenuItemLongClick(this.menu.clickedView);
        } else if(this.menu.closeListener != null) {
            ((MenuController) this.menu.closeListener).onMenuItemClick(this.menu.clickedView);
        }

    }

    @Override
    public void b(b.b.b.a.b_2 animator) {
    }

    @Override
    public void c(b.b.b.a.b_2 animator) {
    }

    @Override
    public void d(b.b.b.a.b_2 animator) {
    }
}
