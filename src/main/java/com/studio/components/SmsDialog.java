/*
 * Title-less dialog with a header, a single-line text field prefilled with the message, and OK and
 * Cancel buttons. OK and the keyboard Send key both pass the dialog to the callback, which reads
 * the entry through getText; Cancel closes the dialog.
 */
package com.studio.components;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.dialog.ActionCallback;
import app.base.util.view.BackgroundUtils;
import com.studio.IdRes;
import com.studio.LayoutRes;

public class SmsDialog extends Dialog {

	/**
	 * header message
	 */
	private String header;
	private TextView headerView;
	/**
	 * message.
	 */
	private String message;
	/**
	 * callback
	 */
	ActionCallback callback;
	private Activity activity;
	/**
	 * OK button.
	 */
	private Button okButton;
	/**
	 * cancel button.
	 */
	private Button cancelButton;
	private EditText inputView;

	/**
	 * Field initializers run before the constructor body and nothing assigns this field first, so
	 * the constructor always falls back to a DismissClickListener.
	 */
	private View.OnClickListener cancelListener = null;

	public SmsDialog(Activity activity, String message,
			String header, ActionCallback callback) {
		super(activity);
		this.activity = activity;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.message = message;
		this.header = header;
		this.callback = callback;
		this.setContentView(LayoutRes.dialog_send_sms);

		// A transparent window background leaves only the layout's own drawing visible.
		this.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		this.headerView = (TextView) this
				.findViewById(IdRes.lblConfirmHeader);
		this.inputView = (EditText) this.findViewById(IdRes.etText);
		this.okButton = (Button) this.findViewById(IdRes.btnConfirmOk);
		this.cancelButton = (Button) this
				.findViewById(IdRes.btnConfirmCancel);
		ViewGroup group = (ViewGroup) this.findViewById(IdRes.llConfirm);

		// The text size passed with the typeface is the activity's scale times the base text size,
		// and it is applied to the llConfirm group.
		float scale2 = BackgroundUtils.getScale(this.activity);
		scale2 *= BackgroundUtils.baseTextSize;
		Typeface typeface = BackgroundUtils.getTypeface(this.getContext());
		BackgroundUtils.applyTypeface(group, typeface, scale2);

		if (this.cancelListener != null) {
			this.cancelButton.setOnClickListener(this.cancelListener);
		} else {
			this.cancelButton
					.setOnClickListener(new DismissClickListener(this));
		}

		// Without a callback, OK only dismisses the dialog.
		if (callback == null) {
			this.okButton.setOnClickListener(new CancelClickListener(this));
		} else {
			this.okButton.setOnClickListener(new SmsConfirmListener(this));
		}
		// A single line, so that the keyboard's action key is Send and reaches the listener.
		this.inputView.setSingleLine();
		this.inputView.setImeOptions(EditorInfo.IME_ACTION_SEND);
		this.inputView.setOnEditorActionListener(new SendOnEnterListener(this));
		this.headerView.setText(header);
		this.inputView.setText(this.message);
		// Touching outside does not close the dialog; the buttons or the back key do.
		this.setCanceledOnTouchOutside(false);
	}

	/**
	 * Returns the field's current text, which the user may have changed from the initial message.
	 */
	public String getText() {
		return this.inputView.getText().toString();
	}
}
