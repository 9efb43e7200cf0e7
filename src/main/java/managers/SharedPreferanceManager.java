/*
 * Wraps one SharedPreferences store that holds app settings and the signed-in user. The store and
 * its editor are static, so constructing any instance rebinds them for every instance, and each
 * write commits at once. The user is kept as a JSON string under "user" and parsed with Gson on
 * every read. The token, role and login checks all go through that parse.
 */
package managers;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import constants.RestConstants;

import models.User;

public class SharedPreferanceManager {
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    /**
     * Must run before any other method, because the static fields stay null until then.
     */
    public SharedPreferanceManager(SharedPreferences preferences) {
        this.preferences = preferences;
        editor = this.preferences.edit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void setUrl(String url) {
        editor.putString("url", url);
        editor.commit();
    }

    public String getUrl() {
        return preferences.getString("url", RestConstants.BASE_URL);
    }

    /**
     * A missing key reads as 0.
     */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void setLanguage(String lang) {
        editor.putString("language", lang);
        editor.commit();
    }

    /**
     * Returns "en" when no language has been saved.
     */
    public String getLanguage() {
        return getString("language") != null ? getString("language") : "en";
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    /**
     * A missing "user" key gives null from Gson. Malformed JSON throws inside fromJson and is also
     * turned into null, so callers cannot tell the two cases apart.
     */
    public User getUserInfo() {
        String user = getString("user");
        try {
            Gson gson = new Gson();
            return gson.fromJson(user, User.class);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Returns the stored token with a Bearer prefix, or null when there is no stored user or the
     * user has no token.
     */
    public String getAccessToken() {
        User user = getUserInfo();
        return (user != null && user.getAccessToken() != null) ? "Bearer  "+ user.getAccessToken() : null;
    }

    /**
     * The role must match exactly, case included. A missing user or a null role throws inside the
     * try and yields false, and the other role checks below follow the same pattern.
     */
    public boolean isRecruiter() {
        try {
            return getUserInfo().getRole().equals("Recruiter");
        } catch (Exception ex) {
            return false;
        }
    }

    public boolean isUser() {
        try {
            return getUserInfo().getRole().equals("User");
        } catch (Exception ex) {
            return false;
        }
    }

    public boolean isAdmin() {
        try {
            return getUserInfo().getRole().equals("Administrator");
        } catch (Exception ex) {
            return false;
        }
    }

    public boolean isHiringManager() {
        try {
            return getUserInfo().getRole().equals("Hiring Manager");
        } catch (Exception ex) {
            return false;
        }
    }

    public boolean isInterviewer() {
        try {
            return getUserInfo().getRole().equals("Interviewer");
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Unlike the role checks, this one compares the user type rather than the role.
     */
    public boolean isTeamMember() {
        try {
            return getUserInfo().getUserType().equals("TeamUser");
        } catch (Exception ex) {
            return false;
        }
    }

    public boolean isAllowedForAdminRecruter() {
        return isRecruiter() || isAdmin();
    }

    /**
     * Only these two keys are removed, so language and URL settings stay. isUserLoggedIn returns
     * false afterwards.
     */
    public void removeUserInfo() {
        editor.remove("user");
        editor.remove("access_token");
        editor.commit();
    }

    public void removeString(String key) {
        editor.remove(key);
        editor.commit();
    }

    public boolean isUserLoggedIn() {
        return getUserInfo() != null;
    }

}
