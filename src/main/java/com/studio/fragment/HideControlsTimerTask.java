package com.studio.fragment;

import java.util.TimerTask;

/**
 * Fired by the slider's hiding timer. Posts a HideControlsTask onto the
 * main thread to hide the slider controls.
 */
class HideControlsTimerTask extends TimerTask {

    final FullScreenImageSliderOnline slider;

    HideControlsTimerTask(FullScreenImageSliderOnline slider) {
        this.slider = slider;
    }

    @Override
    public void run() {
        // This runs on the timer's own thread, so the hiding is posted to the UI thread.
        slider.runOnUiThread(new HideControlsTask(this));
    }
}
