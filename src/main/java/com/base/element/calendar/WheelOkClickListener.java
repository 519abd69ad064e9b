package com.base.element.calendar;

import android.view.View;

class WheelOkClickListener implements View.OnClickListener {

	final WheelPersianDatePickerDialog picker;

	WheelOkClickListener(WheelPersianDatePickerDialog dialog) {
		this.picker = dialog;
	}

	@Override
	public void onClick(View v) {
		// Wheel positions are zero-based, so month and day add one, and the year adds yearOffset.
		// Positions 2 and 4 give month 03 and day 05.
		int y = picker.yearWheel.getValue()+picker.yearOffset;
		int month = picker.monthWheel.getValue();
		month++;
		if (month > 12 || month < 1)
			month = 1;
		int day=picker.dayWheel.getValue();
		day++;
		if (day > 31 || day < 1)
			day = 1;
		picker.datePicker.setText(y + "/" + (month <= 9 ? "0" + month : month) 
				+ "/"
				+ (day <= 9 ? "0" + day : day));
		picker.dismiss();
	}

}
