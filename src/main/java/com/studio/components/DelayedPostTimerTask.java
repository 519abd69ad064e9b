/*
 * Timer task that, when it fires on the Timer's own thread, hands the panel's auto-hide step to
 * the activity's UI thread.
 */
package com.studio.components;

import java.util.TimerTask;

class DelayedPostTimerTask extends TimerTask {
    final SlidingPanel panel;

    DelayedPostTimerTask(SlidingPanel slidingPanel) {

        panel = slidingPanel;
    }

    @Override
    public void run() {

        panel.activity.runOnUiThread(new DelayedRefreshRunnable(this));
    }

}
