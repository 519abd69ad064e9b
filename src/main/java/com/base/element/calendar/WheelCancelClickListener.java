/*
 * Closes the wheel date dialog without changing the picker's text.
 */
package com.base.element.calendar;

import android.view.View;

class WheelCancelClickListener implements View.OnClickListener {

	final WheelPersianDatePickerDialog dialog;

	WheelCancelClickListener(WheelPersianDatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
