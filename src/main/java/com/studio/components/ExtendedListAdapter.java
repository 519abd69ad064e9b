package com.studio.components;

import android.widget.ListAdapter;

/**
 * Marker type; it adds nothing to ListAdapter.
 */
public interface ExtendedListAdapter extends ListAdapter{
}
