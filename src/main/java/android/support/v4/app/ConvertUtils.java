package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.File;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * The app's own static helpers (not a support-library class): unit conversion, number parsing,
 * log, password hash, price and time texts, device checks, sharing, and the boxing-menu animators.
 */
public class ConvertUtils {

	/** dp to px, rounded. */
	public static int dpToPx(int dp, Context context) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** px to dp. */
	public static int pxToDp(int px, Context context) {
		return (int) (px / context.getResources().getDisplayMetrics().density);
	}

	/** Whole number from text; 0 when it is not one. */
	public static int toInt(String value) {
		return toInt(value, 0);
	}

	public static int toInt(String value, int defaultValue) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static long toLong(String value, long defaultValue) {
		try {
			return Long.parseLong(value.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static float toFloat(String value, float defaultValue) {
		try {
			return Float.parseFloat(value.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static double toDouble(String value, double defaultValue) {
		try {
			return Double.parseDouble(value.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static void log(String message) {
		Log.d("studio", message);
	}

	/** Password hash sent to the server and stored: MD5 as lowercase hex. */
	public static String md5(String password) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest)
				hex.append(String.format(Locale.US, "%02x", b));
			return hex.toString();
		} catch (Exception e) {
			return password;
		}
	}

	/** Price text with thousands separators, e.g. "1500000" gives "1,500,000 ". */
	public static String formatPrice(String price) {
		try {
			return String.format(Locale.US, "%,d ", Long.parseLong(price.trim()));
		} catch (NumberFormatException e) {
			return price;
		}
	}

	/** Remaining time in days, hours and minutes; "" once the time has passed. */
	public static String remainingTimeText(long remainingMs) {
		if (remainingMs <= 0)
			return "";
		long minutes = (remainingMs + 59999) / 60000;
		long days = minutes / 1440;
		long hours = minutes / 60 % 24;
		minutes %= 60;
		StringBuilder text = new StringBuilder();
		if (days > 0)
			text.append(days).append(" روز ");
		if (hours > 0)
			text.append(hours).append(" ساعت ");
		if (minutes > 0)
			text.append(minutes).append(" دقیقه");
		return text.toString().trim();
	}

	/** True when a network connection is up. */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean hasPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** Opens the address in the browser. */
	public static void openUrl(String url, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Shares a text through the chooser titled title. */
	public static void shareText(Context context, String title, String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, title));
	}

	/** Shares the image file at filePath through the chooser titled title. */
	public static void shareImage(Context context, String title, String filePath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
		context.startActivity(Intent.createChooser(intent, title));
	}

	/** Menu cell folding up: rotationX 0 to -90. */
	public static Animator foldUp(View view) {
		return ObjectAnimator.ofFloat(view, "rotationX", 0.0F, -90.0F);
	}

	/** Menu cell folding to the right: rotationY 0 to -90. */
	public static Animator foldRight(View view) {
		return ObjectAnimator.ofFloat(view, "rotationY", 0.0F, -90.0F);
	}

	/** Menu label fading out while moving right by distance. */
	public static AnimatorSet fadeOutRight(View view, float distance) {
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(view, "alpha", 1.0F, 0.0F), moveRight(view, distance));
		return set;
	}

	/** Moves the view right by distance: translationX 0 to distance. */
	public static Animator moveRight(View view, float distance) {
		return ObjectAnimator.ofFloat(view, "translationX", 0.0F, distance);
	}
}
