/*
 * Phone input made of two phone-type fields side by side: a code field with the pre_code hint,
 * then the number field. getFullNumber joins them with no separator; for example, "44" and "1234"
 * give "441234". adjustWidths splits this view's width 30/70 between the two fields.
 */
package com.studio.components;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.studio.StringRes;

public class TelView extends LinearLayout {

	public EditText phoneEdit;
	public EditText codeEdit;

	public TelView(Context context) {
		super(context);

		codeEdit=new EditText(context);
		LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		codeEdit.setLayoutParams(params1);
		codeEdit.setHint(context.getString(StringRes.pre_code));
		codeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		addView(codeEdit);

		phoneEdit=new EditText(context);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		phoneEdit.setLayoutParams(params);
		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		addView(phoneEdit);
		
		setOrientation(LinearLayout.HORIZONTAL);
	}
	
	public void clearInputs() {
		phoneEdit.setText("");
		codeEdit.setText("");
	}

	public String getFullNumber() {
		return codeEdit.getText().toString()+phoneEdit.getText().toString();
	}

	/**
	 * Needs layout params of LinearLayout type with a fixed pixel width, set before the call.
	 * Example: a width of 500 gives the phone field 350 and the code field 150.
	 */
	public void adjustWidths() {
		LayoutParams params=(LayoutParams) this.getLayoutParams();
		LayoutParams paramsPhoneEdit=(LayoutParams) phoneEdit.getLayoutParams();
		paramsPhoneEdit.width=(int) (params.width*0.7);
		phoneEdit.setLayoutParams(paramsPhoneEdit);
		LayoutParams paramsCodeEdit=(LayoutParams) codeEdit.getLayoutParams();
		paramsCodeEdit.width=(int) (params.width*0.3);
		codeEdit.setLayoutParams(paramsCodeEdit);
	}
}
