/*
 * Lowers the dialog's day field by one each time it is clicked.
 */
package com.base.element.calendar;

import android.view.View;

class DayDownClickListener implements View.OnClickListener {

	final PersianDatePickerDialog dialog;

	DayDownClickListener(PersianDatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		int day = android.support.v4.app.ConvertUtils.toInt(dialog.dayField.getText().toString());
		// At 1 or below the field is left as it is, so clicks never take it under 1.
		if (day <= 1)
			return;
		day--;
		dialog.dayField.setText("" + day);
	}

}
