package com.studio.components;

import java.util.Vector;

public class ListConfig {

	public ListConfig(SearchView searchview) {
		// items starts empty, never null. The searchview argument is not stored.
		this.items = new Vector();
	}
	public int columnCount;
	public int rowCount;
	public int flags;
	public int scrollPosition;
	public int spacing;
	public String style;
	protected int lastIndex;
	public String name;
	public Vector items;

}
