/*
 * One dictionary row with a key and texts in three languages. The fields start as empty strings so
 * DictionaryStore.lookup can append to a fresh Word, and readFromCursor reads columns in the order
 * getKey lists them.
 */
package com.studio.database;

import android.database.Cursor;

import app.cache.db.Record;

public class Word extends Record {
	public int rowId;
	public String key = "";
	public String text0 = "";
	public String text1 = "";
	public String text2 = "";

	@Override
	public String getKey() {
		return "id,key,lang0,lang1,lang2";
	}

	@Override
	public void readFromCursor(Cursor c) {
		rowId = c.getInt(0);
		key = c.getString(1);
		text0 = c.getString(2);
		text1 = c.getString(3);
		text2 = c.getString(4);
	}

	@Override
	public Record cloneRecord() {
		Word ret;

		ret = new Word();
		ret.rowId = rowId;
		ret.text0 = text0;
		ret.key = key;
		ret.text1 = text1;
		ret.text2 = text2;

		return ret;
	}

	@Override
	public Record clone() {
		return cloneRecord();
	}
}
