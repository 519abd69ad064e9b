/*
 * updateNotifications removes stored book notifications whose showAttDate has passed and, in the
 * evening hours 20 to 22, stores a day number under the "notificationDate" setting. It can be
 * called with any Context, not only from this service. saveNotificationDate repeats the same day
 * arithmetic but only writes the setting. The day number comes from the current date: it becomes a
 * day of the year, is shifted by fixed offsets, and is folded into 1 to 30 or 1 to 31.
 */
package com.studio.notify;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.cache.db.SettingsManager;

import app.text.StringBuilderUtils;

import com.studio.StringRes;
import com.studio.database.BookNotification;
import com.studio.database.NotificationStore;

import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

/**
 * Started service that cleans up due notifications and records a day value at creation, then
 * stops itself, so the next start creates it and cleans up again.
 */
public class BookNotifyReceive extends Service
{
    public BookNotifyReceive()
    {
    }

    /**
     * Returns null, so clients can only start this service, not bind to it.
     */
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    /**
     * The work runs synchronously on the main thread inside onCreate; onStartCommand is not
     * overridden.
     */
    public void onCreate()
    {
        super.onCreate();
        updateNotifications(this);
        stopSelf();
    }

    /**
     * The due rows are queried first, the day number is handled next, and deletion comes last, so
     * only rows found by the query at entry are removed.
     */
    public static void updateNotifications(Context context)
    {
        NotificationStore notificationstore = NotificationStore.getInstance(context);
        // Selects rows whose showAttDate is at or before the current epoch milliseconds; the value
        // sits in quotes inside the where clause text.
        Vector vector = notificationstore.queryWhere(StringBuilderUtils.newBuilder("showAttDate<='").append(System.currentTimeMillis()).append("'").toString());
        // With an empty night_notify string resource, the day computation and the setting write
        // are skipped, but due notifications are still deleted.
        if(context.getResources().getString(StringRes.night_notify).length() > 0)
        {
            // The deprecated Date getters use the default time zone; getYear counts from 1900 and
            // getMonth from zero, hence the adjustments.
            Date date = new Date();
            int hour = date.getHours();
            int minute = date.getMinutes();
            int year = date.getYear() + 1900;
            int month = 1 + date.getMonth();
            int day = date.getDate();
            int dayOfWeek = date.getDay();
            // Running totals of the month lengths 31, 28, 31, 30 and so on, so days1[month - 1] is
            // the number of days before the month in a 365-day year.
            int days1[] = {
                0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 
                304, 334
            };
            // The same totals with a 29-day February, used when the year is divisible by 4.
            int days2[] = {
                0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 
                305, 335
            };
            // The starting 31 is always replaced; each branch below leaves command between 1 and
            // 30 or between 1 and 31.
            int command = 31;
            if(year % 4 != 0)
            {
                // Day of the year: for 15 June 2023 this is 15 + 151 = 166.
                command = day + days1[month - 1];
                // Days up to 79 are shifted forward and folded into 1 to 30: 1 March 2023 is day
                // 60, plus 10 is 70, and 70 % 30 = 10.
                if(command <= 79)
                {
                    // The shift is 11 instead of 10 only for years after 1996 that leave remainder
                    // 1 when divided by 4, such as 2025.
                    if(year > 1996 && year % 4 == 1)
                        command += 11;
                    else
                        command += 10;
                    // A multiple of 30 becomes 30 instead of 0: 20 January is day 20, plus 10 is
                    // 30, which stays 30.
                    if(command % 30 == 0)
                    {
                        int i = command / 30;
                        command = 30;
                    } else
                    {
                        int i = command / 30;
                        command %= 30;
                    }
                } else
                if(command - 79 > 186)
                {
                    // Days more than 186 past day 79 are counted from that point and folded into 1
                    // to 30: 1 December 2023 is day 335, 335 - 79 - 186 = 70, and 70 % 30 = 10.
                    command = command - 79 - 186;
                    if(command % 30 == 0)
                    {
                        int i = command / 30;
                        command = 30;
                    } else
                    {
                        int i = command / 30;
                        command %= 30;
                    }
                } else
                {
                    // The remaining days, 80 to 265, are counted from day 79 and folded into 1 to
                    // 31: day 166 gives 87, and 87 % 31 = 25.
                    command = command - 79;
                    if(command % 31 == 0)
                    {
                        int i = command / 31;
                        command = 31;
                    } else
                    {
                        int i = command / 31;
                        command %= 31;
                    }
                }
            } else
            {
                // Day of the year with a 29-day February: 1 March 2024 is 1 + 60 = 61.
                command = day + days2[month - 1];
                // Before 1996 the split point is 80 instead of 79, and the early-day shift is
                // always 10.
                if(year < 1996)
                {
                    if(command <= 80)
                    {
                        command += 10;
                        if(command % 30 == 0)
                        {
                            int i = command / 30;
                            command = 30;
                        } else
                        {
                            int i = command / 30;
                            command %= 30;
                        }
                    } else
                    if(command - 80 > 186)
                    {
                        command = command - 80 - 186;
                        if(command % 30 == 0)
                        {
                            int i = command / 30;
                            command = 30;
                        } else
                        {
                            int i = command / 30;
                            command %= 30;
                        }
                    } else
                    {
                        command = command - 80;
                        if(command % 31 == 0)
                        {
                            int i = command / 31;
                            command = 31;
                        } else
                        {
                            int i = command / 31;
                            command %= 31;
                        }
                    }
                } else
                if(command <= 79)
                {
                    // From 1996 on, these years use the 79 split with a shift of 10: 1 March 2024
                    // gives 61 + 10 = 71, and 71 % 30 = 11.
                    command += 10;
                    if(command % 30 == 0)
                    {
                        int i = command / 30;
                        command = 30;
                    } else
                    {
                        int i = command / 30;
                        command %= 30;
                    }
                } else
                if(command - 79 > 186)
                {
                    command = command - 79 - 186;
                    if(command % 30 == 0)
                    {
                        int i = command / 30;
                        command = 30;
                    } else
                    {
                        int i = command / 30;
                        command %= 30;
                    }
                } else
                {
                    command = command - 79;
                    if(command % 31 == 0)
                    {
                        int i = command / 31;
                        command = 31;
                    } else
                    {
                        int i = command / 31;
                        command %= 31;
                    }
                }
            }
            // Only hours 20, 21 and 22 write the setting; at any other hour the computed number is
            // dropped.
            if(hour > 19 && hour < 23)
            {
                SettingsManager settingsmanager = new SettingsManager(context);
                String storedDate = settingsmanager.getString("notificationDate");
                // Writes only when nothing is stored yet or the stored text differs, so repeated
                // runs with the same number leave the setting as it is.
                if(storedDate == null || storedDate.compareTo(String.valueOf(command)) != 0)
                    settingsmanager.setString("notificationDate", "" + command);
            }
        }
        BookNotification notification;
        // The for header deletes each row only after the body has assigned it, so every
        // notification from the earlier query is removed by its rowId.
        for(Iterator iterator = vector.iterator(); iterator.hasNext(); notificationstore.deleteById(notification.rowId))
            notification = (BookNotification)iterator.next();

    }

    /**
     * Repeats the day computation of updateNotifications without the night_notify check or the
     * deletion, and in hours 20 to 22 writes the setting even when the stored value is equal.
     */
    public static void saveNotificationDate(Context context)
    {
        Date date = new Date();
        int hour = date.getHours();
        int minute = date.getMinutes();
        int year = date.getYear() + 1900;
        int month = 1 + date.getMonth();
        int day = date.getDate();
        int dayOfWeek = date.getDay();
        int days1[] = {
            0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 
            304, 334
        };
        int days2[] = {
            0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 
            305, 335
        };
        int command = 31;
        // These branches match updateNotifications exactly; a change to the arithmetic in one must
        // be made in the other, or the two writers of notificationDate will store different
        // numbers for the same date.
        if(year % 4 != 0)
        {
            command = day + days1[month - 1];
            if(command <= 79)
            {
                if(year > 1996 && year % 4 == 1)
                    command += 11;
                else
                    command += 10;
                if(command % 30 == 0)
                {
                    int i = command / 30;
                    command = 30;
                } else
                {
                    int i = command / 30;
                    command %= 30;
                }
            } else
            if(command - 79 > 186)
            {
                command = command - 79 - 186;
                if(command % 30 == 0)
                {
                    int i = command / 30;
                    command = 30;
                } else
                {
                    int i = command / 30;
                    command %= 30;
                }
            } else
            {
                command = command - 79;
                if(command % 31 == 0)
                {
                    int i = command / 31;
                    command = 31;
                } else
                {
                    int i = command / 31;
                    command %= 31;
                }
            }
        } else
        {
            command = day + days2[month - 1];
            if(year < 1996)
            {
                if(command <= 80)
                {
                    command += 10;
                    if(command % 30 == 0)
                    {
                        int i = command / 30;
                        command = 30;
                    } else
                    {
                        int i = command / 30;
                        command %= 30;
                    }
                } else
                if(command - 80 > 186)
                {
                    command = command - 80 - 186;
                    if(command % 30 == 0)
                    {
                        int i = command / 30;
                        command = 30;
                    } else
                    {
                        int i = command / 30;
                        command %= 30;
                    }
                } else
                {
                    command = command - 80;
                    if(command % 31 == 0)
                    {
                        int i = command / 31;
                        command = 31;
                    } else
                    {
                        int i = command / 31;
                        command %= 31;
                    }
                }
            } else
            if(command <= 79)
            {
                command += 10;
                if(command % 30 == 0)
                {
                    int i = command / 30;
                    command = 30;
                } else
                {
                    int i = command / 30;
                    command %= 30;
                }
            } else
            if(command - 79 > 186)
            {
                command = command - 79 - 186;
                if(command % 30 == 0)
                {
                    int i = command / 30;
                    command = 30;
                } else
                {
                    int i = command / 30;
                    command %= 30;
                }
            } else
            {
                command = command - 79;
                if(command % 31 == 0)
                {
                    int i = command / 31;
                    command = 31;
                } else
                {
                    int i = command / 31;
                    command %= 31;
                }
            }
        }
        if(hour > 19 && hour < 23)
        {
            SettingsManager settingsmanager = new SettingsManager(context);
            // Stores the number as decimal text, the same form that updateNotifications compares
            // against.
            settingsmanager.setString("notificationDate", "" + command);
        }
    }
}
