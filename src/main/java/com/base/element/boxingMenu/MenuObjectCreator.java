/*
 * A Parcelable.Creator that rebuilds MenuObject instances from a Parcel and makes MenuObject
 * arrays.
 */
package com.base.element.boxingMenu;

import android.os.Parcel;
import android.os.Parcelable;

final class MenuObjectCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		// Passes null as the second constructor argument.
		return new MenuObject(source, null);
	}

	@Override
	public Object[] newArray(int size) {
		return new MenuObject[size];
	}
}
