package app.common.util.screen;

import android.content.Context;
import android.support.v4.app.ConvertUtils;
import android.widget.LinearLayout;

/**
 * Screen size and layout parameters given in dp.
 */
public class ScreenUtils {

	/** Screen width in px. */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** Screen height in px. */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** Size and margins (left, top, right, bottom) in dp, with the layout gravity. */
	public static LinearLayout.LayoutParams createLayoutParams(Context context, int width, int height,
			int left, int top, int right, int bottom, int gravity) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ConvertUtils.dpToPx(width, context), ConvertUtils.dpToPx(height, context));
		params.setMargins(ConvertUtils.dpToPx(left, context), ConvertUtils.dpToPx(top, context), ConvertUtils.dpToPx(right, context), ConvertUtils.dpToPx(bottom, context));
		params.gravity = gravity;
		return params;
	}
}
