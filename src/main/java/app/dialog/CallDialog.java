/*
 * Builds a transparent dialog with no title bar that lists ways to call one phone number. Each way
 * is a row whose click listener reads the number and the activity back from this dialog. The
 * constructor sets up the window and layout. The rows are inflated and their text is scaled in
 * onCreate, which runs when the dialog is first shown.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.base.R;
import app.base.util.view.BackgroundUtils;

public class CallDialog extends Dialog {

	/**
	 * Package-visible so the click listeners can start activities and read the number.
	 */
	Activity activity;
	String phoneNumber;
	
    public CallDialog(Activity activity, String phoneNumber) {
        super(activity);
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_call);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        BackgroundUtils.applyDialogStyle(this);
    }

    private void addOption(View.OnClickListener listener, String title, LinearLayout ll, int ico) {
    	// Each row is inflated from its own layout with no parent, then added to the end of the
    	// llCalls container.
    	LinearLayout option = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_dial, null);
    	TextView tv = (TextView) option.findViewById(R.id.tvTitle);
    	tv.setText(title);
    	ImageView iv = (ImageView) option.findViewById(R.id.ivIcon);
    	iv.setImageResource(ico);
    	option.setOnClickListener(listener);
    	ll.addView(option);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout ll = (LinearLayout) findViewById(R.id.llCalls);
        
        // Rows appear in this order: Viber, Skype, then the generic dial option.
        addOption(new ViberClickListener(this), "Viber", ll, R.drawable.viber);
        addOption(new SkypeClickListener(this), "Skype", ll, R.drawable.skype);
        addOption(new CallClickListener(this), "Other dial ... ", ll, 0);
        
        float ratio = BackgroundUtils.getScale(Activity.class.isAssignableFrom(activity.getClass()) ? activity : null);
        BackgroundUtils.applyTextSize(ll, BackgroundUtils.baseTextSize * ratio);
    }

}
