package com.studio.database;

import android.database.Cursor;

import app.cache.db.Record;

public class StationRecord extends Record
{
	
	public int stationId;  					// شماره یکتای هر منطقه
	public String longitude;
	public String latitude;
	public String stationName;              // نام منطقه

	@Override
	public String getKey() {
		// lon comes before lat here, and readFromCursor depends on it: longitude is read from
		// index 1 and latitude from 2. fillValues writes them by name, so their order there does
		// not matter.
		return "id,lon,lat,name";
	}

	// از این تابع برای نمایش محتوای رکورد در یک view استفاده می شود
	@Override
	public String toString() {
		return stationName;
	}

	// از این تابع برای خواندن فیلدهای رکورد از یک کرسر استفاده می شود
	@Override
	public void readFromCursor(Cursor cursor) {
		stationId = cursor.getInt(0);
		longitude = cursor.getString(1);
		latitude = cursor.getString(2);
		stationName = cursor.getString(3);
	}

	@Override
	public Record clone() {
		StationRecord clone = new StationRecord();
		clone.stationId = stationId;
		clone.longitude = longitude;
		clone.latitude = latitude;
		clone.stationName = stationName;
		return clone;
	}

}
