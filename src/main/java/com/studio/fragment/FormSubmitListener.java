/*
 * Click handler shared by form submit buttons. From the clicked button it climbs to the enclosing
 * FormLayout and gathers that form's inputs in tree order. It checks each input against the JSON
 * metadata stored in the input's tag and stops at the first failure with a message. If every check
 * passes, it turns each input into a name/value UrlParam, encodes them as the request body and
 * posts it to the form's url. The same field vector goes to FormSubmitResponseHandler, so the
 * inputs can be cleared after a successful reply.
 */
package com.studio.fragment;

import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.base.element.calendar.PersianDatePicker;
import com.base.element.calendar.WheelPersianDatePicker;
import com.studio.StringRes;
import com.studio.components.FormSpinner;
import com.studio.components.TelView;
import com.studio.download.DownloadTask;
import com.studio.download.UrlParam;
import com.studio.utils.JsonUtils;

import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Handles a click on any form submit button. It validates each input of the
 * surrounding FormLayout against its JSON metadata and, if the form is valid,
 * sends the collected values to the form's url. The server response is
 * processed by FormSubmitResponseHandler.
 */
class FormSubmitListener implements View.OnClickListener {

    /**
     * Supplies the page activity used for messages, prompt strings and the download.
     */
    final PageViewBuilder owner;

    FormSubmitListener(PageViewBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ViewParent parentView = v.getParent();
        View view;
        // Walks up the view tree to the enclosing FormLayout.
        while (true) {
            view = (View) parentView;
            // Only a parent whose class is exactly FormLayout stops the climb; a subclass of
            // FormLayout is passed over like any other view.
            if (view == null || view.getClass() == FormLayout.class) {
                break;
            }
            parentView = view.getParent();
            // When the next parent is not a View, for example the window root, no form encloses
            // the button, view becomes null, and the click is ignored.
            if (!View.class.isAssignableFrom(parentView.getClass())) {
                view = null;
                break;
            }
        }

        if (view != null) {
            FormLayout formLayout = (FormLayout) view;
            // Holds the input views in depth-first layout order, which also fixes the order of the
            // request parameters.
            Vector fields = new Vector();
            collectFormViews(fields, formLayout);

            // Each collected view's tag must be its JSONObject metadata, or the cast throws.
            // TelView inputs are collected here but never validated.
            boolean validationOk = true;
            for (Iterator iterator = fields.iterator(); iterator.hasNext();) {
                Object object = iterator.next();
                String errorMessage = null;
                JSONObject jsonobj = null;
                if (EditText.class.isAssignableFrom(object.getClass())) {
                    EditText et = (EditText) object;
                    jsonobj = (JSONObject) et.getTag();
                    // A field is required only when isRequired is exactly the string true; True,
                    // any other text, or a missing key (default false) leave it optional.
                    String isRequired = JsonUtils.optString(jsonobj, "isRequired",
                            "false");
                    String value = et.getText().toString();
                    if (isRequired.compareTo("true") == 0 && value.length() <= 0) {
                        errorMessage = JsonUtils.optString(jsonobj, "requiredMessage",
                                "Fill form please!");
                    } else {
                        // The regex runs only when the value is non-empty and must match the whole
                        // text. With [0-9]{4}, 1234 passes, while 123 and 12345 fail. An empty
                        // optional field is never checked.
                        String validationExpration = JsonUtils.optString(jsonobj,
                                "validationExpration", null);
                        if (validationExpration != null) {
                            Pattern pattern = Pattern
                                    .compile(validationExpration);
                            Matcher matcher = pattern.matcher(value);
                            if (value.length() > 0 && !matcher.matches()) {
                                errorMessage = JsonUtils.optString(jsonobj,
                                        "validationMessage", "Invalid form!");
                            }
                        }
                    }
                } else if (FormSpinner.class
                        .isAssignableFrom(object.getClass())) {
                    FormSpinner fs = (FormSpinner) object;
                    jsonobj = (JSONObject) fs.getTag();
                    String isRequired = JsonUtils.optString(jsonobj, "isRequired",
                            "false");
                    // Position 0 counts as unselected, so a required spinner must sit on a later
                    // item; no selection (-1) fails as well.
                    if (isRequired.compareTo("true") == 0
                            && fs.getSelectedItemPosition() <= 0) {
                        errorMessage = JsonUtils.optString(jsonobj, "requiredMessage",
                                "Fill form please!");
                    }
                } else if (WheelPersianDatePicker.class.isAssignableFrom(object
                        .getClass())) {
                    WheelPersianDatePicker dp = (WheelPersianDatePicker) object;
                    jsonobj = (JSONObject) dp.getTag();
                    String isRequired = JsonUtils.optString(jsonobj, "isRequired",
                            "false");
                    String value = dp.getText().toString();
                    // The prompt check is not tied to isRequired: a picker still showing the
                    // please_select text fails even when it is optional.
                    if ((isRequired.compareTo("true") == 0 && value.length() <= 0)
                            || owner.page.getString(StringRes.please_select)
                                    .compareTo(value) == 0) {
                        errorMessage = JsonUtils.optString(jsonobj, "requiredMessage",
                                "Fill form please!");
                    }
                } else if (PersianDatePicker.class.isAssignableFrom(object
                        .getClass())) {
                    PersianDatePicker dp = (PersianDatePicker) object;
                    jsonobj = (JSONObject) dp.getTag();
                    String isRequired = JsonUtils.optString(jsonobj, "isRequired",
                            "false");
                    String value = dp.getText().toString();
                    if ((isRequired.compareTo("true") == 0 && value.length() <= 0)
                            || owner.page.getString(StringRes.please_select)
                                    .compareTo(value) == 0) {
                        errorMessage = JsonUtils.optString(jsonobj, "requiredMessage",
                                "Fill form please!");
                    }
                }
                // Only the first failing field is reported and later fields are not checked, so
                // the user sees one message per click.
                if (errorMessage != null) {
                    owner.page.showMessage(errorMessage);
                    validationOk = false;
                    break;
                }
            }

            if (!validationOk) {
                return;
            }
            // Each collected view yields exactly one parameter, and a missing name becomes the
            // empty string.
            Vector params = new Vector();
            for (Iterator iterator = fields.iterator(); iterator.hasNext();) {
                Object object = iterator.next();
                String name = "";
                String value = "";
                if (EditText.class.isAssignableFrom(object.getClass())) {
                    EditText et = (EditText) object;
                    JSONObject jsonobj = (JSONObject) et.getTag();
                    name = JsonUtils.optString(jsonobj, "name", "");
                    value = et.getText().toString();
                } else if (WheelPersianDatePicker.class
                        .isAssignableFrom(object.getClass())) {
                    WheelPersianDatePicker dp = (WheelPersianDatePicker) object;
                    JSONObject jsonobj = (JSONObject) dp.getTag();
                    name = JsonUtils.optString(jsonobj, "name", "");
                    value = dp.getText().toString();
                } else if (PersianDatePicker.class.isAssignableFrom(object
                        .getClass())) {
                    PersianDatePicker dp = (PersianDatePicker) object;
                    JSONObject jsonobj = (JSONObject) dp.getTag();
                    name = JsonUtils.optString(jsonobj, "name", "");
                    value = dp.getText().toString();
                } else if (FormSpinner.class.isAssignableFrom(object
                        .getClass())) {
                    FormSpinner fs = (FormSpinner) object;
                    JSONObject jsonobj = (JSONObject) fs.getTag();
                    name = JsonUtils.optString(jsonobj, "name", "");
                    // The spinner sends the text of its selected item, not its position.
                    value = fs.getSelectedItem().toString();
                } else if (TelView.class
                        .isAssignableFrom(object.getClass())) {
                    TelView tv = (TelView) object;
                    JSONObject jsonobj = (JSONObject) tv.getTag();
                    name = JsonUtils.optString(jsonobj, "name", "");
                    // The phone view contributes its combined number as a single value.
                    value = tv.getFullNumber();
                }
                params.addElement(new UrlParam(name, value));
            }

            // The field vector goes to the response handler so that a successful reply resets
            // exactly these inputs.
            DownloadTask dl = new DownloadTask(formLayout.url,
                    1, owner.page,
                    new FormSubmitResponseHandler(this, formLayout, fields));
            // The body must be set before start() begins the request; the progress shown here is
            // dismissed by the response handler.
            dl.body = DownloadTask.buildQuery(params);
            dl.showProgress();
            dl.start();
        }
    }

    /**
     * Only views whose class is exactly one of these five are collected; subclasses are skipped.
     * Plain LinearLayout children are searched recursively, but a nested FormLayout is not
     * descended into.
     */
    private void collectFormViews(Vector views, LinearLayout layout) {
        int len = layout.getChildCount();
        for (int i = 0; i < len; i++) {
            View v = layout.getChildAt(i);
            if (v.getClass() == EditText.class
                    || v.getClass() == TelView.class
                    || v.getClass() == FormSpinner.class
                    || v.getClass() == WheelPersianDatePicker.class
                    || v.getClass() == PersianDatePicker.class) {
                views.addElement(v);
            } else if (v.getClass() == LinearLayout.class) {
                collectFormViews(views, (LinearLayout) v);
            }
        }
    }
}
