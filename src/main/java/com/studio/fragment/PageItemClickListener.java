package com.studio.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Navigation menu list item click listener. It opens the page of the tapped drawer entry and
 * closes the drawer (JsonPageFragment.openDrawerEntry).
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
        // The list position is passed on unchanged; the drawer lists menuEntries in that order.
        JsonPageFragment.openDrawerEntry(fragment, position);
    }
}
