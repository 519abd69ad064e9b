/*
 * TextView that also carries a free tag object, a label id (-1 until set) and a style.
 */
package com.studio.components;

import android.content.Context;
import android.widget.TextView;

import com.studio.utils.WidgetStyle;

public class Label extends TextView {
	public Object tag;
	public int labelId = -1;
	public WidgetStyle style;

	public Label(Context context) {
		super(context);
	}
}
