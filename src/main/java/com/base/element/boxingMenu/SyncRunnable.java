package com.base.element.boxingMenu;

/**
 * Wraps controller.sync() so it can be scheduled as a Runnable.
 */
class SyncRunnable implements Runnable {
    final MenuController controller;

    SyncRunnable(MenuController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.sync();
    }
}
