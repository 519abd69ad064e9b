/*
 * Checks that the weather panel shows what the stub weather service returns for the city saved in
 * settings. The test saves the city, opens the weather job and waits for the temperature to
 * appear. It then fetches the same reply itself and compares each shown field with attributes
 * taken from that XML.
 */
package com.studio;

import static com.studio.DeviceJobsTest.byId;
import static com.studio.DeviceJobsTest.open;
import static com.studio.FirstPageTest.start;
import static com.studio.FirstPageTest.topPage;
import static com.studio.GalleryJobsTest.find;
import static com.studio.GalleryJobsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import app.cache.db.SettingsManager;

import com.nineoldandroids.animation.ValueAnimator;
import com.studio.components.YWeather;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The weather job: the panel asks the stub weather service for the saved city. */
@RunWith(RobolectricTestRunner.class)
public class WeatherJobTest {
	@Rule
	public final StubServer server = new StubServer();

	@Before
	public void setUp() throws Exception {
		ValueAnimator.clearAllAnimations();
	}

	private static String attribute(String xml, String element, String name) {
		// Matches the first tag that starts with the element name and has the attribute; the space
		// required before the name stops "temp" from matching the end of a longer attribute name.
		// The test fails if none is found.
		Matcher m = Pattern.compile("<" + element + "[^>]* " + name + "=\"([^\"]*)\"").matcher(xml);
		assertTrue(element + " " + name, m.find());
		return m.group(1);
	}

	@Test
	public void theWeatherPageShowsTheServiceForecastForTheSavedCity() throws Exception {
		FirstPage page = start();
		new SettingsManager(page).setString("WEATHER_CITY", "Tehran");
		open(page, "آب‌وهوا");
		final YWeather weather = find(topPage(page), YWeather.class);
		final TextView grade = (TextView) byId(weather, IdRes.tvGrade);
		// The service reply arrives asynchronously; a non-empty grade shows the panel has filled
		// in.
		waitUntil(() -> grade.getText().length() > 0);

		// The assertions compare against this second reply, so they hold only if the stub gives
		// the same forecast for the same query.
		String reply = new String(new URL(server.url("/weather?q=Tehran&u=c")).openStream().readAllBytes(),
				StandardCharsets.UTF_8);
		// Maps the service's condition texts to the labels the panel shows; a condition outside
		// these five gives null and the assertion fails.
		Map<String, String> persian = Map.of("Sunny", "آفتابی", "Mostly Sunny", "بیشتر آفتابی",
				"Partly Cloudy", "نیمه ابری", "Cloudy", "ابری", "Showers", "رگبار");
		assertEquals(persian.get(attribute(reply, "yweather:condition", "text")),
				((TextView) byId(weather, IdRes.tvWeather)).getText().toString());
		assertEquals(attribute(reply, "yweather:condition", "temp"), grade.getText().toString());
		assertEquals(page.getString(StringRes.humidity) + attribute(reply, "yweather:atmosphere", "humidity") + "%",
				((TextView) byId(weather, IdRes.tvHumidity)).getText().toString());
		assertEquals(page.getString(StringRes.wind_speed) + attribute(reply, "yweather:wind", "speed")
				+ page.getString(StringRes.wind_unit), ((TextView) byId(weather, IdRes.tvWind)).getText().toString());
		ViewGroup days = (ViewGroup) byId(weather, IdRes.weather_infos);
		// One row for each of the three forecast days.
		assertEquals(3, days.getChildCount());
		String first = ((TextView) byId(days.getChildAt(0), IdRes.textview_forecast_info)).getText().toString();
		assertTrue(first, first.contains(page.getString(StringRes.max_grade) + attribute(reply, "yweather:forecast", "high")));
		// Request 0 is the app's own request, made before the test's fetch.
		assertEquals("Tehran", server.received.get(0).params.get("q"));
	}
}
