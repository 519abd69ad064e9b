package com.studio.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Navigation menu list item click listener. It delegates the selection to
 * JsonPageFragment.openMenuItem().
 */
class PageItemClickListener
        implements AdapterView.OnItemClickListener {

    final JsonPageFragment fragment;

    PageItemClickListener(JsonPageFragment fragment, FragmentDrawerToggle toggle) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parentView, View childView, int position,
                            long id) {
        // The list position is passed on unchanged. openMenuItem must map it to the matching menu
        // entry.
        fragment.openMenuItem(position);
    }
}
