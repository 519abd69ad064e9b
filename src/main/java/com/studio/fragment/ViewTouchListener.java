package com.studio.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for views whose tag carries an action descriptor. On touch
 * down it dispatches the tagged action to PageViewBuilder.handleTagAction().
 */
class ViewTouchListener implements View.OnTouchListener {

    final PageViewBuilder owner;

    ViewTouchListener(PageViewBuilder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN dispatches the action. Returning true consumes that event, so the
        // view's own touch handling does not receive it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.handleTagAction(v);
            return true;
        }
        return false;
    }
}
