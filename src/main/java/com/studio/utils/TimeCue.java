/*
 * Converts an h/m/s time to milliseconds, e.g. 0:01:30 gives 90000.
 */
package com.studio.utils;

public class TimeCue {
	
	public int timeMs;

	public TimeCue(SyncedMediaPlayer player, int hh, int mm, int ss) {
		timeMs = 1000 * (60 * 60 * hh + 60 * mm + ss);
	}

}
