/*
 * Lowers the dialog's year field by one each time it is clicked.
 */
package com.base.element.calendar;

import android.view.View;

class YearDownClickListener implements View.OnClickListener {

	final PersianDatePickerDialog dialog;

	YearDownClickListener(PersianDatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		int y = android.support.v4.app.ConvertUtils.toInt(dialog.yearField.getText().toString());
		// At 1 or below the field is left as it is, so the year never goes under 1.
		if (y <= 1)
			return;
		y--;
		dialog.yearField.setText("" + y);
	}

}
