/*
 * Static Android helpers with no shared state. They cover dp/px conversion, recoloring and
 * reshaping views whose backgrounds are GradientDrawables, default-locale language checks, regex
 * checks for email, mobile number and LinkedIn URLs, hiding the soft keyboard, screen width and
 * grid column counts, resource name and id lookup, recursive enabling of view trees, and styling
 * floating action menus with the theme's primary color. Several helpers read resources through
 * App.getContext(), so that context must be ready before they run.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.App;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.text.DecimalFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {
    /**
     * Compares the running platform API level with the given one, so 21 is true on any device at
     * API 21 or newer.
     */
    public static boolean isAtLeastVersion(int version) {
        return Build.VERSION.SDK_INT >= version;
    }
    /**
     * Divides by the screen density and truncates toward zero: 10 px at density 2.75 gives 3.63,
     * returned as 3.
     */
    public static int dpFromPx(final float px) {
        return (int) (px / App.getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Multiplies by density and truncates rather than rounds: 3 dp at density 2.75 gives 8.25,
     * returned as 8.
     */
    public static int pxFromDp(final float dp) {
        return (int) (dp * App.getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * bgColor is a color resource id, not a color value. The background must be a GradientDrawable
     * or the cast throws. mutate() keeps the color change from reaching other views that share the
     * same drawable state. A null view or background returns null.
     */
    public static GradientDrawable changeDrawableBgColor(View view, int bgColor) {
        if (view != null && view.getBackground() != null) {
            GradientDrawable backgroundDrawable = (GradientDrawable) view.getBackground().mutate();
            backgroundDrawable.setColor(ContextCompat.getColor(App.getContext(), bgColor));
            return backgroundDrawable;
        }
        return null;
    }

    /**
     * Compares only the language code of the default locale, case-insensitively, so any Arabic
     * regional variant counts.
     */
    public static boolean isArabicLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();

        if (language.equalsIgnoreCase("ar")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Splits the interval by subtracting each larger unit before reading the next. For 90061
     * seconds that gives 1 day, 1 hour, 1 minute and 1 second, so the result is "1 Day 1 hour 1
     * minute 1 second " with a trailing space. Zero units are skipped, so equal dates give an
     * empty string.
     */
    private String getDuration(final Date startTime, final Date endTime) {

        final Duration duration = Duration.between(startTime.toInstant(), endTime.toInstant());
        final long days = duration.toDays();
        final long hours = duration.minusDays(days).toHours();
        final long minutes = duration.minusDays(days).minusHours(hours).toMinutes();
        final long seconds = duration.minusDays(days).minusHours(hours)
                .minusMinutes(minutes).getSeconds();

        StringBuilder durationStr = new StringBuilder();
        if (days != 0) {
            if (days == 1) {
                durationStr.append(days + " Day ");
            } else {
                durationStr.append(days + " Days ");
            }

        }

        if (hours != 0) {
            if (hours == 1) {
                durationStr.append(hours + " hour ");
            } else {
                durationStr.append(hours + " hours ");
            }

        }

        if (minutes != 0) {
            if (minutes == 1) {
                durationStr.append(minutes + " minute ");
            } else {
                durationStr.append(minutes + " minutes ");
            }
        }

        if (seconds != 0) {
            if (seconds == 1) {
                durationStr.append(seconds + " second ");
            } else {
                durationStr.append(seconds + " seconds ");
            }
        }
        return durationStr.toString();
    }

    /**
     * Same check as isArabicLanguage, against the code "en".
     */
    public static boolean isEnglishLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();

        if (language.equalsIgnoreCase("en")) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * The local part is one or more runs of word characters and the listed symbols, joined by
     * single dots. After the @ come one or more domain labels, each ending in a dot, then a final
     * 2 to 6 letter suffix. matches() requires the whole string to fit. The pattern is recompiled
     * on each call.
     */
    public static boolean isEmailValid(final String email) {
        boolean isValid = false;

        String expression = "^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)"
                + "*@(?:[a-zA-Z0-9-]+\\.)+[a-z"
                + "A-Z]{2,6}$";
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(email);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    public static String getString(int string_id) {
        return App.getContext().getString(string_id);
    }


    /**
     * Unlike changeDrawableBgColor, color here is a ready ARGB value, and a missing background is
     * not checked.
     */
    public static void setShapBackground(View view, int color) {
        Drawable background = view.getBackground();
        GradientDrawable gradientDrawable = (GradientDrawable) background.mutate();
        gradientDrawable.setColor(color);

    }

    /**
     * Corner radius is a fixed 5 pixels, and the stroke width is in pixels too.
     */
    public static void setShapeBorder(View view, int storkeSize, int storkeColor, int bgColor) {
        GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground().mutate();
        gradientDrawable.setCornerRadius(5f); // radius for all corner
        gradientDrawable.setStroke(storkeSize, storkeColor); // border color
    }

    /**
     * The radius is in pixels and is applied to the background as it is, without mutate().
     */
    public static void setShapeCorner(View view, int radious) {
        GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
        gradientDrawable.setCornerRadius(radious);

    }

    /**
     * Hides the keyboard only when the activity has a focused view, because the window token comes
     * from that view. Passing 0 means no extra hide flags.
     */
    public static void closeKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager inputManager = (InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View focusedView = activity.getCurrentFocus();
            if (focusedView != null) {
                inputManager.hideSoftInputFromWindow(focusedView
                        .getWindowToken(), 0);
            }
        }
    }


    /**
     * context must be an Activity or the cast throws. The result is the display width in pixels.
     * Older releases fall back to the deprecated getWidth().
     */
    public static int getScreenWidth(Context context) {
        int columnWidth;
        WindowManager wm = ((Activity) context).getWindowManager();
        Display display = wm.getDefaultDisplay();
        final Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            display.getSize(point);
        } else { // Older device
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        columnWidth = point.x;
        return columnWidth;
    }

    /**
     * Minutes are the total minutes and do not wrap at 60. Seconds are total seconds minus those
     * whole minutes. For example 3,725,000 ms gives 62 minutes and 3725 - 3720 = 5 seconds, so
     * "62:05".
     */
    public static String getTimeFromMill(int timeinMill) {
        String hass = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(timeinMill),
                TimeUnit.MILLISECONDS.toSeconds(timeinMill) - TimeUnit.MINUTES
                        .toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeinMill)));
        return hass;
    }



    /**
     * Converts the screen width to dp and rounds the column count to the nearest integer. A 360 dp
     * screen with 140 dp columns gives 2.57 + 0.5 = 3.07, so 3. A column wider than twice the
     * screen gives 0.
     */
    public static int calculateNoOfColumns(Context context, float columnWidthDp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float screenWidthDp = displayMetrics.widthPixels / displayMetrics.density;
        int noOfColumns = (int) (screenWidthDp / columnWidthDp + 0.5); // +0.5 for correct rounding to int.
        return noOfColumns;
    }

    /**
     * Returns only the entry part of the name, such as "icon" for a drawable named icon. An
     * unknown id makes Resources throw NotFoundException.
     */
    public static String getResourceNameById(Context context, int resourceId) {

        return context.getResources().getResourceEntryName(resourceId);
    }

    /**
     * Searches only the drawable type in this app's package. getIdentifier returns 0 when no such
     * drawable exists.
     */
    public static int getResourceIdByName(Context context, String resourceName) {
        return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
    }


    /**
     * Every direct child gets the new state, including the one whose id is view_id. Recursion
     * skips that child, so its descendants keep their current state. The passed group itself is
     * not changed.
     */
    public static void enableDisableViewGroup(ViewGroup viewGroup, int view_id, boolean enabled) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = viewGroup.getChildAt(i);
            view.setEnabled(enabled);
            if (view instanceof ViewGroup && view.getId() != view_id) {
                enableDisableViewGroup((ViewGroup) view, view_id, enabled);
            }
        }
    }

    /**
     * Colors are resource ids resolved through App.getContext(). The menu button is set to the
     * theme's primary color inside the loop, so it repeats once per child, and a menu with no
     * children keeps its own color.
     */
    public static void setUpFabmenu(FloatingActionMenu fam_multiple, int buttonColorNormal, int buttobPrssesdColor) {
        for (int i = 0; i < fam_multiple.getChildCount(); i++) {
            if (fam_multiple.getChildAt(i) instanceof FloatingActionButton) {
                ((FloatingActionButton) fam_multiple.getChildAt(i)).setColorNormal(ContextCompat.getColor(App.getContext(), buttonColorNormal));
                ((FloatingActionButton) fam_multiple.getChildAt(i)).setColorPressed(ContextCompat.getColor(App.getContext(), buttobPrssesdColor));
                ((FloatingActionButton) fam_multiple.getChildAt(i)).setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            fam_multiple.setMenuButtonColorNormal(getAttrPrimaryColor(App.getContext()));
            fam_multiple.setMenuButtonColorPressed(getAttrPrimaryColor(App.getContext()));
            }
    }

    /**
     * Reads colorPrimary from the given context's theme, resolving references, and returns the raw
     * data field as the color.
     */
    public static int getAttrPrimaryColor(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorPrimary, typedValue, true);
        return typedValue.data;
    }

    /**
     * Resolves button colors from App.getContext() like the other overload, but takes the primary
     * color from the passed context's theme. Each button's icon also gets a color filter and a
     * tint in that primary color.
     */
    public static void setUpFabmenu(Context context, final FloatingActionMenu fab_menu, int buttonColorNormal, int buttobPrssesdColor) {
        for (int i = 0; i < fab_menu.getChildCount(); i++) {
            if (fab_menu.getChildAt(i) instanceof FloatingActionButton) {
                ((FloatingActionButton) fab_menu.getChildAt(i)).setColorNormal(ContextCompat.getColor(App.getContext(), buttonColorNormal));
                ((FloatingActionButton) fab_menu.getChildAt(i)).setColorPressed(ContextCompat.getColor(App.getContext(), buttobPrssesdColor));
                ((FloatingActionButton) fab_menu.getChildAt(i)).setScaleType(ImageView.ScaleType.FIT_CENTER);
                ((FloatingActionButton) fab_menu.getChildAt(i)).setColorFilter(Util.getAttrPrimaryColor(context));
                // Buttons without an icon drawable skip the tint step.
                Drawable drawable =((FloatingActionButton) fab_menu.getChildAt(i)).getDrawable();
                if(drawable!=null){
                    Drawable DW = DrawableCompat.wrap(drawable);
                    DrawableCompat.setTint(DW, Util.getAttrPrimaryColor(context));
                }

            }
            fab_menu.setMenuButtonColorNormal(getAttrPrimaryColor(context));
            fab_menu.setMenuButtonColorPressed(getAttrPrimaryColor(context));
        }
    }
    public static String getNamePrefix(String name) {
        if (name != null) {

            if (name.indexOf(' ') != -1) {
                // Takes the first character plus the character right after the first space. For
                // example, "John Smith" gives "JS"; "John " gives "J".
                name = name.substring(0, 1) + name.substring(name.indexOf(' ') + 1, Math.min(name.indexOf(' ') + 2, name.length()));
            } else {
                // With no space, only the first character is kept, so "Anna" gives "A". An empty
                // string makes substring(0, 1) throw.
                name = name.substring(0, 1);
            }
        } else {
            // Null input becomes the placeholder "_" rather than throwing.
            name = "_";
        }
        return name;
    }

    /**
     * Groups thousands and keeps at most two decimals, so 1234.5f gives "1,234.5". The separators
     * follow the default locale.
     */
    public static String floatToString(float floatValue) {
        DecimalFormat formatter = new DecimalFormat("#,###,###.##");
        return formatter.format(floatValue);
    }

    public static boolean isValidMobileNo(String str) {
        boolean mobNoExp = false;
        // Allows an optional leading plus followed by 10 to 13 digits. For example "+919876543210"
        // has 12 digits and passes, while "12345" fails. Both anchors are present, so find() plus
        // the equality check accepts only a whole-string match.
        Pattern ptrn = Pattern.compile("^[+]?[0-9]{10,13}$");
        Matcher matcher = ptrn.matcher(str);

        if (matcher.find() && matcher.group().equals(str)) {
            mobNoExp = true;
        }
        return mobNoExp;

    }

    public static boolean isValidLinkedin(String str) {
        String expression = "http(s)?:\\/\\/([\\w]+\\.)?linkedin\\.com\\/in\\/[A-z0-9_-]+\\/?";
        CharSequence inputStr = str;
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        return matcher.matches();
    }
}
