package com.base.element.calendar;

import android.view.View;

class DayUpClickListener implements View.OnClickListener {

	final PersianDatePickerDialog dialog;

	DayUpClickListener(PersianDatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		int y = android.support.v4.app.ConvertUtils.toInt(dialog.dayField.getText().toString());
		// Stops at 31 whatever the month, so this button never writes a day above 31.
		if (y >= 31)
			return;
		y++;
		dialog.dayField.setText("" + y);
	}

}
