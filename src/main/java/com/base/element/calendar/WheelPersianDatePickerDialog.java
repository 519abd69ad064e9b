package com.base.element.calendar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import app.base.R;
import app.base.util.view.BackgroundUtils;
import app.calendar.PersianCalendar;
import app.calendar.PersianDate;

/**
 * Picks a date on three wheels (day, month by name, year from yearOffset on) and writes it back to
 * the owning WheelPersianDatePicker on OK. The wheels start at the picker's date, or at today.
 */
class WheelPersianDatePickerDialog extends Dialog {

	private static final int YEAR_COUNT = 100;

	NumberPicker yearWheel;
	NumberPicker monthWheel;
	NumberPicker dayWheel;
	/** the year at wheel position 0 */
	int yearOffset = PersianCalendar.baseYear;
	final WheelPersianDatePicker datePicker;

	public WheelPersianDatePickerDialog(WheelPersianDatePicker picker, Context context) {
		super(context);
		this.datePicker = picker;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_wheel_date);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		ViewGroup parent = (ViewGroup) findViewById(R.id.llDate);
		BackgroundUtils.applyTypeface(parent, BackgroundUtils.getTypeface(context), 0);

		String[] years = new String[YEAR_COUNT];
		for (int i = 0; i < YEAR_COUNT; i++) {
			years[i] = String.valueOf(yearOffset + i);
		}
		String[] days = new String[31];
		for (int i = 0; i < 31; i++) {
			days[i] = String.valueOf(i + 1);
		}
		// a text that is no date, such as please_select, starts the wheels at today
		PersianDate date = new PersianDate(picker.getText().toString());
		yearWheel = wheel(R.id.wheelYear, years, date.year - yearOffset);
		monthWheel = wheel(R.id.wheelMonth, PersianCalendar.MONTH_NAMES_PERSIAN, date.month - 1);
		dayWheel = wheel(R.id.wheelDay, days, date.day - 1);

		findViewById(R.id.btnOk).setOnClickListener(new WheelOkClickListener(this));
		findViewById(R.id.btnCancel).setOnClickListener(new WheelCancelClickListener(this));
	}

	/** A wheel of the names, at position (kept within the names). */
	private NumberPicker wheel(int id, String[] names, int position) {
		NumberPicker wheel = (NumberPicker) findViewById(id);
		wheel.setMinValue(0);
		wheel.setMaxValue(names.length - 1);
		wheel.setDisplayedValues(names);
		wheel.setValue(position);
		return wheel;
	}

}
