/*
 * Runnable that, when run, triggers the library activity's back-press handling.
 */
package com.studio.components.library;

class BackPressRunnable implements Runnable {
    final GridLibrary library;

    BackPressRunnable(GridLibrary library) {
        this.library = library;
    }

    @Override
    public void run() {
        library.activity.onBackPressed();
    }
}
