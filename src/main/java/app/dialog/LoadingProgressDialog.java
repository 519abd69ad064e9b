/*
 * Builds a progress dialog with a title, a message and a progress bar that the caller drives
 * through setMax and setProgress. Neither a touch outside nor the back button closes it, so the
 * caller must dismiss it. titleView and messageView are public so the caller can set their text.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import app.base.R;
import app.base.util.view.BackgroundUtils;

public class LoadingProgressDialog extends Dialog {

	private ProgressBar progressBar;
	public TextView messageView;
	public TextView titleView;

	public LoadingProgressDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_progress0);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		messageView = (TextView) findViewById(R.id.lblMessage);
		// The shared typeface is set on the title and message only; the text size is applied below
		// to the whole llProgress container.
		messageView.setTypeface(BackgroundUtils.getTypeface(context));
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		titleView = (TextView) findViewById(R.id.lblhead);
		titleView.setTypeface(BackgroundUtils.getTypeface(context));
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		float baseSize = BackgroundUtils.baseTextSize;
		float ratio = BackgroundUtils.getScale(Activity.class.isAssignableFrom(context.getClass()) ? (Activity) context : null);
		// Scaled size, e.g. base 20 × ratio 1.5 = 30, applied to every text view in llProgress.
		baseSize *= ratio;
		LinearLayout ll = (LinearLayout) findViewById(R.id.llProgress);
		BackgroundUtils.applyTextSize(ll, baseSize);
		BackgroundUtils.applyDialogStyle(this);
	}

	/**
	 * Sets the upper bound for later setProgress values.
	 */
	public void setMax(int val) {
		progressBar.setMax(val);
	}

	public void setProgress(int val) {
		progressBar.setProgress(val);
	}
}
