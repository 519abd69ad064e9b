/*
 * Builds a dialog with a title, an editable text field pre-filled with the message, and OK and
 * cancel buttons. The constructor loads the given layout and applies the shared typeface and a
 * screen-scaled text size. It then picks each button's listener once, based on whether that
 * button's callback is non-null. Callbacks read the entered text through getText.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import app.base.R;
import app.base.util.view.BackgroundUtils;

public class InputDialog extends Dialog {
	private String message;
	private String title;
	protected ActionCallback okCallback;
	ActionCallback cancelCallback;

	private Context context;
	private TextView titleView;
	private EditText inputText;
	private Button cancelButton;

	private Button okButton;
	
	public InputDialog(Context context, String message, String title, ActionCallback okCallback, ActionCallback cancelCallback, int layoutId) {

		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.message = message;
		this.title = title;
		this.okCallback = okCallback;
		this.cancelCallback = cancelCallback;
		this.setContentView(layoutId);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		titleView = (TextView) findViewById(R.id.lblConfirmHeader);
		inputText = (EditText) findViewById(R.id.etText);
		okButton = (Button) findViewById(R.id.btnConfirmOk);
		cancelButton = (Button) findViewById(R.id.btnConfirmCancel);
		ViewGroup container = (ViewGroup) findViewById(R.id.llConfirm);
		BackgroundUtils.applyTypeface(container, BackgroundUtils.getTypeface(getContext()), 0);
		// Unlike ConfirmDialog, no custom size is accepted: the size is base size × scale, set in
		// pixels on each of the four views.
		float baseSize = BackgroundUtils.baseTextSize;
		float ratio = BackgroundUtils.getScale(Activity.class.isAssignableFrom(context.getClass()) ? (Activity) context : null);
		float fontSize = baseSize * ratio;
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		inputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
	    
	    
		
		// The listener is chosen once here: a null cancelCallback gives a plain dismiss, and later
		// changes to the field do not swap the listener.
		if (this.cancelCallback != null)
			cancelButton.setOnClickListener(new InputCancelListener(this));
		else
			cancelButton.setOnClickListener(new InputDismissListener(this));

		setupButtons();
		
		titleView.setText(this.title);

		inputText.setText(this.message);

		setCanceledOnTouchOutside(false);
		
		BackgroundUtils.applyDialogStyle(this);
	}

	public String getText() {
		// Returns the field's current contents, including any edits to the pre-filled message.
		return inputText.getText().toString();
	}
	
	/**
	 * Called from the constructor, so an override runs before a subclass's own field initializers;
	 * a null okCallback makes OK just dismiss.
	 */
	protected void setupButtons() {
		if (okCallback != null) {
			okButton.setOnClickListener(new InputOkListener(this));
		} else {
			okButton.setOnClickListener(new InputOkDismissListener(this));
		}
	}
}
