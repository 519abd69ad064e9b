package com.studio.utils;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The named widget styles of the content. A style file (foundation.sto) is a JSON array of style
 * objects, each with its "name" and the keys WidgetStyle reads; pages name a style, or give one
 * inline as a JSON object text.
 */
public class StyleFactory {

	private static StyleFactory instance;

	private final HashMap<String, WidgetStyle> styles = new HashMap<String, WidgetStyle>();

	/** The shared factory; the first call loads foundation.sto. */
	public static synchronized StyleFactory getInstance(Context context) {
		if (instance == null) {
			instance = new StyleFactory();
			instance.loadStyles("foundation.sto", context);
		}
		return instance;
	}

	/**
	 * Replaces the table with the styles of fileName, the downloaded copy before the bundled one.
	 * Each style is fully parsed and kept under its name.
	 */
	public void loadStyles(String fileName, Context context) {
		String text = JsonUtils.readStorageFile(fileName, context);
		if (text == null)
			return;
		try {
			JSONArray list = new JSONArray(text);
			styles.clear();
			for (int i = 0; i < list.length(); i++) {
				WidgetStyle style = new WidgetStyle(list.getJSONObject(i), i);
				styles.put(style.name, style);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The shared style of that name, or a style read from inline JSON text ("{...}"). Null for an
	 * empty or unknown name.
	 */
	public WidgetStyle getStyle(String name) {
		if (name == null || name.length() == 0)
			return null;
		if (name.startsWith("{")) {
			try {
				return new WidgetStyle(new JSONObject(name), 0);
			} catch (JSONException e) {
				return null;
			}
		}
		return styles.get(name);
	}

	/** A copy of the named style that the caller may change; an empty style when there is none. */
	public WidgetStyle createStyle(String name) {
		WidgetStyle style = getStyle(name);
		return style != null ? style.clone() : new WidgetStyle();
	}
}
