/*
 * Keeps the month field at 12 or less: text that parses above 12 is cut back to its first
 * character, so typing "15" leaves "1".
 */
package com.base.element.calendar;

import android.text.Editable;
import android.text.TextWatcher;

class MonthInputWatcher implements TextWatcher {

	final PersianDatePickerDialog dialog;

	MonthInputWatcher(PersianDatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String month = dialog.monthField.getText().toString();
		if (android.support.v4.app.ConvertUtils.toInt(month, 0) > 12) {
			// The watcher removes itself before its own setText call and adds itself back
			// afterwards, so the change does not run afterTextChanged again.
			dialog.monthField.removeTextChangedListener(dialog.monthWatcher);
			dialog.monthField.setText(month.substring(0, 1));
			dialog.monthField.addTextChangedListener(dialog.monthWatcher);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
