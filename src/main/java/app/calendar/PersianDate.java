/*
 * Holds a year, month and day without checking them. PersianCalendar uses it for both Persian and
 * Gregorian dates, so which calendar an instance stands for depends on where it came from. Text
 * form is year/month/day, with month and day written as two digits.
 */
package app.calendar;

import com.base.utils.string.StringUtils;

import java.util.Calendar;

public class PersianDate {

    public int year;

    public int month;

    public int day;

    public PersianDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Any parse failure, such as null, too few parts or a non-number, makes this instance today's
     * date converted to Persian.
     */
    public PersianDate(String date) {
        try {

            String[] dates = StringUtils.split(date,"/");
            this.year = Integer.valueOf(dates[0]);
            this.month = Integer.valueOf(dates[1]);
            this.day = Integer.valueOf(dates[2]);

        }catch (Exception e) {
            // Fall back to today's date converted to the Persian calendar.
            Calendar c = Calendar.getInstance();
            PersianDate newDate = new PersianDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
            newDate = PersianCalendar.toPersian(newDate);
            if(PersianCalendar.loggingEnabled)
                Log.v(newDate);
            this.year = newDate.year;
            this.month = newDate.month;
            this.day = newDate.day;
            if(PersianCalendar.loggingEnabled)
                Log.v(this);
        }

    }

    @Override
    public String toString() {
        StringBuffer strBuff = new StringBuffer();
        strBuff.append(year + "/");
        if (month < 10) {
            strBuff.append(0);
        }
        strBuff.append(month + "/");
        if (day < 10) {
            strBuff.append("0");
        }
        strBuff.append(day);
        return strBuff.toString();
    }
}
