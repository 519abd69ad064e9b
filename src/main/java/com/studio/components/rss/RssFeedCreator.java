/*
 * Parcelable creator that rebuilds an RssFeed from a Parcel and allocates RssFeed arrays of the
 * requested size.
 */
package com.studio.components.rss;

import android.os.Parcel;
import android.os.Parcelable;

final class RssFeedCreator implements Parcelable.Creator {   

	public RssFeed createFromParcel(Parcel source) {
		return new RssFeed(source);
	}

	public RssFeed[] newArray(int size) {
		return new RssFeed[size];
	}
}
