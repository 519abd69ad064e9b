/*
 * Reads the three dialog fields, completes the year, replaces an out-of-range month or day with 1,
 * writes the date as year/MM/DD onto the picker button, and closes the dialog.
 */
package com.base.element.calendar;

import android.view.View;

class OkClickListener implements View.OnClickListener {

	final PersianDatePickerDialog dialog;

	OkClickListener(PersianDatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String year = dialog.yearField.getText().toString();
		// a shortened year is completed to four digits starting with 13
		if (year.length() < 2)
			year = "139" + year;
		else if (year.length() < 3)
			year = "13" + year;
		else if (year.length() < 4)
			year = "1" + year;
		String month = dialog.monthField.getText().toString();
		String day = dialog.dayField.getText().toString();
		// For example, year "7", month "3" and day "15" give 1397, 3 and 15, which are written as
		// "1397/03/15"; an empty year becomes "139".
		int y = android.support.v4.app.ConvertUtils.toInt(year);
		int m = android.support.v4.app.ConvertUtils.toInt(month);
		if (m > 12 || m < 1) {
			m = 1;
		}
		int d = android.support.v4.app.ConvertUtils.toInt(day);
		if (d > 31 || d < 1) {
			d = 1;
		}
		dialog.picker.setText(y + "/" + (m <= 9 ? "0" + m : m) + "/"
				+ (d <= 9 ? "0" + d : d));
		dialog.dismiss();
	}

}
