/*
 * Supplies date helpers through one shared instance, built on java.util.Calendar in the device's
 * default time zone and locale. Most methods either read a field such as year, week, month or
 * quarter, or build a default date such as January 1, today at hour zero, December 31 or five days
 * past it. The built dates come back as Calendar objects, as SpannableString text in FormatsUtil's
 * text view format, or as strings in its API or title formats. Methods keep no state between
 * calls, and those that build dates start from a fresh Calendar.
 */
package com.lormetra.indicators.utils;

import android.app.Activity;
import android.text.SpannableString;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarUtil {

    /**
     * Created once when the class loads; the class has no other fields, so every caller shares one
     * stateless helper.
     */
    private final static CalendarUtil instance = new CalendarUtil();

    public static CalendarUtil getInstance() {
        return instance;

    }

    public int getYearFull(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.YEAR);
    }

    public int getWeekCurrent() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.WEEK_OF_YEAR);

    }

    public int getWeekFull(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.WEEK_OF_YEAR);

    }

    public int getMonthCurrent() {
        Calendar c = Calendar.getInstance();
        // Adds 1 to give months as 1 to 12, unlike getMonthFull, which keeps Calendar's 0-based
        // value: January gives 1 here and 0 there.
        return c.get(Calendar.MONTH) + 1;
    }

    public int getMonthFull(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.MONTH);
    }

    /**
     * A null date falls back to the current moment; the 0-based month picks the quarter, so
     * August, month 7, lands in 6 to 8 and returns 3.
     */
    public int getQuarterFull(Date date) {
        Calendar c = Calendar.getInstance();
        if (date != null)
            c.setTime(date);
        if (c.get(Calendar.MONTH) >= 0 && c.get(Calendar.MONTH) <= 2)
            return 1;
        else if (c.get(Calendar.MONTH) >= 3 && c.get(Calendar.MONTH) <= 5)
            return 2;
        else if (c.get(Calendar.MONTH) >= 6 && c.get(Calendar.MONTH) <= 8)
            return 3;
        else if (c.get(Calendar.MONTH) >= 9 && c.get(Calendar.MONTH) <= 11)
            return 4;

        //Should Never Come here
        return 1;
    }

    public int getYearCurrent() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR);
    }

    public int getYear(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Keeps the third and fourth characters of the year's decimal text, so 1987 gives "87" and
        // then 87, and 2005 gives 5; a year with fewer than four digits makes substring throw
        // StringIndexOutOfBoundsException.
        return Integer.parseInt(String.valueOf(c.get(Calendar.YEAR)).substring(2, 4));
    }

    public Calendar getCalendarInstance() {
        try {
            return Calendar.getInstance();
        } catch (Exception e) {
            // Callers must handle null, which is returned whenever Calendar.getInstance throws.
            return null;
        }
    }

    public Date nowUTC() {
        Date now = new Date();
        return localDateToUTC(now);
    }

    public Date localDateToUTC(Date dtLocal) {
        //from client local date to UTC time
        if (dtLocal == null)
            return null;
        // Subtracts the zone's raw offset, plus its daylight saving amount when dtLocal falls in
        // daylight time, so that printing the result in the default zone shows UTC wall-clock
        // time: at UTC+1 with one hour of daylight saving, a summer 14:00 prints as 12:00.
        TimeZone tz = java.util.TimeZone.getDefault();
        int offset = tz.getRawOffset();
        if (tz.inDaylightTime(dtLocal)) {
            offset += tz.getDSTSavings();
        }
        Long timeToReturn = dtLocal.getTime() - offset;
        return new Date(timeToReturn);
    }

    public SpannableString getStartDateDefaultValueNow(Activity activity) {
        Calendar c = Calendar.getInstance();
        // Only the hour is cleared; minutes, seconds and milliseconds keep their current values,
        // so 14:37:05 becomes 00:37:05 of the same day.
        c.set(Calendar.HOUR_OF_DAY, 0);
        return new SpannableString(String.format("%s", FormatsUtil.getInstance().getTextViewFormatDate().format(c.getTime())));
    }

    public SpannableString getStartDateDefaultValue(Activity activity) {
        Calendar c = Calendar.getInstance();
        // Moves to January 1 of the current year while keeping the current time of day.
        c.set(Calendar.DAY_OF_YEAR, 1);
        return new SpannableString(String.format("%s", FormatsUtil.getInstance().getTextViewFormatDate().format(c.getTime())));
    }

    public Date getDefaultDate() {
        Calendar defaultDateCalendar = Calendar.getInstance();
        defaultDateCalendar.setTime(new Date());
        // Clearing every field below the day gives exactly midnight today in the default zone.
        defaultDateCalendar.set(Calendar.MILLISECOND, 0);
        defaultDateCalendar.set(Calendar.SECOND, 0);
        defaultDateCalendar.set(Calendar.MINUTE, 0);
        defaultDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
        return defaultDateCalendar.getTime();
    }

    public Calendar getSelectedDate(Integer currentHour, Integer currentMinute) {
        Calendar defaultDateCalendar = Calendar.getInstance();
        defaultDateCalendar.setTime(new Date());
        defaultDateCalendar.set(Calendar.MILLISECOND, 0);
        defaultDateCalendar.set(Calendar.SECOND, 0);
        defaultDateCalendar.set(Calendar.MINUTE, 0);
        defaultDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
        // Uses add rather than set, so values roll over: hour 25 and minute 0 give 01:00 tomorrow,
        // and minute 90 adds an hour and a half; a null argument throws NullPointerException on
        // unboxing.
        defaultDateCalendar.add(Calendar.HOUR_OF_DAY, currentHour);
        defaultDateCalendar.add(Calendar.MINUTE, currentMinute);
        return defaultDateCalendar;
    }

    public SpannableString getTacticStartDateDefaultValue() {
        Calendar c = Calendar.getInstance();
        return new SpannableString(String.format("%s", FormatsUtil.getInstance().getTextViewFormatDate().format(c.getTime())));
    }

    public SpannableString getDueDateDefaultValue(Activity activity) {
        Calendar c = Calendar.getInstance();
        // Sets December 31 of the current year but keeps the current time of day.
        c.set(c.get(Calendar.YEAR), Calendar.DECEMBER, 31);
        return new SpannableString(String.format("%s", FormatsUtil.getInstance().getTextViewFormatDate().format(c.getTime())));
    }

    public SpannableString getDueDateCutOffDefaultValue(Activity activity) {
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), Calendar.DECEMBER, 31);
        // Adding five days carries into the next year, so December 31 becomes January 5 of the
        // following year.
        c.add(Calendar.DATE, 5);
        return new SpannableString(String.format("%s", FormatsUtil.getInstance().getTextViewFormatDate().format(c.getTime())));
    }

    public String getUntilDefaultValueRecurrence(Calendar untilDatesCalendar) {
        Calendar.getInstance();
        // Formats the caller's calendar in the text view format;
        // getUntilDefaultValueRecurrenceWebApi does the same in the API format.
        return FormatsUtil.getInstance().getTextViewFormatDate().format(untilDatesCalendar.getTime());
    }

    public String getUntilDefaultValueRecurrenceWebApi(Calendar untilDatesCalendar) {
        Calendar.getInstance();
        return FormatsUtil.getInstance().getApiFormatDate().format(untilDatesCalendar.getTime());
    }

    public String getDueDateDefaultString() {
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), Calendar.DECEMBER, 31);
        return FormatsUtil.getInstance().getApiFormatDate().format(c.getTime());
    }

    public String getDueDateCutOffDefaultString() {
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), Calendar.DECEMBER, 31);
        c.add(Calendar.DATE, 5);
        return FormatsUtil.getInstance().getApiFormatDate().format(c.getTime());
    }
    public String getDueDateDefaultTitleKeyPointString() {
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), Calendar.DECEMBER, 31);
        // Uses the title key point format, the same one getDueDateDefaultTitleString applies to
        // the current moment.
        return FormatsUtil.getInstance().getTitleFormatKeyPointDate().format(c.getTime());
    }
    public String getDueDateDefaultTitleString() {
        Calendar c = Calendar.getInstance();
        return FormatsUtil.getInstance().getTitleFormatKeyPointDate().format(c.getTime());
    }
    public String getStartDateDefaultString() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_YEAR, 1);
        return FormatsUtil.getInstance().getApiFormatDate().format(c.getTime());
    }

    public String getStartDateDefaultStringNow() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        return FormatsUtil.getInstance().getApiFormatDate().format(c.getTime());
    }

    public String getStartDateDefaultTacticString() {
        Calendar c = Calendar.getInstance();
        return FormatsUtil.getInstance().getApiFormatDate().format(c.getTime());
    }

    public Calendar getDueDateDefaultDate() {
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), Calendar.DECEMBER, 31);
        return c;
    }

    public Calendar getDueDateCutOffDefaultDate() {
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), Calendar.DECEMBER, 31);
        c.add(Calendar.DATE, 5);
        return c;
    }

    public Calendar getStartDateDefaultDate() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_YEAR, 1);
        return c;
    }

    public Calendar getStartDateDefaultDateNow() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        return c;
    }

    public Calendar getUntillDefaultDate() {
        return Calendar.getInstance();
    }

}
