/*
 * Value holder for one query's current condition and its forecast days. WeatherClient's parser
 * sets the package-private fields, and callers read them through the getters.
 */
package com.studio.weather.yahoo.api;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Current condition of a place and its forecast days. The date is "Tue, 24 Jun 2014 11:00 am",
 * visibility is in miles.
 */
public class WeatherInfo {
    String title;
    String conditionText;
    String date;
    String visibility;
    String humidity;
    String windSpeed;
    /**
     * Parsed as a whole number from the condition's temp attribute, in the unit the query asked
     * for.
     */
    int temperature;
    Bitmap conditionIcon;
    /**
     * Starts empty. getForecasts returns this same list, so callers see and share the parser's
     * list.
     */
    List<ForecastInfo> forecasts = new ArrayList<ForecastInfo>();

    public String getTitle() {
        return title;
    }

    public String getConditionText() {
        return conditionText;
    }

    public String getDate() {
        return date;
    }

    public String getVisibility() {
        return visibility;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public int getTemperature() {
        return temperature;
    }

    public Bitmap getConditionIcon() {
        return conditionIcon;
    }

    public List<ForecastInfo> getForecasts() {
        return forecasts;
    }
}
