/*
 * Holds one search choice's value, label, order and priority; the constructor stores nothing.
 */
package com.studio.components;

public class SearchOption {

	public String value;
	public String label;
	public int order;
	public int priority;

	public SearchOption(SearchView view) {
	}
}
