package com.belralor.lormetra.core.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Switches the process-wide language: the default Locale, and a context whose resources use it,
 * including the layout direction (right-to-left for Arabic). The given context's resources are
 * left as they were: screens built later may share them.
 */
public final class LormetraLocaleHelper {

    private LormetraLocaleHelper() {
    }

    public static Context setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }
}
