// Stand-in for the analytics library's hit builder (the v3 "MapBuilder", one-letter name as the app
// calls it): builds the fields of one hit for o.a(Map), which sends nothing.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class N {
	private final Map<String, String> fields = new HashMap<String, String>();

	/** createAppView */
	public static N b() {
		N builder = new N();
		builder.fields.put("&t", "appview");
		return builder;
	}

	/** build */
	public Map<String, String> a() {
		return new HashMap<String, String>(fields);
	}
}
