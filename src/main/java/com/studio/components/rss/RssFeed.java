/*
 * Carries a feed's RssItem list across a Parcel. writeToParcel packs the whole list into one
 * Bundle under "rssItems", and the Parcel constructor reads that key back, so the two must use the
 * same key.
 */
package com.studio.components.rss;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The items of one parsed feed, in document order. RssReader fills it.
 */
public class RssFeed implements Parcelable {
    public static final Creator CREATOR = new RssFeedCreator();
    private ArrayList rssItems = new ArrayList();

    public RssFeed() {
    }

    /**
     * Reads the single Bundle written by writeToParcel.
     */
    public RssFeed(Parcel parcel) {
        // RssItem's class loader lets the Bundle rebuild the RssItem objects it holds.
        Bundle bundle = parcel.readBundle(RssItem.class.getClassLoader());
        this.rssItems = bundle.getParcelableArrayList("rssItems");
    }

    void addRssItem(RssItem item) {
        this.rssItems.add(item);
    }

    public ArrayList getRssItems() {
        // Returns the live list rather than a copy, so callers' changes show in the feed.
        return this.rssItems;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("rssItems", this.rssItems);
        parcel.writeBundle(bundle);
    }
}
