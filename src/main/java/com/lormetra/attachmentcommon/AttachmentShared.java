/*
 * Collects general helpers for the attachment screens, reached through one lazily created
 * instance. They cover date parsing and formatting, number and text formatting, input checks,
 * starting activities and fragment transactions, preferences, bitmaps, view height animations and
 * a Retrofit client. Date strings pass through getParseAllFormatToDate, which tries the format
 * fields in turn, before ValidStartAndEndDate and getDisplayDateTime use them. getMKValue formats
 * through getUAEAmountFromDecimalRound. The six format fields and the public Image_Height field
 * belong to the shared instance, and generateUniqueRandomNumber also fills a list kept in
 * AttachmentConstants.
 */
package com.lormetra.attachmentcommon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lormetra.exceedersattachments.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Callers normally go through getInstance, so the format fields below are shared by every caller
 * of that one object.
 */
public class AttachmentShared {
    /**
     * Stays null until the first getInstance call creates the instance.
     */
    static AttachmentShared shared = null;
    /**
     * Each format uses the device default locale and time zone. SimpleDateFormat keeps mutable
     * state while parsing and formatting, so one instance must not be used by two threads at once.
     * This one needs milliseconds, e.g. 2018-05-23T14:30:00.123.
     */
    public final SimpleDateFormat DATE_TIME_FORMAT_FULL = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSS");
    public final SimpleDateFormat DATE_TIME_FORMAT_SQL = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss");
    public final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss");
    /**
     * Has a two-digit year and no seconds, e.g. 18-05-23T14:30. When parsing exactly two digits,
     * SimpleDateFormat places the year within 80 years before and 20 years after the current date.
     */
    public final SimpleDateFormat DATE_TIME_FORMAT_ALL_DAY = new SimpleDateFormat(
            "yy-MM-dd'T'HH:mm");
    public final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd");
    public final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat(
            "HH:mm:ss");

    public int Image_Height;

    /*
     * To created singleton obj
     */
    public static AttachmentShared getInstance() {
        // The null check has no locking. The first call creates the instance and later calls
        // return that same object.
        if (shared == null) {
            shared = new AttachmentShared();
        }
        return shared;
    }

    //--This method is used for to get mime Type of a file from a String file name.
    public String getMimeType(String fileName) {
        // The extension is whatever follows the last dot, so report.final.xlsx looks up xlsx. A
        // name without a dot, or an extension the platform map does not know, gives null. Two
        // spreadsheet types and the Word document type are then renamed, e.g. an .xlsx file yields
        // application/msexcel.
        String mimeType = null;
        if (fileName.lastIndexOf(".") != -1) {
            String ext = fileName.substring(fileName.lastIndexOf(".") + 1);
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            mimeType = mime.getMimeTypeFromExtension(ext);
        }

        if (mimeType != null && !mimeType.isEmpty()) {
            if (mimeType.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet") || mimeType.equals("application/vnd.ms-excel")) {
                mimeType = "application/msexcel";
            } else if (mimeType.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
                mimeType = "application/msword";
            }
        }


        return mimeType;
    }

    // show error dialog with ok button
    public void showAlertMessage(final String title, final String message, Context context) {

        // Back presses and outside taps cannot close the dialog, so only OK dismisses it.
        // Exceptions from building or showing it are printed and swallowed, e.g. a window token
        // error when context is not an activity.
        try {

            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
            builder1.setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            // Create the AlertDialog object and return it
            AlertDialog dialog = builder1.create();
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when both strings parse through getParseAllFormatToDate and the start is
     * strictly earlier than the end. Equal times, an unparsable string or any exception give
     * false. E.g. the same 2018-05-23T10:00:00 on both sides gives false, and a start one second
     * earlier gives true.
     */
    public boolean ValidStartAndEndDate(
            String StartDateTimeString,
            String EndDateTimeString) {
        boolean isValidDate = false;
        try {
            Date StartDateTime = getParseAllFormatToDate(StartDateTimeString);
            Date EndDateTime = getParseAllFormatToDate(EndDateTimeString);

            Calendar ValidStartDateTime = null;
            Calendar ValidEndDateTime = null;

            if(StartDateTime!=null){
                ValidStartDateTime = DateToCalendar(StartDateTime);
            }

            if (EndDateTime != null) {

                ValidEndDateTime = DateToCalendar(EndDateTime);

            }

            if (ValidStartDateTime == null ||
                    ValidEndDateTime == null) {

            } else {
                if (ValidStartDateTime.before(ValidEndDateTime)) {
                    isValidDate = true;
                }
            }
        } catch (Exception e) {

        }
        return isValidDate;
    }

    /**
     * Draws values from 1 to 100 until one is not yet in AttachmentConstants.listIdontWantAnymore,
     * then records it there. Successive calls return distinct numbers for as long as the list
     * keeps them.
     */
    public int generateUniqueRandomNumber() {
        int rndNo = 0;
        Random rand = new Random();
        do {
            rndNo = rand.nextInt(100) + 1;
        } while (
                AttachmentConstants.listIdontWantAnymore.contains(rndNo)
                );

        AttachmentConstants.listIdontWantAnymore.add(rndNo);
        return rndNo;
    }


    /**
     * Pads only one-character strings, so 5 becomes 05, while 12 and the empty string come back
     * unchanged.
     */
    public String AddZero(String timeStr) {
        if (timeStr.length() == 1)
            timeStr = "0" + timeStr;

        return timeStr;
    }

    // Date to Calander conversion
    public Calendar DateToCalendar(Date date) {
        Calendar aCalander = null;
        try {
            // The calendar gets the same instant as date, read in the default zone and locale.
            aCalander = Calendar.getInstance();
            aCalander.setTime(date);
        } catch (Exception e) {
        }

        return aCalander;
    }

    // Custom toast message. Shown in the center of the screen
    public void messageBox(String message, Activity activity) {
        // The message goes into the layout's TextView with id text. The inflation root is looked
        // up in the activity by that same id. The toast sits centred with no offset and lasts the
        // short duration.
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_alert_view,
                (ViewGroup) activity.findViewById(R.id.text));
        TextView text = layout.findViewById(R.id.text);
        text.setText(message);
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    // Writes the application error message to the error log.
    public void ErrormessageBox(String message, Context context) {

        // Logs at error level through errorLogWrite with the literal tag TAG.
        errorLogWrite("TAG", message);
    }


    public Calendar getTodayCalendar() {
        Calendar aCalander = null;
        try {
            // Returns the current date and time in the default zone. The time is not cut back to
            // midnight.
            aCalander = Calendar.getInstance();

        } catch (Exception e) {
        }

        return aCalander;
    }

    public boolean isValidEmailAddress(String email) {

        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        boolean EmailCheck = emailPattern.matcher(email).matches();
        Pattern p = Pattern.compile("[0-9._-]+@[a-z]+\\.+[a-z]+",
                Pattern.CASE_INSENSITIVE);


        Matcher m1 = p.matcher(email);

        // Reject addresses whose local part has only digits, dots, underscores or hyphens
        boolean b = m1.matches();

        if (b) {

            EmailCheck = false;

        }
        return EmailCheck;

    }

    public boolean isValidUrl(String url) {
        // The whole lowercased string must match WEB_URL, so a URL inside longer text gives false.
        Pattern p = Patterns.WEB_URL;
        Matcher m = p.matcher(url.toLowerCase());
        if (m.matches())
            return true;
        else
            return false;
    }

    public boolean isWifiConnected(Context context) {
        // Returns true when either Wi-Fi or the mobile network is connected. The mobile entry is
        // null-checked because getNetworkInfo returns null for a network type the device does not
        // support.
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mData = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mWifi.isConnected()) {
            return (true);
        } else if (mData != null && mData.isConnected()) {
            return (true);
        } else {
            return (false);
        }
    }

    public <T> T as(Class<T> clazz, Object o) {
        // Returns o cast to clazz when it is an instance and null otherwise. A null o is never an
        // instance, so it also gives null.
        if (clazz.isInstance(o))
            return clazz.cast(o);
        return null;
    }

    public String toTitleCase(String str) {
        // Upper-cases the first character and lower-cases all the rest, e.g. hELLO World gives
        // Hello world. An empty string throws from charAt.
        String firstLetter = String.valueOf(str.charAt(0)).toUpperCase();
        String remainingLetters = str.substring(1).toLowerCase();
        return firstLetter + remainingLetters;
    }

    public String toSubStr(String str, int num) {
        String Str = null;
        // Strings longer than num are cut to num characters plus two dots, so the result is num +
        // 2 long, e.g. attachment with 5 gives attac.. Strings of num characters or fewer come
        // back as they are.
        if (str.length() > num) {
            Str = str.substring(0, num) + "..";
        } else
            Str = str;
        return Str;
    }

    public String toReplaceStr(String str, String OldStr, String NewStr) {
        // Replaces every occurrence of OldStr. When str or OldStr is empty, the result is null
        // rather than the input.
        String Str = null;
        if (str.length() > 0 && OldStr.length() > 0)
            Str = str.replace(OldStr, NewStr);
        return Str;
    }

    public int GenerateRandomNumber(int Minimum, int Maximum) {
        // Maximum becomes the size of the inclusive range, so Math.random() * size + Minimum lies
        // in [Minimum, Maximum + 1). Flooring then gives any whole number from Minimum to Maximum.
        // E.g. 5 and 10 give size 6, and values from 5.0 to just under 11 floor to 5 through 10.
        Maximum = Maximum - Minimum + 1;
        return (int) Math.floor((Math.random() * Maximum + Minimum));
    }

    public void callIntent(String Type, Activity activity) {
        Intent i = new Intent();
        String packageName = activity.getPackageName();
        // Type is a class name relative to the application package, e.g. ui.Viewer starts
        // <package>.ui.Viewer. startActivity throws ActivityNotFoundException if that class is not
        // a declared activity of the app.
        i.setClassName(packageName, packageName + "." + Type);
        Log.e("Activity", packageName + "." + Type);
        activity.startActivity(i);
    }

    public void callIntentWithTime(final String Type, final Activity activity,
                                   final int timeperiod, final String strMsg) {

        // Waits on a background thread in 100 ms steps until at least timeperiod has passed, e.g.
        // 250 gives three sleeps, 300 ms, and zero or less does not sleep. The finally block
        // finishes the current activity and starts the next one even if the sleep is interrupted.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    int wait = 0;
                    while (wait < timeperiod) {
                        sleep(100);
                        wait += 100;
                    }

                } catch (Exception e) {
                } finally {

                    activity.finish();
                    callIntent(Type, activity);
                }
            }
        };
        thread.start();

    }

    public void callIntent(String Type, Activity activity, Bundle bundle) {
        String packageName = activity.getPackageName();
        Intent i = new Intent();
        // Extras are copied only when a bundle is given. The target is resolved the same way as in
        // the two-argument callIntent.
        if (bundle != null) {
            i.putExtras(bundle);
        }
        i.setClassName(packageName, packageName + "." + Type);
        Log.e("Activity", packageName + "." + Type);
        activity.startActivity(i);

    }

    public void callIntentClearAllActivities(
            String Type,
            Activity activity,
            Bundle bundle
    ) {

        String packageName = activity.getPackageName();
        Intent i = new Intent();
        if (bundle != null) {
            i.putExtras(bundle);
        }
        i.setClassName(packageName, packageName + "." + Type);

        // NEW_TASK together with CLEAR_TASK finishes every activity in the existing task before
        // the target starts. Back from the target then leaves the app instead of returning to
        // earlier screens.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Log.e("Activity", packageName + "." + Type);
        activity.startActivity(i);

    }

    public void callIntentWithResult(String Type, Activity activity, Bundle bundle, int actionCode) {
        String packageName = activity.getPackageName();
        Intent i = new Intent();
        if (bundle != null) {
            i.putExtras(bundle);
        }
        i.setClassName(packageName, packageName + "." + Type);
        Log.e("Activity", packageName + "." + Type);
        // The result arrives in the calling activity's onActivityResult, with actionCode as the
        // request code.
        activity.startActivityForResult(i, actionCode);
    }


    public int GetIntValue(String TextVal) {
        int intVal = 0;
        // An empty string gives 0. Any other text must be a whole decimal number in int range, or
        // parseInt throws NumberFormatException, which is not caught here.
        if (TextVal.length() > 0)
            intVal = Integer.parseInt(TextVal);
        return intVal;
    }

    //-------------------------------------------------------------
    public void ClearProfiles() {
    }

    public float GetPerTick(double dblTotalQty) {
        // Only 3000 and 1000 change the result, to 30 and 10. Every other quantity, including the
        // listed 50, 250 and 500, gives 5. The test is exact double equality, so 1000.5 gives 5.
        float intTick = 5;
        if (dblTotalQty == 50)
            intTick = 5;
        else if (dblTotalQty == 250)
            intTick = 5;
        else if (dblTotalQty == 500)
            intTick = 5;
        else if (dblTotalQty == 3000)
            intTick = 30;
        else if (dblTotalQty == 1000)
            intTick = 10;
        return intTick;
    }

    //------------------------------------------------------------------------
    // Get the device time as a formatted string.
    public String GetTime() {
        String strTime = null;
        Calendar cal = Calendar.getInstance();
        // Uses a space between date and time, unlike the T-separated fields, e.g. 2018-05-23
        // 14:30:05 in the device zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        strTime = dateFormat.format(cal.getTime());

        return strTime;
    }

    //------------------------------------------------------------------------
    // Formats the double value without decimals and with thousands grouping. if exception occurred handle it.
    public String getUAEAmountFromDecimal(Double dblVal) {
        String strDecimalFormation = "";
        try {
            // Rounds to a whole number with DecimalFormat's default half-even rounding and groups
            // thousands with commas on any device locale, e.g. 1234567.89 gives 1,234,568. A null
            // value makes format throw, and the empty string is returned.
            DecimalFormat df = new DecimalFormat("#,###",
                    new DecimalFormatSymbols(Locale.ENGLISH));
            strDecimalFormation = df.format(dblVal);
        } catch (Exception e) {

        }
        return strDecimalFormation;

    }

    public void errorLogWrite(String ErrorTitle, String ErrorMessage) {
        Log.e(ErrorTitle, ErrorMessage);
    }

    public void logWrite(String ErrorTitle, String ErrorMessage) {
        Log.d(ErrorTitle, ErrorMessage);
    }


    public String getUTCFormat(Date strdate) {

        // Formats in UTC with a numeric offset, so the suffix is always +0000, e.g. 2018-May-23
        // 14:30:05+0000. The month abbreviation follows the default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ssZ");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(strdate);
    }

    public String getOnlyDateFormat(Date strdate) {
        String timeStr;
        // Uses the default zone and locale and drops the time of day, e.g. 2018-May-23.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MMM-dd");
        timeStr = simpleDateFormat.format(strdate);
        return timeStr;
    }

    public String getOnlyTimeFormat(Date strdate) {
        String timeStr;
        // SS is the millisecond field with at least two digits, so 5 ms prints as 05 and 123 ms as
        // 123, e.g. 14:30:05:123.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss:SS");
        timeStr = simpleDateFormat.format(strdate);
        return timeStr;
    }


    //--This Method is used for get round value of the number
    public String getDecimalRound(Double value) {
        String amountAsString = "";
        try {
            // Keeps at most one decimal and drops a trailing zero, e.g. 2.46 gives 2.5 and 3.0
            // gives 3. The English symbols keep a dot as the separator on any device locale.
            DecimalFormat df = new DecimalFormat("#.#",
                    new DecimalFormatSymbols(Locale.ENGLISH));
            amountAsString = df.format(value);
        } catch (Exception e) {
            errorLogWrite("error", e.getMessage().toString());
        }
        return amountAsString;
    }


    //----------------------------------------------------------------------------------------------
    //This method is used to get highlighted name.

    public Spannable getSearchedTextHighlight(String searchString, String strName) {
        // Lowercasing both texts makes the match ignore case, yet the spans go on the original
        // text, so its casing is kept. Each non-overlapping occurrence gets its own span, e.g. an
        // in Banana colours 1-3 and 3-5. Without a match, the text is wrapped in a SpannableString
        // with no spans.
        if (strName.toLowerCase().contains(searchString.toLowerCase())) {
            Spannable spanText = Spannable.Factory.getInstance().newSpannable(strName);
            // add all occurences of the search text (matched literally) in the text
            Pattern p = Pattern.compile(Pattern.quote(searchString.toLowerCase()));
            Matcher m = p.matcher(strName.toLowerCase());
            try {

                while (m.find()) {
                    // A new span is built for every match because setSpan on an object already
                    // attached moves it. One shared span would end up marking only the last match.
                    ColorStateList csl = new ColorStateList(new int[][]{new int[]{}}, new int[]{
                            Color.parseColor("#93c74b")});
                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan(
                            null, Typeface.NORMAL, -1, csl, null);
                    // The end uses the search string's length, which equals the matched length as
                    // long as lowercasing does not change it.
                    spanText.setSpan(highlightSpan, m.start(), m.start() + searchString.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return spanText;
        } else {
            return new SpannableString(strName);
        }
    }


    //----------------------------------------------------------------------------------------------
    //Replaces every character other than letters and dots with the given replacement.

    public String ReplaceSpeicalChars(String dataName, String replaceChar) {

        String emptyUsername = "";
        dataName = dataName
                .trim();

        // Replaces each character that is not an ASCII letter or a dot, digits and inner spaces
        // included, after outer whitespace is trimmed, e.g. a b-2 with _ gives a_b__. replaceChar
        // is a regex replacement, so a $ or a backslash in it has special meaning.
        String regex = "[^a-zA-Z.]";

        emptyUsername = dataName
                .replaceAll(regex,
                        replaceChar);
        return emptyUsername;
    }

    public boolean isAlphanumeric(String str) {
        boolean boolIsAlphanumeric = false;
        // The pattern is anchored at both ends and uses *, so find succeeds only when every
        // character is an ASCII letter or digit. The empty string therefore passes, while ab 1
        // fails.
        Pattern regex = Pattern.compile("^[a-zA-Z0-9]*$");
        Matcher m = regex.matcher(str);

        boolIsAlphanumeric = m.find();
        return boolIsAlphanumeric;
    }

    //--This Method is used for remove HTML tags from response name
    public String removeHtml(String str) {
        // The three tag patterns run in this order. Whole tags go first, then a '<' running to a
        // line break, then everything up to the first remaining '>', which removes a tag cut off
        // at the start. For example "a<b>c" gives "a c". The entities &nbsp; and &amp; become
        // spaces. Nothing is decoded.
        String newstr = str;
        // A null str makes the first replaceAll throw, so the catch returns newstr at its starting
        // value, null. An exception part way through returns the steps already done.
        try {
            newstr = str.replaceAll("<(.*?)\\>", " ");//Removes all items in brackets
            newstr = newstr.replaceAll("<(.*?)\\\n", " ");//Must be undeneath
            newstr = newstr.replaceFirst("(.*?)\\>", " ");//Removes any connected item to the last bracket
            newstr = newstr.replaceAll("&nbsp;", " ");
            newstr = newstr.replaceAll("&amp;", " ");
        } catch (Exception e) {
        }
        return newstr;
    }

    // Read the shared reference data from the helper file
    public String ReadPref(String key, String SharedReference,
                           Context context) {
        // A key that was never written returns null. MODE_PRIVATE limits the file to this app.
        SharedPreferences settings = context.getSharedPreferences(
                SharedReference, Context.MODE_PRIVATE);
        return settings.getString(key, null);
    }

    // Write the shared reference data from the helper file
    public void WritePref(String key, String value, String SharedReference,
                          Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                SharedReference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes on the calling thread before returning, and its success flag is not
        // checked.
        editor.commit();
    }


    //----------------------------------------------------------------------------------------------
    //This method is used to scale an image down
    public Bitmap getResizedBitmap(Bitmap bitmap, Activity activity, int intFlag) {
        // intFlag is the divisor for width and height; 0 or less gives null
        Bitmap scaledBitmap = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager()
                    .getDefaultDisplay().getMetrics(metrics);
            int realScreenHeight = metrics.heightPixels;
            int realScreenWidth = metrics.widthPixels;

            float imageHeight = options.outHeight;
            float imageWidth = options.outWidth;
            int heightRatio = (int) Math.ceil(imageHeight / realScreenHeight);
            int widthRatio = (int) Math.ceil(imageWidth / realScreenWidth);

            if (heightRatio > 1 && widthRatio > 1) {

                if (heightRatio > widthRatio) {
                    options.inSampleSize = heightRatio;
                } else {
                    options.inSampleSize = widthRatio;
                }
            }

            options.inJustDecodeBounds = false;

            if (intFlag > 0) {

                // The output size is the input size divided by intFlag with integer division, e.g.
                // 1200x800 with 2 gives 600x400. filter false takes the nearest pixel with no
                // smoothing. A dimension that reaches 0, such as width 1 with 2, makes
                // createScaledBitmap throw, and the method returns null.
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / intFlag, bitmap.getHeight() / intFlag, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return scaledBitmap;
    }


    // Clear the shared references.
    public void ClearPref(String SharedReference, Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                SharedReference, Context.MODE_PRIVATE);
        // Removes every key in the named file, then writes on the calling thread.
        settings.edit().clear().commit();
    }

    public Bitmap ShowPhoto(byte[] b) {
        Bitmap bitmap = null;
        try {
            if (b != null) {
                // A null array gives null. BitmapFactory also returns null for bytes that are not
                // a decodable image.
                bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
            }
        } catch (Exception e) {
            errorLogWrite("TAG",
                    e.getMessage().toString());
        }
        return bitmap;
    }

    //    --Convert String to time
    public Calendar parseStringToTime(Calendar objCurrentTime, String timeString) {
        // With objCurrentTime given, the parsed hours of the day (13 for "13:05:00"), minutes and
        // seconds are added to that calendar in place and the same object is returned. Any parse
        // failure returns null.
        try {
            Date date = null;
            if (objCurrentTime == null) {
                // A time-only parse leaves the date at 1 January 1970 in the default zone, so this
                // calendar holds that date with the parsed time. The logged text uses the 12-hour
                // HOUR field.
                date = new SimpleDateFormat("HH:mm:ss").parse(timeString);
                Calendar aCalander = Calendar.getInstance();
                aCalander.setTime(date);
                String Time = aCalander.get(Calendar.HOUR)
                        + ":"
                        + aCalander.get(Calendar.MINUTE)
                        + ":"
                        + aCalander
                        .get(Calendar.SECOND);
                errorLogWrite("int minute = aCalander.get(Calendar.MINUTE);",
                        Time);
                return aCalander;
            } else {
                date = new SimpleDateFormat("HH:mm:ss").parse(timeString);
                Calendar aCalander2 = Calendar.getInstance();
                aCalander2.setTime(date);
                int hours = aCalander2.get(Calendar.HOUR_OF_DAY);
                int minute = aCalander2.get(Calendar.MINUTE);
                int seconds = aCalander2.get(Calendar.SECOND);
                // Adding the parts can roll the date forward, e.g. 22:00 plus 05:00:00 moves to
                // 03:00 the next day.
                objCurrentTime.add(Calendar.HOUR, hours);
                objCurrentTime.add(Calendar.MINUTE, minute);
                objCurrentTime.add(Calendar.SECOND, seconds);
                return objCurrentTime;
            }

        } catch (Exception e) {
            Log.e("error " + timeString, "");
            return null;
        }
    }

    public String AddZero(int intVal) {
        String substr = null;
        // Pads one-digit values, e.g. 7 gives 07 and 12 gives 12. The String overload above checks
        // length instead.
        if (intVal > 9)
            substr = intVal + "";
        else
            substr = "0" + intVal;
        return substr;
    }

    public String parseTimeToCalender(Calendar objDateTime) {
        String strFormationDate = "";
        try {
            if (objDateTime != null) {
                // HOUR is the 12-hour field, so 13:05:09 formats as 01:05:09 and noon as 00:00:00,
                // with no AM/PM marker. A null calendar gives the empty string.
                int hours = objDateTime.get(Calendar.HOUR);
                int minute = objDateTime.get(Calendar.MINUTE);
                int Seconds = objDateTime.get(Calendar.SECOND);
                strFormationDate = AddZero(hours) + ":" + AddZero(minute) + ":" + AddZero(Seconds);
            }
        } catch (Exception e) {
        }
        return strFormationDate;
    }


    //--Getting km/h text to set
    public SpannableString getMaxSpeedFromDouble_(double dblSpeed) {
        // Rounds to a whole number in the default locale, e.g. 87.6 gives 88km/h.
        String strSpeed = String.format("%.0f",
                dblSpeed)
                + "km/h";
        SpannableString ssMaxSpeed = new SpannableString(
                strSpeed);
        // The span covers exactly the last four characters, the km/h unit, and draws them at half
        // size while the number stays full size.
        ssMaxSpeed.setSpan(new RelativeSizeSpan(.50f),
                ssMaxSpeed.length() - 4, ssMaxSpeed.length(), 0); // .50 a half

        return ssMaxSpeed;
    }

    // --This Mehod is used to make 16 digit Random key.
    public String Get16DigitKey() {

        // UUID.toString gives 36 lowercase characters in 8-4-4-4-12 hex groups. The first 16 are
        // eight hex digits, a hyphen, four hex digits, a hyphen and two hex digits.
        String strKey = UUID.randomUUID().toString().substring(0, 16);
        String strKeyText = "";
        try {
            if (strKey.length() == 16) {
                strKeyText = strKey;
            } else {
                strKeyText = "ABCDEFGHIJ123456";
            }
        } catch (Exception e) {

        }
        return strKeyText;
    }

    //Is used to Get default random color of letter
    public String GetRandomColor() {
        Random rnd = new Random();
        // nextInt(0xffffff) yields 0 through 0xfffffe. The loop writes the value in uppercase hex
        // by repeated division by 16, adding 0x37 to 10 through 15 to get A through F.
        int c = rnd.nextInt(0xffffff);
        int tmp = 0;
        String str = "";
        while (c != 0) {
            tmp = c % 16;
            if (tmp < 10)
                str = Integer.toString(tmp) + str;
            else
                str = ((char) (tmp + 0x37)) + str;
            c = c / 16;
        }

        // complement
        String cmpl = "";
        if (str.length() < 6) {
            // Pads to six digits by formatting 0 with the missing width, e.g. 0xA3F gives A3F and
            // then #000A3F. A value of 0 leaves str empty and gives #000000.
            cmpl = String.format("%0" + (6 - str.length()) + "d", 0);
        }
        String RandomColor = "#" + cmpl + str;
        return RandomColor;
    }

    //----This Method builds the Retrofit client for the given base URL
    public Retrofit GetHttpRetrofit(Activity activity, String url, final String token) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Full request and response bodies are logged only when AttachmentConstants.isLIVE is
        // false. Otherwise the logging interceptor is never added.
        if (!AttachmentConstants.isLIVE) {
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        }

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        if (!AttachmentConstants.isLIVE) {
            httpClient.addInterceptor(logging);
        }

        httpClient.connectTimeout(2, TimeUnit.MINUTES);
        httpClient.readTimeout(2, TimeUnit.MINUTES);
        httpClient.writeTimeout(2, TimeUnit.MINUTES);
        // Runs on every request and adds the Authorization: Bearer header only for a non-empty
        // token. A null or empty token sends requests without it.
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder requestBuilder = chain.request().newBuilder();
                if (token != null && token.length() > 0) {
                    requestBuilder.header("Authorization", "Bearer " + token);
                }
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        // JSON dates are read and written with a numeric zone offset, e.g.
        // 2018-05-23T14:30:05+0400.
        final Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        // Retrofit's baseUrl throws IllegalArgumentException unless the URL ends with a slash.
        // Each call builds a new OkHttpClient.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient.build())
                .build();

        return retrofit;
    }

    //Used to get Current Time
    public String GetCurrenTime() {
        Date today = new Date();
        return TIME_FORMAT.format(today);
    }

    //----Used to get Current date and time
    public String GetCurrentDateTime() {
        // Has no milliseconds, e.g. 2018-05-23T14:30:05, and getParseAllFormatToDate can read it
        // back.
        Date today = new Date();
        // Date + Time
        return DATE_TIME_FORMAT.format(today);
    }

    //---Get Display Date and Time
    public String getDisplayDateTime(String dtNotiDate, boolean iscTime) {
        Date calDate = null;
        // AM or PM comes from the parsed calendar. An unparsable string leaves both parts empty
        // and gives the empty string. The month name follows the default locale.
        calDate = getParseAllFormatToDate(dtNotiDate);
        SimpleDateFormat timeFormation = new SimpleDateFormat(
                "dd MMM yyyy");
        String strDate = "";
        String strTime = "";
        String strTimeFormation = "";

        if(iscTime){
            if(calDate!=null){
                Calendar objCalandar = DateToCalendar(calDate);
                if(objCalandar != null){
                    if(objCalandar.get(Calendar.AM_PM) == Calendar.AM){
                        strTime = "AM";
                    }else{
                        strTime = "PM";
                    }
                }
            }
        }


        try {
            if (calDate != null) {
                strDate = timeFormation.format(calDate); //dd MMM yyyy
                if (iscTime){

                    strTimeFormation = strDate + " " + strTime; // 23 May 2018 PM
                }else{
                    strTimeFormation = strDate; //23 May 2018
                }

            }
        } catch (Exception e) {

        }
        return strTimeFormation;
    }

    //--Used to convert All types of String Date to Date formatter.
    public Date getParseAllFormatToDate(String DateTimeString) {
        // Each format is tried only after the earlier ones failed. parse reads from the start and
        // ignores trailing text, so 2018-05-23T14:30:00Z succeeds with DATE_TIME_FORMAT, dropping
        // the Z and reading the time in the device zone. A null or unmatched string gives null.
        Date objDate = null;
        try {
            objDate = DATE_TIME_FORMAT_FULL.parse(DateTimeString);
        } catch (Exception exe) {

        }

        if(objDate == null){
            try {
                objDate = DATE_TIME_FORMAT.parse(DateTimeString);

            } catch (Exception exe) {

            }
        }

        if(objDate==null){
            try {
                objDate = DATE_TIME_FORMAT_SQL.parse(DateTimeString);

            } catch (Exception ee) {

            }
        }

        if(objDate==null){
            try {
                // Catches two-digit years without seconds, e.g. 18-05-23T14:30. A four-digit
                // 2018-05-23T14:30 fails the earlier formats at the seconds, lands here and keeps
                // its year 2018 literally.
                objDate = DATE_TIME_FORMAT_ALL_DAY.parse(DateTimeString);
            } catch (Exception erer) {
            }
        }

        return objDate;
    }

    public String getMKValue(Double dblFollower) {

        String strValue = "";
        try {
            // Divides into thousands, millions or billions and keeps up to two decimals, e.g. 2500
            // gives 2.5K and 1234567 gives 1.23M. Values between 0 and 1000 stay as they are. Zero
            // and negatives give 0, and a null value throws while unboxing, which leaves the empty
            // string.
            if (dblFollower > 0 && dblFollower < 1000) {
                strValue = strValue + getUAEAmountFromDecimalRound(dblFollower);
            } else if (dblFollower >= 1000 && dblFollower < 1000000) {
                strValue = strValue + getUAEAmountFromDecimalRound(dblFollower / 1000) + "K";
            } else if (dblFollower >= 1000000 && dblFollower < 1000000000) {
                strValue = strValue + getUAEAmountFromDecimalRound(dblFollower / 1000000) + "M";
            } else if (dblFollower >= 1000000000) {
                strValue = strValue + getUAEAmountFromDecimalRound(dblFollower / 1000000000) + "B";
            } else {
                strValue = "0";
            }
        } catch (Exception e) {

        }

        return strValue;
    }

    //------------------------------------------------------------------------
    // Formats the double value with up to two decimals. if exception occurred handle it.
    public String getUAEAmountFromDecimalRound(Double dblVal) {
        String strDecimalFormation = "";
        try {
            // Keeps at most two decimals and drops trailing zeros, e.g. 1.50 gives 1.5 and 2.3456
            // gives 2.35.
            DecimalFormat df = new DecimalFormat("#.##",
                    new DecimalFormatSymbols(Locale.ENGLISH));
            strDecimalFormation = df.format(dblVal);
        } catch (Exception e) {

        }
        return strDecimalFormation;

    }

    //-------------------------------------------------------------
    public void OpenURL(String BaseUrl, Activity activity) {
        if (BaseUrl != null) {
            if (BaseUrl.length() > 0) {
                try {
                    if (BaseUrl != null) {
                        // Double quotes are stripped, so a value wrapped in quotes still parses as
                        // a URI. Null or empty input does nothing, and a failure to start, such as
                        // no app for the URI, is swallowed.
                        BaseUrl = BaseUrl.replace("\"", "");
                        Intent i = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(BaseUrl));
                        activity.startActivity(Intent.createChooser(i,
                                "Browse with"));
                    }
                } catch (Exception ex) {

                }
            }
        }
    }

    //----Replaces the fragment in the given container and adds it to the back stack.
    public void AddFragmentWithBundle(
            Fragment fragment, Bundle bundle,
            FragmentActivity activity,
            int intViewHolder) {

        // Arguments are set only when a bundle is given, so any the fragment already has are kept.
        // replace removes every fragment in the container, and the back stack entry named with a
        // single space lets Back restore the previous one.
        if (null != bundle) {
            fragment.setArguments(bundle);
        }

        activity.
                getSupportFragmentManager()
                .beginTransaction()
                .replace(intViewHolder, fragment).addToBackStack(" ").commit();
    }

    public void AddSubFragmentWithBundle(
            Fragment fragment, Bundle bundle,
            Fragment objFragment,
            int intViewHolder) {

        if (null != bundle) {
            fragment.setArguments(bundle);
        }

        // Uses objFragment's child manager, so the container id must be inside objFragment's view,
        // and that child manager keeps the back stack entry.
        objFragment.
                getChildFragmentManager()
                .beginTransaction()
                .replace(intViewHolder, fragment).addToBackStack(" ").commit();
    }


    //----------------------------------------------------------------------------------------------
    //This method is used for add backstack fragment transactions, to same fragment we used
    //new fragment arg. & bundle and id.

    public void AddFragmentWithBundleOnBackStackWithTag(Fragment fragNewFrag, Bundle bundle, String TAG, FragmentActivity activity, int intID) {

        try {
            Log.e("Fragment 6 ********", fragNewFrag.toString());
            if (bundle != null) {
                Log.e("Bundle 6 ********", bundle.toString());
            }

            // Unlike the two methods above, this always sets the arguments, so a null bundle
            // clears them. The tag allows a later findFragmentByTag lookup. Any exception is
            // swallowed, such as committing after the activity saved its state, and then nothing
            // changes.
            fragNewFrag.setArguments(bundle);
            activity.getSupportFragmentManager()
                    .beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter,
                    R.anim.pop_exit)
                    .replace(intID, fragNewFrag, TAG).addToBackStack(null).commit();
        } catch (Exception ex) {
        }
    }

    //----------------------------------------------------------------------------------------------
    //This method is used for add backstack fragment transactions, to same fragment we used
    //new fragment arg. & bundle and id.

    public void ReplaceFragmentWithBundleOnBackStack(Fragment fragNewFrag, Bundle bundle, String TAG, FragmentActivity activity, int intID) {

        try {
            // enter and exit play on the forward change, and pop_enter and pop_exit play when Back
            // reverses it.
            fragNewFrag.setArguments(bundle);
            activity.getSupportFragmentManager()
                    .beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter,
                    R.anim.pop_exit)
                    .replace(intID, fragNewFrag, TAG).addToBackStack(null).commit();
        } catch (Exception ex) {
        }
    }


    //--Collapse the view
    public void collapse(final View view,final Activity activity) {
        // Starts from the last measured height, so the view must already be laid out. Each frame
        // sets the height to initial times (1 - progress), and at the end the view becomes GONE.
        final int initialHeight = view.getMeasuredHeight();

        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if(interpolatedTime == 1){
                    view.setVisibility(View.GONE);
                }else{
                    view.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int)(initialHeight / view.getContext().getResources().getDisplayMetrics().density));
        // The duration in ms equals the height in dp, e.g. 300 px at density 2 takes 150 ms.
        view.startAnimation(a);
    }

    // --Expand view
    public void expand(final View view,final Activity activity) {
        // Measures at the parent's current width with unlimited height to learn the full content
        // height, so the parent must already be laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View)view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();

        // The view becomes visible only 1 px tall and grows from there. On the last frame
        // WRAP_CONTENT replaces the fixed height, so later content changes can resize it.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t)
            {
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds()
            {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int)(targetHeight / view.getContext().getResources().getDisplayMetrics().density));
        // Same speed as collapse, e.g. a 300 px target at density 2 takes 150 ms.
        view.startAnimation(a);
    }

    public String getMonthName(int intMonth){
        // Months run from 1 to 12, not the 0-based Calendar.MONTH values, so pass
        // get(Calendar.MONTH) + 1. Any other value gives null, and the names are English on every
        // locale.
        switch (intMonth){
            case 1:
                return "Jan";
            case 2:
                return "Feb";
            case 3:
                return "Mar";
            case 4:
                return "Apr";
            case 5:
                return "May";
            case 6:
                return "Jun";
            case 7:
                return "Jul";
            case 8:
                return "Aug";
            case 9:
                return "Sep";
            case 10:
                return "Oct";
            case 11:
                return "Nov";
            case 12:
                return "Dec";
            default:
                return null;
        }
    }
}
