/*
 * Turns dates, effort durations and numbers into display text for an Android app, and rotates
 * bitmap drawables. Most date methods follow one pattern: they build parsers for four layouts ('T'
 * or space between date and time, with or without milliseconds), try them in order until one
 * returns a Date, then format that Date with an output pattern. Some of them also add the default
 * zone's offset. Many methods take their locale from the context held by IndicatorConfig, so that
 * context must be set before they are called. The static suffix table is filled once at class load
 * and only read afterwards, and every call builds its own SimpleDateFormat or DecimalFormat, so
 * calls share no mutable formatter state.
 */
package com.lormetra.indicators.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.lormetra.indicators.R;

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

public class FormatsUtil {

    /**
     * Created eagerly when the class loads and returned by getInstance; instances carry no fields
     * of their own.
     */
    private static final FormatsUtil instance = new FormatsUtil();

    /**
     * Thresholds mapped to unit letters; because a TreeMap keeps its keys sorted, format can call
     * floorEntry to find the largest threshold at or below a value.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();

    static {
        // Powers of 1000 up to 10^18, the largest that fits in a long; for example 1_500_000
        // floors to the 1_000_000 entry and gets "M".
        suffixes.put(1_000L, "K");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * No locale argument, so month abbreviations follow the device default locale; each call
     * returns a new instance.
     */
    public SimpleDateFormat getAbbrMonthYearXFormat() {
        return new SimpleDateFormat("d MMM yyyy");
    }

    /**
     * Public, so callers can create extra instances besides the shared one; with no instance state
     * they all behave alike.
     */
    public FormatsUtil() {
    }

    public static FormatsUtil getInstance() {
        return instance;
    }

    /**
     * Keeps only entries that Integer.parseInt accepts, in input order; rejected entries are
     * logged and skipped, so the result can be shorter than the input and its indices need not
     * match the input's.
     */
    public ArrayList<Integer> getIntegerArray(ArrayList<String> stringArray) {
        ArrayList<Integer> result = new ArrayList<Integer>();

        for(String stringValue : stringArray) {
            try {
                result.add(Integer.parseInt(stringValue));
            } catch(NumberFormatException nfe) {
                Log.w("NumberFormat", "Parsing failed! " + stringValue + " can not be an integer");
            }
        }
        return result;
    }



    /**
     * Accepts four layouts, with or without 'T' and with or without milliseconds, tried in that
     * order. If none matches, an empty string is returned.
     */
    public String utcToLocalConverterMonth(String pDate) {
        // DateFormat.parse reads only a prefix of the text, so this first layout also accepts text
        // that carries milliseconds after the seconds and drops them; the later parsers run only
        // when it throws.
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat formatterSQLDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat formatterSQLDate2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        // Setting the default zone matches what a new SimpleDateFormat already uses, so the text
        // is read as local wall-clock time and the offset is added further down.
        formatter1.setTimeZone(TimeZone.getDefault());
        formatter2.setTimeZone(TimeZone.getDefault());
        formatterSQLDate.setTimeZone(TimeZone.getDefault());
        formatterSQLDate2.setTimeZone(TimeZone.getDefault());
        // A failed parse throws ParseException rather than returning null, so parsed stays null
        // and the next layout is tried.
        Date parsed = null;
        try {
            parsed = formatter1.parse(pDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (parsed == null) {
            try {
                parsed = formatter2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (parsed == null) {
            try {
                parsed = formatterSQLDate.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (parsed == null) {
            try {
                parsed = formatterSQLDate2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Uses the default locale; the result is the day of month and abbreviated month with no
        // year.
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM");
        if (parsed == null) return "";
        // The Calendar uses the default zone, the same one used for parsing, so the added offset
        // moves the wall time by exactly that amount.
        Calendar cal = Calendar.getInstance(); // creates calendar
        cal.setTime(parsed); // sets calendar time/date
        // The zone's full offset at that instant is added, daylight saving and minutes included.
        cal.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(parsed.getTime()));
        return outputFormat.format(cal.getTime());

    }


    /**
     * Parsed in the default zone and formatted without any offset, so the day, month and year
     * shown are the ones written in pDate.
     */
    public String utcToLocalConverterEfforts(String pDate,Context context) {
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat formatterSQLDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat formatterSQLDate2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        Date parsed = null;
        try {
            parsed = formatter1.parse(pDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (parsed == null) {
            try {
                parsed = formatter2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (parsed == null) {
            try {
                parsed = formatterSQLDate.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (parsed == null) {
            try {
                parsed = formatterSQLDate2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
        if (parsed == null) return "";
        Calendar cal = Calendar.getInstance(); // creates calendar
        cal.setTime(parsed); // sets calendar time/date
        // Formatting parsed directly gives back the date as it was written; for example text at
        // 23:30 stays on that same day.
        return outputFormat.format(parsed);
    }


    /**
     * Same parse and offset steps as utcToLocalConverterMonth, but the output is a numeric
     * day/month/two-digit-year in the app's configured locale.
     */
    public String utcToLocalConverter(String pDate) {
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat formatterSQLDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat formatterSQLDate2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        formatter1.setTimeZone(TimeZone.getDefault());
        formatter2.setTimeZone(TimeZone.getDefault());
        formatterSQLDate.setTimeZone(TimeZone.getDefault());
        formatterSQLDate2.setTimeZone(TimeZone.getDefault());
        Date parsed = null;
        try {
            parsed = formatter1.parse(pDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (parsed == null) {
            try {
                parsed = formatter2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (parsed == null) {
            try {
                parsed = formatterSQLDate.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (parsed == null) {
            try {
                parsed = formatterSQLDate2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Reads the locale through IndicatorConfig's context, so that context is needed even when
        // pDate then fails to parse and "" is returned.
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yy", IndicatorConfig.Companion.getContext().getResources().getConfiguration().locale);
        if (parsed == null) return "";
        Calendar cal = Calendar.getInstance(); // creates calendar
        cal.setTime(parsed); // sets calendar time/date
        // With a +05:30 zone the offset is 19 800 000 ms, so text at 23:30 becomes 05:00 and the
        // day shown moves forward by one.
        cal.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(parsed.getTime()));
        return outputFormat.format(cal.getTime());

    }

    /**
     * Same parse and offset steps as the one-argument overload, but the locale comes from the
     * given context and the output is "dd MMM yyyy".
     */
    public String utcToLocalConverter(String pDate, Context context) {
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat formatterSQLDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat formatterSQLDate2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        formatter1.setTimeZone(TimeZone.getDefault());
        formatter2.setTimeZone(TimeZone.getDefault());
        formatterSQLDate.setTimeZone(TimeZone.getDefault());
        formatterSQLDate2.setTimeZone(TimeZone.getDefault());
        Date parsed = null;
        try {
            parsed = formatter1.parse(pDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (parsed == null) {
            try {
                parsed = formatter2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (parsed == null) {
            try {
                parsed = formatterSQLDate.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (parsed == null) {
            try {
                parsed = formatterSQLDate2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Month names follow the context's configured locale, not the US locale used for parsing.
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", context.getResources().getConfiguration().locale);
        if (parsed == null) return "";
        Calendar cal = Calendar.getInstance(); // creates calendar
        cal.setTime(parsed); // sets calendar time/date
        // Adds the zone's full offset at the parsed instant, so daylight saving and half-hour
        // zones shift the shown date correctly.
        cal.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(parsed.getTime()));
        return outputFormat.format(cal.getTime());

    }



    /**
     * Unlike utcToLocalConverterHH, the parsers here use the JVM default zone and no offset is
     * added. The result is the parsed wall time in h:mm am/pm.
     */
    public String utcToLocalConverterHHEfforts(String pDate, Context context) {
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat formatterSQLDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat formatterSQLDate2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        Date parsed = null;
        try {
            parsed = formatter1.parse(pDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (parsed == null) {
            try {
                parsed = formatter2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (parsed == null) {
            try {
                parsed = formatterSQLDate.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
       if (parsed == null) {
            try {
                parsed = formatterSQLDate2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Returns an empty string when none of the four layouts matched.
        if (parsed == null) return "";
         Calendar cal = Calendar.getInstance(); // creates calendar
        cal.setTime(parsed); // sets calendar time/date

        // "h:mmaa" gives an unpadded 12-hour time with the am/pm marker in the default locale, for
        // example 21:05 becomes "9:05PM".
        SimpleDateFormat formatter = new SimpleDateFormat("h:mmaa");
                String dateString = formatter.format(parsed);
        // Lowercases only the last two characters, so "9:05PM" becomes "9:05pm"; this assumes the
        // marker is two characters long.
        return dateString.substring(0, dateString.length() - 2) + dateString.substring(dateString.length() - 2).toLowerCase();



    }


    /**
     * Parses pDate as local time and then adds the zone's full offset at that time, daylight
     * saving included, so a UTC string ends up in local time.
     */
    public String utcToLocalConverterHH(String pDate, Context context) {
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat formatterSQLDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat formatterSQLDate2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        formatter1.setTimeZone(TimeZone.getDefault());
        formatter2.setTimeZone(TimeZone.getDefault());
        formatterSQLDate.setTimeZone(TimeZone.getDefault());
        formatterSQLDate2.setTimeZone(TimeZone.getDefault());
        Date parsed = null;
        try {
            parsed = formatter1.parse(pDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (parsed == null) {
            try {
                parsed = formatter2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (parsed == null) {
            try {
                parsed = formatterSQLDate.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (parsed == null) {
            try {
                parsed = formatterSQLDate2.parse(pDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (parsed == null) return "";
        Calendar cal = Calendar.getInstance(); // creates calendar
        cal.setTime(parsed); // sets calendar time/date
        // Same offset step as the date converters; for example 15:00 text in a +02:00 zone is
        // shown as 17:00.
        cal.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(parsed.getTime()));
        // "hh" zero-pads the 12-hour value and the marker stays as the locale gives it, so 17:00
        // prints as "05:00 PM" in an English default locale.
        return new SimpleDateFormat("hh:mm aa").format(cal.getTime());

    }

    @SuppressLint("SuspiciousIndentation")
    public String effortsFormatCreatActivity(Context context, Integer hour, Integer min) {
// The text of an Integer has no leading zeros except a bare "0", which strips to empty and so
// leaves hour at 0; any other value parses back to itself.
if (hour != null) {

            String afterTrimCharacter
                    = StringUtils.stripStart(hour + "", "0");

    if (afterTrimCharacter != null && !afterTrimCharacter.isEmpty()) {
        hour = Integer.parseInt(afterTrimCharacter);
    }

        }
        String hrs = "";

        // Four cases: both null gives "", minutes only gives the number followed by the mins
        // string, hour only gives the hour followed by the hr string, and both gives hour, hr,
        // minutes, mins separated by spaces.
        if (hour == null && min == null) {
            hrs = "";
        }  else if (hour == null && min != null ) {
            hrs = String.format("%d%s",  min, context.getString(R.string.mins));
        }  else if (hour != null && min == null ) {
            if(hour > 9){
                // "%2d" left-pads a single-digit hour with a space, so 5 prints as " 5"; hours of
                // two or more digits print unchanged.
                hrs = String.format("%2d%s",  hour,context.getString(R.string.hr));

            }else {
                hrs = String.format("%2d%s",  hour,context.getString(R.string.hr));
            }
        }   else if (hour != null && min != null ) {
            if(hour > 9){
                hrs = String.format("%2d %s %d %s", hour,context.getString(R.string.hr), min,context.getString(R.string.mins));
            }else {
                hrs = String.format("%2d %s %d %s", hour,context.getString(R.string.hr), min,context.getString(R.string.mins));
            }
        }

        return hrs;
    }



 public String effortsFormat(Integer hour, Integer min, Context context) {
  // Both numbers are formatted without null checks, for example 3 and 5 give "3" + hr + "  5" +
  // min, since "%2d" pads 5 to " 5" after the literal space.
  String hrs =String.format("%d%s %2d%s", hour, context.getString(R.string.hr),min, context.getString(R.string.min));

        return hrs;
    }



    /**
     * Same trimming and null cases as effortsFormatCreatActivity, but with both values present the
     * parts are separated by a comma, and an hour-only value above 9 takes the hrs string instead
     * of hr.
     */
    public String effortsFormat(Context context, Integer hour, Integer min) {
        String hrs = "";
        if (hour != null) {

            String afterTrimCharacter
                    = StringUtils.stripStart(hour + "", "0");

            if (afterTrimCharacter != null && !afterTrimCharacter.isEmpty()) {
                hour = Integer.parseInt(afterTrimCharacter);
            }

        }
        if (hour == null && min == null) {
            hrs = "";

        } else if (hour == null && min != null) {
            hrs = String.format("%d%s", min, context.getString(R.string.mins));

        } else if (hour != null && min == null) {
            if (hour > 9) {
                // Hours above 9 get the plural resource and 0 to 9 get the singular; for example
                // 12 gives "12" + hrs and 5 gives " 5" + hr.
                hrs = String.format("%2d%s",  hour,context.getString(R.string.hrs));
            } else {
                hrs = String.format("%2d%s",  hour,context.getString(R.string.hr));

            }
        } else if (hour != null && min != null) {
            if (hour > 9) {
                // With both values present the result looks like " 2" + hr + ", 30" + mins.
                hrs = String.format("%2d%s, %d%s", hour, context.getString(R.string.hr), min, context.getString(R.string.mins));


            } else {
                hrs = String.format("%2d%s, %d%s", hour, context.getString(R.string.hr), min, context.getString(R.string.mins));
            }
        }


        return hrs;

    }



    /**
     * Produces a number-only string: minutes alone, hours alone, or hours combined with minutes as
     * a decimal or rounded hour count, chosen by the size of hour.
     */
    @SuppressLint("DefaultLocale")
    public String effortsFormatDigitsOnly(Integer hour, Integer min) {
        String hrs = "";
        if (hour != null) {

            String afterTrimCharacter
                    = StringUtils.stripStart(hour + "", "0");

            if (afterTrimCharacter != null && !afterTrimCharacter.isEmpty()) {
                hour = Integer.parseInt(afterTrimCharacter);
            }

        }
        if (hour == null && min == null) {
            hrs = "";

        } else if (hour == null && min != null) {
            // With no hour the minutes are printed as a plain integer, for example 45 gives "45".
            hrs = String.format("%d", min);

        } else if (hour != null && min == null) {
            if (hour > 9) {
                hrs = String.format("%2d", hour);
            } else {
                hrs = String.format("%2d", hour);

            }
        } else if (hour != null && min != null) {

           // For hours of 2 and above, exactly 60 minutes rolls over to the next hour and 0
           // minutes prints the hour alone, both padded by "%2d".
           if (hour > 1) {
               if (min == 60) {
                   hrs = String.format("%2d", hour + 1);
                   return hrs;
               } else if (min == 0) {
                   hrs = String.format("%2d", hour);
                   return hrs;
               }
               if (hour <= 9) {
                   // ".##" has no integer digit, so minutes as a fraction of an hour lose their
                   // leading zero: 2 h 30 min gives " 2" + ".5" = " 2.5", and 2 h 20 min gives "
                   // 2.33".
                   hrs = String.format("%2d%s", hour, new DecimalFormat(".##").format(Float.parseFloat(min.toString()) / 60));
                   return hrs;
               } else if (hour > 9 && hour <= 99) {
                   // For 10 to 99 hours the total is rounded to one decimal place with the default
                   // HALF_EVEN mode: 12 h 20 min gives 12.333 and then "12.3", while 12 h 30 min
                   // gives "12.5".
                   hrs = new DecimalFormat("#.#").format(hour + Float.parseFloat(min.toString()) / 60);
                   return hrs;


               } else if (Float.parseFloat(new DecimalFormat(".#").format(Float.parseFloat(min.toString()) / 60.00f)) > 0.5f) {
                   return format(hour + 1);
               }
               return format(hour);
           } else if (hour == 0) {
               if (min == 0) {
                   hrs = String.format("%2d", min);
                   return hrs;
               } else if (min == 1) {
                   hrs = String.format("%2d", min);
                   return hrs;
               } else if (min == 60) {
                   hrs = String.format("%2d", 1);
                   return hrs;
               } else {
                   hrs = String.format("%2d", min);
                   return hrs;
               }
           } else  {

               // Reached when hour is 1 or below 0; 60 minutes gives hour + 1, 0 minutes gives
               // hour alone, otherwise the fraction is appended, so 1 h 15 min gives " 1.25".
               if (min == 60) {
                   hrs = String.format("%2d", hour + 1);
                   return hrs;
               } else if (min == 0) {
                   hrs = String.format("%2d", hour);
                   return hrs;
               }
               if (hour <= 9) {
                   hrs = String.format("%2d%s", hour, new DecimalFormat(".##").format(Float.parseFloat(min.toString()) / 60));
                   return hrs;
               }
               return format(hour);
           }
        }

        return hrs;

    }

    /**
     * Abbreviates a count with a unit letter from the suffixes table, keeping at most one
     * significant decimal step in the scaled value before rounding.
     */
    public String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negatives are formatted as their magnitude with a minus sign in front, so -25 000 gives
        // "-25K".
        if (value < 0) return "-" + format(-value);
        // Values 0 to 9 go through a DecimalFormat built with the app locale's symbols, so their
        // digits follow that locale; 10 to 999 use Long.toString.
        if (value <= 9) {
            DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(IndicatorConfig.Companion.getContext().getResources().getConfiguration().locale);
            DecimalFormat formatter = new DecimalFormat("#,###,###,###",symbols);
            formatter.setMaximumFractionDigits(1);
            formatter.setMinimumIntegerDigits(1);
            String updatedValue = formatter.format(value);
            return updatedValue;
        }
        if (value < 1000) return Long.toString(value); //deal with easy case

        // floorEntry cannot return null here because value is at least 1000, the smallest key.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the unit gives the value in tenths of that unit: 25 000 with the
        // 1000 entry gives 250, and 1 200 gives 12.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // True only when the scaled value is below 10 units and its tenths digit is not zero, for
        // example 12 tenths with 1.2 != 1.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        // 250 tenths takes the integer branch and gives "25K"; 12 tenths takes Math.round(1.2) and
        // gives "1K".
        return hasDecimal ? Math.round(truncated / 10d) + suffix : (truncated / 10) + suffix;
    }


    public DecimalFormat valuesFormat(Context context) {
        // Grouping in threes with up to two fraction digits, rounded HALF_EVEN; in a US locale
        // 1234567.891 gives "1,234,567.89" and 0.5 gives "0.5" because at least one integer digit
        // is kept.
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(context.getResources().getConfiguration().locale);
        DecimalFormat formatter = new DecimalFormat("#,###,###,###",symbols);
        formatter.setMaximumFractionDigits(2);
       formatter.setMinimumIntegerDigits(1);

        return formatter;

    }


    public DecimalFormat valuesFormat() {
        // Same settings as the Context overload, but the locale comes from IndicatorConfig's
        // context.
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(IndicatorConfig.Companion.getContext().getResources().getConfiguration().locale);
        DecimalFormat formatter = new DecimalFormat("#,###,###,###",symbols);
        formatter.setMaximumFractionDigits(2);
       formatter.setMinimumIntegerDigits(1);

        return formatter;

    }

    public DecimalFormat valuesFormatWithOutComma() {
        // No grouping, and US symbols make the decimal separator always '.', so 1234.5 gives
        // "1234.5" in any device locale.
        DecimalFormat formatter = new DecimalFormat("#",DecimalFormatSymbols.getInstance(Locale.US));
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumIntegerDigits(1);

        return formatter;

    }

    /**
     * Each getter from here on returns a new SimpleDateFormat, so callers can change its zone or
     * leniency without affecting other callers.
     */
    public SimpleDateFormat getTextViewFormatDate() {

        // Full weekday name, then a space and comma, then day, abbreviated month and four-digit
        // year, in the app locale.
        return new SimpleDateFormat("EEEE ,dd MMM yyyy", IndicatorConfig.Companion.getContext().getResources().getConfiguration().locale);
    }


    public SimpleDateFormat getTextViewFormatDateWithSpace() {

        return new SimpleDateFormat("EEE,dd/MM/yy", IndicatorConfig.Companion.getContext().getResources().getConfiguration().locale);
    }


    public SimpleDateFormat getHistoryDateFormatBelow() {

        // 24-hour time with seconds, in the app locale.
        return new SimpleDateFormat("HH:mm:ss", IndicatorConfig.Companion.getContext().getResources().getConfiguration().locale);
    }

    public SimpleDateFormat getHistoryDateFormat() {

        return new SimpleDateFormat("dd/MM/yy", IndicatorConfig.Companion.getContext().getResources().getConfiguration().locale);
    }

    public SimpleDateFormat getApiFormatDate() {

        // Same layout as the last fallback parser in the converters, with a space separator and
        // milliseconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    }

    public SimpleDateFormat getApiFormatDayDate() {

        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }


    public SimpleDateFormat getDayFormat() {
        return new SimpleDateFormat("EEEE", IndicatorConfig.Companion.getContext().getResources().getConfiguration().locale);
    }

    public SimpleDateFormat getRecurrenceStartDate() {
        return new SimpleDateFormat("dd MMM yyyy", Locale.US);
    }

    public SimpleDateFormat getApiFormatDateSecond() {
        // Combines 24-hour HH with an am/pm marker; getDate uses this same layout as its last
        // fallback.
        return new SimpleDateFormat("MM/dd/yyyy HH:mm:ss a", Locale.US);
    }

    public SimpleDateFormat getApiFormatDateOld() {

        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    }

    public SimpleDateFormat getTitleFormatKeyPointDate() {
        return new SimpleDateFormat("MMMM yyyy", Locale.US);
    }

    public SimpleDateFormat getYearFormat() {
        // Two-digit year only.
        return new SimpleDateFormat("yy", IndicatorConfig.Companion.getContext().getResources().getConfiguration().locale);
    }

    public SimpleDateFormat getMonthFormat() {
        return new SimpleDateFormat("dd MMMM yyyy", IndicatorConfig.Companion.getContext().getResources().getConfiguration().locale);
    }

    public SimpleDateFormat getMonthYearFormat() {
        return new SimpleDateFormat("dd MMM yy", IndicatorConfig.Companion.getContext().getResources().getConfiguration().locale);
    }


    public SimpleDateFormat getEPMMonthYearFormat() {
        return new SimpleDateFormat("dd MMM, yyyy", IndicatorConfig.Companion.getContext().getResources().getConfiguration().locale);
    }


    public SimpleDateFormat getMonthYearXFormat() {
        return new SimpleDateFormat("dd MMMM yyyy", IndicatorConfig.Companion.getContext().getResources().getConfiguration().locale);
    }

    public SimpleDateFormat getTextViewFormatDateSec() {

        return new SimpleDateFormat("dd MMM yyyy", IndicatorConfig.Companion.getContext().getResources().getConfiguration().locale);
    }

    /**
     * Returns elapsed time as a number whose unit depends on its size: years when at least 365
     * days, 30-day months when at least 30 days, otherwise whole days.
     */
    public float timeSinceMySpaceNumber(Date notPostedMySpaceDataNewNotebook) {
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        formatter1.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        formatter2.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat formatterSQLDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        formatterSQLDate.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat formatterSQLDate2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        formatterSQLDate2.setTimeZone(TimeZone.getDefault());
        Date parsed = null;
        String parsedDateDate = null;
        try {
            // Formatting a Date with the first layout does not fail for a Date value, so the other
            // formatters run only if it throws.
            parsedDateDate = formatter1.format(notPostedMySpaceDataNewNotebook);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (parsedDateDate == null) {
            try {
                parsedDateDate = formatter2.format(notPostedMySpaceDataNewNotebook);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (parsedDateDate == null) {
            try {
                parsedDateDate = formatterSQLDate.format(notPostedMySpaceDataNewNotebook);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (parsedDateDate == null) {
            try {
                parsedDateDate = formatterSQLDate2.format(notPostedMySpaceDataNewNotebook);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Parsing the formatted text back gives the same instant with milliseconds dropped,
            // read in the default zone.
            parsed = formatter1.parse(parsedDateDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (parsed == null) {
            try {
                parsed = formatter2.parse(parsedDateDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (parsed == null) {
            try {
                parsed = formatterSQLDate.parse(parsedDateDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (parsed == null) {
            try {
                parsed = formatterSQLDate2.parse(parsedDateDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Math.abs further down makes past and future dates give the same result.
        long difference = System.currentTimeMillis() - parsed.getTime();
        // Whole seconds are divided by 60, 60 and 24 as floats, for example 3 888 000 000 ms gives
        // 3 888 000 s and then 45.0 days.
        float days = (float) Math.abs(Math.abs(Math.abs(Math.abs(difference / (long) 1000) / (float) 60) / (float) 60) / (float) 24);
        // years, then months, otherwise whole days
        if (days >= 365) {
            // 400 days gives about 1.096 years.
            return Math.abs(days / (float) 365);
        }
        if (days >= 30) {
            // 45 days gives 1.5 months.
            return Math.abs(days / (float) 30);
        }
        // Below 30 days the value is truncated to whole days, so 10.7 gives 10.
        return (int) days;


    }

    /**
     * Picks only a unit label for the elapsed time (days, month(s) or year(s)) and returns the
     * resource string without a number; later checks overwrite earlier ones.
     */
    public String timeSinceMySpaceCalendar(Date notPostedMySpaceDataNewNotebook, Context mContext) {
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        formatter1.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        formatter2.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat formatterSQLDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        formatterSQLDate.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat formatterSQLDate2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        formatterSQLDate2.setTimeZone(TimeZone.getDefault());
        Date parsed = null;
        String parsedDateDate = null;
        try {
            parsedDateDate = formatter1.format(notPostedMySpaceDataNewNotebook);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (parsedDateDate == null) {
            try {
                parsedDateDate = formatter2.format(notPostedMySpaceDataNewNotebook);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (parsedDateDate == null) {
            try {
                parsedDateDate = formatterSQLDate.format(notPostedMySpaceDataNewNotebook);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (parsedDateDate == null) {
            try {
                parsedDateDate = formatterSQLDate2.format(notPostedMySpaceDataNewNotebook);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            parsed = formatter1.parse(parsedDateDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (parsed == null) {
            try {
                parsed = formatter2.parse(parsedDateDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (parsed == null) {
            try {
                parsed = formatterSQLDate.parse(parsedDateDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (parsed == null) {
            try {
                parsed = formatterSQLDate2.parse(parsedDateDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        long difference = System.currentTimeMillis() - parsed.getTime();
        // Despite the name, this holds elapsed days, computed as in timeSinceMySpaceNumber.
        float minuts = (float) Math.abs((Math.abs(Math.abs(Math.abs(difference / (long) 1000) / (float) 60) / (float) 60)) / (float) 24);
        String minutsString;

        // Every branch here chooses the days_ string, so it is the label whenever the month and
        // year checks below do not apply.
        if (minuts < 365 && minuts >= 1) {
            if (minuts == 1) {
                minutsString = String.format(mContext.getResources().getString(R.string.days_));
            } else {
                minutsString = String.format(mContext.getResources().getString(R.string.days_));
            }
        } else {
            minutsString = String.format(mContext.getResources().getString(R.string.days_));
        }
        // Counts 30-day months; 45 days gives 1.5 and so the plural months string.
        float newminuts = (float) Math.abs(minuts / (float) 30);

        if (newminuts < 365 && newminuts >= 1) {
            if (newminuts == 1) {

                minutsString = String.format(mContext.getResources().getString(R.string.month));
            } else {
                minutsString = String.format(mContext.getResources().getString(R.string.months));
            }
        }
        // Counts 12 of those months as a year, so 400 days gives about 13.3 months, then 1.11 and
        // the years string.
        float yearString = Math.abs(newminuts / (float) 12);

        if (yearString < 100 && yearString >= 1) {
            if (yearString == 1) {

                minutsString = String.format(mContext.getResources().getString(R.string.year));
            } else {
                minutsString = String.format(mContext.getResources().getString(R.string.years));
            }
        }
        return minutsString;
    }

    /**
     * Returns null for null input or when none of the five layouts matches; parsing uses the
     * default zone, with no offset added.
     */
    public Date getDate(String notPostedMySpaceDataNewNotebook) {
        if (notPostedMySpaceDataNewNotebook == null) {
            return null;
        }
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat formatterSQLDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat formatterSQLDate2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        // Tried last, after the 'T' and space layouts, for text written month first with an am/pm
        // marker.
        SimpleDateFormat formatterWEBDate2 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss a", Locale.US);

        Date date = null;
        try {
            date = formatter1.parse(notPostedMySpaceDataNewNotebook);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (date == null) {
            try {
                date = formatter2.parse(notPostedMySpaceDataNewNotebook);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (date == null) {
            try {
                date = formatterSQLDate.parse(notPostedMySpaceDataNewNotebook);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (date == null) {
            try {
                date = formatterSQLDate2.parse(notPostedMySpaceDataNewNotebook);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (date == null) {
            try {
                date = formatterWEBDate2.parse(notPostedMySpaceDataNewNotebook);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return date;
    }

    public SimpleDateFormat getDetailsFormat(Context context) {

        return new SimpleDateFormat("dd MMM yyyy", context.getResources().getConfiguration().locale);
    }

    /**
     * Reformats any text getDate accepts as "dd MMM yyyy" in the context's locale.
     */
    public String getFormatedDate(Context context, String addExpenseData) {
        SimpleDateFormat detailsFormat = getDetailsFormat(context);
        return detailsFormat.format(getDate(addExpenseData));
    }
    /**
     * Returns the Date as 'T'-separated text without milliseconds in the default zone, the text
     * produced by the first formatter that does not throw.
     */
    public String formatDate(Date notPostedMySpaceDataNewNotebook) {
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        formatter1.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        formatter2.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat formatterSQLDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        formatterSQLDate.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat formatterSQLDate2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        formatterSQLDate2.setTimeZone(TimeZone.getDefault());
        Date parsed = null;
        String parsedDateDate = null;
        try {
            parsedDateDate = formatter1.format(notPostedMySpaceDataNewNotebook);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (parsedDateDate == null) {
            try {
                parsedDateDate = formatter2.format(notPostedMySpaceDataNewNotebook);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (parsedDateDate == null) {
            try {
                parsedDateDate = formatterSQLDate.format(notPostedMySpaceDataNewNotebook);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (parsedDateDate == null) {
            try {
                parsedDateDate = formatterSQLDate2.format(notPostedMySpaceDataNewNotebook);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            parsed = formatter1.parse(parsedDateDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (parsed == null) {
            try {
                parsed = formatter2.parse(parsedDateDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (parsed == null) {
            try {
                parsed = formatterSQLDate.parse(parsedDateDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (parsed == null) {
            try {
                parsed = formatterSQLDate2.parse(parsedDateDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return parsedDateDate;
    }

    /**
     * Loads the drawable through IndicatorConfig's context and casts it, so the id must refer to a
     * bitmap drawable.
     */
    public Drawable rotate(final int degree, int id) {
        Drawable d = ContextCompat.getDrawable(IndicatorConfig.Companion.getContext(), id);
        Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
        Matrix matrix = new Matrix();
        // A positive degree rotates clockwise as drawn on screen.
        matrix.postRotate(degree);
        // Passing the matrix makes createBitmap size the result to the rotated bounds, so a
        // 90-degree turn swaps width and height; true turns on filtering for smoother edges.
        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Building the drawable with the app Resources gives the new bitmap the display density
        // that the source resource was loaded with.
        return new BitmapDrawable(IndicatorConfig.Companion.getContext().getResources(), bmp);
    }


 }
