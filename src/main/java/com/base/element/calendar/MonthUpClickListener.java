/*
 * Raises the dialog's month field by one each time it is clicked.
 */
package com.base.element.calendar;

import android.view.View;

class MonthUpClickListener implements View.OnClickListener {

	final PersianDatePickerDialog dialog;

	MonthUpClickListener(PersianDatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		int month = android.support.v4.app.ConvertUtils.toInt(dialog.monthField.getText().toString());
		// A month of 12 or more is left unchanged, so clicks never take it past 12.
		if (month >= 12)
			return;
		month++;
		dialog.monthField.setText("" + month);
	}

}
