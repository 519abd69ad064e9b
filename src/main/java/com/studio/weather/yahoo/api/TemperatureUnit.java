package com.studio.weather.yahoo.api;

/**
 * Unit of the temperatures in the reply; code is the service's "u" parameter.
 */
public enum TemperatureUnit {
    CELSIUS("c");

    final String code;

    TemperatureUnit(String code) {
        this.code = code;
    }
}
