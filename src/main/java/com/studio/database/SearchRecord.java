/*
 * One row of the Searchs table. getKey lists the columns in the order readFromCursor reads them by
 * index, so both must change together.
 */
package com.studio.database;

import android.database.Cursor;

import app.cache.db.Record;

public class SearchRecord extends Record {
	/**
	 * SearchTable stores categoryPrefix or tabPrefix plus a type number as fieldKey.
	 */
	public static String categoryPrefix = "C";
	public static String tabPrefix = "T";
	public int rowId;
	public String searchId;
	public String fieldKey;
	public String title;

	@Override
	public String getKey() {
		return "id,SearchId,fieldKey,title";
	}

	@Override
    public void readFromCursor(Cursor cursor) {
		rowId = cursor.getInt(0);
		searchId = cursor.getString(1);
		fieldKey = cursor.getString(2);
		title = cursor.getString(3);
	}

	@Override
	public Record clone() {
		SearchRecord clone = new SearchRecord();
		clone.rowId = this.rowId;
		clone.searchId = this.searchId;
		clone.fieldKey = this.fieldKey;
		clone.title = this.title;
		return clone;
	}

}
