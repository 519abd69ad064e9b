package com.studio.weather.yahoo.api;

/**
 * Receives the result of a query on the main thread; info is null when the query failed.
 */
public interface WeatherInfoListener {
    void onWeatherInfo(WeatherInfo info);
}
