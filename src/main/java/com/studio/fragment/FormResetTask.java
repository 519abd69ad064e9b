/*
 * Runnable that returns each input of a successfully submitted form to its empty state. Text
 * fields are emptied, both date picker kinds get the please_select prompt back, spinners go to
 * position 0, and phone views call clearInputs. It reads the field list and page from the
 * FormSubmitResponseHandler that posts it, and it changes views, so it runs on the UI thread.
 */
package com.studio.fragment;

import android.widget.Button;
import android.widget.EditText;

import com.base.element.calendar.PersianDatePicker;
import com.base.element.calendar.WheelPersianDatePicker;
import com.studio.StringRes;
import com.studio.components.FormSpinner;
import com.studio.components.TelView;

/**
 * Resets the input fields of a submitted form.
 */
class FormResetTask implements Runnable {

    final FormSubmitResponseHandler submitHandler;

    FormResetTask(FormSubmitResponseHandler handler) {
        this.submitHandler = handler;
    }

    @Override
    public void run() {
        // Fields are reset in the order they were collected; a view of any other class is left
        // untouched.
        for (Object object : submitHandler.fields) {
            if (EditText.class.isAssignableFrom(object.getClass())) {
                ((EditText) object).setText("");
            } else if (WheelPersianDatePicker.class.isAssignableFrom(object.getClass())
                    || PersianDatePicker.class.isAssignableFrom(object.getClass())) {
                ((Button) object).setText(
                        submitHandler.listener.owner.page.getString(StringRes.please_select));
            } else if (FormSpinner.class.isAssignableFrom(object.getClass())) {
                ((FormSpinner) object).setSelection(0);
            } else if (TelView.class.isAssignableFrom(object.getClass())) {
                ((TelView) object).clearInputs();
            }
        }
    }
}
