package com.studio.fragment;

import android.view.View;

/**
 * Click listener shared by views whose tag carries an action descriptor.
 * It dispatches the tagged action back to PageViewBuilder.handleTagAction().
 */
class ViewClickListener implements View.OnClickListener {

    final PageViewBuilder owner;

    ViewClickListener(PageViewBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // One instance can serve many views, because the action is read from the clicked view's
        // tag.
        owner.handleTagAction(v);
    }
}
