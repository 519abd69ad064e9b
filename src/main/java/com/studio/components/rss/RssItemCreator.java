/*
 * Parcelable creator that rebuilds an RssItem from a Parcel and allocates RssItem arrays of the
 * requested size.
 */
package com.studio.components.rss;

import android.os.Parcel;
import android.os.Parcelable;

final class RssItemCreator implements Parcelable.Creator { 

	public RssItem createFromParcel(Parcel source) {
		return new RssItem(source);
	}

	public RssItem[] newArray(int size) {
		return new RssItem[size];
	}
}
