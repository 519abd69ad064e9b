/*
 * Value holder for one forecast day: WeatherClient's parser fills its package-private fields from
 * one yweather:forecast element, and callers read them through the getters.
 */
package com.studio.weather.yahoo.api;

import android.graphics.Bitmap;

/**
 * One forecast day of the reply; date is "24 Jun 2014".
 */
public class ForecastInfo {
    String date;
    String text;
    int low;
    int high;
    /**
     * Null when icon loading is off, the element has no icon address, or the download failed.
     */
    Bitmap icon;

    public String getDate() {
        return date;
    }

    public String getText() {
        return text;
    }

    public int getLow() {
        return low;
    }

    public int getHigh() {
        return high;
    }

    public Bitmap getIcon() {
        return icon;
    }
}
