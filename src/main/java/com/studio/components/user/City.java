/*
 * Holds one row of the cached place table, which keeps countries, states and cities alike, and
 * copies it or loads it from a database cursor.
 */
package com.studio.components.user;

import android.database.Cursor;

import app.cache.db.Record;

public class City extends Record {
	
	public int cityId;
	public String name;
	public String code;
	public String prePhone;
	
	
	/**
	 * These are the code column values used to query the country list and the default state list.
	 */
	public static String countriesCode = "0", statesCode = "100";

	
	public City()
	{
	}
	
	/**
	 * Makes a field-by-field copy, the same as cloneRecord.
	 */
	@Override
	public Record clone() {
		City city = new City();
		city.code = code;
		city.name = name;
		city.prePhone = prePhone;
		city.cityId = cityId;
		return city;
	}
	
	/**
	 * The column order here matches the cursor indexes readFromCursor uses, 0 to 3.
	 */
	@Override
	public String getKey() {
		return "id,name,code,prePhone";
	}

	@Override
	public void readFromCursor(Cursor cursor) {
		cityId = cursor.getInt(0);
		name = cursor.getString(1);
		code = cursor.getString(2);
		prePhone = cursor.getString(3);
	}

	@Override
	public Record cloneRecord() {
		City city = new City();
		city.code = code;
		city.name = name;
		city.prePhone = prePhone;
		city.cityId = cityId;
		return city;
	}
}
