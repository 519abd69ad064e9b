package com.base.element.progress.copy;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a saved wheel state from a parcel; newArray sizes arrays of that state.
 */
final class WheelSavedStateCreatorCopy implements Parcelable.Creator<ProgressWheel.WheelSavedState> {
	
	@Override
	public ProgressWheel.WheelSavedState createFromParcel(final Parcel in) {
		return new ProgressWheel.WheelSavedState(in);
	}

	@Override
	public ProgressWheel.WheelSavedState[] newArray(final int size) {
		return new ProgressWheel.WheelSavedState[size];
	}
}
