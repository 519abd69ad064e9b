/*
 * Lowers the dialog's month field by one each time it is clicked.
 */
package com.base.element.calendar;

import android.view.View;

class MonthDownClickListener implements View.OnClickListener {

	final PersianDatePickerDialog dialog;

	MonthDownClickListener(PersianDatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		int month = android.support.v4.app.ConvertUtils.toInt(dialog.monthField.getText().toString());
		// At 1 or below the field is left as it is, so the month never goes under 1.
		if (month <= 1)
			return;
		month--;
		dialog.monthField.setText("" + month);
	}

}
