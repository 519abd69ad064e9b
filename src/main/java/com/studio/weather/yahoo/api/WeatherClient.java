/*
 * Runs a weather query on a new background thread. It builds a GET address from the weather_url
 * setting, the URL-encoded place and the unit code, parses the RSS reply into a DOM, and copies
 * the atmosphere, wind, condition and forecast elements into a WeatherInfo. Failures are reported
 * to the exception listener as request errors or parse errors. The result listener is posted to
 * the main looper on every path, and gets null when either step failed. The setter fields are
 * shared state; unit, loadIcons and debug are read on the worker thread while it runs.
 */
package com.studio.weather.yahoo.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.studio.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Asks the weather service at the address of the setting weather_url for the current condition and
 * forecast of a place: GET weather_url?q=place&u=unit, answered by an RSS document with
 * yweather:atmosphere, yweather:wind, yweather:condition and yweather:forecast elements. The
 * listener is called on the main thread, with null when the query failed.
 */
public class WeatherClient {

    private static WeatherClient instance;

    private int connectTimeout;
    private int readTimeout;
    private boolean debug;
    private boolean loadIcons;
    private TemperatureUnit unit = TemperatureUnit.CELSIUS;
    private SearchMode searchMode = SearchMode.PLACE_NAME;
    private WeatherExceptionListener exceptionListener;

    private WeatherClient(int connectTimeout, int readTimeout, boolean debug) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.debug = debug;
    }

    /**
     * Only the first call's timeouts and debug flag take effect; later calls return the same
     * client and ignore their arguments.
     */
    public static synchronized WeatherClient getInstance(int connectTimeout, int readTimeout,
            boolean debug) {
        if (instance == null)
            instance = new WeatherClient(connectTimeout, readTimeout, debug);
        return instance;
    }

    public void setExceptionListener(WeatherExceptionListener listener) {
        exceptionListener = listener;
    }

    public void setLoadIcons(boolean loadIcons) {
        this.loadIcons = loadIcons;
    }

    public void setUnit(TemperatureUnit unit) {
        this.unit = unit;
    }

    public void setSearchMode(SearchMode mode) {
        searchMode = mode;
    }

    public SearchMode getSearchMode() {
        return searchMode;
    }

    public void queryPlace(Context context, final String place, final WeatherInfoListener listener) {
        final String address = context.getString(R.string.weather_url);
        // Captured before the thread starts, so a later setExceptionListener call does not
        // redirect this query's errors.
        final WeatherExceptionListener errors = exceptionListener;
        // Bound to the main looper, so both listener callbacks run on the main thread whatever
        // thread called queryPlace.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            public void run() {
                WeatherInfo info = null;
                Document doc = null;
                try {
                    // Example: place "Tehran" with CELSIUS gives weather_url?q=Tehran&u=c. The
                    // unit field is read here on the worker, so a setUnit call made after
                    // queryPlace but before this line changes the query.
                    doc = request(address + "?q=" + URLEncoder.encode(place, "UTF-8") + "&u="
                            + unit.code);
                } catch (Exception e) {
                    report(handler, errors, e, false);
                }
                // A failed request leaves doc null, so parsing is skipped and only the request
                // error is reported.
                if (doc != null) {
                    try {
                        info = parse(doc);
                    } catch (Exception e) {
                        report(handler, errors, e, true);
                    }
                }
                // Copied into a final local so the main-thread Runnable can capture it.
                final WeatherInfo result = info;
                handler.post(new Runnable() {
                    public void run() {
                        listener.onWeatherInfo(result);
                    }
                });
            }
        }.start();
    }

    private void report(Handler handler, final WeatherExceptionListener errors, final Exception e,
            final boolean parse) {
        if (debug)
            Log.w("WeatherClient", e);
        // Logging happens on the worker thread, while the listener call is posted so that it runs
        // on the main thread.
        if (errors != null)
            handler.post(new Runnable() {
                public void run() {
                    if (parse)
                        errors.onParseError(e);
                    else
                        errors.onRequestError(e);
                }
            });
    }

    private Document request(String url) throws Exception {
        if (debug)
            Log.d("WeatherClient", url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Both timeouts are in milliseconds; zero means no timeout for HttpURLConnection.
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        try {
            InputStream in = connection.getInputStream();
            // The whole body is parsed before disconnect runs in the finally block. An HTTP error
            // status makes getInputStream throw, and this reaches the caller as a request error.
            // The default factory is not namespace-aware, so tags are later matched by prefixed
            // names such as yweather:condition.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } finally {
            connection.disconnect();
        }
    }

    private WeatherInfo parse(Document doc) throws Exception {
        WeatherInfo info = new WeatherInfo();
        // A reply missing any of these elements makes item(0) null and the next call throw. A
        // non-numeric temp, low or high throws NumberFormatException. Each of these reaches
        // queryPlace as a parse error.
        info.title = doc.getElementsByTagName("title").item(0).getTextContent();
        Element atmosphere = first(doc, "yweather:atmosphere");
        info.humidity = atmosphere.getAttribute("humidity");
        info.visibility = atmosphere.getAttribute("visibility");
        info.windSpeed = first(doc, "yweather:wind").getAttribute("speed");
        Element condition = first(doc, "yweather:condition");
        info.conditionText = condition.getAttribute("text");
        info.date = condition.getAttribute("date");
        info.temperature = Integer.parseInt(condition.getAttribute("temp"));
        info.conditionIcon = icon(condition);
        // Each forecast element becomes one ForecastInfo, in document order; a reply with none
        // leaves the list empty.
        NodeList days = doc.getElementsByTagName("yweather:forecast");
        for (int i = 0; i < days.getLength(); i++) {
            Element day = (Element) days.item(i);
            ForecastInfo forecast = new ForecastInfo();
            forecast.date = day.getAttribute("date");
            forecast.text = day.getAttribute("text");
            forecast.low = Integer.parseInt(day.getAttribute("low"));
            forecast.high = Integer.parseInt(day.getAttribute("high"));
            forecast.icon = icon(day);
            info.forecasts.add(forecast);
        }
        return info;
    }

    private static Element first(Document doc, String tag) {
        return (Element) doc.getElementsByTagName(tag).item(0);
    }

    /**
     * The picture named by the element's "icon" address when icons are to be loaded, else null.
     */
    private Bitmap icon(Element element) {
        String url = element.getAttribute("icon");
        // getAttribute gives an empty string when the attribute is absent, and that is treated as
        // no icon. Icons are fetched one at a time on the query's thread, which delays the result.
        if (!loadIcons || url.length() == 0)
            return null;
        try {
            InputStream in = new URL(url).openStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // A failed download or decode drops only this icon, not the whole query.
            if (debug)
                Log.w("WeatherClient", e);
            return null;
        }
    }
}
