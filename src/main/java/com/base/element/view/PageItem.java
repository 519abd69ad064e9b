package com.base.element.view;

/**
 * Plain data for one page; title and text may be null to hide them.
 */
public class PageItem {
	/** The file path */
	public String fileName;
	/** The page title. Shown when not null */
	public String title;
	/** The page text. Shown when not null */
	public String text;
}
