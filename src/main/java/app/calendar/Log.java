package app.calendar;

/**
 * Debug output of the calendar classes, written while PersianCalendar.loggingEnabled is set.
 */
public class Log {

    public static void v(Object value) {
        android.util.Log.v("PersianCalendar", String.valueOf(value));
    }
}
