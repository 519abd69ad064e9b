package com.studio.components;

import java.util.Vector;

public class ListConfig {

	public ListConfig(SearchView searchview) {
		// spans starts empty, never null. The searchview argument is not stored.
		this.spans = new Vector();
	}
	public int textIndex;
	public int highlightBgColor;
	public int highlightEnd;
	public int highlightTextColor;
	public int highlightStart;
	public String snippet;
	protected int row;
	public String pageId;
	public Vector spans;

}
