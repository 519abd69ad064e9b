/*
 * Converts dates between the Gregorian and Persian calendars and formats Persian dates as text.
 * toPersian and toGregorian are reverse day-count conversions. Each turns a date into a number of
 * days from a shared origin, where Gregorian 1600/01/01 lies 79 days before Persian 979/01/01, and
 * then splits that number into year, month and day using the other calendar's cycle lengths. Both
 * methods carry dates in PersianDate objects, whichever calendar the date is in. formatNow
 * separately converts the device clock with its own day-of-year arithmetic.
 */
package app.calendar;

import com.base.utils.string.StringUtils;

import java.util.Date;
import java.util.Locale;

public class PersianCalendar {

    /**
     * Read by PersianDate's string constructor to decide whether to log the fallback date it
     * computes.
     */
    public static boolean loggingEnabled = false;
    public static int baseYear = 1390;
    public static final byte[] MONTH_LENGTHS_COMMON = { 31, 28, 31, 30, 31, 30,
            31, 31, 30, 31, 30, 31 };
    /**
     * Used as the Persian month table by both converters: six months of 31 days, five of 30, then
     * 29. toPersian never subtracts the last entry, so a leap year's 30th day still lands in month
     * 12.
     */
    public static final byte[] MONTH_LENGTHS_LEAP = { 31, 31, 31, 31, 31, 31,
            30, 30, 30, 30, 30, 29 };
    public static final String[] WEEKDAY_NAMES_PERSIAN = {"\u0634\u0646\u0628\u0647",
            "\u064a\u06a9\u0634\u0646\u0628\u0647", "\u062f\u0648\u0634\u0646\u0628\u0647",
            "\u0633\u0647 \u0634\u0646\u0628\u0647", "\u0686\u0647\u0627\u0631\u0634\u0646\u0628\u0647",
            "\u067e\u0646\u062c\u0634\u0646\u0628\u0647", "\u062c\u0645\u0639\u0647"};
    public static final String[] WEEKDAY_NAMES_EN = { "Sat", "Sun", "Mon", "Tue",
            "Wed", "Thu", "Fri" };
    public static final String[] MONTH_NAMES_EN = { "Jan", "Feb", "Mar",
            "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
    public static final String[] MONTH_NAMES_PERSIAN = { "\u0641\u0631\u0648\u0631\u062f\u064a\u0646",
            "\u0627\u0631\u062f\u064a\u0628\u0647\u0634\u062a", "\u062e\u0631\u062f\u0627\u062f",
            "\u062a\u064a\u0631", "\u0645\u0631\u062f\u0627\u062f", "\u0634\u0647\u0631\u064a\u0648\u0631",
            "\u0645\u0647\u0631", "\u0622\u0628\u0627\u0646", "\u0622\u0630\u0631",
            "\u062f\u064a", "\u0628\u0647\u0645\u0646", "\u0627\u0633\u0641\u0646\u062f" };

    static {
        String[] weekdayInitialsPersian = {"\u0634", "\u064a", "\u062f", "\u0633", "\u0686", "\u067e", "\u062c"};
        String[] weekdayNamesSundayFirst = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        String[] gregorianMonthNamesPersian = {"\u0698\u0627\u0646\u0648\u064a\u0647", "\u0641\u0648\u0631\u064a\u0647",
                "\u0645\u0627\u0631\u0633", "\u0622\u0648\u0631\u064a\u0644", "\u0645\u064a",
                "\u0698\u0648\u0626\u0646", "\u062c\u0648\u0644\u0627\u064a", "\u0622\u06af\u0648\u0633\u062a",
                "\u0633\u067e\u062a\u0627\u0645\u0628\u0631", "\u0627\u06a9\u062a\u0628\u0631",
                "\u0646\u0648\u0627\u0645\u0628\u0631", "\u062f\u0633\u0627\u0645\u0628\u0631"};
        String[] hijriMonthNamesPersian = {"\u0645\u062d\u0631\u0645", "\u0635\u0641\u0631",
                "\u0631\u0628\u064a\u0639 \u0627\u0644\u0627\u0648\u0644",
                "\u0631\u0628\u064a\u0639 \u0627\u0644\u062b\u0627\u0646\u064a",
                "\u062c\u0645\u0627\u062f\u064a \u0627\u0644\u0627\u0648\u0644",
                "\u062c\u0645\u0627\u062f\u064a \u0627\u0644\u062b\u0627\u0646\u064a", "\u0631\u062c\u0628",
                "\u0634\u0639\u0628\u0627\u0646", "\u0631\u0645\u0636\u0627\u0646", "\u0634\u0648\u0627\u0644",
                "\u0630\u064a \u0627\u0644\u0642\u0639\u062f\u0647", "\u0630\u064a \u0627\u0644\u062d\u062c\u0647"};
        short[][] codeTable24 = {{71, 140, 130, 73}, {115, 90, 130}, {131, 165, 48, 100, -2, 169, 75, 168, 65, 77},
                {131, 165, 48, 100, -2, 169, 75, 152, 168, 67, 50}, {149, 70, 168, 135, 51, -2, 169, 75, 168, 65, 77},
                {149, 70, 168, 135, 51, -2, 169, 75, 152, 168, 67, 50}, {131, 149, 166}, {119, 98, 164, 168, 69},
                {131, 71, 110, 168, 69}, {119, 64, 169, 77}, {133, 51, -2, 169, 75, 86, 98, 134, 61},
                {133, 51, -2, 169, 75, 140, 148, 60}, {71, 140, 130, 73}, {115, 90, 130},
                {131, 165, 48, 100, -2, 169, 75, 168, 65, 77}, {131, 165, 48, 100, -2, 169, 75, 152, 168, 67, 50},
                {149, 70, 168, 135, 51, -2, 169, 75, 168, 65, 77},
                {149, 70, 168, 135, 51, -2, 169, 75, 152, 168, 67, 50}, {131, 149, 166}, {119, 98, 164, 168, 69},
                {131, 71, 110, 168, 69}, {119, 64, 169, 77}, {133, 51, -2, 169, 75, 86, 98, 134, 61},
                {133, 51, -2, 169, 75, 140, 148, 60}};
        short[][] codeTable12 = {{91, 130, 65, 131, 135, 49, 68}, {169, 131, 135, 49, 164, 58, 118, 158},
                {137, 130, 135, 169, 135}, {157, 48, 130}, {71, 130, 135, 169, 135}, {119, 58, 130, 49, 64, 131},
                {71, 58, 130}, {175, 165, 168, 69}, {175, 133, 131}, {135, 51}, {165, 58, 70, 68},
                {169, 123, 90, 66, 134}};
        short[][] codeTable7 = {{119, 66, 164, 60}, {49, 82, 118, 66, 164, 60}, {135, 65, 119, 66, 164, 60},
                {123, 60, -2, 119, 66, 164, 60}, {145, 58, 168, 131, 119, 66, 164, 60},
                {161, 66, 148, 118, 66, 164, 60}, {149, 70, 98, 60}};
    }

    /** Returns the current date and time in the Persian calendar as yyyy/MM/dd HH:mm. */
    public static String formatNow(){
        Locale defaultLocale = new Locale("en_US");
        Date now = new Date();
        int hour             = now.getHours();
        int minute           = now.getMinutes();
        int currentYear      = now.getYear()+1900;
        int currentMonth     = now.getMonth()+1;
        int currentDay       = now.getDate();
        int currentDayOfWeek = now.getDay();
        String formatted;
        // Day of year at the start of each Gregorian month (common and leap years)
        final int[] Day_Miladi = {0, 31,59,90,120,151,181,212,243,273,304,334};
        final int[] Day_Miladi_Leap = {0, 31,60,91,121,152,182,213,244,274,305,335};
        int Shamsi_Day = 0;
        int Shamsi_Month = 0;
        int Shamsi_Year =  0;
        int Day_No = 0;
        int sal = 0;
        int yearInLeapCycle = currentYear % 4;
        if (yearInLeapCycle==0){
            // Day_No becomes the 1-based day of the Gregorian year, e.g. March 21 in a common year
            // is 59 + 21 = 80.
            Day_No=Day_Miladi_Leap[currentMonth-1];
            Day_No = Day_No + currentDay;
            sal = 0;
            // sal first holds the last Gregorian day of the year that still belongs to the
            // previous Persian year; each branch then reuses it to hold the Persian year.
            if (currentYear < 1996) {
                sal=80;
            }else {
                sal = 79;
            }

            // Before the Persian new year the date falls in months 10 to 12 of year currentYear -
            // 622. Adding 10 puts January 1 on day 11 of month 10, so Day_No / 30 + 10 and Day_No
            // % 30 give month and day. An exact multiple of 30 means day 30 of the month before.
            if (Day_No <= sal){
                Day_No = Day_No+10;
                sal = currentYear - 622;
                if (Day_No% 30!=0){
                    Shamsi_Day = Day_No% 30;
                    Shamsi_Month = Day_No/30+10;
                }else{
                    Shamsi_Day = 30;
                    Shamsi_Month = (Day_No/30)+9;
                }

            } else {
                // Day_No is now the 1-based day of the Persian year: with sal 80, February 29 plus
                // 21 (day 81) becomes 1.
                Day_No=Day_No-sal;
                sal = currentYear - 621;
                // The first six Persian months hold 31 days, 186 in all; after them, months of 30
                // days are counted from month 7.
                if (Day_No >186){
                    Day_No=Day_No-186;
                    if ((Day_No % 30)!= 0){
                        Shamsi_Day = Day_No % 30;
                        Shamsi_Month = (Day_No / 30) + 7;}
                    else {
                        Shamsi_Day =30;
                        Shamsi_Month = (Day_No / 30) + 6;
                    }
                }else{
                    // A multiple of 31 would give day 0, so the else branch returns day 31 of the
                    // earlier month instead, e.g. Day_No 31 gives month 1, day 31.
                    if (Day_No% 31!= 0){
                        Shamsi_Day = Day_No % 31;
                        Shamsi_Month = (Day_No / 31) + 1;}
                    else{
                        Shamsi_Day = 31;
                        Shamsi_Month = (Day_No / 31) ;}
                }
            }
        } else {
            Day_No=Day_Miladi[currentMonth-1];
            Day_No = Day_No+currentDay;
            sal = 79;
            if (Day_No <= sal){
                // Common years after 1996 with year % 4 == 1 shift by 11 instead of 10. E.g.
                // January 1, 2023 (remainder 3) gives Day_No 11, so the result is month 10, day 11
                // of 1401.
                if (currentYear > 1996 && yearInLeapCycle == 1) {
                    Day_No=Day_No+11;
                } else {
                    Day_No=Day_No+10;
                }
                sal = currentYear - 622;
                if (Day_No% 30!=0){
                    Shamsi_Day = Day_No% 30;
                    Shamsi_Month = ((Day_No / 30) + 10);}
                else{
                    Shamsi_Day = 30;
                    Shamsi_Month = Day_No / 30 + 9;
                }
            } else {
                // E.g. March 21, 2023: 80 - 79 = 1, so the result is 1402/01/01.
                Day_No=Day_No-sal;
                sal = currentYear - 621;
                if (Day_No >186){
                    Day_No=Day_No-186;
                    if (Day_No% 30!=0){
                        Shamsi_Day = Day_No % 30;
                        Shamsi_Month = (Day_No / 30) + 7;}
                    else{
                        Shamsi_Day = 30;
                        Shamsi_Month = Day_No / 30 + 6;
                    }
                }else{
                    if (Day_No% 31!=0){
                        Shamsi_Day = Day_No % 31;
                        Shamsi_Month = (Day_No / 31) + 1;
                    }else{
                        Shamsi_Day = 31;
                        Shamsi_Month = Day_No / 31;
                    }
                }
            }
        }
        Shamsi_Year = sal;

        // Month, day, hour and minute are padded to two digits under a fixed locale rather than
        // the device default; the year is not padded.
        formatted = String.valueOf(Shamsi_Year) + "/" + String.format(defaultLocale,"%02d", Shamsi_Month)+
                "/"+String.format(defaultLocale,"%02d", Shamsi_Day)+" "+
                String.format(defaultLocale,"%02d", hour)+":"+
                String.format(defaultLocale,"%02d", minute);
        return formatted;
    }

    /**
     * The argument holds a Gregorian year, month 1-12 and day. E.g. 2023/03/21 gives 154,498 + 59
     * + 20 - 79 = 154,498 days. That is 12 cycles of 12,053 days (year 1375) with 9,862 left. Six
     * 1,461-day blocks bring it to 1399 with 1,096 left. Three further years bring it to 1402 with
     * 0 left, giving 1402/01/01.
     */
    public static PersianDate toPersian(PersianDate gregorian) {
        int gy = gregorian.year - 1600;
        int gm = gregorian.month - 1;
        int gd = gregorian.day - 1;
        // Days from 1600/01/01 to January 1 of the year: 365 per year plus the leap years from
        // 1600 to the year before, by the rule divisible by 4, not by 100, unless by 400.
        int daysInYears = (365 * gy) + ((gy + 3) / 4) - ((gy + 99) / 100)
                + ((gy + 399) / 400);
        int daysInMonths = 0;
        for (int monthOrdinal = 0; monthOrdinal < gm; monthOrdinal++)
            daysInMonths += MONTH_LENGTHS_COMMON[monthOrdinal];
        if (gm > 1
                && ((gy % 4 == 0 && gy % 100 != 0) || (gy % 400 == 0)))
            daysInMonths++;
        daysInYears += daysInMonths + gd;
        daysInYears = daysInYears - 79;
        // 33 Persian years with 8 leap years: 33 * 365 + 8 = 12053.
        int daysPerCycle = 12053;
        int py = 979 + (33 * (daysInYears / daysPerCycle));
        daysInYears %= daysPerCycle;
        // Within a cycle, 4-year blocks of 1,461 days begin with a 366-day year. Past that year, 1
        // is removed so the rest splits into 365-day years.
        py += (4 * (daysInYears / 1461));
        daysInYears %= 1461;
        if (daysInYears >= 366) {
            py += ((daysInYears - 1) / 365);
            daysInYears = (daysInYears - 1) % 365;
        }
        int pm;
        for (pm = 0; pm < 11 && daysInYears >= MONTH_LENGTHS_LEAP[pm]; pm++)
            daysInYears -= MONTH_LENGTHS_LEAP[pm];
        int pd = daysInYears + 1;
        return new PersianDate(py, pm + 1, pd);
    }

    /**
     * Output is an optional weekday name, the day number and the month name, separated by spaces.
     * Only the start of dateFormat is compared, ignoring case, with the English weekday
     * abbreviations, and the index found picks the matching WEEKDAY_NAMES_PERSIAN entry. E.g.
     * "sat" with day 5 of month 1 gives WEEKDAY_NAMES_PERSIAN[0] + " 5 " + MONTH_NAMES_PERSIAN[0].
     * With no match the text starts with a space. A month outside 1 to 12 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String formatDate(PersianDate date, String dateFormat) {
        dateFormat = dateFormat.toLowerCase();
        StringBuffer strBuff = new StringBuffer();
        for (int i = 0; i < WEEKDAY_NAMES_EN.length; i++) {
            if(dateFormat.startsWith(WEEKDAY_NAMES_EN[i].toLowerCase()))
                strBuff.append(WEEKDAY_NAMES_PERSIAN[i]);
        }
        strBuff.append(" "+date.day);
        strBuff.append(" "+MONTH_NAMES_PERSIAN[date.month - 1]);
        return strBuff.toString();
    }

    /**
     * Only the shape is checked: year above 0, month 1 to 12, day 1 to 31, so "1402/12/31" passes
     * whatever the month's length. Parts after the third are ignored, and any parse failure
     * returns false.
     */
    public static boolean isValidDate(String date) {
        if(date == null)
            return false;
        else

        try {

            String[] dates = StringUtils.split(date,"/");
            if(dates.length < 3)
                return false;
            int year = Integer.valueOf(dates[0]);
            if(year <= 0)
                return false;
            int month = Integer.valueOf(dates[1]);
            if(month <=0 || month > 12)
                return false;
            int day = Integer.valueOf(dates[2]);
            if(day <=0 || day > 31)
                return false;
            return true;

        }catch (Exception e) {
            return false;
        }

    }

    /**
     * Reverse of toPersian. E.g. 1402/01/01 gives 154,498 days, and adding 79 gives 154,577. One
     * 146,097-day block gives 2000 with 8,480 left. Five 1,461-day blocks give 2020 with 1,175
     * left. The 366-day year and two more give 2023 with 79 left. January and February leave 20,
     * so the result is 2023/03/21.
     */
    public static PersianDate toGregorian(PersianDate persianDate)
    {
        int py = persianDate.year - 979;
        int pm = persianDate.month - 1;
        int pd = persianDate.day - 1;
        // Days since 979/01/01: 365 per year, 8 leap days per full 33-year cycle, and within the
        // current cycle one per 4 years counted from its first year; the + 3 rounds up.
        int daysInYears = (365 * py) + ((py / 33) * 8) + (((py % 33) + 3) / 4);
        int daysInMonths = 0;
        for (int monthOrdinal = 0; monthOrdinal < pm; monthOrdinal++)
            daysInMonths += MONTH_LENGTHS_LEAP[monthOrdinal];
        daysInYears += daysInMonths + pd;
        daysInYears = daysInYears + 79;
        int gy = 1600 + (400 * (daysInYears / 146097));
        daysInYears %= 146097;
        boolean leap = true;
        // A 400-year block's first century has 36,525 days, because its first year is leap; later
        // centuries have 36,524. Removing one day first splits by the shorter length. If the date
        // falls in the first 365 days of a later century, that century's first year is common, so
        // leap is false. Otherwise the day is added back so the 1,461-day split below lines up.
        if (daysInYears >= 36525)
        {
            daysInYears--;
            gy += (100 * (daysInYears / 36524));
            daysInYears %= 36524;
            if (daysInYears >= 365) {
                daysInYears++;
            }else
                leap = false;
        }
        gy += 4 * (daysInYears / 1461);
        daysInYears %= 1461;
        if (daysInYears >= 366)
        {
            leap = false;
            daysInYears--;
            gy += daysInYears / 365;
            daysInYears = daysInYears % 365;
        }
        int gm = 0;
        while (daysInYears >= (MONTH_LENGTHS_COMMON[gm] + (((gm == 1) && leap) ? 1 : 0)))
        {
            daysInYears -= MONTH_LENGTHS_COMMON[gm] + (((gm == 1) && leap) ? 1 : 0);
            gm++;
        }
        int gd = daysInYears + 1;
        return new PersianDate(gy, gm+1, gd);
    }
}
