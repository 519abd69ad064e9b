/*
 * Gives one shared table manager for the place rows in the "cities" table and maps a City to the
 * values it stores.
 */
package com.studio.components.user;

import android.content.ContentValues;
import android.content.Context;

import app.cache.db.TableManager;

public class CityTable extends TableManager {

	public CityTable(Context context) {
		super("cities", "id", new City(), context);
	}

	private static CityTable instance;
	
	/**
	 * The first call creates the instance with its context, and later calls return it whatever
	 * context they pass.
	 */
	public static CityTable getInstance(Context context) {
		if(instance == null)
			instance = new CityTable(context);
		
		return instance;
	}
	
	@Override
	protected int fillValues(ContentValues values, Object data) {
		City city = (City)data;
		values.put("code", city.code);
		values.put("name", city.name);
		values.put("prePhone", city.prePhone);
		
		return city.cityId;
	}

}
