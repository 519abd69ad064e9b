/*
 * Maps StationRecord objects to the "station" table keyed by "id", with one lazily created shared
 * instance.
 */
package com.studio.database;

import android.content.ContentValues;
import android.content.Context;

import app.cache.db.TableManager;

public class StationTable extends TableManager
{
	/**
	 * lat, lon and name are written; stationId is returned instead.
	 */
	@Override
	protected int fillValues(ContentValues values,Object object) {
		StationRecord record = (StationRecord)object;
		values.put("lat", record.latitude);
		values.put("lon", record.longitude);
		values.put("name", record.stationName);
		return record.stationId;
	}

	private static StationTable instance;
    
	public StationTable(Context context)
	{
		super("station", "id",new StationRecord(), context);
	}
	
	/**
	 * Later calls ignore their context and return the first instance.
	 */
	public static StationTable getInstance(Context context)
	{
		if (instance==null)
			instance=new StationTable(context);
	    return instance;
	}
   
}
