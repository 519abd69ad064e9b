/*
 * Builds a one-button message dialog from a layout holding the header, text, OK button and
 * llConfirm views. The constructor stores its inputs, loads the layout and lets setupViews find
 * the views and size their text. It then wires OK either to the callback or to a plain dismiss,
 * and fills in the title and message. ImageMessageDialog extends it with another layout.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import app.base.R;
import app.base.util.view.BackgroundUtils;

public class MessageDialog extends Dialog {
	protected String message;
	protected String title;
	protected ActionCallback okCallback;

	private Context context;
	public TextView titleView;
	public TextView messageView;
	public Button okButton;

	public MessageDialog(Context context, String message, String title, ActionCallback okCallback) {
		this(context, message, title, okCallback, R.layout.dialog_message, 0, null);
	}
	
	/**
	 * Assigned in the constructor before setupViews reads them; field initializers run first, so
	 * these zero and null defaults do not override the values passed in.
	 */
	private int textSize = 0;
	private Typeface typeface = null;
	
	protected void setupViews() {
		titleView = (TextView) findViewById(R.id.lblConfirmHeader);
		messageView = (TextView) findViewById(R.id.lblConfirmText);
		okButton = (Button) findViewById(R.id.btnConfirmOk);
		ViewGroup container = (ViewGroup) findViewById(R.id.llConfirm);
		Typeface tf = typeface != null ? typeface : BackgroundUtils.getTypeface(getContext());
		BackgroundUtils.applyTypeface(container, tf, 0);
		float ratio = BackgroundUtils.getScale(Activity.class.isAssignableFrom(context.getClass()) ? (Activity) context : null);
		// an explicit text size is used as given, without screen scaling
		float fontSize = textSize == 0 ? BackgroundUtils.baseTextSize * ratio : textSize;
		// The title is 1.3 times the body size, e.g. 20 px gives 26 px.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (fontSize * 1.3));
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
	}
	
	public MessageDialog(Context context, String message, String title, ActionCallback okCallback, int layoutId, int textSize, Typeface typeface) {
		super(context);
		this.context = context;
		this.textSize = textSize;
		this.typeface = typeface;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.message = message;
		this.title = title;
		this.okCallback = okCallback;
		this.setContentView(layoutId);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// Must come after setContentView, since findViewById searches the loaded layout.
		setupViews();
		
		// The listener is fixed here, so setting okCallback later has no effect on a dialog built
		// with null.
		if (this.okCallback != null) {
			okButton.setOnClickListener(new MessageOkListener(this));
		} else {
			okButton.setOnClickListener(new MessageDismissListener(this));
		}

		titleView.setText(this.title);

		messageView.setText(this.message);

		setCanceledOnTouchOutside(false);
				
		BackgroundUtils.applyDialogStyle(this);
	}

}
