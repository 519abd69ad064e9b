/*
 * Closes the date dialog without writing anything back to the picker button.
 */
package com.base.element.calendar;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final PersianDatePickerDialog dialog;

	CancelClickListener(PersianDatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
