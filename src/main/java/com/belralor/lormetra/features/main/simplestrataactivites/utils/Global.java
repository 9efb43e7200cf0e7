/*
 * Application subclass that exposes itself and its application context through static getters once
 * onCreate has run, for code such as FormatsUtil that has no Context of its own. Before that, both
 * getters return null. It also builds Resources for a given locale, converts dp to pixels and ends
 * the process on an uncaught exception.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.StrictMode;

import java.util.Locale;

public class Global extends Application {

    private static Context applicationContext;
    private static Global instance;
    Throwable throwable;
    Thread.UncaughtExceptionHandler oldHandler =
            null;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public static Global getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return applicationContext;
    }

    private Locale locale = null;


    /**
     * Changes a copy of the configuration, so the given context's own resources keep their locale.
     * Before API 17, the copy's locale field is set and a new Resources is built from the
     * context's assets and display metrics.
     */
    Resources getLocalizedResources(Context context, Locale desiredLocale) {
        Configuration conf = context.getResources().getConfiguration();
        conf = new Configuration(conf);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(desiredLocale);
        }
        Context localizedContext = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            localizedContext = context.createConfigurationContext(conf);
        } else {
            conf.locale = desiredLocale;
            return new Resources(context.getAssets(), context.getResources().getDisplayMetrics(), conf);
        }
        // From API 17 the resources come from the localized context.
        return localizedContext.getResources();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Installs a VM policy built with no detections selected.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        applicationContext = getApplicationContext();

        instance = this;
    }

    /**
     * Scales by display density and rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
     * which rounds to 28 px.
     */
    public static int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    /**
     * Custom uncaughtexception handling
     *
     * @param thread    the supposed thread where the exception occurred
     * @param throwable the exception
     */
    public void handleUncaughtException(Thread thread, final Throwable throwable) {
        // Exits with status 1 after a three-second pause when an earlier handler is recorded,
        // otherwise with status 2 at once. It never returns.
        if (this.oldHandler != null) {
            try
            {
                Thread.sleep((long) (3000));
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            System.exit(1);

        } else {
            System.exit(2);
        }
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
