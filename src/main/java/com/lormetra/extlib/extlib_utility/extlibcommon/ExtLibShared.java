package com.lormetra.extlib.extlib_utility.extlibcommon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Singleton of shared helpers for the boards library: preferences, messages, text formatting and
 * the Retrofit client of the board service.
 */
public class ExtLibShared {
    static ExtLibShared shared = null;

    public static ExtLibShared getInstance() {
        if (shared == null) {
            shared = new ExtLibShared();
        }
        return shared;
    }

    // Read the shared reference data from the helper file; null when the key is absent.
    public String ReadPref(String key, String SharedReference, Context context) {
        SharedPreferences settings = context.getSharedPreferences(SharedReference, Context.MODE_PRIVATE);
        return settings.getString(key, null);
    }

    // Write the shared reference data to the helper file; a null value clears it.
    public void WritePref(String key, String value, String SharedReference, Context context) {
        SharedPreferences settings = context.getSharedPreferences(SharedReference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    // Short message shown in the center of the screen.
    public void messageBox(String message, Activity activity) {
        if (activity == null || message == null) {
            return;
        }
        Toast toast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void errorLogWrite(String ErrorTitle, String ErrorMessage) {
        Log.e(ErrorTitle, ErrorMessage == null ? "" : ErrorMessage);
    }

    /**
     * Cuts to num characters and appends "..": "abcdef" with 3 gives "abc..". Shorter strings and
     * null are returned unchanged.
     */
    public String toSubStr(String str, int num) {
        if (str != null && str.length() > num) {
            return str.substring(0, num) + "..";
        }
        return str;
    }

    // Highlights every occurrence of the searched text, ignoring case.
    public Spannable getSearchedTextHighlight(String searchString, String strName) {
        if (strName == null) {
            strName = "";
        }
        if (searchString != null && searchString.length() > 0
                && strName.toLowerCase().contains(searchString.toLowerCase())) {
            Spannable spanText = Spannable.Factory.getInstance().newSpannable(strName);
            Pattern p = Pattern.compile(Pattern.quote(searchString.toLowerCase()));
            Matcher m = p.matcher(strName.toLowerCase());
            while (m.find()) {
                ColorStateList csl = new ColorStateList(new int[][]{new int[]{}}, new int[]{
                        Color.parseColor("#93c74b")});
                TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.NORMAL, -1, csl, null);
                spanText.setSpan(highlightSpan, m.start(), m.start() + searchString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spanText;
        }
        return new SpannableString(strName);
    }

    /**
     * Shortens to at most two decimals with a suffix: 999 gives "999", 1500 gives "1.5K",
     * 2500000 gives "2.5M", 3000000000 gives "3B". Zero or negative gives "0".
     */
    public String getMKValue(double dblValue) {
        if (dblValue > 0 && dblValue < 1000) {
            return getDecimalRound(dblValue);
        } else if (dblValue >= 1000 && dblValue < 1000000) {
            return getDecimalRound(dblValue / 1000) + "K";
        } else if (dblValue >= 1000000 && dblValue < 1000000000) {
            return getDecimalRound(dblValue / 1000000) + "M";
        } else if (dblValue >= 1000000000) {
            return getDecimalRound(dblValue / 1000000000) + "B";
        }
        return "0";
    }

    private String getDecimalRound(double value) {
        DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH));
        return df.format(value);
    }

    // Removes HTML tags and the &nbsp; and &amp; entities from a description.
    public String removeHtml(String str) {
        if (str == null) {
            return "";
        }
        String newstr = str.replaceAll("<(.*?)>", " ");
        newstr = newstr.replaceAll("&nbsp;", " ");
        newstr = newstr.replaceAll("&amp;", "&");
        return newstr.trim();
    }

    /**
     * True when either Wi-Fi or mobile data is connected, despite the name.
     */
    public boolean isWifiConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            return false;
        }
        NetworkInfo active = connManager.getActiveNetworkInfo();
        return active != null && active.isConnected();
    }

    public boolean isValidUrl(String url) {
        return url != null && Patterns.WEB_URL.matcher(url.toLowerCase()).matches();
    }

    public boolean isValidEmailAddress(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    // Opens the url in a browser chosen by the user; double quotes are stripped first.
    public void OpenURL(String BaseUrl, Activity activity) {
        if (BaseUrl == null || BaseUrl.length() == 0 || activity == null) {
            return;
        }
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(BaseUrl.replace("\"", "")));
            activity.startActivity(Intent.createChooser(i, "Browse with"));
        } catch (Exception ex) {
            errorLogWrite("OpenURL", ex.getMessage());
        }
    }

    // Retrofit client of the board service set by the authentication (ExtLibConstants.BASE_URL).
    public Retrofit GetHttpRetrofit(Context context) {
        return GetHttpRetrofit(context, ExtLibConstants.BASE_URL);
    }

    public Retrofit GetHttpRetrofit(Context context, String url) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        if (!ExtLibConstants.isLIVE) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClient.addInterceptor(logging);
        }
        final Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient.build())
                // answers on the main thread, as Retrofit gives them on Android
                .callbackExecutor(command -> new android.os.Handler(android.os.Looper.getMainLooper()).post(command))
                .build();
    }
}
