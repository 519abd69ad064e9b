/*
 * A button that opens a PersianDatePickerDialog on each click. The dialog reads a valid
 * year/month/day from this button's text and writes the chosen date back to it.
 */
package com.base.element.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.studio.DrawableRes;

public class PersianDatePicker extends Button implements View.OnClickListener {

	public PersianDatePicker(Context context) {
		super(context);
		setOnClickListener(this);
		// Only this constructor sets a background; the XML constructor keeps whatever the layout
		// attributes give.
		setBackgroundResource(DrawableRes.btn_bg);
	}

	public PersianDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		PersianDatePickerDialog dialog = new PersianDatePickerDialog(this,
				getContext());
		dialog.show();
	}

}
