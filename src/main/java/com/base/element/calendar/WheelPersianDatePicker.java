/*
 * A button that opens a WheelPersianDatePickerDialog for itself on each click.
 */
package com.base.element.calendar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.studio.DrawableRes;

public class WheelPersianDatePicker extends Button implements View.OnClickListener {

String dateText;
Activity activity;
	/**
	 * Keeps the Activity and the date text and sets the button background; the XML constructor
	 * sets neither field, so both stay null there.
	 */
	public WheelPersianDatePicker(Activity context, String dateText) {
		super(context);
		activity=context;
		this.dateText=dateText;
		setOnClickListener(this);
		setBackgroundResource(DrawableRes.btn_bg);
	}

	public WheelPersianDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		WheelPersianDatePickerDialog dialog = new WheelPersianDatePickerDialog(this,
				getContext());
		dialog.show();
	}

}
