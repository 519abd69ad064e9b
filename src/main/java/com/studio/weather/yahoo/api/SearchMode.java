package com.studio.weather.yahoo.api;

/**
 * How WeatherClient finds the place it asks for.
 */
public enum SearchMode {
    GPS, PLACE_NAME
}
