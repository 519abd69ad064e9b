/*
 * Builds a waiting dialog with a scaled message that a touch outside cannot close, choosing
 * between two layouts from a string resource. In the custom layout, the indicator is sized to a
 * quarter of the screen width and its frame animation is started. It records whether dismiss has
 * been called, so callers can check isDismissed.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.studio.StringRes;
import app.base.R;
import app.base.util.view.BackgroundUtils;

public class WaitDialog extends Dialog {
	private TextView messageView;
	private boolean dismissed = false;
	
	public WaitDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// "1" selects the layout with the animated custom indicator
        String waitDialogStyle = context.getString(StringRes.sp_wait_dialog);
        setContentView(waitDialogStyle.equals("1") ? R.layout.dialog_wait_custom : R.layout.dialog_wait);
		
		this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		messageView = (TextView) findViewById(R.id.lblMessage);
		messageView.setTypeface(BackgroundUtils.getTypeface(context));
		setCanceledOnTouchOutside(false);
		// The size is base size × screen scale, e.g. 18 × 2 = 36 px for the message.
		float baseSize = BackgroundUtils.baseTextSize;
		float ratio = BackgroundUtils.getScale(Activity.class.isAssignableFrom(context.getClass()) ? (Activity) context : null);
		baseSize *= ratio;
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSize);
		
		BackgroundUtils.applyDialogStyle(this);
		
		if (waitDialogStyle.equals("1")) {
			ImageView pb = (ImageView) findViewById(R.id.progressBar1);
	        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pb.getLayoutParams();
	        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
	        // Makes a square indicator, e.g. a screen 1080 px wide gives 270 × 270.
	        params.width = metrics.widthPixels/4;
	        params.height = params.width;
	        AnimationDrawable animation = (AnimationDrawable) pb.getDrawable();
	        // The animation is tied to its ImageView and made visible before it starts, so its
	        // frames redraw that view.
	        animation.setCallback(pb);
	        animation.setVisible(true, true);
	        animation.start();
		}
	}
	public boolean isDismissed(){
		return dismissed;
	}
	@Override
	public void dismiss() {
		// Set before the platform dismiss and never cleared, so isDismissed stays true even if the
		// dialog is shown again.
		dismissed = true;
		super.dismiss();
	}
}
