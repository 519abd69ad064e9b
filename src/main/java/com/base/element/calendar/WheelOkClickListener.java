/*
 * Turns the three wheel positions into a year/MM/DD string on the dialog's datePicker, then closes
 * the dialog.
 */
package com.base.element.calendar;

import android.view.View;

class WheelOkClickListener implements View.OnClickListener {

	final WheelPersianDatePickerDialog dialog;

	WheelOkClickListener(WheelPersianDatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The year is the wheel value plus yearOffset, while the month and day wheels are
		// zero-based, so a month wheel value of 0 with a day wheel value of 4 gives "01" and "05".
		int y = dialog.yearWheel.getValue()+dialog.yearOffset;
		int month = dialog.monthWheel.getValue();
		month++;
		if (month > 12 || month < 1)
			month = 1;
		int day=dialog.dayWheel.getValue();
		day++;
		if (day > 31 || day < 1)
			day = 1;
		dialog.datePicker.setText(y + "/" + (month <= 9 ? "0" + month : month) 
				+ "/"
				+ (day <= 9 ? "0" + day : day));
		dialog.dismiss();
	}

}
