package com.base.element.calendar;

import android.view.View;

class DayDownClickListener implements View.OnClickListener {

	final PersianDatePickerDialog dialog;

	DayDownClickListener(PersianDatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		int y = android.support.v4.app.ConvertUtils.toInt(dialog.dayField.getText().toString());
		// Stops at 1, so this button never writes a day below 1.
		if (y <= 1)
			return;
		y--;
		dialog.dayField.setText("" + y);
	}

}
