package com.belralor.lormetra.core.helper.view.singledateandtimepicker;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * A simple set of functions to assist with changing
 * the locale of the app's internationalization string resources.
 */
public class LocaleHelper {
    /**
     * Returns the string in the current app context given the locale.
     * Note that this function does not change the actual locale of any
     * containing context. It only changes the locale with which
     * the given string resource is obtained.
     *
     * @param context  {@link Context}
     * @param locale   {@link Locale}
     * @param stringId the string resource
     * @return String
     */
    public static String getString(Context context, Locale locale, int stringId) {
        String result;
        // API 17 and later resolve the string through a throwaway context built from a copy of the
        // configuration, so the shared Resources are never touched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Configuration config = new Configuration(context.getResources().getConfiguration());
            config.setLocale(locale);
            result = context.createConfigurationContext(config).getString(stringId);
        } else {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            // Older APIs mutate the shared configuration in place; the saved locale must be
            // restored afterwards, or every later lookup keeps the temporary locale.
            Locale savedLocale = configuration.locale;
            configuration.locale = locale;
            resources.updateConfiguration(configuration, null);
            result = resources.getString(stringId);
            // Restore runs only if getString returns normally; a missing resource leaves the
            // temporary locale applied.
            configuration.locale = savedLocale;
            resources.updateConfiguration(configuration, null);
        }
        return result;
    }

}
