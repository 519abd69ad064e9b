package com.base.element.calendar;

import android.view.View;

class MonthDownClickListener implements View.OnClickListener {

	final PersianDatePickerDialog dialog;

	MonthDownClickListener(PersianDatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		int y = android.support.v4.app.ConvertUtils.toInt(dialog.monthField.getText().toString());
		// Stops at 1, so this button never writes a month below 1.
		if (y <= 1)
			return;
		y--;
		dialog.monthField.setText("" + y);
	}

}
