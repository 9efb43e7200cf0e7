package com.belralor.lormetra.core.helper.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Server dates are ISO 8601 in UTC. iso8601ToJavaDate keeps the UTC wall-clock fields as they are
 * (the zone suffix is ignored), and UTCDateToLocal / localDateToUTC shift such a Date by the
 * device's zone offset. So a screen does UTCDateToLocal(iso8601ToJavaDate(s)) to show local time,
 * and javaDateToIso8601(localDateToUTC(d)) to send one.
 */
public final class DateTimeUtils {

    private static final String ISO_8601 = "yyyy-MM-dd'T'HH:mm:ss";

    private DateTimeUtils() {
    }

    /**
     * Parses "2021-03-04T10:20:30", with optional fraction ".1234567" and zone ("Z", "+04:00"),
     * and also "2021-03-04 10:20:30" or "2021-03-04". Null for empty or unparseable input.
     */
    public static Date iso8601ToJavaDate(String iso) {
        if (CommonObjects.testEmpty(iso)) return null;
        String value = iso.trim().replace(' ', 'T');
        try {
            if (value.length() == 10) {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(value);
            }
            if (value.length() < 19) {
                value = value.substring(0, 16) + ":00";
            }
            Date date = new SimpleDateFormat(ISO_8601, Locale.ENGLISH).parse(value.substring(0, 19));
            int millis = 0;
            if (value.length() > 20 && value.charAt(19) == '.') {
                StringBuilder fraction = new StringBuilder();
                for (int i = 20; i < value.length() && Character.isDigit(value.charAt(i)); i++) {
                    fraction.append(value.charAt(i));
                }
                String ms = (fraction + "000").substring(0, 3);
                millis = Integer.parseInt(ms);
            }
            return new Date(date.getTime() + millis);
        } catch (ParseException | RuntimeException e) {
            AppLogger.INSTANCE.e("DateTimeUtils", "Unparseable date: " + iso);
            return null;
        }
    }

    public static String javaDateToIso8601(Date date) {
        if (date == null) return "";
        return new SimpleDateFormat(ISO_8601, Locale.ENGLISH).format(date);
    }

    public static String javaDateToIso8601WithZ(Date date) {
        if (date == null) return "";
        return new SimpleDateFormat(ISO_8601 + "'Z'", Locale.ENGLISH).format(date);
    }

    /**
     * Current time with its fields set to the UTC wall clock.
     */
    public static Date nowUTC() {
        return localDateToUTC(new Date());
    }

    public static Date UTCDateToLocal(Date utcDate) {
        if (utcDate == null) return null;
        TimeZone zone = TimeZone.getDefault();
        long shifted = utcDate.getTime() + zone.getOffset(utcDate.getTime());
        // Near a daylight-saving switch the offset at the shifted instant is the right one.
        return new Date(utcDate.getTime() + zone.getOffset(shifted));
    }

    public static Date localDateToUTC(Date localDate) {
        if (localDate == null) return null;
        return new Date(localDate.getTime() - TimeZone.getDefault().getOffset(localDate.getTime()));
    }

    private static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static boolean isSameDay(Date first, Date second) {
        if (first == null || second == null) return false;
        Calendar c1 = toCalendar(first);
        Calendar c2 = toCalendar(second);
        return c1.get(Calendar.ERA) == c2.get(Calendar.ERA)
                && c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(Date date) {
        return isSameDay(date, new Date());
    }

    public static boolean isYesterday(Date date) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return isSameDay(date, yesterday.getTime());
    }

    /**
     * True when date falls on a later calendar day than reference; the time of day is ignored.
     */
    public static boolean isAfterDay(Date date, Date reference) {
        if (date == null || reference == null) return false;
        return getStart(date).after(getStart(reference));
    }

    /**
     * Whole calendar days from start to end, negative when end is earlier.
     */
    public static long daysBetween(Date start, Date end) {
        if (start == null || end == null) return 0;
        Calendar s = toCalendar(getStart(start));
        Calendar e = toCalendar(getStart(end));
        // Counting in UTC-neutral milliseconds plus the zone offsets keeps DST days whole.
        long startMs = s.getTimeInMillis() + s.get(Calendar.ZONE_OFFSET) + s.get(Calendar.DST_OFFSET);
        long endMs = e.getTimeInMillis() + e.get(Calendar.ZONE_OFFSET) + e.get(Calendar.DST_OFFSET);
        return TimeUnit.MILLISECONDS.toDays(endMs - startMs);
    }

    /**
     * Full weekday name in the default locale, e.g. "Monday".
     */
    public static String getDayOfWeek(Date date) {
        if (date == null) return "";
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(date);
    }

    /**
     * The same day at 00:00:00.000.
     */
    public static Date getStart(Date date) {
        Calendar calendar = toCalendar(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * The same day at 23:59:59.999.
     */
    public static Date getEnd(Date date) {
        Calendar calendar = toCalendar(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }
}
