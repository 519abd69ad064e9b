/*
 * A title-less dialog with transparent edges for entering a date in three text fields. Up and down
 * buttons change each field by one, and watchers on the day and month fields cut back values that
 * are too large. OK writes the date to the picker and Cancel just closes. The listeners reach the
 * fields and the picker directly through the package-private members.
 */
package com.base.element.calendar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import app.base.R;
import app.base.util.view.BackgroundUtils;
import app.calendar.PersianCalendar;

class PersianDatePickerDialog extends Dialog {

	/**
	 * Assigned in onCreate, so they stay null until the dialog has been created on its first show.
	 */
	EditText dayField;
	EditText monthField;
	EditText yearField;
	final PersianDatePicker picker;

	/**
	 * Every listener is created when the dialog object is built and holds this dialog.
	 */
	private View.OnClickListener yearUpListener = new YearUpClickListener(
			this);
	private View.OnClickListener dayUpListener = new DayUpClickListener(
			this);
	private View.OnClickListener monthUpListener = new MonthUpClickListener(
			this);

	private View.OnClickListener yearDownListener = new YearDownClickListener(
			this);
	private View.OnClickListener dayDownListener = new DayDownClickListener(
			this);
	private View.OnClickListener monthDownListener = new MonthDownClickListener(
			this);

	private View.OnClickListener okListener = new OkClickListener(this);
	private View.OnClickListener cancelListener = new CancelClickListener(this);

	/**
	 * The watchers refer to these fields to detach themselves while they rewrite the text.
	 */
	TextWatcher monthWatcher = new MonthInputWatcher(this);
	TextWatcher dayWatcher = new DayInputWatcher(this);

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		ViewGroup parent = (ViewGroup) findViewById(R.id.llDate);
		BackgroundUtils.applyTypeface(parent, BackgroundUtils.getTypeface(parent.getContext()), 0);

		findViewById(R.id.btnUpYear).setOnClickListener(yearUpListener);
		findViewById(R.id.btnUpDay).setOnClickListener(dayUpListener);
		findViewById(R.id.btnUpMonth).setOnClickListener(monthUpListener);

		findViewById(R.id.btnDownYear).setOnClickListener(yearDownListener);
		findViewById(R.id.btnDownDay).setOnClickListener(dayDownListener);
		findViewById(R.id.btnDownMonth).setOnClickListener(monthDownListener);

		findViewById(R.id.btnOk).setOnClickListener(okListener);
		findViewById(R.id.btnCancel).setOnClickListener(cancelListener);

		// The watchers are attached before composeDate fills the fields, so the initial values
		// also pass through them.
		dayField = (EditText) findViewById(R.id.etDay);
		dayField.addTextChangedListener(dayWatcher);
		monthField = (EditText) findViewById(R.id.etMonth);
		monthField.addTextChangedListener(monthWatcher);
		yearField = (EditText) findViewById(R.id.etYear);
		composeDate();
	}

	/**
	 * Copies the picker's date into the fields only when PersianCalendar.isValidDate accepts it.
	 * For example, "1398/05/20" sets year 1398, month 05 and day 20; otherwise the fields keep
	 * their layout text.
	 */
	private void composeDate() {
		String date = picker.getText().toString();
		if (PersianCalendar.isValidDate(date)) {
			String[] vals = date.split("/");
			yearField.setText(vals[0]);
			monthField.setText(vals[1]);
			dayField.setText(vals[2]);
		}
	}

	public PersianDatePickerDialog(PersianDatePicker picker, Context context) {
		super(context);
		this.picker = picker;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout is set here, in the constructor, so findViewById in onCreate finds the views
		// when the dialog is first shown.
		setContentView(R.layout.dialog_date);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

}
