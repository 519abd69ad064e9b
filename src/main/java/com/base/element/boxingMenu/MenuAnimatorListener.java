package com.base.element.boxingMenu;

class MenuAnimatorListener implements b.b.b.a.a_2 {
    final ExpandingMenu menu;

    MenuAnimatorListener(ExpandingMenu menu) {
        this.menu = menu;
    }

    /**
     * Only this callback acts. It ends the menu animation, and b, c and d do nothing.
     */
    @Override
    public void a(b.b.b.a.b_2 animator) {
        this.menu.finishAnimation();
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
