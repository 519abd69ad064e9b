package com.base.element.progress.copy;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Rebuilds a saved view state from a parcel; newArray sizes arrays of that state. The wheel itself
 * and its own saved state come from the materialish-progress library.
 */
final class WheelSavedStateCreatorCopy implements Parcelable.Creator<View.BaseSavedState> {
	
	@Override
	public View.BaseSavedState createFromParcel(final Parcel in) {
		return new View.BaseSavedState(in);
	}

	@Override
	public View.BaseSavedState[] newArray(final int size) {
		return new View.BaseSavedState[size];
	}
}
