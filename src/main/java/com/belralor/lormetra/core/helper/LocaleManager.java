/*
 * Chooses and applies the app language, English or Arabic, by storing its code through
 * AppPreferencesHelper and building a Context whose configuration carries that locale and its
 * layout direction. setLocale and setNewUserPreferredLang both create the static helper first if
 * needed; until one of them has run, getUserPrefLanguage falls back to "en". Each updateResources
 * call also rewrites the stored language and the JVM default locale.
 */
package com.belralor.lormetra.core.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import androidx.annotation.StringDef;

import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.google.gson.Gson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LocaleManager {
    public static final String ENGLISH = "en";

    public static final String ARABIC = "ar";

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ENGLISH, ARABIC})
    public @interface LocaleDef {
        // The only two codes the StringDef accepts; the annotation is discarded after compilation,
        // but this array stays available at runtime.
        String[] SUPPORTED_LOCALES = {ENGLISH, ARABIC};
    }

    private static final String LANGUAGE_KEY = "language_key";

    /**
     * Shared by all calls and built from the first Context passed in; null until setLocale or
     * setNewUserPreferredLang runs.
     */
    private static AppPreferencesHelper preferencesHelper;
    public static Context setLocale(Context c) {
        if (preferencesHelper == null) {
            preferencesHelper = new AppPreferencesHelper(c, AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());
        }
        // getLanguageFromAddon returns the stored preference key, so this reapplies the saved
        // language.
        return updateResources(c, getLanguageFromAddon());
    }

    public static Context setNewUserPreferredLang(Context c, String language) {
        if (preferencesHelper == null) {
            preferencesHelper = new AppPreferencesHelper(c, AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());
        }

        setLanguagePref(c, language);
        return updateResources(c, language);
    }

    private static void setLanguagePref(Context c, String localeKey) {
        Log.i("languagelanguage_Key:", localeKey);
        preferencesHelper.setStringPreference(LANGUAGE_KEY,localeKey);
    }

    public static String getUserPrefLanguage() {
        // Used when no helper exists yet or the stored value counts as empty under
        // CommonObjects.testEmpty.
        String key = "en";
        if (preferencesHelper != null) {
            String prefKey = preferencesHelper.getStringPreference(LANGUAGE_KEY);
            if (!CommonObjects.testEmpty(prefKey)) {
                key = prefKey;
            }
        }
        return key;
    }

    public static boolean isArabic() {
        // Before any helper is set up the default "en" applies, so isArabic is false and isEnglish
        // is true.
        return getUserPrefLanguage().equals("ar");
    }

    public static boolean isEnglish() {
        return getUserPrefLanguage().equals("en");
    }

    public static String getLanguageFromAddon() {
        String key = getUserPrefLanguage();
        AddonModel addonModel = GroupsManager.getInstance().getAppAppearanceAddOn();
        // Only an add-on with a non-empty instance id and a language property enters this branch;
        // on every path the method returns the key read above.
        if (addonModel != null && !CommonObjects.testEmpty(addonModel.getInstanceId())
                && addonModel.getPublicProperties().containsKey(IdenediEnums.KEY_LANGUAGE)) {
            String langs = addonModel.getPublicProperties().get(IdenediEnums.KEY_LANGUAGE);
            List<String> items = Arrays.asList(langs.split(","));
            if (items.size() > 0) {
                if (items.size() == 1) {
                    String singleLanguage = items.get(0);
                } else {
                    items.contains(key);
                }
            }
        } else {
            GroupsManager.getInstance().getLormetraGroupObject();
        }
        return key;
    }

    private static Context updateResources(Context context, String language) {

        // Because the preference is written here, setLocale also persists the language it applies.
        setLanguagePref(context, language);

        Locale locale = new Locale(language);
        // Changes the process-wide default, so Locale-based formatting elsewhere follows the
        // chosen language.
        Locale.setDefault(locale);

        Resources res = context.getResources();
        // The current configuration is copied so the existing Resources stay unchanged; the locale
        // only takes effect in the new Context returned below, which callers must use.
        Configuration config = new Configuration(res.getConfiguration());

        config.setLocale(locale);
        // Derives right-to-left for "ar" and left-to-right for "en" from the locale.
        config.setLayoutDirection(locale);
        Context c = context.createConfigurationContext(config);

        Log.i("languagelanguage:", language);
        return c;
    }

    public static Locale getLocale(Resources res) {
        Configuration config = res.getConfiguration();
        // API 24 and later keep a locale list, whose first entry is the primary locale; older
        // versions expose only the single config.locale field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
    }
}
