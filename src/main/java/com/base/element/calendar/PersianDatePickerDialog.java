package com.base.element.calendar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

/**
 * Edits a date in separate year, month and day fields and writes it back to the owning
 * PersianDatePicker on OK.
 */
class PersianDatePickerDialog extends Dialog {

	EditText dayField;
	EditText monthField;
	EditText yearField;
	final PersianDatePicker picker;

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
	 * Package-visible so each watcher can detach and reattach itself by reference.
	 */
	TextWatcher monthWatcher = new MonthInputWatcher(this);
	TextWatcher dayWatcher = new DayInputWatcher(this);

	@Override
	protected void onCreate(Bundle bundle) {
		// The constructor already set the content view, so the findViewById calls below find the
		// dialog_date views.
		super.onCreate(bundle);

		ViewGroup parent = (ViewGroup) findViewById(b.b.g.llDate);
		b.b.c.e.a_2.a(parent, b.b.c.e.a_2.a(parent.getContext()), 0);

		findViewById(b.b.g.btnUpYear).setOnClickListener(yearUpListener);
		findViewById(b.b.g.btnUpDay).setOnClickListener(dayUpListener);
		findViewById(b.b.g.btnUpMonth).setOnClickListener(monthUpListener);

		findViewById(b.b.g.btnDownYear).setOnClickListener(yearDownListener);
		findViewById(b.b.g.btnDownDay).setOnClickListener(dayDownListener);
		findViewById(b.b.g.btnDownMonth).setOnClickListener(monthDownListener);

		findViewById(b.b.g.btnOk).setOnClickListener(okListener);
		findViewById(b.b.g.btnCancel).setOnClickListener(cancelListener);

		dayField = (EditText) findViewById(b.b.g.etDay);
		// Watchers are attached before composeDate fills the fields, so prefilled month and day
		// values also pass the range checks.
		dayField.addTextChangedListener(dayWatcher);
		monthField = (EditText) findViewById(b.b.g.etMonth);
		monthField.addTextChangedListener(monthWatcher);
		yearField = (EditText) findViewById(b.b.g.etYear);
		composeDate();
	}

	/**
	 * Fills the fields from the picker's text only when the check passes. The split expects year,
	 * month and day in that order, as OkClickListener writes them.
	 */
	private void composeDate() {
		String date = picker.getText().toString();
		if (b.b.c.d.b_2.a(date)) {
			String[] vals = date.split("/");
			yearField.setText(vals[0]);
			monthField.setText(vals[1]);
			dayField.setText(vals[2]);
		}
	}

	public PersianDatePickerDialog(PersianDatePicker picker, Context context) {
		super(context);
		this.picker = picker;
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(b.b.i.dialog_date);
		// A transparent window background leaves only the layout's own drawing visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}

}
