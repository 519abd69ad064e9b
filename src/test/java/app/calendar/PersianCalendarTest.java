/*
 * Checks PersianCalendar conversions in both directions against known dates around the Persian new
 * year. It also checks that an unreadable date text falls back to today's Persian date, which
 * formatNow and isValidDate must agree with.
 */
package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersianCalendarTest {

    @Test
    public void convertsBetweenGregorianAndPersian() {
        // 21 Mar 2011 and 20 Mar 2024 each open a Persian year, and the day before a new year is
        // the 29th of the last month.
        assertEquals("1390/01/01", PersianCalendar.toPersian(new PersianDate(2011, 3, 21)).toString());
        assertEquals("1403/01/01", PersianCalendar.toPersian(new PersianDate(2024, 3, 20)).toString());
        assertEquals("1402/12/29", PersianCalendar.toPersian(new PersianDate(2024, 3, 19)).toString());
        assertEquals("2024/03/20", PersianCalendar.toGregorian(new PersianDate("1403/01/01")).toString());
        // 1378/12/10 must land on the Gregorian leap day.
        assertEquals("2000/02/29", PersianCalendar.toGregorian(new PersianDate(1378, 12, 10)).toString());
    }

    @Test
    public void unreadableDateIsTodayInPersian() {
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, hence the +1.
        String today = PersianCalendar.toPersian(
                new PersianDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))).toString();
        assertEquals(today, new PersianDate("not a date").toString());
        assertTrue(PersianCalendar.formatNow().startsWith(today));
        assertTrue(PersianCalendar.isValidDate(today));
    }
}
