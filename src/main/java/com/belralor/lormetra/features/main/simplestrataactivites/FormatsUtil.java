/*
 * Converts date strings, elapsed times, effort durations and large counts into display text, and
 * hands out ready-made date and number formatters. Most date methods parse input by trying the
 * same fixed list of four text patterns in order and keeping the first success. The Month,
 * one-argument and Context converters, and utcToLocalConverterHH, then add the device zone's
 * offset before formatting; the Efforts variants and getDate print the wall time as written.
 * Locales come from the application's configuration, a passed Context, the JVM default, or
 * Locale.US, depending on the method. Every formatter is built fresh inside the call, so no
 * mutable formatter is shared between callers or threads.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

/**
 * Carries no instance state; its only fields are static, so the shared instance from getInstance
 * behaves like any other instance.
 */
public class FormatsUtil {

    /**
     * Created once when the class loads, so getInstance needs no locking and always returns the
     * same object.
     */
    private static final FormatsUtil instance = new FormatsUtil();
    /**
     * Maps each power-of-thousand threshold to its short suffix. Only format reads it, through
     * floorEntry, which relies on the TreeMap keeping the keys sorted.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<Long, String>();

    static {
        // The top key, 10^18, is below Long.MAX_VALUE (about 9.22 × 10^18), so every long of 1000
        // or more finds an entry in floorEntry.
        suffixes.put(1_000L, "K");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    public static FormatsUtil getInstance() {
        return instance;
    }

    /**
     * Parses each string to an int and collects the ones that succeed; the input list is only
     * read.
     */
    public ArrayList<Integer> getIntegerArray(ArrayList<String> stringArray) {
        ArrayList<Integer> result = new ArrayList<>();

        // Order is kept. Entries that fail are logged and skipped, so the result can be shorter
        // than the input, and an empty input gives an empty list.
        for (String stringValue : stringArray) {
            try {
                //Convert String to Integer, and store it into integer array list.
                result.add(Integer.parseInt(stringValue));
            } catch (NumberFormatException nfe) {
                // Integer.parseInt does not trim and rejects values outside the int range, so "
                // 12", "12 " and "3000000000" all end up here and are dropped.
                Log.w("NumberFormat", "Parsing failed! " + stringValue + " can not be an integer");
            }
        }

        return result;
    }

    /**
     * Reads a timestamp string, shifts it by the device zone offset and returns day and short
     * month name only; unreadable input gives an empty string.
     */
    public String utcToLocalConverterMonth(String pDate) {
        // The patterns are tried in this order. Because parse(String) does not have to consume the
        // whole text, a string with a millisecond part already matches this first pattern and its
        // fraction is ignored. Space-separated strings fail the two 'T' patterns and match the
        // third.
        SimpleDateFormat zoneDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat zoneDateFormatWithMili = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat zoneDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat zoneDateFormatWithMili2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        // A new SimpleDateFormat already uses the default zone, so these calls only make that
        // choice explicit: the text is read as device-local wall time.
        zoneDateFormat.setTimeZone(TimeZone.getDefault());
        zoneDateFormatWithMili.setTimeZone(TimeZone.getDefault());
        zoneDateFormat2.setTimeZone(TimeZone.getDefault());
        zoneDateFormatWithMili2.setTimeZone(TimeZone.getDefault());

        Date date = null;
        try {
            date = zoneDateFormat.parse(pDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A null result means every earlier pattern threw. If all four fail, an empty string is
        // returned below.
        if (date == null) {
            try {
                date = zoneDateFormatWithMili.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (date == null) {
            try {
                date = zoneDateFormat2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (date == null) {
            try {
                date = zoneDateFormatWithMili2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (date == null) {
            return "";
        }

        //Below formatter formats the date to "dd MMM" format.
        SimpleDateFormat zoneMonthDateFormat = new SimpleDateFormat("dd MMM");

        // The output formatter gets no locale, so month names follow the JVM default locale rather
        // than the app configuration that other methods read.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The string is read in the device zone and then shifted forward by the zone's full offset
        // at that instant, daylight saving included. With a +4 h zone, "10:00" becomes "14:00".
        cal.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(date.getTime()));

        // The shifted instant is printed in the default zone, so a late hour can move to the next
        // day: 22:00 in a +4 h zone prints as the following day.
        return zoneMonthDateFormat.format(cal.getTime());
    }

    /**
     * Parses with the same four patterns as utcToLocalConverterMonth but applies no zone shift and
     * has no empty-string guard. The parsed wall time is printed with day, short month and
     * four-digit year in the default locale.
     */
    public String utcToLocalConverterEfforts(String pDate, Context context) {
        SimpleDateFormat zoneDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat zoneDateFormatWithMili = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat zoneDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat zoneDateFormatWithMili2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        Date date = null;
        try {
            date = zoneDateFormat.parse(pDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date == null) {
            try {
                date = zoneDateFormatWithMili.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (date == null) {
            try {
                date = zoneDateFormat2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (date == null) {
            try {
                date = zoneDateFormatWithMili2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        //Below formatter formats the date to "dd MMM yyyy" format.
        SimpleDateFormat zoneMonthDateFormat = new SimpleDateFormat("dd MMM yyyy");

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Because the Date itself is formatted without an offset, the day shown is the day written
        // in pDate.
        return zoneMonthDateFormat.format(date);
    }

    /**
     * Like utcToLocalConverterMonth but prints two-digit day, month and year with the locale from
     * the application's configuration, and has no empty-string fallback when every pattern fails.
     */
    public String utcToLocalConverter(String pDate) {
        SimpleDateFormat zoneDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat zoneDateFormatWithMili = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat zoneDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat zoneDateFormatWithMili2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        zoneDateFormat.setTimeZone(TimeZone.getDefault());
        zoneDateFormatWithMili.setTimeZone(TimeZone.getDefault());
        zoneDateFormat2.setTimeZone(TimeZone.getDefault());
        zoneDateFormatWithMili2.setTimeZone(TimeZone.getDefault());

        Date date = null;
        try {
            date = zoneDateFormat.parse(pDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date == null) {
            try {
                date = zoneDateFormatWithMili.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (date == null) {
            try {
                date = zoneDateFormat2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (date == null) {
            try {
                date = zoneDateFormatWithMili2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        //Below formatter formats the date to "dd/MM/yy" format.
        SimpleDateFormat zoneMonthDateFormat = new SimpleDateFormat("dd/MM/yy", AndroidApplication.Companion.applicationContext().getResources().getConfiguration().locale);

        // Same offset shift as the other converters: 23:30 read in a +1 h zone becomes 00:30, so
        // the printed day moves forward by one.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(date.getTime()));

        return zoneMonthDateFormat.format(cal.getTime());
    }

    /**
     * Same parsing and offset shift as the one-argument version, but the output is day, short
     * month and four-digit year, with month names in the locale of the given context's
     * configuration.
     */
    public String utcToLocalConverter(String pDate, Context context) {
        SimpleDateFormat zoneDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat zoneDateFormatWithMili = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat zoneDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat zoneDateFormatWithMili2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        zoneDateFormat.setTimeZone(TimeZone.getDefault());
        zoneDateFormatWithMili.setTimeZone(TimeZone.getDefault());
        zoneDateFormat2.setTimeZone(TimeZone.getDefault());
        zoneDateFormatWithMili2.setTimeZone(TimeZone.getDefault());

        Date date = null;
        try {
            date = zoneDateFormat.parse(pDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date == null) {
            try {
                date = zoneDateFormatWithMili.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (date == null) {
            try {
                date = zoneDateFormat2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (date == null) {
            try {
                date = zoneDateFormatWithMili2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        //Below formatter formats the date to "dd MMM yyyy" format.
        SimpleDateFormat zoneMonthDateFormat = new SimpleDateFormat("dd MMM yyyy", context.getResources().getConfiguration().locale);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(date.getTime()));

        return zoneMonthDateFormat.format(cal.getTime());
    }

    /**
     * Returns only the time of day from pDate as an unpadded hour, minutes and a lower-case
     * marker. No zone is set on the parsers and no offset is added, so the written wall time is
     * shown; unreadable input gives an empty string.
     */
    public String utcToLocalConverterHHEfforts(String pDate, Context context) {
        SimpleDateFormat zoneDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat zoneDateFormatWithMili = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat zoneDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat zoneDateFormatWithMili2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        Date date = null;
        try {
            date = zoneDateFormat.parse(pDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date == null) {
            try {
                date = zoneDateFormatWithMili.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (date == null) {
            try {
                date = zoneDateFormat2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (date == null) {
            try {
                date = zoneDateFormatWithMili2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // This guard is what separates this method from utcToLocalConverterEfforts, which goes on
        // to format even when nothing parsed.
        if (date == null) {
            return "";
        }

        // h is the 1-12 hour without padding and aa the AM/PM marker in the default locale; 21:05
        // formats as "9:05PM" and 00:15 as "12:15AM".
        SimpleDateFormat zoneMonthDateFormat = new SimpleDateFormat("h:mmaa");

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        String time = zoneMonthDateFormat.format(date);
        // The last two characters are taken as the marker and lower-cased, so "9:05PM" splits into
        // "9:05" and "pm". This holds only while the locale's marker is two characters long, as in
        // English.
        String timeLastPart = time.substring(time.length() - 2).toLowerCase();
        String timeFirstPart = time.substring(0, time.length() - 2);
        time = timeFirstPart + timeLastPart;
        return time;
    }

    /**
     * Parses with the four patterns, adds the zone offset, and prints a two-digit hour, minutes
     * and an AM/PM marker in the default locale.
     */
    public String utcToLocalConverterHH(String pDate, Context context) {
        SimpleDateFormat zoneDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat zoneDateFormatWithMili = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat zoneDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat zoneDateFormatWithMili2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        zoneDateFormat.setTimeZone(TimeZone.getDefault());
        zoneDateFormatWithMili.setTimeZone(TimeZone.getDefault());
        zoneDateFormat2.setTimeZone(TimeZone.getDefault());
        zoneDateFormatWithMili2.setTimeZone(TimeZone.getDefault());

        Date date = null;
        try {
            date = zoneDateFormat.parse(pDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date == null) {
            try {
                date = zoneDateFormatWithMili.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (date == null) {
            try {
                date = zoneDateFormat2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (date == null) {
            try {
                date = zoneDateFormatWithMili2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        //Below formatter formats the date to "hh:mm aa" format.
        SimpleDateFormat zoneMonthDateFormat = new SimpleDateFormat("hh:mm aa");

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // After the shift, 10:00 read in a +4 h zone prints "02:00 PM"; hh pads the hour to two
        // digits, unlike the h used in utcToLocalConverterHHEfforts.
        cal.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(date.getTime()));

        return zoneMonthDateFormat.format(cal.getTime());
    }

    /**
     * Builds effort text from hours and minutes with unit words from string resources; a null part
     * is treated as absent and left out.
     */
    public String effortsFormatCreatActivity(Context context, Integer hr, Integer mts) {
        if (hr != null) {
            // Integer.toString never has leading zeros, so stripping only changes "0", which
            // becomes empty and leaves hr untouched. Every other value is reparsed to itself.
            String numberStr = StringUtils.stripStart("" + hr, "0");
            if (numberStr != null && !numberStr.isEmpty()) {
                hr = Integer.parseInt(numberStr);
            }
        }
        // Both null gives an empty string; only minutes gives them unpadded with the mins resource
        // attached, for example 45 followed by that text.
        if (hr == null && mts == null) {
            return "";
        } else if (hr == null) {
            return String.format("%d%s", mts, context.getString(R.string.mins));
        } else if (mts == null) {
            // Both branches are identical, so the hour is always right-aligned in two characters:
            // 5 gives " 5" and 12 gives "12", each followed by the hr resource.
            if (hr > 9)
                return String.format("%2d%s", hr, context.getString(R.string.hr));
            else
                return String.format("%2d%s", hr, context.getString(R.string.hr));
        } else {
            // Pieces are separated by single spaces: 5 and 30 give " 5", the hr text, "30" and the
            // mins text.
            if (hr > 9)
                return String.format("%2d %s %d %s", hr, context.getString(R.string.hr), mts, context.getString(R.string.mins));
            else
                return String.format("%2d %s %d %s", hr, context.getString(R.string.hr), mts, context.getString(R.string.mins));
        }
    }

    /**
     * Always prints both parts with no null checks: the hour unpadded, then a space and the
     * minutes padded to two characters. 3 and 5 give "3", the hr text, a space, " 5" and the min
     * text. It uses the min resource, not mins.
     */
    public String effortsFormat(Integer hr, Integer mts, Context context) {
        return String.format("%d%s %2d%s", hr, context.getString(R.string.hr), mts, context.getString(R.string.min));
    }

    /**
     * Same null and padding rules as effortsFormatCreatActivity, but units follow the numbers
     * directly and parts are joined with a comma. An hour-only value above 9 switches to the hrs
     * resource: 12 gives "12" plus hrs, 5 gives " 5" plus hr.
     */
    public String effortsFormat(Context context, Integer hr, Integer mts) {
        if (hr != null) {
            String numberStr = StringUtils.stripStart("" + hr, "0");
            if (numberStr != null && !numberStr.isEmpty()) {
                hr = Integer.parseInt(numberStr);
            }
        }
        if (hr == null && mts == null) {
            return "";
        } else if (hr == null) {
            return String.format("%d%s", mts, context.getString(R.string.mins));
        } else if (mts == null) {
            if (hr > 9)
                return String.format("%2d%s", hr, context.getString(R.string.hrs));
            else
                return String.format("%2d%s", hr, context.getString(R.string.hr));
        } else {
            // With minutes present, both branches use hr even above 9: 12 and 15 give "12", the hr
            // text, ", 15" and the mins text.
            if (hr > 9)
                return String.format("%2d%s, %d%s", hr, context.getString(R.string.hr), mts, context.getString(R.string.mins));
            else
                return String.format("%2d%s, %d%s", hr, context.getString(R.string.hr), mts, context.getString(R.string.mins));
        }
    }

    /**
     * Turns hours and minutes into a bare number string, usually hours with a decimal fraction.
     * The branch is chosen by the hour range: 2 and up, exactly 0, or 1 and below zero.
     */
    public String effortsFormatDigitsOnly(Integer hr, Integer mts) {
        if (hr != null) {
            String numberStr = StringUtils.stripStart("" + hr, "0");
            if (numberStr != null && !numberStr.isEmpty()) {
                hr = Integer.parseInt(numberStr);
            }
        }
        if (hr == null && mts == null) {
            return "";
        } else if (hr == null) {
            // Minutes alone are returned unpadded and unconverted: 90 gives "90", not a fraction
            // of hours.
            return String.format("%d", mts);
        } else if (mts == null) {
            // Hours alone are padded to two characters: 5 gives " 5".
            if (hr > 9)
                return String.format("%2d", hr);
            else
                return String.format("%2d", hr);
        } else {
            if (hr > 1) {
                // Exactly 60 minutes counts as one more hour, so 3 and 60 give " 4"; 0 minutes
                // gives the hour alone.
                if (mts == 60) {
                    return String.format("%2d", hr + 1);
                } else if (mts == 0) {
                    return String.format("%2d", hr);
                } else {
                    if (hr <= 9) {
                        // ".##" prints the fraction with no leading zero and up to two digits,
                        // using the default locale's decimal separator. 2 h 20 min gives 0.333,
                        // then ".33", then " 2.33"; 2 h 30 min gives " 2.5". Minutes are expected
                        // to stay below 60 so that the fraction stays under 1.
                        DecimalFormat df = new DecimalFormat(".##");
                        return String.format("%2d%s", hr, df.format(Float.parseFloat(mts.toString()) / 60f));
                    } else if (hr <= 99) {
                        // For 10 to 99 hours, a single decimal is kept. For 12 h 20 min, 12.333
                        // becomes "12.3".
                        DecimalFormat df = new DecimalFormat("#.#");
                        return df.format(hr + Float.parseFloat(mts.toString()) / 60f);
                    } else {
                        // From 100 hours on, the minutes only decide rounding: the fraction is cut
                        // to one digit and compared with 0.5. 150 h 40 min gives ".7", which is
                        // above 0.5, so format(151) returns "151". Exactly 30 minutes gives 0.5
                        // and keeps the hour. At 1000 hours and above, format adds a suffix, so
                        // 1500 gives "2K".
                        DecimalFormat df = new DecimalFormat(".#");
                        float f = Float.parseFloat(df.format(Float.parseFloat(mts.toString()) / 60f));
                        return (f > 0.5f) ? format(hr + 1) : format(hr);
                    }
                }
            } else if (hr == 0) {
                // With zero hours the minutes come back as a whole number padded to two
                // characters, not as a fraction: 5 gives " 5", 45 gives "45", and only 60 turns
                // into " 1".
                if (mts == 0) {
                    return String.format("%2d", mts);
                } else if (mts == 1) {
                    return String.format("%2d", mts);
                } else if (mts == 60) {
                    return String.format("%2d", 1);
                } else {
                    return String.format("%2d", mts);
                }
            } else {
                // Reached for an hour of 1 or below zero, with the same rules as the branch for 2
                // and up: 1 h 60 min gives " 2" and 1 h 30 min gives " 1.5".
                if (mts == 60) {
                    return String.format("%2d", hr + 1);
                } else if (mts == 0) {
                    return String.format("%2d", hr);
                } else {
                    if (hr <= 9) {
                        DecimalFormat df = new DecimalFormat(".##");
                        return String.format("%2d%s", hr, df.format(Float.parseFloat(mts.toString()) / 60f));
                    } else {
                        return format(hr);
                    }
                }
            }
        }
    }

    /**
     * Shortens a count with a power-of-thousand suffix and shows no decimals. Negatives get a
     * leading minus and recurse on the positive value. 0 to 9 go through a locale formatter, and
     * 10 to 999 are printed as plain digits.
     */
    public  String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        // Single digits go through a formatter built from the app locale's symbols, so the digit
        // characters follow that locale.
        if (value <= 9) {
            DecimalFormat formatter = new DecimalFormat("#,###,###,###", DecimalFormatSymbols.getInstance(AndroidApplication.Companion.applicationContext().getResources().getConfiguration().locale));
            formatter.setMaximumFractionDigits(1);
            formatter.setMinimumIntegerDigits(1);
            return formatter.format(value);
        } else if (value < 1000) return Long.toString(value); //deal with easy case

        // floorEntry picks the largest threshold not above the value: 1500 maps to 1000 and "K",
        // and 2,500,000 maps to 1,000,000 and "M".
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the threshold keeps one extra digit for the tenths: 1500 / 100 =
        // 15 and 12,345 / 100 = 123.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal counts only when the result is under 10 units and its tenth is not zero: 15
        // qualifies, but 10 and 123 do not.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        // The tenth is rounded away, not shown: 15 becomes 1.5, which rounds to "2K", and 14
        // becomes "1K". Without a decimal, the tenths are cut off, so 123 gives "12K" and 999,999
        // gives "999K".
        return hasDecimal ? Math.round(truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * Returns a grouping formatter with at most two fraction digits, using the context's locale
     * symbols. In an English locale, 1234567.891 gives "1,234,567.89", and 0.5 gives "0.5" because
     * at least one integer digit is required.
     */
    public DecimalFormat valuesFormat(Context context) {
        DecimalFormat formatter = new DecimalFormat("#,###,###,###", DecimalFormatSymbols.getInstance(context.getResources().getConfiguration().locale));
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumIntegerDigits(1);
        return formatter;
    }

    /**
     * Same formatter as the Context overload, with the locale read from the application context at
     * call time.
     */
    public DecimalFormat valuesFormat() {
        DecimalFormat formatter = new DecimalFormat("#,###,###,###", DecimalFormatSymbols.getInstance(AndroidApplication.Companion.applicationContext().getResources().getConfiguration().locale));
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumIntegerDigits(1);
        return formatter;
    }

    /**
     * No grouping and US symbols, so the decimal separator is always a dot whatever the device
     * language: 1234567.891 gives "1234567.89".
     */
    public DecimalFormat valuesFormatWithOutComma() {
        DecimalFormat formatter = new DecimalFormat("#", DecimalFormatSymbols.getInstance(Locale.US));
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumIntegerDigits(1);
        return formatter;
    }

    /**
     * Each getter from here on builds a new formatter, so callers never share one mutable
     * SimpleDateFormat. Locale-bound getters read the app configuration each time they are called.
     */
    public SimpleDateFormat getTextViewFormatDate() {
        return new SimpleDateFormat("EEEE ,dd MMM yyyy", AndroidApplication.Companion.applicationContext().getResources().getConfiguration().locale);
    }

    public SimpleDateFormat getTextViewFormatDateWithSpace() {
        return new SimpleDateFormat("EEE,dd/MM/yy", AndroidApplication.Companion.applicationContext().getResources().getConfiguration().locale);
    }

    public SimpleDateFormat getHistoryDateFormatBelow() {
        return new SimpleDateFormat("HH:mm:ss", AndroidApplication.Companion.applicationContext().getResources().getConfiguration().locale);
    }

    public SimpleDateFormat getHistoryDateFormat() {
        return new SimpleDateFormat("dd/MM/yy", AndroidApplication.Companion.applicationContext().getResources().getConfiguration().locale);
    }

    /**
     * Patterns meant for the API use Locale.US, so digits and month text stay fixed regardless of
     * the device language.
     */
    public SimpleDateFormat getApiFormatDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    }

    public SimpleDateFormat getApiFormatDayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    public SimpleDateFormat getDayFormat() {
        return new SimpleDateFormat("EEEE", AndroidApplication.Companion.applicationContext().getResources().getConfiguration().locale);
    }

    public SimpleDateFormat getRecurrenceStartDate() {
        return new SimpleDateFormat("dd MMM yyyy", Locale.US);
    }

    /**
     * HH is a 24-hour field but a still adds a marker, so the time 14:00 formats as "14:00:00 PM".
     * getDate's last fallback pattern accepts this layout.
     */
    public SimpleDateFormat getApiFormatDateSecond() {
        return new SimpleDateFormat("MM/dd/yyyy HH:mm:ss a", Locale.US);
    }

    public SimpleDateFormat getApiFormatDateOld() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    }

    public SimpleDateFormat getTitleFormatKeyPointDate() {
        return new SimpleDateFormat("MMMM yyyy", Locale.US);
    }

    public SimpleDateFormat getYearFormat() {
        return new SimpleDateFormat("yy", AndroidApplication.Companion.applicationContext().getResources().getConfiguration().locale);
    }

    public SimpleDateFormat getMonthFormat() {
        return new SimpleDateFormat("dd MMMM yyyy", AndroidApplication.Companion.applicationContext().getResources().getConfiguration().locale);
    }

    public SimpleDateFormat getMonthYearFormat() {
        return new SimpleDateFormat("dd MMM yy", AndroidApplication.Companion.applicationContext().getResources().getConfiguration().locale);
    }

    public SimpleDateFormat getEPMMonthYearFormat() {
        return new SimpleDateFormat("dd MMM, yyyy", AndroidApplication.Companion.applicationContext().getResources().getConfiguration().locale);
    }

    public SimpleDateFormat getMonthYearXFormat() {
        return new SimpleDateFormat("dd MMMM yyyy", AndroidApplication.Companion.applicationContext().getResources().getConfiguration().locale);
    }

    public SimpleDateFormat getTextViewFormatDateSec() {
        return new SimpleDateFormat("dd MMM yyyy", AndroidApplication.Companion.applicationContext().getResources().getConfiguration().locale);
    }

    /**
     * Returns the time between date and now as a single float whose unit depends on its size:
     * years, months or whole days.
     */
    public float timeSinceMySpaceNumber(Date date) {
        SimpleDateFormat zoneDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        zoneDateFormat.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat zoneDateFormatWithMili = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        zoneDateFormatWithMili.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat zoneDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        zoneDateFormat2.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat zoneDateFormatWithMili2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        zoneDateFormatWithMili2.setTimeZone(TimeZone.getDefault());

        String fillDate = null;
        try {
            // For a non-null date this first pattern produces the text; the later patterns run
            // only when formatting throws.
            fillDate = zoneDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (fillDate == null) {
            try {
                fillDate = zoneDateFormatWithMili.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (fillDate == null) {
            try {
                fillDate = zoneDateFormat2.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (fillDate == null) {
            try {
                fillDate = zoneDateFormatWithMili2.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Date date1 = null;
        try {
            // Parsing that text back in the same default zone gives date without its milliseconds,
            // so this round trip only truncates to the whole second.
            date1 = zoneDateFormat.parse(fillDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date1 == null) {
            try {
                date1 = zoneDateFormatWithMili.parse(fillDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (date1 == null) {
            try {
                date1 = zoneDateFormat2.parse(fillDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (date1 == null) {
            try {
                date1 = zoneDateFormatWithMili2.parse(fillDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Integer division gives whole seconds first, then minutes, hours and days as a float. The
        // absolute values make past and future dates count alike: 36 hours either way gives 1.5.
        float rtnValue = Math.abs(Math.abs(Math.abs(Math.abs((System.currentTimeMillis() - date1.getTime()) / 1000) / 60f) / 60f) / 24f);
        // 365 days or more becomes years, 30 or more becomes months of 30 days, and anything
        // smaller is truncated to whole days: 400 gives about 1.096, 45 gives 1.5, and 10.7 gives
        // 10. The float carries no unit, so a reader must apply the same thresholds to know which
        // unit it is.
        if (rtnValue >= 365f) {
            rtnValue = rtnValue / 365f;
            rtnValue = Math.abs(rtnValue);
        } else if (rtnValue >= 30f) {
            rtnValue = rtnValue / 30f;
            rtnValue = Math.abs(rtnValue);
        } else {
            rtnValue = (int) rtnValue;
        }

        return rtnValue;
    }

    /**
     * Returns only a unit label from string resources for the time between date and now, never the
     * number. The day count is computed the same way as in timeSinceMySpaceNumber.
     */
    public String timeSinceMySpaceCalendar(Date date, Context context) {
        SimpleDateFormat zoneDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        zoneDateFormat.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat zoneDateFormatWithMili = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        zoneDateFormatWithMili.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat zoneDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        zoneDateFormat2.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat zoneDateFormatWithMili2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        zoneDateFormatWithMili2.setTimeZone(TimeZone.getDefault());

        String fillDate = null;
        try {
            fillDate = zoneDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (fillDate == null) {
            try {
                fillDate = zoneDateFormatWithMili.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (fillDate == null) {
            try {
                fillDate = zoneDateFormat2.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (fillDate == null) {
            try {
                fillDate = zoneDateFormatWithMili2.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Date date1 = null;
        try {
            date1 = zoneDateFormat.parse(fillDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date1 == null) {
            try {
                date1 = zoneDateFormatWithMili.parse(fillDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (date1 == null) {
            try {
                date1 = zoneDateFormat2.parse(fillDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (date1 == null) {
            try {
                date1 = zoneDateFormatWithMili2.parse(fillDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        float rtnValue = Math.abs(Math.abs(Math.abs(Math.abs((System.currentTimeMillis() - date1.getTime()) / 1000) / 60f) / 60f) / 24f);
        String result;
        // All three branches pick days_, so days is the starting label whatever the count.
        if (rtnValue < 365f && rtnValue >= 1f) {
            if (rtnValue == 1f) {
                result = String.format(context.getResources().getString(R.string.days_));
            } else {
                result = String.format(context.getResources().getString(R.string.days_));
            }
        } else {
            result = String.format(context.getResources().getString(R.string.days_));
        }

        // Larger units override the smaller one when they apply
        rtnValue = Math.abs(rtnValue / 30f);
        // Months are days / 30: 45 days gives 1.5 and the months label, while exactly 30 days
        // gives 1.0 and month. The float must equal 1 exactly for the singular.
        if (rtnValue < 365f && rtnValue >= 1f) {
            if (rtnValue == 1f) {
                result = String.format(context.getResources().getString(R.string.month));
            } else {
                result = String.format(context.getResources().getString(R.string.months));
            }
        }

        // Years are months / 12, so days / 360: 360 days gives 1.0 and year, and 400 days gives
        // about 1.11 and years. The year cut here falls at 360 days, while timeSinceMySpaceNumber
        // uses 365.
        rtnValue = Math.abs(rtnValue / 12f);
        if (rtnValue < 100f && rtnValue >= 1f) {
            if (rtnValue == 1f) {
                result = String.format(context.getResources().getString(R.string.year));
            } else {
                result = String.format(context.getResources().getString(R.string.years));
            }
        }

        return result;
    }

    /**
     * Returns the first successful parse from five patterns, or null for null input or text none
     * of them accept. No offset is added, so the text is read as device-local time.
     */
    public Date getDate(String pDate) {
        SimpleDateFormat zoneDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat zoneDateFormatWithMili = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat zoneDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat zoneDateFormatWithMili2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        // This fifth pattern takes the slash-separated layout that getApiFormatDateSecond
        // produces.
        SimpleDateFormat zoneDateFormatWithMili3 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss a", Locale.US);

        Date date = null;
        if (pDate == null)
            return null;
        // Parsing is lenient by default, so out-of-range fields roll over instead of failing: a
        // minute of 75 becomes the next hour plus 15.
        try {
            date = zoneDateFormat.parse(pDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (date == null) {
            try {
                date = zoneDateFormatWithMili.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (date == null) {
            try {
                date = zoneDateFormat2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (date == null) {
            try {
                date = zoneDateFormatWithMili2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (date == null) {
            try {
                date = zoneDateFormatWithMili3.parse(pDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return date;
    }

    /**
     * Same pattern as getTextViewFormatDateSec, but the locale is taken from the given context
     * instead of the application.
     */
    public SimpleDateFormat getDetailsFormat(Context context) {
        return new SimpleDateFormat("dd MMM yyyy", context.getResources().getConfiguration().locale);
    }

    /**
     * getDate's result is passed straight to format, so pDate must match one of getDate's five
     * patterns.
     */
    public String getFormatedDate(Context context, String pDate) {
        return new SimpleDateFormat("dd MMM yyyy", context.getResources().getConfiguration().locale).format(getDate(pDate));
    }

    /**
     * Returns date as text in the first pattern, with a T separator and no milliseconds, in the
     * device zone: a local time of 09:07:05.250 prints its time as 09:07:05.
     */
    public String formatDate(Date date) {
        SimpleDateFormat zoneDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        zoneDateFormat.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat zoneDateFormatWithMili = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        zoneDateFormatWithMili.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat zoneDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        zoneDateFormat2.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat zoneDateFormatWithMili2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        zoneDateFormatWithMili2.setTimeZone(TimeZone.getDefault());

        String fillDate = null;
        try {
            fillDate = zoneDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (fillDate == null) {
            try {
                fillDate = zoneDateFormatWithMili.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (fillDate == null) {
            try {
                fillDate = zoneDateFormat2.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (fillDate == null) {
            try {
                fillDate = zoneDateFormatWithMili2.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Date dateTemp = null;
        try {
            dateTemp = zoneDateFormat.parse(fillDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (dateTemp == null) {
            try {
                dateTemp = zoneDateFormatWithMili.parse(fillDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (dateTemp == null) {
            try {
                dateTemp = zoneDateFormat2.parse(fillDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (dateTemp == null) {
            try {
                dateTemp = zoneDateFormatWithMili2.parse(fillDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The text uses the same pattern that getDate and the converters try first, so it reads
        // back through them without loss beyond the dropped milliseconds.
        return fillDate;
    }

    /**
     * Loads a drawable resource through the application context and returns a rotated copy. The
     * resource must be a bitmap, because the cast to BitmapDrawable fails for other drawable
     * types.
     */
    public Drawable rotate(int degree, int resourceId) {
        BitmapDrawable bd = (BitmapDrawable) AndroidApplication.Companion.applicationContext().getResources().getDrawable(resourceId);
        Bitmap bmp = bd.getBitmap();
        Matrix matrix = new Matrix();
        // The rotation is about the origin; createBitmap then sizes the result to hold the whole
        // turned image, so 90 degrees swaps width and height.
        matrix.postRotate(degree);
        // Filtering is turned on, so pixels are smoothed when the angle is not a multiple of 90.
        Bitmap rotated = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),
                matrix, true);

        // Passing Resources sets the new drawable's density from the display instead of a default
        // one.
        return new BitmapDrawable(AndroidApplication.Companion.applicationContext().getResources(), rotated);
    }
}
