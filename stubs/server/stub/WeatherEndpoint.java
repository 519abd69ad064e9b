// Stands for the weather service that the app's weather panel asked (it no longer exists):
// GET /weather?q=<place>&u=c answers (in °C) an RSS document with the yweather:atmosphere, wind,
// condition and forecast elements of that service, computed from the place's yearly temperatures
// and today's date. A place not in the table below gets 404.
package stub;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class WeatherEndpoint implements ContentServer.Endpoint
{
	/** name, mean temperature of the year, half its swing over the year (°C), mean humidity (%) */
	private static final Object[][] PLACES = {
		{"Tehran", 17, 14, 40}, {"Mashhad", 14, 13, 50}, {"Isfahan", 16, 13, 36},
		{"Shiraz", 18, 12, 38}, {"Tabriz", 12, 14, 52}, {"Karaj", 15, 13, 45},
		{"Qom", 18, 14, 35}, {"Rasht", 16, 10, 80}, {"Ahvaz", 26, 12, 42}, {"Kermanshah", 14, 13, 48},
	};
	private static final String[] CONDITIONS = {"Sunny", "Mostly Sunny", "Partly Cloudy", "Cloudy", "Showers"};

	public ContentServer.Reply handle(ContentServer.Request request)
	{
		String q = request.params.get("q");
		Object[] place = null;
		for (Object[] p : PLACES)
			if (q != null && q.trim().equalsIgnoreCase((String) p[0]))
				place = p;
		if (place == null)
			return ContentServer.Reply.notFound();
		LocalDateTime now = LocalDateTime.now();
		int temp = temperature(place, now.toLocalDate());
		StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<rss version=\"2.0\" xmlns:yweather=\"http://xml.weather.yahoo.com/ns/rss/1.0\"><channel>\n");
		rss.append("<title>Weather - ").append(place[0]).append(", IR</title>\n");
		rss.append("<yweather:wind speed=\"").append(3 + (now.getDayOfYear() + ((String) place[0]).length()) % 12).append("\"/>\n");
		rss.append("<yweather:atmosphere humidity=\"").append(humidity(place, now.toLocalDate()))
				.append("\" visibility=\"").append(6.21).append("\"/>\n<item>\n");
		rss.append("<yweather:condition text=\"").append(condition(place, now.toLocalDate()))
				.append("\" temp=\"").append(temp).append("\" date=\"")
				.append(now.format(DateTimeFormatter.ofPattern("EEE, d MMM yyyy h:mm a", Locale.US))).append("\"/>\n");
		for (int i = 0; i < 5; i++)
		{
			LocalDate day = now.toLocalDate().plusDays(i);
			int mid = temperature(place, day);
			rss.append("<yweather:forecast day=\"").append(day.format(DateTimeFormatter.ofPattern("EEE", Locale.US)))
					.append("\" date=\"").append(day.format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.US)))
					.append("\" low=\"").append(mid - 6).append("\" high=\"").append(mid + 6)
					.append("\" text=\"").append(condition(place, day)).append("\"/>\n");
		}
		rss.append("</item>\n</channel></rss>\n");
		return new ContentServer.Reply(200, "text/xml; charset=utf-8", rss.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** the yearly mean plus the swing, coldest in mid-January */
	static int temperature(Object[] place, LocalDate day)
	{
		double phase = 2 * Math.PI * (day.getDayOfYear() - 15) / 365.0;
		return (int) Math.round((Integer) place[1] - (Integer) place[2] * Math.cos(phase));
	}

	static int humidity(Object[] place, LocalDate day)
	{
		return (Integer) place[3] + (day.getDayOfMonth() % 7) - 3;
	}

	/** changes from day to day and from place to place */
	static String condition(Object[] place, LocalDate day)
	{
		int index = (day.getDayOfYear() + ((String) place[0]).length()) % CONDITIONS.length;
		return CONDITIONS[index];
	}
}
