package com.studio.fragment;

import android.view.View;

/**
 * Handles clicks on the navigation (back/home) button: either goes home or
 * navigates back depending on the button tag.
 */
class NavigationClickListener implements View.OnClickListener {

    final JsonPageFragment fragment;

    NavigationClickListener(JsonPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A null tag counts as empty. Only the exact tag "home" goes home; anything else acts as
        // back.
        String tag = v.getTag() != null ? v.getTag().toString() : "";
        if (tag.compareTo("home") == 0) {
            fragment.activity.clearStack();
        } else {
            fragment.activity.onBackPressed();
        }
    }
}
