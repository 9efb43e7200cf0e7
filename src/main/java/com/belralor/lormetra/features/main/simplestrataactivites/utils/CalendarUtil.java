/*
 * Computes calendar fields and builds default dates for the current year: start dates (January 1,
 * or today), due dates (December 31) and cut-off dates (five days after December 31). Each default
 * comes as a Calendar, an API-format string and a display SpannableString, with the strings
 * formatted through FormatsUtil. Every method builds a fresh Calendar from Calendar.getInstance(),
 * so results follow the device's default time zone and locale, and no state is shared between
 * calls. Month values differ in base: getMonthCurrent is 1-based while getMonthFull is 0-based.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.utils;

import android.app.Activity;
import android.text.SpannableString;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarUtil {
    /**
     * Created eagerly when the class loads; the class has no other fields, so every caller shares
     * one stateless object.
     */
    private static final CalendarUtil instance = new CalendarUtil();

    /**
     * @return the instance
     */
    public static CalendarUtil getInstance() {
        return instance;
    }

    public int getYearFull(Date dDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dDate);
        return calendar.get(Calendar.YEAR);
    }

    public int getWeekCurrent() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Week numbering follows the default locale's week rules, so the same date can yield different
     * numbers on differently configured devices.
     */
    public int getWeekFull(Date dDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dDate);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Adds 1 to turn Calendar's 0-based month into 1-12, so March gives 3.
     */
    public int getMonthCurrent() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * Returns Calendar's raw 0-based month, so March gives 2, unlike getMonthCurrent; callers must
     * not mix the two.
     */
    public int getMonthFull(Date dDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dDate);
        return calendar.get(Calendar.MONTH);
    }

    /**
     * A null date falls back to the current moment. Months map in blocks of three: August is MONTH
     * 7, which lies in 6-8, so the result is 3. The closing return 1 is reached only if MONTH lies
     * outside 0-11.
     */
    public int getQuarterFull(Date dDate) {
        Calendar calendar = Calendar.getInstance();
        if (dDate != null) {
            calendar.setTime(dDate);
        }

        if (calendar.get(Calendar.MONTH) >= 0 && calendar.get(Calendar.MONTH) <= 2) {
            return 1;
        } else if (calendar.get(Calendar.MONTH) >= 3 && calendar.get(Calendar.MONTH) <= 5) {
            return 2;
        } else if (calendar.get(Calendar.MONTH) >= 6 && calendar.get(Calendar.MONTH) <= 8) {
            return 3;
        } else if (calendar.get(Calendar.MONTH) >= 9 && calendar.get(Calendar.MONTH) <= 11) {
            return 4;
        }

        return 1;
    }

    public int getYearCurrent() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    public int getYear(Date dDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dDate);
        // Keeps the last two digits of a four-digit year: 2024 gives "24" and 2007 gives "07",
        // parsed to 24 and 7. A year string shorter than four characters makes substring throw.
        return Integer.parseInt(String.valueOf(calendar.get(Calendar.YEAR)).substring(2, 4));
    }

    public Calendar getCalendarInstance() {
        Calendar calendar = null;
        try {
            calendar = Calendar.getInstance();
        } catch (Exception e) {
            calendar = null;
        }
        return calendar;
    }

    /**
     * Converts the current local time by the default zone's offset through localDateToUTC.
     */
    public Date nowUTC() {
        Date d = new Date();
        return localDateToUTC(d);
    }

    /**
     * Returns null for null input. Subtracts the zone's raw offset, plus the DST savings when the
     * date falls in daylight time: in a zone at UTC+1 with one hour of DST, a summer date moves
     * back two hours.
     */
    public Date localDateToUTC(Date dtLocal) {
        if (null == dtLocal) {
            return null;
        }

        TimeZone tz = TimeZone.getDefault();
        int offset = tz.getRawOffset();

        // if we are now in DST, back off by the delta as well
        if (tz.inDaylightTime(dtLocal)) {
            offset += tz.getDSTSavings();
        }

        return new Date(dtLocal.getTime() - offset);
    }

    /**
     * Only the hour is reset to 0, so the minutes and seconds of now are kept.
     */
    public SpannableString getStartDateDefaultValueNow(Activity activity) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        return new SpannableString(String.format("%s", FormatsUtil.getInstance().getTextViewFormatDate().format(calendar.getTime())));
    }

    public SpannableString getStartDateDefaultValue(Activity activity) {
        Calendar calendar = Calendar.getInstance();
        // Setting day 1 of the year keeps the current year and time of day, giving January 1 of
        // this year.
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        return new SpannableString(String.format("%s", FormatsUtil.getInstance().getTextViewFormatDate().format(calendar.getTime())));
    }

    /**
     * Clears every field below the day, giving local midnight of today.
     */
    public Date getDefaultDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);

        return calendar.getTime();
    }

    /**
     * Starts from today's midnight and adds the offsets, so values carry over: 25 hours and 30
     * minutes gives 01:30 tomorrow. Null arguments throw when unboxed.
     */
    public Calendar getSelectedDate(Integer iHour, Integer iMinutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);

        calendar.add(Calendar.HOUR_OF_DAY, iHour);
        calendar.add(Calendar.MINUTE, iMinutes);

        return calendar;
    }

    public SpannableString getTacticStartDateDefaultValue() {
        Calendar calendar = Calendar.getInstance();
        return new SpannableString(String.format("%s", FormatsUtil.getInstance().getTextViewFormatDate().format(calendar.getTime())));
    }

    public SpannableString getDueDateDefaultValue(Activity activity) {
        Calendar calendar = Calendar.getInstance();
        // set(year, month, day) changes only the date, so the current time of day is kept.
        calendar.set(calendar.get(Calendar.YEAR), Calendar.DECEMBER, 31);
        return new SpannableString(String.format("%s", FormatsUtil.getInstance().getTextViewFormatDate().format(calendar.getTime())));
    }

    public SpannableString getDueDateCutOffDefaultValue(Activity activity) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), Calendar.DECEMBER, 31);
        // Adding 5 days rolls past the year end, giving January 5 of next year.
        calendar.add(Calendar.DATE, 5);
        return new SpannableString(String.format("%s", FormatsUtil.getInstance().getTextViewFormatDate().format(calendar.getTime())));
    }

    /**
     * Formats the calendar passed in with the display date format.
     */
    public String getUntilDefaultValueRecurrence(Calendar datesCalendar) {
        Calendar calendar = Calendar.getInstance();
        return FormatsUtil.getInstance().getTextViewFormatDate().format(datesCalendar.getTime());
    }

    /**
     * Same as the display variant, but uses the API date format.
     */
    public String getUntilDefaultValueRecurrenceWebApi(Calendar datesCalendar) {
        Calendar calendar = Calendar.getInstance();
        return FormatsUtil.getInstance().getApiFormatDate().format(datesCalendar.getTime());
    }

    public String getDueDateDefaultString() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), Calendar.DECEMBER, 31);
        return FormatsUtil.getInstance().getApiFormatDate().format(calendar.getTime());
    }

    public String getDueDateCutOffDefaultString() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), Calendar.DECEMBER, 31);
        calendar.add(Calendar.DATE, 5);
        return FormatsUtil.getInstance().getApiFormatDate().format(calendar.getTime());
    }

    public String getDueDateDefaultTitleKeyPointString() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), Calendar.DECEMBER, 31);
        return FormatsUtil.getInstance().getTitleFormatKeyPointDate().format(calendar.getTime());
    }

    /**
     * Unlike the key-point variant, this formats today rather than December 31.
     */
    public String getDueDateDefaultTitleString() {
        Calendar calendar = Calendar.getInstance();
        return FormatsUtil.getInstance().getTitleFormatKeyPointDate().format(calendar.getTime());
    }

    public String getStartDateDefaultString() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        return FormatsUtil.getInstance().getApiFormatDate().format(calendar.getTime());
    }

    public String getStartDateDefaultStringNow() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);

        return FormatsUtil.getInstance().getApiFormatDate().format(calendar.getTime());
    }

    public String getStartDateDefaultTacticString() {
        Calendar calendar = Calendar.getInstance();
        return FormatsUtil.getInstance().getApiFormatDate().format(calendar.getTime());
    }

    /**
     * These Calendar versions build the same dates as the string and SpannableString defaults
     * above, so all three forms agree on the date.
     */
    public Calendar getDueDateDefaultDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), Calendar.DECEMBER, 31);
        return calendar;
    }

    public Calendar getDueDateCutOffDefaultDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), Calendar.DECEMBER, 31);
        calendar.add(Calendar.DATE, 5);
        return calendar;
    }

    public Calendar getStartDateDefaultDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, 1);

        return calendar;
    }

    public Calendar getStartDateDefaultDateNow() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        return calendar;
    }

    /**
     * Returns the current moment as a new Calendar.
     */
    public Calendar getUntillDefaultDate() {
        return Calendar.getInstance();
    }
}
