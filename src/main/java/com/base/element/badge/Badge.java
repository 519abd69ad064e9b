package com.base.element.badge;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The count shown on the app's launcher icon, for launchers that keep such counts in the badge
 * content provider (rows of package, class and badgecount). isSupported tells whether the device
 * has that provider.
 */
public class Badge implements Parcelable, BadgeMarker {
    private static final String AUTHORITY = "com.sec.badge";
    private static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/apps");
    public static final Parcelable.Creator CREATOR = new BadgeCreator();

    public String packageName;
    public String className;
    public int count;

    public Badge() {
    }

    Badge(Parcel parcel) {
        packageName = parcel.readString();
        className = parcel.readString();
        count = parcel.readInt();
    }

    public static boolean isSupported(Context context) {
        return context.getPackageManager().resolveContentProvider(AUTHORITY, 0) != null;
    }

    /** Shows count on the icon of className in packageName. */
    public void applyBadge(Context context) {
        ContentValues values = new ContentValues();
        values.put("package", packageName);
        values.put("class", className);
        values.put("badgecount", count);
        ContentResolver resolver = context.getContentResolver();
        if (resolver.update(CONTENT_URI, values, "package=?", new String[] { packageName }) == 0) {
            resolver.insert(CONTENT_URI, values);
        }
    }

    /** Takes the count off the app's icon. */
    public void removeBadge(Context context) {
        context.getContentResolver().delete(CONTENT_URI, "package=?",
                new String[] { context.getPackageName() });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(className);
        dest.writeInt(count);
    }
}
