/*
 * Calls refresh() on the controller's menu each time it runs, reading the menu field at run time.
 */
package com.base.element.boxingMenu;

class RefreshRunnable implements Runnable {
    final MenuController controller;

    RefreshRunnable(MenuController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.menu.refresh();
    }
}
