package com.base.element.boxingMenu;

/**
 * Wraps controller.close() so it can be scheduled as a Runnable.
 */
class CloseRunnable implements Runnable {
    final MenuController controller;

    CloseRunnable(MenuController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.close();
    }
}
