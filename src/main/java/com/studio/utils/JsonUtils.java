package com.studio.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import app.cache.db.SettingsManager;

import com.base.utils.string.StringUtils;
import com.studio.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON and content-file helpers. Content ("<pageId>.sto" pages, styles, images, sounds) ships in
 * the assets; downloaded packages put newer copies into the download folder, and a stored copy
 * wins over the bundled asset.
 */
public class JsonUtils {

	/** The value of key, or "" when the object is null or has no such key. */
	public static String getString(JSONObject object, String key) {
		return optString(object, key, "");
	}

	/** The value of key, or null when the object is null or has no such key. */
	public static String optString(JSONObject object, String key) {
		return optString(object, key, null);
	}

	public static String optString(JSONObject object, String key, String defaultValue) {
		if (object == null)
			return defaultValue;
		try {
			return object.getString(key);
		} catch (JSONException e) {
			return defaultValue;
		}
	}

	/**
	 * The one folder that downloads are saved and extracted into and that the readers look in
	 * first. Ends with "/".
	 */
	public static String getDownloadDir(Context context) {
		return context.getFilesDir().getAbsolutePath() + "/";
	}

	/**
	 * Text of the stored copy of fileName in the download folder, else of the bundled asset; null
	 * when neither exists.
	 */
	public static String readStorageFile(String fileName, Context context) {
		try {
			File file = new File(getDownloadDir(context) + fileName);
			InputStream in = file.exists() ? new FileInputStream(file) : context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1)
				out.write(buffer, 0, count);
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The text the search index keeps for a page: its label texts, normalised and joined by
	 * spaces, so a search over the index finds what the page shows.
	 */
	public static String getFileTitle(String fileName, Context context) {
		StringBuilder title = new StringBuilder();
		try {
			collectLabelText(new JSONObject(readStorageFile(fileName, context)).getJSONObject("content"), title);
		} catch (Exception e) {
		}
		return StringUtils.normalize(title.toString().trim());
	}

	private static void collectLabelText(JSONObject item, StringBuilder text) {
		if ("label".equals(item.optString("type")))
			text.append(getString(item.optJSONObject("attributs"), "text")).append(' ');
		JSONArray items = item.optJSONArray("items");
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject child = items.optJSONObject(i);
			if (child != null)
				collectLabelText(child, text);
		}
	}

	/** True when the first letter with a direction reads left to right. */
	public static boolean isLeftToRight(String text) {
		for (int i = 0; text != null && i < text.length(); i++) {
			byte direction = Character.getDirectionality(text.charAt(i));
			if (direction == Character.DIRECTIONALITY_LEFT_TO_RIGHT)
				return true;
			if (direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT
					|| direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC)
				return false;
		}
		return false;
	}

	/** A number: digits (any script) with an optional sign and "." or "," separators. */
	public static boolean isNumeric(String text) {
		return text != null && text.trim().matches("(?U)[-+]?[\\d.,]*\\d[\\d.,]*");
	}

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/**
	 * Maps an index counted in the normalised text (StringUtils.indexOf) back to the index in
	 * text, skipping the characters normalisation drops. -1 stays -1.
	 */
	public static int toCharOffset(String text, int normalizedIndex) {
		if (normalizedIndex < 0)
			return normalizedIndex;
		int kept = 0;
		for (int i = 0; i < text.length(); i++) {
			if (StringUtils.isDropped(text.charAt(i)))
				continue;
			if (kept == normalizedIndex)
				return i;
			kept++;
		}
		return text.length();
	}

	/**
	 * Account features and paid content need a signed-in user: the sign-in stores the password
	 * hash in the settings and signing out clears it. With showUi the user is told to sign in.
	 */
	public static boolean checkAccess(Activity activity, boolean showUi) {
		String password = new SettingsManager(activity).getString("password");
		boolean signedIn = password != null && password.length() > 0;
		if (!signedIn && showUi)
			Toast.makeText(activity, activity.getString(R.string.sign_in_first), Toast.LENGTH_LONG).show();
		return signedIn;
	}
}
