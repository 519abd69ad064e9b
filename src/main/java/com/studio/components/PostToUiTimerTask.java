/*
 * Timer task that posts a DeferredRunnable, built with this task, to the scroll listener
 * activity's UI thread, where views may change.
 */
package com.studio.components;

import java.util.TimerTask;

class PostToUiTimerTask extends TimerTask {
    final AutoHideScrollListener owner;

    PostToUiTimerTask(AutoHideScrollListener aScrollListener) {
        owner = aScrollListener;
    }

    @Override
    public void run() {
        owner.activity.runOnUiThread(new DeferredRunnable(this));
    }
}
