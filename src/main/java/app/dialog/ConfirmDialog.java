/*
 * Builds a two-button confirmation dialog from a layout that must contain the header, text,
 * cancel, ok and llConfirm views. The constructor loads the layout and applies a typeface and a
 * scaled text size to the whole container. It then wires both buttons to listeners that read the
 * callbacks back from this object at click time, and fills in the title and message. A null
 * callback makes its button simply dismiss the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import app.base.R;
import app.base.util.view.BackgroundUtils;

public class ConfirmDialog extends Dialog {
	protected String message;
	protected String title;
	public ActionCallback okCallback;
	ActionCallback cancelCallback;

	private Context context;
	protected TextView titleView;
	protected TextView messageView;
	public Button cancelButton;

	public Button okButton;
	public ViewGroup container;
	
	public ConfirmDialog(Context context, String message, String title, ActionCallback okCallback) {
		this(context, message, title, okCallback, null, R.layout.dialog_confirm, 0, null);
	}
	
	/**
	 * These fields are declared after the short constructor, but field initializers run before any
	 * constructor body, so the values passed in below are not overwritten.
	 */
	public int textSize = 0;
	public Typeface typeface = null;
	public Object tag;
	
	public ConfirmDialog(Context context, String message, String title, ActionCallback okCallback, ActionCallback cancelCallback, int layoutId, int textSize, Typeface typeface) {
		super(context);
		this.textSize = textSize;
		this.typeface = typeface;
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.message = message;
		this.title = title;
		this.okCallback = okCallback;
		this.cancelCallback = cancelCallback;
		this.setContentView(layoutId);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		titleView = (TextView) findViewById(R.id.lblConfirmHeader);
		messageView = (TextView) findViewById(R.id.lblConfirmText);
		cancelButton = (Button) findViewById(R.id.btnConfirmCancel);
		okButton = (Button) findViewById(R.id.btnConfirmOk);
		container = (ViewGroup) findViewById(R.id.llConfirm);

		Typeface tf = typeface != null ? typeface : BackgroundUtils.getTypeface(getContext());
		BackgroundUtils.applyTypeface(container, tf, 0);
		
		// A textSize of 0 means the shared base size, and either size is then scaled, e.g. 16 ×
		// ratio 1.5 = 24 px.
		float baseSize = textSize == 0 ? BackgroundUtils.baseTextSize : textSize;
		float ratio = BackgroundUtils.getScale(Activity.class.isAssignableFrom(context.getClass()) ? (Activity) context : null);
		float fontSize = baseSize * ratio;
		BackgroundUtils.applyTextSize(container, fontSize);
	    
		cancelButton.setOnClickListener(new ConfirmCancelListener(this));

		okButton.setOnClickListener(new ConfirmOkListener(this));

		titleView.setText(this.title);

		messageView.setText(this.message);

		setCanceledOnTouchOutside(false);

		// Sets the style used for this window's enter and exit animations.
		getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

		
		BackgroundUtils.applyDialogStyle(this);
	}

}
