package app.base.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shared look of dialogs and forms (typeface, text sizes and colours set over a whole view
 * tree) and a few device and app helpers.
 */
public class BackgroundUtils {

	/** Base text size in dp of dialogs and forms; times getScale gives px. */
	public static float baseTextSize = 20f;

	/** Display density recorded by init, for contexts that are not an Activity. */
	static float density = Resources.getSystem().getDisplayMetrics().density;

	public static void init(Activity activity) {
		density = activity.getResources().getDisplayMetrics().density;
	}

	/** Display density of the activity (px per dp); the recorded one for null. */
	public static float getScale(Activity activity) {
		return activity != null ? activity.getResources().getDisplayMetrics().density : density;
	}

	public static Typeface getTypeface(Context context) {
		return Typeface.DEFAULT;
	}

	/** Sets the typeface on every text of the tree and, when textSize is above 0, that px size. */
	public static void applyTypeface(ViewGroup group, Typeface typeface, float textSize) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ViewGroup)
				applyTypeface((ViewGroup) child, typeface, textSize);
			else if (child instanceof TextView) {
				((TextView) child).setTypeface(typeface);
				if (textSize > 0)
					((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
		}
	}

	/** Sets the px text size of every text of the tree. */
	public static void applyTextSize(ViewGroup group, float textSize) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ViewGroup)
				applyTextSize((ViewGroup) child, textSize);
			else if (child instanceof TextView)
				((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
	}

	public static void applyTextColor(ViewGroup group, int color) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ViewGroup)
				applyTextColor((ViewGroup) child, color);
			else if (child instanceof TextView)
				((TextView) child).setTextColor(color);
		}
	}

	/** The app's dialogs take the full screen width. */
	public static void applyDialogStyle(Dialog dialog) {
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** Shows the device's home screen. */
	public static void openHome(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	/** Closes the activity and ends the process, so the next start begins from a clean state. */
	public static void resetState(Activity activity) {
		activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
