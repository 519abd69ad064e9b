/*
 * Raises the dialog's day field by one each time it is clicked.
 */
package com.base.element.calendar;

import android.view.View;

class DayUpClickListener implements View.OnClickListener {

	final PersianDatePickerDialog dialog;

	DayUpClickListener(PersianDatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		int day = android.support.v4.app.ConvertUtils.toInt(dialog.dayField.getText().toString());
		// A day of 31 or more is left unchanged, so clicks never take it past 31.
		if (day >= 31)
			return;
		day++;
		dialog.dayField.setText("" + day);
	}

}
