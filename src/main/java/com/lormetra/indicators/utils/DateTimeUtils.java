package com.lormetra.indicators.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Date conversions between the ISO 8601 texts of the services and java.util.Date.
 */
public class DateTimeUtils {

    private static final String[] ISO_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss"
    };

    /**
     * Whole days from start to end (negative when end is earlier); 0 when either is null.
     */
    public static long daysBetween(Date start, Date end) {
        if (start == null || end == null) {
            return 0;
        }
        return TimeUnit.MILLISECONDS.toDays(end.getTime() - start.getTime());
    }

    /**
     * The date as a local ISO 8601 date-time without zone, e.g. "2021-03-04T10:30:00" (calendar
     * events carry the zone beside it).
     */
    public static String javaDateToIso8601(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(date);
    }

    /**
     * Reads an ISO 8601 text, with or without milliseconds and a trailing Z, as a date whose
     * fields are the text's fields (see UTCDateToLocal); null when it cannot be read.
     */
    public static Date iso8601ToJavaDate(String text) {
        if (text == null) {
            return null;
        }
        for (String pattern : ISO_PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    /**
     * Treats the date's fields as UTC and gives the same instant in the device's time zone.
     */
    public static Date UTCDateToLocal(Date date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
        String fields = format.format(date);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(fields);
        } catch (ParseException e) {
            return date;
        }
    }
}
