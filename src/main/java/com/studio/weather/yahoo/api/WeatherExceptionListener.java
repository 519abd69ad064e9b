package com.studio.weather.yahoo.api;

/**
 * Told why a query gave no result: the request failed, or its reply could not be read.
 */
public interface WeatherExceptionListener {
    void onRequestError(Exception e);

    void onParseError(Exception e);
}
