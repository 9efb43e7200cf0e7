/*
 * Keeps the library's settings in one private SharedPreferences file, each value under its own
 * string key, written and read through small helpers. Missing strings read back as null, ints as 0
 * and booleans as false, except the organisation menu flag, which defaults to true. The user,
 * labels and currencies are stored as Gson JSON and parsed on each read. Missing or unparsable
 * text gives null, default labels or an empty list. getLocales reads the stored user. clearPref
 * wipes every key, then writes back the base url and the given language.
 */
package com.valrelia.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrelia.R;
import com.valrelia.models.form.ESP_LIB_DynamicCurrencyDAO;
import com.valrelia.models.token.ESP_LIB_UserDAO;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import utilities.model.ESP_LIB_Labels;

/**
 * The ESP library's stored state: server url, tokens, signed-in user, organisation and persona,
 * language, wording labels and currencies.
 */
public class ESP_LIB_SharedPreference {

    /**
     * Every instance opens this same file name, so instances made from different contexts share
     * one set of values.
     */
    private static final String PREFS = "ESP_LIB_Preferences";
    /**
     * Returned by getLocales when no stored persona supplies a locales list.
     */
    private static final String DEFAULT_LOCALES = "en,ar";

    private final SharedPreferences preferences;
    /**
     * Turns the user, labels and currencies into JSON and back.
     */
    private final Gson gson = new Gson();

    public ESP_LIB_SharedPreference(Context context) {
        // Only the preferences are kept and they come from the application context, so the
        // instance holds no reference to the passed context.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        // apply writes to disk in the background, but reads that follow see the new value at once.
        // Putting a null string removes the key, so a later get returns null.
        preferences.edit().putString(key, value).apply();
    }

    private String get(String key) {
        // Absent keys give null, which getLanguage and getRequestOnText replace with their own
        // defaults.
        return preferences.getString(key, null);
    }

    private void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    // server and tokens
    public void saveBaseUrl(String url) {
        put("baseUrl", url);
    }

    public String getBaseUrl() {
        return get("baseUrl");
    }

    public void saveAccessToken(String token) {
        put("accessToken", token);
    }

    public String getAccessToken() {
        return get("accessToken");
    }

    public void saveRefreshToken(String token) {
        put("refreshToken", token);
    }

    public String getRefreshToken() {
        return get("refreshToken");
    }

    public void saveIdenediCode(String code) {
        put("idenediCode", code);
    }

    public String getIdenediCode() {
        return get("idenediCode");
    }

    public void saveidenediClientId(String value) {
        put("idenediClientId", value);
    }

    public String getidenediClientId() {
        return get("idenediClientId");
    }

    public void saveidenediLoginUri(String value) {
        put("idenediLoginUri", value);
    }

    public String getidenediLoginUri() {
        return get("idenediLoginUri");
    }

    public void saveredirectUriForIdenedi(String value) {
        put("redirectUriForIdenedi", value);
    }

    public String getredirectUriForIdenedi() {
        return get("redirectUriForIdenedi");
    }

    // signed-in user
    public void saveUser(ESP_LIB_UserDAO user) {
        // A null user removes the key, so getUser returns null afterwards.
        put("user", user == null ? null : gson.toJson(user));
    }

    public ESP_LIB_UserDAO getUser() {
        String json = get("user");
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, ESP_LIB_UserDAO.class);
        } catch (RuntimeException e) {
            // Text that Gson cannot map to the user type gives null, the same as no stored user.
            return null;
        }
    }

    public void saveUserEmail(String email) {
        put("userEmail", email);
    }

    public String getUserEmail() {
        return get("userEmail");
    }

    public void saveUserPassword(String password) {
        put("userPassword", password);
    }

    public String getUserPassword() {
        return get("userPassword");
    }

    public void saveUserName(String name) {
        put("userName", name);
    }

    public String getUserName() {
        return get("userName");
    }

    public void saveProfilePic(String url) {
        put("profilePic", url);
    }

    public String getProfilePic() {
        return get("profilePic");
    }

    public void saveSelectedUserRole(String role) {
        put("selectedUserRole", role);
    }

    public String getSelectedUserRole() {
        return get("selectedUserRole");
    }

    public void saveLoggedIn(boolean loggedIn) {
        putBoolean("isLoggedIn", loggedIn);
    }

    public boolean isLoggedIn() {
        // Defaults to false, so a fresh or cleared store reads as signed out.
        return preferences.getBoolean("isLoggedIn", false);
    }

    // organisation and persona
    public void saveScopeId(String scopeId) {
        put("scopeId", scopeId);
    }

    public void saveScopeId(Integer scopeId) {
        // Stores the number as text under the same key as the String overload, so getScopeId
        // returns "42" for 42 and null for a null id.
        put("scopeId", scopeId == null ? null : String.valueOf(scopeId));
    }

    public String getScopeId() {
        return get("scopeId");
    }

    public void saveOrganizationId(int organizationId) {
        putInt("organizationId", organizationId);
    }

    public int getOrganizationId() {
        return preferences.getInt("organizationId", 0);
    }

    public void saveOrganizationName(String name) {
        put("organizationName", name);
    }

    public String getOrganizationName() {
        return get("organizationName");
    }

    public void savePersonaId(int personaId) {
        putInt("personaId", personaId);
    }

    public int getPersonaId() {
        return preferences.getInt("personaId", 0);
    }

    /** The persona the host app signed the library in with. */
    public void setOrgznizationPersonaIdForLibrary(int personaId) {
        putInt("libraryPersonaId", personaId);
    }

    public int getOrgznizationPersonaIdForLibrary() {
        return preferences.getInt("libraryPersonaId", 0);
    }

    public void saveApplicantPersonaId(Integer personaId) {
        // A null persona id is stored as 0, so the getter cannot tell it from a saved 0.
        putInt("applicantPersonaId", personaId == null ? 0 : personaId);
    }

    public Integer getApplicantPersonaId_2() {
        // The stored int is boxed, so the result is never null and is 0 when nothing was saved.
        return preferences.getInt("applicantPersonaId", 0);
    }

    public void saveShowOrganizationMenu(boolean show) {
        putBoolean("showOrganizationMenu", show);
    }

    public boolean isShowOrganizationMenu() {
        // Defaults to true, so the organisation menu shows until false is saved.
        return preferences.getBoolean("showOrganizationMenu", true);
    }

    // notifications
    public void saveFirebaseToken(String token) {
        put("firebaseToken", token);
    }

    public String getFirebaseToken() {
        return get("firebaseToken");
    }

    public void saveFirebaseId(int id) {
        putInt("firebaseId", id);
    }

    public int getFirebaseId() {
        return preferences.getInt("firebaseId", 0);
    }

    // language and wording
    public void savelanguage(String language) {
        put("language", language);
    }

    public String getLanguage() {
        String language = get("language");
        // Both a missing and an empty stored language give "en".
        return language == null || language.isEmpty() ? "en" : language;
    }

    /**
     * The languages the signed-in user's organisation offers, comma separated, read from the
     * personas of the stored sign-in answer.
     */
    public String getLocales() {
        ESP_LIB_UserDAO user = getUser();
        // Without a stored user, sign-in answer or personas text, the defaults are returned.
        if (user == null || user.getLoginResponse() == null || user.getLoginResponse().getPersonas() == null) {
            return DEFAULT_LOCALES;
        }
        try {
            // The personas value is JSON text. Text that is not a JSON array, or an entry that is
            // not an object, lands in the catch and gives the defaults.
            JSONArray personas = new JSONArray(user.getLoginResponse().getPersonas());
            String orgId = user.getLoginResponse().getOrganizationId();
            for (int i = 0; i < personas.length(); i++) {
                JSONObject persona = personas.getJSONObject(i);
                // With no organisation id, the first persona with non-empty locales wins.
                // Otherwise only personas whose orgId matches it, ignoring case, count; for
                // example, "A7" matches "a7".
                if (orgId == null || orgId.equalsIgnoreCase(persona.optString("orgId"))) {
                    String locales = persona.optString("locales");
                    // optString gives an empty string for a missing key, so personas without
                    // locales are skipped and the loop moves on.
                    if (!locales.isEmpty()) {
                        return locales;
                    }
                }
            }
        } catch (Exception ignored) {
            // not a personas array
        }
        return DEFAULT_LOCALES;
    }

    public void savelabels(ESP_LIB_Labels labels) {
        // A null value removes the stored labels, so getlabels falls back to the defaults.
        put("labels", labels == null ? null : gson.toJson(labels));
    }

    /** Wording of the screens; defaults to the library's own strings until the host sets it. */
    public ESP_LIB_Labels getlabels() {
        String json = get("labels");
        ESP_LIB_Labels labels = null;
        if (json != null) {
            try {
                labels = gson.fromJson(json, ESP_LIB_Labels.class);
            } catch (RuntimeException ignored) {
                // Unparsable text is treated like no stored labels.
                labels = null;
            }
        }
        // The defaults are built fresh on each call and never saved, so changes made to the
        // returned object are not kept.
        if (labels == null) {
            labels = new ESP_LIB_Labels();
            labels.setApplication("Request");
            labels.setApplications("Requests");
            labels.setApplicant("Applicant");
            labels.setApplicants("Applicants");
            labels.setDefinition("Definition");
            labels.setDefinitions("Definitions");
            labels.setSubmissionRequests("Submission Requests");
        }
        return labels;
    }

    public void setRequestOnText(String text) {
        put("requestOnText", text);
    }

    public String getRequestOnText(Context context) {
        String text = get("requestOnText");
        // Falls back to the library's string resource, resolved through the passed context, until
        // setRequestOnText stores text.
        return text != null ? text : context.getString(R.string.esp_lib_text_request_to_screen);
    }

    // currencies
    public void saveCurrencies(List<?> currencies) {
        // The JSON is later read back as ESP_LIB_DynamicCurrencyDAO items, so only fields matching
        // that type survive the round trip.
        put("currencies", currencies == null ? null : gson.toJson(currencies));
    }

    public List<ESP_LIB_DynamicCurrencyDAO> getCurrencies_2() {
        String json = get("currencies");
        if (json == null) {
            return new ArrayList<>();
        }
        try {
            // The TypeToken carries the element type, so Gson builds currency objects rather than
            // generic maps.
            List<ESP_LIB_DynamicCurrencyDAO> list = gson.fromJson(json,
                    new TypeToken<List<ESP_LIB_DynamicCurrencyDAO>>() { }.getType());
            // Every path returns a list, which is empty when nothing usable is stored.
            return list != null ? list : new ArrayList<>();
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    /** Signs out: forgets everything but the server url and keeps the given language. */
    public void clearPref(Context context, String language) {
        // The url is read first because clear removes it along with everything else.
        String baseUrl = getBaseUrl();
        // The saves below run after this clear, so their values survive it.
        preferences.edit().clear().apply();
        saveBaseUrl(baseUrl);
        // The saved language is the argument, not the one stored before. A null or empty argument
        // leaves getLanguage returning "en".
        savelanguage(language);
    }
}
