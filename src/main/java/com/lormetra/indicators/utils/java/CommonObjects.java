package com.lormetra.indicators.utils.java;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Patterns;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Small shared helpers of the activities module: text checks, number padding, date formats and
 * file limits.
 */
public class CommonObjects {

    /** Largest attachment the module uploads, in bytes. */
    public static final long MAX_FILE_SIZE_40MB = 40L * 1024 * 1024;
    private static final int RECENT_IMAGES_LIMIT = 20;

    /**
     * True for null, empty or blank text.
     */
    public static boolean testEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * Pads to two digits: 5 gives "05", 12 gives "12".
     */
    public static String AddZero(int value) {
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    /**
     * The trimmed text of the field, "" when it has none.
     */
    public static String getEditTextValue(EditText editText) {
        if (editText == null || editText.getText() == null) {
            return "";
        }
        return editText.getText().toString().trim();
    }

    public static boolean isFileExceedingLimit40MB(long sizeInBytes) {
        return sizeInBytes > MAX_FILE_SIZE_40MB;
    }

    public static boolean isValidUrl(String url) {
        return !testEmpty(url) && Patterns.WEB_URL.matcher(url.trim().toLowerCase(Locale.ENGLISH)).matches();
    }

    public static boolean isEmailValid(String email) {
        return !testEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * Formats a date for display. 11 gives the day ("Mon, 12 Jan 2021"), 13 the time
     * ("09:30 AM"); any other format gives the full date and time.
     */
    public static String formatDate(int format, Date date) {
        if (date == null) {
            return "";
        }
        String pattern;
        switch (format) {
            case 11:
                pattern = "EEE, dd MMM yyyy";
                break;
            case 13:
                pattern = "hh:mm a";
                break;
            default:
                pattern = "dd MMM yyyy hh:mm a";
                break;
        }
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /**
     * Paths of the latest images on the device, newest first; empty when they cannot be read
     * (no storage permission, no media store).
     */
    public static ArrayList<String> getRecentImagesFromDevice(Activity activity) {
        ArrayList<String> paths = new ArrayList<>();
        if (activity == null) {
            return paths;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor != null) {
                int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext() && paths.size() < RECENT_IMAGES_LIMIT) {
                    paths.add(cursor.getString(column));
                }
            }
        } catch (Exception e) {
            return paths;
        }
        return paths;
    }
}
