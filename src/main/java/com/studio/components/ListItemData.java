/*
 * Plain holder for a list entry's name, display label, style and url; toString returns the label,
 * for example for array adapters.
 */
package com.studio.components;

import com.studio.utils.WidgetStyle;

public class ListItemData {
	public String url;
	public String name;
	public String label;
	public WidgetStyle style;

	public ListItemData() {
	}

	public ListItemData(String name, String label, WidgetStyle style, String url) {
		// A null style becomes a fresh WidgetStyle.
		if (style == null) {
			style = new WidgetStyle();
		}
		this.name = name;
		this.label = label;
		this.style = style;
		this.url = url;
	}

	@Override
	public String toString() {
		return this.label;
	}
}
