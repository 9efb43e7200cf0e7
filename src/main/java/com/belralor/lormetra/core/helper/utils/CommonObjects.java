package com.belralor.lormetra.core.helper.utils;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.LocaleManager;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel;
import com.belralor.lormetra.features.main.MainTabsViewPagerItem;
import com.belralor.lormetra.features.main.profile.groups.connectapps.TabOrderAndMenuData;
import com.belralor.lormetra.features.main.profile.groups.languages.Settings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers shared by every screen: empty checks, validation, date formatting, file and
 * sharing intents, and the group-language lookups.
 */
public final class CommonObjects {

    /**
     * Authority of the FileProvider declared in the manifest, the same one the image picker uses.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.lormetra.stemexe.provider";
    private static final String INSTAGRAM_PACKAGE = "com.instagram.android";
    private static final long FILE_LIMIT_40_MB = 40L * 1024 * 1024;
    private static final int RECENT_IMAGES_LIMIT = 20;

    /**
     * Domains of free mail providers; an address on one of them is not a work e-mail.
     */
    private static final List<String> PUBLIC_EMAIL_DOMAINS = Arrays.asList(
            "gmail.com", "googlemail.com", "yahoo.com", "ymail.com", "hotmail.com", "outlook.com",
            "live.com", "msn.com", "icloud.com", "me.com", "mac.com", "aol.com", "mail.com",
            "gmx.com", "gmx.net", "yandex.com", "yandex.ru", "protonmail.com", "proton.me", "zoho.com",
            "inbox.com", "mail.ru", "qq.com", "163.com", "rocketmail.com");

    private CommonObjects() {
    }

    // region Text

    /**
     * True for null, "", blank text and the literal "null" that some responses carry.
     */
    public static boolean testEmpty(String value) {
        return value == null || value.trim().isEmpty() || value.trim().equalsIgnoreCase("null");
    }

    /**
     * For values read from untyped maps: null, or empty/blank text once turned into a string.
     */
    public static boolean testEmpty(Object value) {
        return value == null || testEmpty(value.toString());
    }

    /**
     * The view's text without surrounding blanks; "" when the view or its text is missing.
     */
    public static String getEditTextValue(TextView view) {
        if (view == null || view.getText() == null) return "";
        return view.getText().toString().trim();
    }

    /**
     * Two-digit form for date and time parts: 5 gives "05", 12 gives "12".
     */
    public static String AddZero(int value) {
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    /**
     * "John Smith" gives "JS", "john" gives "J"; the first letters of the first and last words.
     */
    public static String getNameInitials(String fullName) {
        if (testEmpty(fullName)) return "";
        String[] words = fullName.trim().split("\\s+");
        StringBuilder initials = new StringBuilder();
        initials.appendCodePoint(words[0].codePointAt(0));
        if (words.length > 1) {
            initials.appendCodePoint(words[words.length - 1].codePointAt(0));
        }
        return initials.toString().toUpperCase(Locale.getDefault());
    }

    /**
     * Null-safe text, for values such as PhoneNumberUtils.formatNumber results that may be null.
     */
    public static String getFormattedString(String value) {
        return value == null ? "" : value;
    }

    /**
     * Groups an id's digits in threes for display, "123456789" gives "123-456-789". A sub-group id
     * "parent_sub" keeps its parts and formats the parent.
     */
    public static String getFormatedIdenedi(String idenedi) {
        if (testEmpty(idenedi)) return "";
        String id = idenedi.trim();
        if (id.contains("_")) {
            int separator = id.indexOf('_');
            return getFormatedIdenedi(id.substring(0, separator)) + "_" + id.substring(separator + 1);
        }
        if (!id.matches("\\d+")) return id;
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < id.length(); i++) {
            if (i > 0 && i % 3 == 0) formatted.append('-');
            formatted.append(id.charAt(i));
        }
        return formatted.toString();
    }

    /**
     * A sub-group id "parent_sub" shown as "123-456 Sub 7"; any other id is shown formatted.
     */
    public static String getFormattedSubGroupWithSub(String idenedi) {
        if (testEmpty(idenedi)) return "";
        if (!idenedi.contains("_")) return getFormatedIdenedi(idenedi);
        String[] parts = idenedi.trim().split("_", 2);
        return getFormatedIdenedi(parts[0]) + " Sub " + parts[1];
    }

    // endregion

    // region Validation

    public static boolean isEmailValid(String email) {
        return !testEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * A valid e-mail whose domain is not a free mail provider.
     */
    public static boolean isWorkEmailValid(String email) {
        if (!isEmailValid(email)) return false;
        String domain = email.trim().substring(email.trim().lastIndexOf('@') + 1).toLowerCase(Locale.ENGLISH);
        return !PUBLIC_EMAIL_DOMAINS.contains(domain);
    }

    /**
     * Digits with optional "+", spaces, dashes or brackets, and 6 to 15 digits in all.
     */
    public static boolean isValidPhoneNumber(String phone) {
        if (testEmpty(phone) || !Patterns.PHONE.matcher(phone.trim()).matches()) return false;
        int digits = phone.replaceAll("\\D", "").length();
        return digits >= 6 && digits <= 15;
    }

    public static boolean isValidUrl(String url) {
        return !testEmpty(url) && Patterns.WEB_URL.matcher(url.trim()).matches();
    }

    public static boolean isVimeoUrl(String url) {
        if (testEmpty(url)) return false;
        String host = Uri.parse(url.trim()).getHost();
        return host != null ? host.toLowerCase(Locale.ENGLISH).endsWith("vimeo.com")
                : url.toLowerCase(Locale.ENGLISH).contains("vimeo.com");
    }

    /**
     * Compares the hosts, ignoring case and a leading "www."; either value may lack a scheme, so
     * "https://www.site.com/a" and "site.com" match.
     */
    public static boolean isUrlsHasSameHost(String firstUrl, String secondUrl) {
        String firstHost = getHost(firstUrl);
        String secondHost = getHost(secondUrl);
        return !testEmpty(firstHost) && firstHost.equals(secondHost);
    }

    private static String getHost(String url) {
        if (testEmpty(url)) return null;
        String value = url.trim();
        if (!value.contains("://")) value = "http://" + value;
        String host = Uri.parse(value).getHost();
        if (host == null) return null;
        host = host.toLowerCase(Locale.ENGLISH);
        return host.startsWith("www.") ? host.substring(4) : host;
    }

    public static boolean isJSONValid(String json) {
        if (testEmpty(json)) return false;
        try {
            new JSONObject(json);
        } catch (JSONException objectException) {
            try {
                new JSONArray(json);
            } catch (JSONException arrayException) {
                return false;
            }
        }
        return true;
    }

    public static boolean isFileExceedingLimit40MB(long sizeInBytes) {
        return sizeInBytes > FILE_LIMIT_40_MB;
    }

    /**
     * Same elements, in any order; two nulls are equal.
     */
    public static boolean equalLists(List<String> first, List<String> second) {
        if (first == null || second == null) return first == second;
        if (first.size() != second.size()) return false;
        List<String> sortedFirst = new ArrayList<>(first);
        List<String> sortedSecond = new ArrayList<>(second);
        Collections.sort(sortedFirst, (a, b) -> String.valueOf(a).compareTo(String.valueOf(b)));
        Collections.sort(sortedSecond, (a, b) -> String.valueOf(a).compareTo(String.valueOf(b)));
        return sortedFirst.equals(sortedSecond);
    }

    // endregion

    // region Dates and sizes

    /**
     * Formats with one of the app's preset patterns:
     * 1 day key "yyyy-MM-dd", 5 and 13 time "hh:mm a", 9 date "dd MMM yyyy",
     * 11 long date "EEEE, dd MMM yyyy", 12 date and time "dd MMM yyyy, hh:mm a",
     * 14 timestamp "yyyy-MM-dd'T'HH:mm:ss", 15 date "EEEE, dd MMMM yyyy", 16 zone "z",
     * 17 24-hour time "HH:mm", 18 "EEE, dd MMM" (this year's dates), 19 "dd/MM/yyyy, hh:mm a".
     * Null dates give "".
     */
    public static String formatDate(int format, Date date) {
        if (date == null) return "";
        return new SimpleDateFormat(getDatePattern(format), Locale.getDefault()).format(date);
    }

    private static String getDatePattern(int format) {
        switch (format) {
            case 1:
                return "yyyy-MM-dd";
            case 5:
            case 13:
                return "hh:mm a";
            case 11:
                return "EEEE, dd MMM yyyy";
            case 12:
                return "dd MMM yyyy, hh:mm a";
            case 14:
                return "yyyy-MM-dd'T'HH:mm:ss";
            case 15:
                return "EEEE, dd MMMM yyyy";
            case 16:
                return "z";
            case 17:
                return "HH:mm";
            case 18:
                return "EEE, dd MMM";
            case 19:
                return "dd/MM/yyyy, hh:mm a";
            case 9:
            default:
                return "dd MMM yyyy";
        }
    }

    /**
     * Short month name for section headers, e.g. "Mar".
     */
    public static String getMonthString(Date date) {
        if (date == null) return "";
        return new SimpleDateFormat("MMM", Locale.getDefault()).format(date);
    }

    /**
     * Two-digit day of the month, e.g. "07".
     */
    public static String getDay(Date date) {
        if (date == null) return "";
        return new SimpleDateFormat("dd", Locale.getDefault()).format(date);
    }

    public static LocalDateTime convertToLocalDateTimeViaInstant(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
    }

    /**
     * "1.5 MB" style sizes; si uses powers of 1000, otherwise powers of 1024.
     */
    public static String getHumanReadableFileSize(boolean si, long bytes) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        String[] units = {"KB", "MB", "GB", "TB", "PB", "EB"};
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        exp = Math.min(exp, units.length);
        return String.format(Locale.ENGLISH, "%.1f %s", bytes / Math.pow(unit, exp), units[exp - 1]);
    }

    /**
     * Milliseconds as "m:ss", or "h:mm:ss" from one hour on.
     */
    public static String getHumanReadableDuration(int millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ENGLISH, "%d:%02d", minutes, seconds);
    }

    // endregion

    // region App and device

    /**
     * "versionName(versionCode)", e.g. "2.3.1(45)", the form the force-update check splits.
     */
    public static String getAppVersionNameAndCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName + "(" + getVersionCode(info) + ")";
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return getVersionCode(info);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    @SuppressWarnings("deprecation")
    private static int getVersionCode(PackageInfo info) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (int) info.getLongVersionCode() : info.versionCode;
    }

    /**
     * Upper-case ISO country of the SIM, else of the network, else "".
     */
    public static String getDeviceFromTelephonyManagerRegion(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                String country = manager.getSimCountryIso();
                if (testEmpty(country)) country = manager.getNetworkCountryIso();
                if (!testEmpty(country)) return country.trim().toUpperCase(Locale.ENGLISH);
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.e("CommonObjects", e.getMessage());
        }
        return "";
    }

    /**
     * The newest last-known fix among the enabled providers, or null without permission or fix.
     */
    public static Location getCurrentLocation(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) return null;
        Location best = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    /**
     * Paths of the newest images in the device gallery, newest first.
     */
    public static ArrayList<String> getRecentImagesFromDevice(Activity activity) {
        ArrayList<String> paths = new ArrayList<>();
        if (activity == null) return paths;
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor != null) {
                int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext() && paths.size() < RECENT_IMAGES_LIMIT) {
                    String path = cursor.getString(column);
                    if (!testEmpty(path) && new File(path).exists()) paths.add(path);
                }
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.e("CommonObjects", "Recent images: " + e.getMessage());
        }
        return paths;
    }

    public static boolean isInstgramAppInstalled() {
        try {
            AndroidApplication.Companion.applicationContext().getPackageManager().getPackageInfo(INSTAGRAM_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Hex colour (without "#") of the current theme's primary colour, for web tabs that follow
     * the group's appearance. Group theme 0 means the default theme.
     */
    public static String getThemeColorCode(int themeId, CommonActions commonActions) {
        int color = commonActions.getResourceColorByAttr(R.attr.colorPrimary);
        if (color == 0) {
            color = commonActions.getResourceColor(R.color.colorPrimary);
        }
        return String.format("%06X", 0xFFFFFF & color);
    }

    /**
     * Reads a string resource in the given language, whatever the app's current language is.
     */
    public static String getResIdStringLanguage(Context context, Locale locale, int resId) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration).getResources().getString(resId);
    }

    // endregion

    // region Files and sharing

    /**
     * A cache file for a downloaded image, e.g. "MetaDataImage123.jpg".
     */
    public static File getTempImageFile(Context context, String name) {
        File directory = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        if (!directory.exists()) directory.mkdirs();
        return new File(directory, name + ".jpg");
    }

    /**
     * Moves a local file to where its attachment is cached, so it is not downloaded again.
     */
    public static void moveFile(File source, File destination) {
        if (source == null || destination == null || !source.exists()) return;
        if (source.getAbsolutePath().equals(destination.getAbsolutePath())) return;
        File parent = destination.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        if (source.renameTo(destination)) return;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            AppLogger.INSTANCE.e("CommonObjects", "moveFile: " + e.getMessage());
            return;
        }
        source.delete();
    }

    /**
     * Opens a downloaded file in an app that views its type, shared through the FileProvider.
     */
    public static void openFile(Context context, File file) {
        if (context == null || file == null || !file.exists()) {
            if (context != null) ToastUtils.showToast(context, context.getString(R.string.error_intent_not_available));
            return;
        }
        try {
            Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
            String mimeType = MimeUtils.guessMimeTypeFromFileName(file.getName());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, testEmpty(mimeType) ? "*/*" : mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            ToastUtils.showToast(context, context.getString(R.string.error_intent_not_available));
        }
    }

    /**
     * Opens the URL of a slide's action button.
     */
    public static void openLink(TechnadoptTopicSlideModel slide, Context context) {
        if (slide == null || slide.getSlideContentObject() == null || slide.getSlideContentObject().getAction() == null) {
            return;
        }
        String url = slide.getSlideContentObject().getAction().getUrl();
        if (testEmpty(url)) return;
        Intent intent = IntentUtils.openLink(url);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, context.getString(R.string.error_intent_not_available));
        }
    }

    /**
     * Hands an image (or, with isVideo, a video) to Instagram's share screen.
     */
    public static void shareFileToInstagram(Activity activity, Uri uri, boolean isVideo) {
        if (activity == null || uri == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(isVideo ? "video/*" : "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage(INSTAGRAM_PACKAGE);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(activity, activity.getString(R.string.error_intent_not_available));
        }
    }

    /**
     * The system share sheet for a link, with the message (if any) before the link.
     */
    public static void openMoreSharingOptions(Activity activity, String chooserTitle, String subject, String message, String link) {
        String text = testEmpty(message) ? link : message + " " + link;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (!testEmpty(subject)) intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    // endregion

    // region Views

    /**
     * Flashes the view's background from one colour to the other and back, e.g. to point at a
     * message the list scrolled to.
     */
    public static void makeMeBlink(View view, int duration, int offset, int fromColor, int toColor) {
        ObjectAnimator animator = ObjectAnimator.ofInt(view, "backgroundColor", fromColor, toColor);
        animator.setEvaluator(new ArgbEvaluator());
        animator.setDuration(duration);
        animator.setStartDelay(offset);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(1);
        animator.start();
    }

    // endregion

    // region Group languages

    /**
     * The tab as named in the group-languages add-on for the current app language, or null when
     * the add-on has no entry for this tab. The returned tab carries the translated name and the
     * add-on's visibility (isEnable "1" is visible); the given tab is not changed.
     */
    public static MainTabsViewPagerItem.MainTabMenu getNameFromGroupLanguageAddOn(MainTabsViewPagerItem.MainTabMenu mainTabMenu,
                                                                                   PreferencesHelper preferencesHelper) {
        if (mainTabMenu == null || mainTabMenu.getGroupTabOrderMenuData() == null || preferencesHelper == null) return null;
        AddonModel addOn = preferencesHelper.getObjectByClass(
                AppPreferencesHelper.Companion.getPREF_KEY_ADDON_GROUP_LANGUAGES(), AddonModel.class);
        if (addOn == null || addOn.getPublicProperties() == null) return null;
        String json = addOn.getPublicProperties().get(IdenediEnums.KEY_JSON_DATA);
        if (testEmpty(json)) return null;
        try {
            Gson gson = new Gson();
            Map<String, Object> languages = gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            if (languages == null) return null;
            Object languageData = languages.get(LocaleManager.getLanguageFromAddon());
            if (!(languageData instanceof Map)) return null;
            TabOrderAndMenuData original = mainTabMenu.getGroupTabOrderMenuData();
            String key = original.getKey() == null ? "" : original.getKey().replaceFirst("custom tab", "");
            Object tabData = ((Map<?, ?>) languageData).get(key);
            if (!(tabData instanceof Map)) return null;
            Map<?, ?> tab = (Map<?, ?>) tabData;
            String name = tab.get("name") == null ? null : String.valueOf(tab.get("name"));
            String isEnable = tab.get("isEnable") == null ? "1" : String.valueOf(tab.get("isEnable"));

            TabOrderAndMenuData translated = new TabOrderAndMenuData(original.isIseditable(),
                    "1".equals(isEnable) ? 1 : 0, original.getKey(), original.getIsLandingPageTab(),
                    testEmpty(name) ? original.getName() : name, original.getOrder(), original.getViewOn());
            return new MainTabsViewPagerItem.MainTabMenu(mainTabMenu.getMainTabType(), translated);
        } catch (Exception e) {
            AppLogger.INSTANCE.e("CommonObjects", "Group languages: " + e.getMessage());
            return null;
        }
    }

    /**
     * Merges the saved group-languages data of the add-on with the new data: languages in
     * newData replace the saved ones, the other saved languages are kept.
     */
    public static HashMap<String, HashMap<String, Settings>> getGroupLanguageAddOn(AddonModel addOn,
                                                                                  HashMap<String, HashMap<String, Settings>> newData) {
        HashMap<String, HashMap<String, Settings>> merged = new HashMap<>();
        if (addOn != null && addOn.getPublicProperties() != null) {
            String json = addOn.getPublicProperties().get(IdenediEnums.KEY_JSON_DATA);
            if (!testEmpty(json)) {
                Gson gson = new Gson();
                Type languageType = new TypeToken<HashMap<String, Settings>>() {
                }.getType();
                try {
                    Map<String, Object> saved = gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    if (saved != null) {
                        for (Map.Entry<String, Object> entry : saved.entrySet()) {
                            try {
                                HashMap<String, Settings> language = gson.fromJson(gson.toJson(entry.getValue()), languageType);
                                if (language != null) merged.put(entry.getKey(), language);
                            } catch (Exception e) {
                                // An entry that is not a map of tab settings is dropped.
                            }
                        }
                    }
                } catch (Exception e) {
                    AppLogger.INSTANCE.e("CommonObjects", "Group languages: " + e.getMessage());
                }
            }
        }
        if (newData != null) merged.putAll(newData);
        return merged;
    }

    // endregion
}
