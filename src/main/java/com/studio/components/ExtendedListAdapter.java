package com.studio.components;

import android.widget.ListAdapter;

/**
 * The adapter of a {@link PinnedSectionListView}: it tells which view types are section headers.
 */
public interface ExtendedListAdapter extends ListAdapter{
	boolean isSectionHeader(int viewType);
}
