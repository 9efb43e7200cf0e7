/*
 * Formats and parses numbers, effort durations and date-times for display, through one eagerly
 * created shared instance. Date text is read by trying a fixed list of patterns in order, all
 * parsed in the device's default time zone. The three converters then shift the result by that
 * zone's offset and reformat it in the app's configured locale. Many methods reach the locale or
 * resources through Global.getAppContext(), so they depend on Global.onCreate having run. Date
 * formatters are built fresh on each call, so no SimpleDateFormat is shared between callers. Apart
 * from the instance itself, the only shared state is the read-only suffix table used by
 * format(long).
 */
package com.belralor.lormetra.features.main.simplestrataactivites.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.belralor.lormetra.R;

import java.text.DateFormat;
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

import org.apache.commons.lang3.StringUtils;

public class FormatsUtil {

    /**
     * Created when the class loads and returned by getInstance to every caller; the class holds no
     * per-call state.
     */
    private final static FormatsUtil instance = new FormatsUtil();
    /**
     * Thresholds for format(long). floorEntry picks the largest key not above the value, so
     * 2_500_000 maps to 1_000_000 and suffix M. The top key, 10^18, is the last power of a
     * thousand that fits in a long.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();

    static {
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
     * Parses each string to an int in list order. Entries that fail are logged and dropped,
     * including null ones, since Integer.parseInt throws NumberFormatException for null. The
     * result can therefore be shorter than the input, and positions need not line up. The list
     * itself must be non-null.
     */
    public ArrayList<Integer> getIntegerArray(ArrayList<String> stringArray) {

        ArrayList<Integer> result = new ArrayList<Integer>();

        for (String stringValue : stringArray) {
            try {
                //Convert String to Integer, and store it into integer array list.
                result.add(Integer.parseInt(stringValue));
            } catch (NumberFormatException nfe) {
                Log.w("NumberFormat", "Parsing failed! " + stringValue + " can not be an integer");
            }
        }
        return result;
    }

    /**
     * Reads a date-time string with one of four patterns and returns day, short month name and
     * two-digit year in the app's locale, or an empty string when no pattern matches. Input is
     * parsed in the device zone and then moved by that zone's offset, so a wall time read as UTC
     * comes out as device time. At +02:00, 10:00:00 becomes 12:00:00, which can also change the
     * day shown.
     */
    public String utcToLocalConverterMonth(String pDate) {
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat utcMilliFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);

        SimpleDateFormat utcFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat utcMilliFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        utcFormat.setTimeZone(TimeZone.getDefault());
        utcMilliFormat.setTimeZone(TimeZone.getDefault());
        utcFormat2.setTimeZone(TimeZone.getDefault());
        utcMilliFormat2.setTimeZone(TimeZone.getDefault());

        Date date = null;

        // Tries each accepted pattern in turn, stopping at the first that parses; if none match,
        // date stays null and an empty string is returned.
        try {
            date = utcFormat.parse(pDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            try {
                date = utcMilliFormat.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (date == null) {
            try {
                date = utcFormat2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (date == null) {
            try {
                date = utcMilliFormat2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Built before the null check, so Global.getAppContext() must be non-null even when
        // parsing fails.
        DateFormat pstFormat = new SimpleDateFormat("dd MMM yy", Global.getAppContext().getResources().getConfiguration().locale);
        if (date == null) return "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Adds the device zone's full offset at that instant, daylight saving and half-hour
        // offsets included, on top of parsing in the default zone.
        long milliDif = TimeZone.getDefault().getOffset(date.getTime());
        cal.add(Calendar.MILLISECOND, (int) milliDif);
        return pstFormat.format(cal.getTime());
    }

    /**
     * Same parse-and-shift steps as utcToLocalConverterMonth, but the result is numeric
     * day/month/two-digit year; an unmatched string gives an empty string.
     */
    public String utcToLocalConverter(String pDate) {

        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat utcMilliFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);

        SimpleDateFormat utcFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat utcMilliFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        utcFormat.setTimeZone(TimeZone.getDefault());
        utcMilliFormat.setTimeZone(TimeZone.getDefault());
        utcFormat2.setTimeZone(TimeZone.getDefault());
        utcMilliFormat2.setTimeZone(TimeZone.getDefault());

        Date date = null;

        try {
            date = utcFormat.parse(pDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            try {
                date = utcMilliFormat.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (date == null) {
            try {
                date = utcFormat2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (date == null) {
            try {
                date = utcMilliFormat2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        DateFormat pstFormat = new SimpleDateFormat("dd/MM/yy", Global.getAppContext().getResources().getConfiguration().locale);
        if (date == null) return "";
        // Calendar.add on the millisecond field carries into larger fields, so an offset that
        // crosses midnight also advances the day, month or year in the output.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        long milliDif = TimeZone.getDefault().getOffset(date.getTime());
        cal.add(Calendar.MILLISECOND, (int) milliDif);
        return pstFormat.format(cal.getTime());
    }

    /**
     * Same parsing and zone shift as the other converters, but it returns only the 24-hour clock
     * time, so the date part is lost; an unmatched string gives an empty string. Here the output
     * formatter is built after the null check, so a failed parse returns before
     * Global.getAppContext() is read.
     */
    public String utcToLocalConverterHH(String pDate) {

        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat utcMilliFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);

        SimpleDateFormat utcFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat utcMilliFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        utcFormat.setTimeZone(TimeZone.getDefault());
        utcMilliFormat.setTimeZone(TimeZone.getDefault());
        utcFormat2.setTimeZone(TimeZone.getDefault());
        utcMilliFormat2.setTimeZone(TimeZone.getDefault());

        Date date = null;

        try {
            date = utcFormat.parse(pDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            try {
                date = utcMilliFormat.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (date == null) {
            try {
                date = utcFormat2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (date == null) {
            try {
                date = utcMilliFormat2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (date == null) return "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        long milliDif = TimeZone.getDefault().getOffset(date.getTime());
        cal.add(Calendar.MILLISECOND, (int) milliDif);
        DateFormat pstFormat = new SimpleDateFormat("HH:mm:ss", Global.getAppContext().getResources().getConfiguration().locale);
        return pstFormat.format(cal.getTime());
    }

    /**
     * Builds a localised effort label from optional hours and minutes using the hr, hrs and mins
     * string resources; both null gives an empty string. %2d pads single-digit hours with a
     * leading space. For example, 5 hours and 30 minutes prints ' 5', the hr text, a comma, then
     * '30' and the mins text.
     */
    public String effortsFormat(Context context, Integer hours, Integer mins) {

        if (hours != null) {
            // Re-parses hours after stripping leading zeros. For 0 the stripped text is empty, so
            // the guard below leaves hours at 0 rather than parsing an empty string.
            String zeroHourStr = StringUtils.stripStart("" + hours, "0");
            if (zeroHourStr != null && !zeroHourStr.isEmpty()) {
                hours = Integer.parseInt(zeroHourStr);
            }
        }
        if (hours == null && mins == null) {
            return "";
        }

        if (hours == null) {
            return String.format("%d%s", mins, context.getString(R.string.mins));
        } else if (mins == null) {
            // Above 9 hours the hrs resource is used; 0 to 9 use hr.
            if (hours.intValue() > 9) {
                return String.format("%2d%s", hours, context.getString(R.string.hrs));
            }
            return String.format("%2d%s", hours, context.getString(R.string.hr));
        } else {

            if (hours.intValue() > 9) {
                return String.format("%2d%s, %d%s", hours, context.getString(R.string.hr), mins, context.getString(R.string.mins));
            }
            return String.format("%2d%s, %d%s", hours, context.getString(R.string.hr), mins, context.getString(R.string.mins));

        }
    }

    /**
     * Renders hours and minutes as a bare number: minutes alone, hours alone, or hours followed by
     * the minutes as a fraction of an hour. Outside the zero-hour branch, 60 minutes rolls into
     * the next hour and 0 minutes prints the hours only. With 0 hours the minutes are printed as
     * they are, except that 60 becomes 1.
     */
    public String effortsFormatDigitsOnly(Integer hours, Integer mins) {

        if (hours != null) {
            String zeroHourStr = StringUtils.stripStart("" + hours, "0");
            if (zeroHourStr != null && !zeroHourStr.isEmpty()) {
                hours = Integer.parseInt(zeroHourStr);
            }
        }
        if (hours == null && mins == null) {
            return "";
        }

        if (hours == null) {
            return String.format("%d", mins);
        } else if (mins == null) {
            if (hours.intValue() > 9) {
                return String.format("%2d", hours);
            }
            return String.format("%2d", hours);
        } else {

            if (hours.intValue() > 1) {
                if (mins.intValue() == 60) {
                    return String.format("%2d", hours.intValue() + 1);
                } else if (mins.intValue() == 0) {
                    return String.format("%2d", hours);
                } else {
                    try {
                        // Chooses between two fraction digits and one. DecimalFormat(".##") gives
                        // .25 for 15 minutes; its third character, 5, is divisible by 5, so 2
                        // hours returns ' 2.25'. For 20 minutes the text is .33, whose 3 is not
                        // divisible by 5, so .# is used and the result is ' 2.3'.
                        if (Integer.parseInt(new DecimalFormat(".##").format(Float.parseFloat(mins.toString()) / 60).substring(2, 3)) % 5 == 0) {
                            return String.format("%2d%s", hours, new DecimalFormat(".##").format(Float.parseFloat(mins.toString()) / 60));
                        } else {
                            return String.format("%2d%s", hours, new DecimalFormat(".#").format(Float.parseFloat(mins.toString()) / 60));
                        }
                    } catch (Exception e) {
                        // A one-digit fraction such as .5 for 30 minutes has no third character,
                        // so substring throws and this fallback prints ' 2.5' for 2 hours. A
                        // character that does not parse as an int also ends up here.
                        return String.format("%2d%s", hours, new DecimalFormat(".#").format(Float.parseFloat(mins.toString()) / 60));
                    }
                }
            } else if (hours.intValue() == 0) {
                if (mins.intValue() == 0) {
                    return String.format("%2d", mins);
                } else if (mins.intValue() == 1) {
                    return String.format("%2d", mins);
                } else if (mins.intValue() == 60) {

                    return String.format("%2d", 1);
                } else {
                    return String.format("%2d", mins);
                }
            } else {
                // Reached for exactly 1 hour and for negative hours; the steps match the branch
                // for more than 1 hour.
                if (mins.intValue() == 60) {
                    return String.format("%2d", hours.intValue() + 1);
                } else if (mins.intValue() == 0) {
                    return String.format("%2d", hours);
                } else {
                    try {
                        if (Integer.parseInt(new DecimalFormat(".##").format(Float.parseFloat(mins.toString()) / 60).substring(2, 3)) % 5 == 0) {
                            return String.format("%2d%s", hours, new DecimalFormat(".##").format(Float.parseFloat(mins.toString()) / 60));
                        } else {
                            return String.format("%2d%s", hours, new DecimalFormat(".#").format(Float.parseFloat(mins.toString()) / 60));
                        }
                    } catch (Exception e) {
                        return String.format("%2d%s", hours, new DecimalFormat(".#").format(Float.parseFloat(mins.toString()) / 60));
                    }

                }
            }
        }
    }

    /**
     * Shortens a count with a metric-style suffix, keeping one decimal only below ten units. For
     * example, 1500 gives 1.5K, 1000 gives 1K, 12345 gives 12K and -1500 gives -1.5K. Values under
     * 1000 are returned unchanged.
     */
    public String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negatives recurse on the magnitude with a minus prefix. Long.MIN_VALUE arrives here as
        // MIN_VALUE + 1 and prints as -9.2E.
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only when truncated is below 100, meaning under ten units, and its
        // last digit is nonzero. So 15 gives 1.5, while 10 compares 1.0 with 1 and prints a plain
        // 1.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }


    /**
     * Grouped formatter using the app locale's symbols, with up to two fraction digits and at
     * least one integer digit. So 0.5 prints as 0.5 rather than .5, and 1234567.891 prints as
     * 1,234,567.89 under US symbols.
     */
    public DecimalFormat valuesFormat() {
        DecimalFormat df = new DecimalFormat("#,###,###,###", DecimalFormatSymbols.getInstance(Global.getAppContext().getResources().getConfiguration().locale));
        df.setMaximumFractionDigits(2);
        df.setMinimumIntegerDigits(1);
        return df;
    }

    /**
     * Same digit limits, but with no grouping and with US symbols whatever the device locale, so
     * 1234.567 prints as 1234.57 with a dot separator.
     */
    public DecimalFormat valuesFormatWithOutComma() {
        DecimalFormat df = new DecimalFormat("#", DecimalFormatSymbols.getInstance(Locale.US));
        df.setMaximumFractionDigits(2);

        df.setMinimumIntegerDigits(1);
        return df;
    }

    /**
     * Each getter returns a new SimpleDateFormat, which is not thread-safe, so every caller gets
     * its own instance. This one and most of those below take the app's configured locale for
     * month and day names.
     */
    public SimpleDateFormat getTextViewFormatDate() {
        return new SimpleDateFormat("EEEE ,dd MMM yyyy", Global.getAppContext().getResources().getConfiguration().locale);
    }

    public SimpleDateFormat getTextViewFormatDateWithSpace() {
        return new SimpleDateFormat("EEE,dd/MM/yy", Global.getAppContext().getResources().getConfiguration().locale);
    }

    public SimpleDateFormat getHistoryDateFormatBelow() {
        return new SimpleDateFormat("HH:mm:ss", Global.getAppContext().getResources().getConfiguration().locale);
    }

    public SimpleDateFormat getHistoryDateFormat() {
        return new SimpleDateFormat("dd/MM/yy", Global.getAppContext().getResources().getConfiguration().locale);
    }

    public SimpleDateFormat getRecurrenceDateFormat() {
        return new SimpleDateFormat("dd/MM/yyyy", Global.getAppContext().getResources().getConfiguration().locale);
    }

    /**
     * Locale.US keeps digits and month and marker text fixed whatever the device language.
     */
    public SimpleDateFormat getApiFormatDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    }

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
        return new SimpleDateFormat("yy", Global.getAppContext().getResources().getConfiguration().locale);
    }

    public SimpleDateFormat getMonthFormat() {
        return new SimpleDateFormat("dd MMM", Global.getAppContext().getResources().getConfiguration().locale);
    }

    public SimpleDateFormat getMonthYearFormat() {
        return new SimpleDateFormat("dd MMM yy", Global.getAppContext().getResources().getConfiguration().locale);
    }

    /**
     * No locale argument, so this getter and the next two use the JVM default locale rather than
     * the app's configuration.
     */
    public SimpleDateFormat getEPMMonthYearFormat() {
        return new SimpleDateFormat("dd MMM, yyyy");
    }

    public SimpleDateFormat getMonthYearXFormat() {
        return new SimpleDateFormat("dd MMMM yyyy");
    }

    public SimpleDateFormat getAbbrMonthYearXFormat() {
        return new SimpleDateFormat("d MMM yyyy");
    }

    public SimpleDateFormat getTextViewFormatDateSec() {
        return new SimpleDateFormat("MMM dd yyyy", Global.getAppContext().getResources().getConfiguration().locale);
    }

    /**
     * Returns the time from the given date to now as one number whose unit depends on size. It
     * gives whole days under 30, fractional 30-day months from 30 to under 365 days, and
     * fractional years from 365 days. For example, 10.7 days gives 10, 45 days gives 1.5 and 400
     * days about 1.096. The absolute value is used, so future dates count the same as past ones.
     */
    public float timeSinceMySpaceNumber(Date date) {
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        utcFormat.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat utcMilliFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        utcMilliFormat.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat utcFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        utcFormat2.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat utcMilliFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        utcMilliFormat2.setTimeZone(TimeZone.getDefault());

        String mDate = null;
        try {
            mDate = utcFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mDate == null) {
            try {
                mDate = utcMilliFormat.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mDate == null) {
            try {
                mDate = utcFormat2.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mDate == null) {
            try {
                mDate = utcMilliFormat2.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reading back the text formatted above drops the milliseconds, so the difference is
        // measured from a whole-second instant.
        Date pCalendar = null;
        try {
            pCalendar = utcFormat.parse(mDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (pCalendar == null) {
            try {
                pCalendar = utcMilliFormat.parse(mDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (pCalendar == null) {
            try {
                pCalendar = utcFormat2.parse(mDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (pCalendar == null) {
            try {
                pCalendar = utcMilliFormat2.parse(mDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        Date dateNow = new Date();
        long result = dateNow.getTime() - pCalendar.getTime();
        long difference = result;

        // elapsed days, from whole seconds
        float elapsedYears = (float) (difference / 1000) / 60 / 60 / 24;
        elapsedYears = Math.abs(elapsedYears);


        // Checked from the largest unit down, so 400 days reports about 1.1 years rather than 13.3
        // months.
        if (elapsedYears >= 365) return Math.abs(elapsedYears / 365);
        if (elapsedYears >= 30) return Math.abs(elapsedYears / 30);
        return (int) elapsedYears;

    }

    /**
     * Picks the unit label for the time from the given date to now and returns only that resource
     * string, with no count. It uses the same whole-second round trip as timeSinceMySpaceNumber.
     * It then refines the label in three steps: days, then 30-day months, then groups of twelve
     * such months. A later step overrides the earlier label when its value is at least 1 and
     * within its bound.
     */
    public String timeSinceMySpaceCalendar(Date date, Context context) {
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        utcFormat.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat utcMilliFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        utcMilliFormat.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat utcFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        utcFormat2.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat utcMilliFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        utcMilliFormat2.setTimeZone(TimeZone.getDefault());
        String mDate = null;
        try {
            mDate = utcFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mDate == null) {
            try {
                mDate = utcMilliFormat.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mDate == null) {
            try {
                mDate = utcFormat2.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mDate == null) {
            try {
                mDate = utcMilliFormat2.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Date pCalendar = null;
        try {
            pCalendar = utcFormat.parse(mDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (pCalendar == null) {
            try {
                pCalendar = utcMilliFormat.parse(mDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (pCalendar == null) {
            try {
                pCalendar = utcFormat2.parse(mDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (pCalendar == null) {
            try {
                pCalendar = utcMilliFormat2.parse(mDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        String sTimeAgo = "";
        Date dateNow = new Date();
        long result = dateNow.getTime() - pCalendar.getTime();
        long difference = result;


        // elapsed days, from whole seconds
        float elapsedYears = (float) (difference / 1000) / 60 / 60 / 24;

        elapsedYears = Math.abs(elapsedYears);

        // Every path of this first step sets the days label, so any elapsed time under 30 days
        // ends with it.
        if (elapsedYears < 365 && elapsedYears >= 1) {

            if (elapsedYears == 1) {
                sTimeAgo = String.format(context.getResources().getString(R.string.days));
            } else {
                sTimeAgo = String.format(context.getResources().getString(R.string.days));
                sTimeAgo = String.format(context.getResources().getString(R.string.days));
            }


        } else {
            sTimeAgo = String.format(context.getResources().getString(R.string.days));
        }


        // Converted to 30-day months. Exactly 30 days gives 1.0 and the singular month label,
        // while 45 days gives 1.5 and the months label.
        elapsedYears = elapsedYears / 30;
        elapsedYears = Math.abs(elapsedYears);
        if (elapsedYears < 365 && elapsedYears >= 1) {

            if (elapsedYears == 1) {
                sTimeAgo = String.format(context.getResources().getString(R.string.month));
            } else {
                sTimeAgo = String.format(context.getResources().getString(R.string.months));
            }

        }

        // Twelve 30-day months is 360 days, so the year labels start there: exactly 360 days takes
        // year, and 400 days gives about 1.11 and years. From 36000 days on, neither later step
        // applies and the days label remains.
        elapsedYears = Math.abs(elapsedYears / 12);
        if (elapsedYears < 100 && elapsedYears >= 1) {

            if (elapsedYears == 1) {
                sTimeAgo = String.format(context.getResources().getString(R.string.year));
            } else {
                sTimeAgo = String.format(context.getResources().getString(R.string.years));
            }

        }

        return sTimeAgo;
    }

    /**
     * Tries five patterns in order, all in the device's default zone; the last is a US
     * month/day/year form with an AM/PM marker. Returns null when none matches. Unlike the
     * converters, it applies no offset shift.
     */
    public Date getDate(String pDate) {
        Date date;

        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat utcMilliFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);

        SimpleDateFormat utcFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat utcMilliFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat utcFormat3 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss a", Locale.US);

        date = null;

        try {
            date = utcFormat.parse(pDate);
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (date == null) {
            try {
                date = utcMilliFormat.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (date == null) {
            try {
                date = utcFormat2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (date == null) {
            try {
                date = utcMilliFormat2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (date == null) {
            try {
                date = utcFormat3.parse(pDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return date;
    }


    /**
     * Returns the drawable resource rotated by the given degrees; the resource must load as a
     * BitmapDrawable or the cast fails. createBitmap sizes the new bitmap to the rotated bounds,
     * so a 100 by 50 image turned 90 degrees becomes 50 by 100. Filtering smooths angles that are
     * not right angles.
     */
    public Drawable rotate(int degrees, int drawableToUse) {
        Bitmap bitmap = ((BitmapDrawable) Global.getAppContext().getResources().getDrawable(drawableToUse)).getBitmap();
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return new BitmapDrawable(Global.getAppContext().getResources(), rotatedBitmap);
    }
}
