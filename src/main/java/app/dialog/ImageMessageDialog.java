/*
 * MessageDialog variant whose layout adds an image view, shown at the bitmap's converted size or
 * hidden when no bitmap is given.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import app.base.R;
import app.base.util.view.BackgroundUtils;

public class ImageMessageDialog extends MessageDialog {

	public ImageMessageDialog(Context context, String message, String title, ActionCallback okCallback, Bitmap image) {
		super(context, message, title, okCallback, R.layout.dialog_message_and_image, 0, null);

		ImageView imageView = (ImageView) findViewById(R.id.ivImage);
		if (image == null) {
			// GONE takes the view out of the layout, so a null image leaves a plain message
			// dialog.
			imageView.setVisibility(View.GONE);
		} else {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
			// The view is sized from the bitmap's width and height, each passed through ConvertUtils.dpToPx.
			params.width = android.support.v4.app.ConvertUtils.dpToPx(image.getWidth(), context);
			params.height = android.support.v4.app.ConvertUtils.dpToPx(image.getHeight(), context);
			imageView.setLayoutParams(params);
			imageView.setBackgroundDrawable(new BitmapDrawable(image));
			// The style is applied again after resizing; the null branch keeps only the styling
			// that MessageDialog's constructor already applied.
			BackgroundUtils.applyDialogStyle(this);
		}
	}

}
