/*
 * Keeps the day field at 31 or less: text that parses above 31 is cut back to its first character,
 * so typing "45" leaves "4".
 */
package com.base.element.calendar;

import android.text.Editable;
import android.text.TextWatcher;

class DayInputWatcher implements TextWatcher {

	final PersianDatePickerDialog dialog;

	DayInputWatcher(PersianDatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String day = dialog.dayField.getText().toString();
		if (android.support.v4.app.ConvertUtils.toInt(day, 0) > 31) {
			// The watcher removes itself before its own setText call and adds itself back
			// afterwards, so the change does not run afterTextChanged again.
			dialog.dayField.removeTextChangedListener(dialog.dayWatcher);
			dialog.dayField.setText(day.substring(0, 1));
			dialog.dayField.addTextChangedListener(dialog.dayWatcher);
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
