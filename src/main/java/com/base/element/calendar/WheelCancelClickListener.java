package com.base.element.calendar;

import android.view.View;

class WheelCancelClickListener implements View.OnClickListener {

	final WheelPersianDatePickerDialog picker;

	WheelCancelClickListener(WheelPersianDatePickerDialog dialog) {
		this.picker = dialog;
	}

	@Override
	public void onClick(View v) {
		// Closes the dialog and leaves the picker's text unchanged.
		picker.dismiss();
	}

}
