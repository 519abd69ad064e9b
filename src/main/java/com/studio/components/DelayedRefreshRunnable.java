/*
 * UI-thread step of the panel auto-hide that calls hidePanels on the panel's activity.
 */
package com.studio.components;

class DelayedRefreshRunnable implements Runnable {

    final DelayedPostTimerTask task;

    DelayedRefreshRunnable(DelayedPostTimerTask aTask) {

        task = aTask;
    }

    @Override
    public void run() {
        // The flag is read when this runs, not when the timer was set, so turning auto-hide off in
        // between skips the hide.
        if (!task.panel.autoHideEnabled)
            return;
        task.panel.hidePanels(task.panel.activity);
    }

}
