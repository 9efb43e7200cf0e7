package com.belralor.lormetra.features.main.simplestrataactivites.externalcalendar.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belralor.lormetra.AndroidApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.microsoft.identity.client.AuthenticationResult;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Static helpers over one private SharedPreferences file that holds the signed-in user, the token,
 * the tenant and the saved-calendar maps.
 */
public class SharedPrefsUtil
{
    /**
     * With null as the default, every getter returns null for a key that was never written.
     */
    private static final String DEFAULT_VALUE_STRING = null;

    public static SharedPreferences getSharedPreferences()
    {
        Context ctx = AndroidApplication.Companion.applicationContext();
        // All keys share this one file; renaming it leaves earlier stored values behind in the old
        // file.
        return ctx.getSharedPreferences("com.microsoft.o365_android_unified_API_REST_snippets", Context.MODE_PRIVATE);
    }

    public static final String PREF_USER_ID = "PREF_USER_ID";
    public static final String PREF_AUTH_TOKEN = "PREF_AUTH_TOKEN";
    public static final String PREF_USER = "PREF_USER";
    public static final String PREF_USER_EMAIL = "PREF_USER_EMAIL";

    public static final String PREF_SAVED_CALENDARS = "PREF_SAVED_CALENDARS";
    public static final String PREF_SAVED_CALENDARS_EMAIL = "PREF_SAVED_CALENDARS_EMAIL";

    public static final String PREF_USER_TENANT = "PREF_USER_TENANT";

    public static void persistUserID(AuthenticationResult authenticationResult)
    {
        // Stores the account username under PREF_USER_ID; a result without an account would throw
        // here.
        setPreference(PREF_USER_ID, authenticationResult.getAccount().getUsername());
    }

    public static HashMap<String, String> getPersistentSavedCalendars()
    {
        // The value is JSON written by persistSavedCalendars; a missing key gives an empty map
        // rather than null.
        String savedCalendars = getSharedPreferences().getString(PREF_SAVED_CALENDARS, DEFAULT_VALUE_STRING);
        if (savedCalendars != null)
        {
            Type type = new TypeToken<HashMap<String, String>>(){}.getType();
            // Gson can return null for the literal JSON "null" and throws if the stored string is
            // not a JSON object.
            return new Gson().fromJson(savedCalendars, type);
        }
        return new HashMap<String, String>();
    }

    public static HashMap<String, String> getPersistentEmailSavedCalendars()
    {
        // Same format as the plain saved-calendar map, but kept under its own key.
        String savedCalendars = getSharedPreferences().getString(PREF_SAVED_CALENDARS_EMAIL, DEFAULT_VALUE_STRING);
        if (savedCalendars != null)
        {
            Type type = new TypeToken<HashMap<String, String>>(){}.getType();
            return new Gson().fromJson(savedCalendars, type);
        }
        return new HashMap<String, String>();
    }

    public static String getPersistentUser()
    {
        return getSharedPreferences().getString(PREF_USER, DEFAULT_VALUE_STRING);
    }

    public static String getPersistentAuthToken()
    {
        return getSharedPreferences().getString(PREF_AUTH_TOKEN, DEFAULT_VALUE_STRING);
    }

    public static String getPersistentEmail()
    {
        return getSharedPreferences().getString(PREF_USER_EMAIL, DEFAULT_VALUE_STRING);
    }

    public static String getPersistentTenant()
    {
        return getSharedPreferences().getString(PREF_USER_TENANT, DEFAULT_VALUE_STRING);
    }

    /**
     * The caller must pass a JSON object of string-to-string pairs so that
     * getPersistentSavedCalendars can read it back.
     */
    public static void persistSavedCalendars(String savedCalendars)
    {
        setPreference(PREF_SAVED_CALENDARS, savedCalendars);
    }

    public static void persistSavedCalendarsEmails(String savedCalendarsEmail)
    {
        setPreference(PREF_SAVED_CALENDARS_EMAIL, savedCalendarsEmail);
    }

    public static void persistUser(String user)
    {
        setPreference(PREF_USER, user);
    }

    public static void persistAuthToken(AuthenticationResult authenticationResult)
    {
        // Only the access token string is kept; the rest of the result is discarded.
        setPreference(PREF_AUTH_TOKEN, authenticationResult.getAccessToken());
    }

    public static void persistAuthToken(String authenticationResult)
    {
        setPreference(PREF_AUTH_TOKEN, authenticationResult);
    }

    /**
     * commit() writes synchronously, so the value can be read back as soon as this returns, and it
     * blocks the calling thread.
     */
    public static void persistUserTenant(String userTenant)
    {
        getSharedPreferences()
                .edit()
                .putString(PREF_USER_TENANT, userTenant)
                .commit();
    }

    /**
     * The parameter name aside, this stores the email under PREF_USER_EMAIL.
     */
    public static void persistUserEmail(String userTenant)
    {
        getSharedPreferences()
                .edit()
                .putString(PREF_USER_EMAIL, userTenant)
                .commit();
    }

    /**
     * Every write goes through a synchronous commit(); passing null for value removes the key, so
     * its getter then returns null.
     */
    private static void setPreference(String key, String value)
    {
        getSharedPreferences()
                .edit()
                .putString(key, value)
                .commit();
    }
}
