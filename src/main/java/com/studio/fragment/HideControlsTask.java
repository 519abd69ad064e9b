package com.studio.fragment;

import android.view.View;

/**
 * Hides the slider controls on the UI thread.
 * Used by HideControlsTimerTask.run().
 */
class HideControlsTask implements Runnable {

    final HideControlsTimerTask timerTask;

    HideControlsTask(HideControlsTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        // INVISIBLE keeps both layouts' space, so the slider itself does not shift.
        timerTask.slider.controlsLayout.setVisibility(View.INVISIBLE);
        timerTask.slider.transformerLayout.setVisibility(View.INVISIBLE);
    }
}
