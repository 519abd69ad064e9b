package com.base.utils.string;

import java.net.URLDecoder;
import java.util.Vector;

/**
 * Text helpers. Search text is normalised: Arabic Yeh and Kaf become their Persian forms, and
 * diacritics and tatweel are dropped, so the same word matches however it was typed.
 */
public class StringUtils {

	/** Splits on the literal separator; empty parts are kept. */
	public static String[] split(String text, String separator) {
		Vector<String> parts = new Vector<String>();
		int start = 0;
		int pos;
		while ((pos = text.indexOf(separator, start)) >= 0) {
			parts.addElement(text.substring(start, pos));
			start = pos + separator.length();
		}
		parts.addElement(text.substring(start));
		return parts.toArray(new String[parts.size()]);
	}

	/** True for the characters that normalize drops. */
	public static boolean isDropped(char c) {
		return (c >= '\u064B' && c <= '\u0652') || c == '\u0640';
	}

	public static String normalize(String text) {
		StringBuilder result = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (isDropped(c))
				continue;
			if (c == '\u064A' || c == '\u0649')
				c = '\u06CC';
			else if (c == '\u0643')
				c = '\u06A9';
			result.append(c);
		}
		return result.toString();
	}

	/**
	 * Position of needle in text from index from, both normalised; the result counts normalised
	 * characters (JsonUtils.toCharOffset maps it back). -1 when absent or text is null.
	 */
	public static int indexOf(String text, String needle, int from) {
		if (text == null)
			return -1;
		return normalize(text).indexOf(normalize(needle), from);
	}

	/** URL-decodes UTF-8 text; the text is returned as it is when it does not decode. */
	public static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}
}
