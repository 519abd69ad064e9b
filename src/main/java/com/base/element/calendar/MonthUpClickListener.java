package com.base.element.calendar;

import android.view.View;

class MonthUpClickListener implements View.OnClickListener {

	final PersianDatePickerDialog dialog;

	MonthUpClickListener(PersianDatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		int y = android.support.v4.app.ConvertUtils.toInt(dialog.monthField.getText().toString());
		// Stops at 12, so this button never writes a month above 12.
		if (y >= 12)
			return;
		y++;
		dialog.monthField.setText("" + y);
	}

}
