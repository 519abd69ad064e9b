package com.studio.components;

/**
 * The marked part of a search result row: characters start to end of the row text, drawn in
 * color (italic, a little larger, and bold when bold is set).
 */
public class HighlightSpan {

	public int start;
	public int end;
	public int color;
	public boolean bold;

	/**
	 * The view argument is not stored.
	 */
	public HighlightSpan(SearchView view, int start, int end, int color) {
		this.start = start;
		this.end = end;
		this.color = color;
	}
}
