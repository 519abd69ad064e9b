/*
 * Rebuilds Badge objects from a Parcel and allocates typed Badge arrays for Android's Parcelable
 * unmarshalling.
 */
package com.base.element.badge;

import android.os.Parcel;
import android.os.Parcelable;

final class BadgeCreator implements Parcelable.Creator {
    BadgeCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new Badge(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new Badge[size];
    }
}
