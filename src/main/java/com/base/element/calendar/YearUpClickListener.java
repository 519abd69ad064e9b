/*
 * Raises the dialog's year field by one each time it is clicked.
 */
package com.base.element.calendar;

import android.view.View;

class YearUpClickListener implements View.OnClickListener {

	final PersianDatePickerDialog dialog;

	YearUpClickListener(PersianDatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		int y = android.support.v4.app.ConvertUtils.toInt(dialog.yearField.getText().toString());
		// Unlike day and month, the year has no upper limit.
		y++;
		dialog.yearField.setText("" + y);
	}

}
