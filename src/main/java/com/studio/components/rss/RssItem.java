/*
 * Holds one feed entry and supports sorting, parcelling and display. Items compare by publication
 * date, and they parcel all fields through one Bundle that the Parcel constructor reads back. The
 * HTML description is turned into plain text, and the first img src in it is pulled out as an
 * absolute image URL, with relative paths resolved against the static RSSListView._RSSURL.
 * setPubDate(String) accepts three textual date layouts.
 */
package com.studio.components.rss;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RssItem implements Comparable, Parcelable {
    /**
     * Parcelable lookup requires this static CREATOR field.
     */
    public static final Creator CREATOR = new RssItemCreator();
    private String content;
    private String description;
    private RssFeed feed;
    private String imageLink;
    private String link;
    private Date pubDate;
    private String title;

    public RssItem() {
    }

    public RssItem(Parcel parcel) {
        // Uses RssFeed's class loader so the nested feed parcelable can be rebuilt; the keys match
        // writeToParcel.
        Bundle bundle = parcel.readBundle(RssFeed.class.getClassLoader());
        this.title = bundle.getString("title");
        this.link = bundle.getString("link");
        this.pubDate = (Date)bundle.getSerializable("pubDate");
        this.description = bundle.getString("description");
        this.content = bundle.getString("content");
        this.feed = (RssFeed)bundle.getParcelable("feed");
        this.imageLink = bundle.getString("imageLink");
    }

    /**
     * Orders by pubDate ascending; if either date is null, the items count as equal and 0 is
     * returned.
     */
    public int compareTo(RssItem item) {
        if(this.getPubDate() != null && item.getPubDate() != null) {
            Date ownDate = this.getPubDate();
            Date otherDate = item.getPubDate();
            return ownDate.compareTo(otherDate);
        } else {
            return 0;
        }
    }

    public int compareTo(Object other) {
        return this.compareTo((RssItem)other);
    }

    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return this.content;
    }

    /**
     * Strips HTML markup, so "<b>Hi</b> &amp; bye" becomes "Hi & bye"; a null description is
     * replaced by "" and stored, so the result is never null.
     */
    public String getDescription() {
        if(this.description != null) {
            Object text = Html.fromHtml(this.description);
            return text.toString();
        } else {
            if(this.description == null) {
                this.description = "";
            }

            return this.description;
        }
    }

    public RssFeed getFeed() {
        return this.feed;
    }

    /**
     * Finds the first img tag with a quoted src in description, cuts the URL out of it, makes it
     * absolute and stores it in imageLink. The stored field is returned, so with no matching tag
     * the result is whatever setImageLink set. A null description throws inside the try and also
     * leaves the field unchanged.
     */
    public String getImageLink() {
        String source;
        try {
            StringBuffer buffer = new StringBuffer();
            Matcher matcher = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>").matcher(this.description);
            // Only the first matching tag is used, and group() is the whole tag, not just the src
            // value.
            if(matcher.find()) {
                buffer.append(matcher.group());
            }

            if(buffer.length() > 0) {
                source = buffer.toString();
                // The URL ends right after the first ".png" in the tag, or after the first ".jpg"
                // when there is no ".png".
                int pngIndex = source.indexOf(".png");
                int extensionIndex = pngIndex;
                if(pngIndex == -1) {
                    extensionIndex = source.indexOf(".jpg");
                }

                // The start is just past src=" so it is at least 4; with neither extension, the
                // end index is 3, substring throws, and the catch leaves imageLink unchanged.
                source = source.substring(source.indexOf("src=\"") + 5, extensionIndex + 4);
                String resolved = source;
                // relative links are resolved against the host of the feed url
                if(source.contains("../") || source.startsWith("/")) {
                    // The URL of the last constructed RSSListView.
                    String feedUrl = RSSListView._RSSURL;
                    // the scheme (http:// or https://) of the feed url is kept for the image
                    int hostStart = feedUrl.indexOf("://") + 3;
                    String scheme = feedUrl.substring(0, hostStart);
                    int urlLength = feedUrl.length();
                    // the "/" added ends the host also in a feed url without a path
                    feedUrl = feedUrl.substring(hostStart, urlLength) + "/";
                    // Every "../" is removed, so such paths resolve against the host root, not the
                    // feed's directory.
                    resolved = source.replace("../", "");
                    StringBuilder builder;
                    if(resolved.startsWith("/")) {
                        builder = new StringBuilder(scheme);
                        source = feedUrl.substring(0, feedUrl.indexOf("/"));
                        builder = builder.append(source);
                        builder = builder.append(resolved);
                        resolved = builder.toString();
                    } else {
                        builder = new StringBuilder(scheme);
                        source = feedUrl.substring(0, feedUrl.indexOf("/"));
                        builder = builder.append(source).append("/");
                        builder = builder.append(resolved);
                        resolved = builder.toString();
                    }
                }

                source = resolved;
                if(!resolved.contains("://")) {
                    source = "http://" + resolved;
                }

                // Strips any leftover "src=" and single quotes from the result.
                this.imageLink = source.replace("src=", "").replace("\'", "");
            }
        } catch (Exception e) {
        }

        source = this.imageLink;
        return source;
    }

    public String getLink() {
        return this.link;
    }

    public Date getPubDate() {
        return this.pubDate;
    }

    public String getTitle() {
        return this.title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFeed(RssFeed feed) {
        this.feed = feed;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Tries three English-locale patterns in turn (with weekday and time zone, with weekday and no
     * zone, then without weekday), and the first that parses wins.
     */
    public void setPubDate(String date) {
        try {
            this.pubDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH).parse(date);
        } catch (ParseException e) {
            SimpleDateFormat format;
            try {
                format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                this.pubDate = format.parse(date);
            } catch (ParseException e1) {
                try {
                    format = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                    this.pubDate = format.parse(date);
                } catch (ParseException e2) {
                    // If all three patterns fail, pubDate keeps its previous value, which is null
                    // on a new item.
                    e1.printStackTrace();
                }
            }
        }

    }

    public void setPubDate(Date pubDate) {
        this.pubDate = pubDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Writes all fields into one Bundle whose keys the Parcel constructor reads back; feed is
     * nested as a parcelable and pubDate as a serializable.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("title", this.title);
        bundle.putString("link", this.link);
        bundle.putSerializable("pubDate", this.pubDate);
        bundle.putString("description", this.description);
        bundle.putString("content", this.content);
        bundle.putString("imageLink", this.imageLink);
        bundle.putParcelable("feed", this.feed);
        parcel.writeBundle(bundle);
    }
}
