/*
 * Keeps the app's saved user settings, session values and list-filter selections in one private
 * preferences file, with a getter and a setter per value. Every accessor reopens that file through
 * getSharedPrefs or getSharedPrefs2. Because of how the constructors fill the fields, both helpers
 * open the same file by the same name and mode, so a value written through one is read back
 * through the other. Scalar values use typed get and put calls with keys from
 * SharedPreferencesNames and fallbacks mostly from SharedPreferencesSettings. Id lists are stored
 * either as unordered string sets or as JSON array strings that keep order. Every write ends in
 * commit, so it is finished before the setter returns.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * An instance caches no preference values, and each call reads or writes the file anew. Several
 * instances built on contexts of the same app therefore see one another's commits.
 */
public class ServingModelSharedPreferencesManager {

    /**
     * Set only by the Activity constructor. getSharedPrefs opens through it when it is non-null,
     * and otherwise it stays null.
     */
    private Activity mMain;
    /**
     * Set by both constructors, to the activity itself in the Activity case. getSharedPrefs2
     * always opens through it, and so does getSharedPrefs when mMain is null.
     */
    private Context context;
    private boolean EPMLinked;

    /**
     * Removes one entry of any type under the given key, including the numeric filter keys that
     * setFilterModeByEntity writes. Afterwards the matching getter falls back to its default; for
     * example, clear(SharedPreferencesNames.TYPE) makes getType return 2.
     */
    public void clear(String key){
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Stores one id set per entity type. The key is the type's decimal string for 0 to 7 and for
     * 9, while 8 and any other value share the key "10"; type 8 and type -3 both overwrite "10".
     * The list is copied into a HashSet, so ["b","a","b"] is stored as {"a","b"}, without
     * duplicates or order.
     */
    public void setFilterModeByEntity(int EntityType, ArrayList<String> integerArrayList) {
        try {
            Set<String> set = new HashSet<>();
            // A null list yields a null set, and putStringSet with null acts like remove. Passing
            // null therefore deletes that type's entry instead of storing an empty set.
            if (integerArrayList != null) {
                set.addAll(integerArrayList);
            } else {
                set = null;
            }
            SharedPreferences prefs = getSharedPrefs2();
            SharedPreferences.Editor editor = prefs.edit();

            switch (EntityType) {
                case 0:
                    editor.putStringSet("0", set);
                    break;
                case 1:
                    editor.putStringSet("1", set);
                    break;
                case 2:
                    editor.putStringSet("2", set);
                    break;
                case 3:
                    editor.putStringSet("3", set);
                    break;
                case 4:
                    editor.putStringSet("4", set);
                    break;
                case 5:
                    editor.putStringSet("5", set);
                    break;
                case 6:
                    editor.putStringSet("6", set);
                    break;
                case 7:
                    editor.putStringSet("7", set);
                    break;
                case 9:
                    editor.putStringSet("9", set);
                    break;
                // Type 8 has no case of its own and lands here along with every out-of-range type.
                default:
                    editor.putStringSet("10", set);
            }
            editor.commit();
        } catch (Exception e) {
            SharedPreferences prefs = getSharedPrefs2();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putStringSet("10", null);
            editor.commit();
        }
    }

    /**
     * Reads the set written by setFilterModeByEntity through the same type-to-key mapping, so 8
     * and any value outside 0 to 9 all read "10". The result is a fresh ArrayList whose order
     * follows the stored set, not the order the ids were passed in.
     */
    public ArrayList<String> getFilterModeByEntity(int EntityType) {

        ArrayList<String> listOfExistingOwnerIds;
        Set<String> ids;

        try {
            SharedPreferences prefs = getSharedPrefs2();
            switch (EntityType) {
                case 0:
                    ids = prefs.getStringSet("0", null);
                    break;
                case 1:
                    ids = prefs.getStringSet("1", null);
                    break;
                case 2:
                    ids = prefs.getStringSet("2", null);
                    break;
                case 3:
                    ids = prefs.getStringSet("3", null);
                    break;
                case 4:
                    ids = prefs.getStringSet("4", null);
                    break;
                case 5:
                    ids = prefs.getStringSet("5", null);
                    break;
                case 6:
                    ids = prefs.getStringSet("6", null);
                    break;
                case 7:
                    ids = prefs.getStringSet("7", null);
                    break;
                case 9:
                    ids = prefs.getStringSet("9", null);
                    break;
                default:
                    ids = prefs.getStringSet("10", null);
                    break;
            }
            // A missing key gives the null default, and the ArrayList constructor then throws
            // NullPointerException; the catch turns this into a null result. A stored empty set
            // gives an empty list, so callers can tell "never set" from "set to nothing". A
            // non-set value under the key also ends in null.
            listOfExistingOwnerIds = new ArrayList<>(ids);

            return listOfExistingOwnerIds;

        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Holds the file name, the open mode and the fallback values the getters use when a key is
     * absent. Changing a constant here changes the result of each getter that names it, but not of
     * the getters that pass literal defaults.
     */
    public static class SharedPreferencesSettings {
        // Define the name and the MODE of the shared preferences here
        public static final String NAME = "ServingModel";
        /**
         * Resolves to Context.MODE_PRIVATE through SharedPrefencesModes, so the file is private to
         * this app.
         */
        public static final int MODE = ServingModelSharedPreferencesManager.SharedPrefencesModes.MODE_PRIVATE;

        //CUSTOM VALUES
        public static final int CUSTOM_VALUE_INT = -1;

        //DEFAULT VALUES
        public static final String DEFAULT_VALUE_STRING = null;
        public static final float DEFAULT_VALUE_FLOAT = -1.0f;
        public static final int DEFAULT_VALUE_INT = 0;
        public static final long DEFAULT_VALUE_LONG = 0;
        public static final boolean DEFAULT_VALUE_BOOLEAN = false;
        /**
         * Both date keys and both date temp keys return this 0 until an int has been stored.
         */
        public static final int DEFAULT_VALUE_DATE = 0;
        /**
         * getCurrentLanguage returns this string until setCurrentLanguage stores another value.
         */
        public static final String DEFAULT_VALUE_LANGUAGE = "english";
        /**
         * getBaseUrl returns this address whenever nothing is stored under BASE_URL.
         */
        public static final String DEFAULT_VALUE_BASE_URL = "https://test-server.example/";
        public static final boolean DEFAULT_VALUE_LANGUGAGE_MODIFIED = false;
        public static final int DEFAULT_VALUE_OWNERSHIP = 1;
        public static final ArrayList<String> DEFAULT_VALUE_OWNER_IDS = null;
        public static final int DEFAULT_VALUE_SORT_TYPE = 0;
        /**
         * All four rated-type getters fall back to this 2.
         */
        public static final int DEFAULT_VALUE_RATED_TYPE = 2;

        /**
         * getType and getTypeTemp both fall back to this 2, although their keys are stored
         * separately.
         */
        public static final int DEFAULT_VALUE_TYPE = 2;
        public static final int DEFAULT_VALUE_OVER_DUE_ITEMS = 0;
        public static final int DEFAULT_VALUE_LABEL_GROUP = 0;

        public static final boolean DEFAULT_VALUE_GROUPED_TYPE_UI = false;
        public static final int DEFAULT_VALUE_SORT_TYPE_UI = 0;

    }
    /**
     * SharedPreferencesSettings.MODE takes its MODE_PRIVATE value from here.
     */
    public static class SharedPrefencesModes {
        public static final int MODE_PRIVATE = Context.MODE_PRIVATE;
        public static final int MODE_WORLD_WRITEABLE = 1;
    }
    /**
     * Holds the key strings shared by each getter and setter pair. A getter sees only what was
     * written under the same key, so renaming a key makes values already stored under the old name
     * unreachable. The per-entity filter keys "0" to "10" are not listed here; they appear inline
     * in the two filter methods.
     */
    public static class SharedPreferencesNames {
        /**
         * Holds the organization id, read and written by getOrganizationId and setOrganizationId.
         */
        public static final String ID = "id";
        /**
         * Holds the organization name, through getOrganizationName and setOrganizationName.
         */
        public static final String NAME = "name";
        public static final String LAST_NAME = "lastname";
        public static final String FIRST_NAME = "firstname";
        /**
         * setPassword removes this key rather than writing it.
         */
        public static final String PASSWORD = "password";
        public static final String LOGIN_NAME = "username";
        public static final String BASE_URL = "baseurl";
        public static final String CURRENTLY_SELECTED_LANGUAGE = "language";
        public static final String COMPANY = "company";
        public static final String COMPANY_PHONE = "companyphone";
        public static final String DEVICE_TOKEN = "devicetoken";
        public static final String ACCESS_TOKEN = "accessToken";
        public static final String PREF_IS_FIRST_RUN = "firstRun";
        public static final String PREF_IS_EPM_LINKED = "isEPMLinked";
        public static final String PREF_IS_LANGUGAGE_MODIFIFED = "languageModified";
        public static final String NOTIFICATIONS_COUNT = "notificationsCount";
        public static final String OVER_DUE_ITEMS_COUNT = "overDueItemsCount";
        public static final String LANGUAGES_COUNT = "languagesCount";
        /**
         * getMixPanelId and setMixPanelId use this string verbatim as the key, spaces and symbols
         * included.
         */
        public static final String MIXPANEL_DISTINCT_ID_NAME = "Mixpanel CommitmentByWeekModel $distinctid";

        /**
         * The two PREF_OWNER_IDS keys hold string sets, while the two _INTS keys hold JSON array
         * strings. Reading one kind with the other kind's getter fails on the type and ends in a
         * null result.
         */
        public static final String PREF_OWNER_IDS = "ownerIds";
        public static final String PREF_OWNER_IDS_TEMP = "ownerIdsTemp";
        public static final String PREF_OWNER_IDS_INTS = "ownerIdsInts";
        public static final String PREF_OWNER_IDS_INTS_TEMP = "ownerIdsIntsTemp";
        /**
         * Holds one status id set per list kind, each with a temp copy alongside. All four are
         * written and read through getSharedPrefs2.
         */
        public static final String PREF_STATUS_IDS_MEASURES = "statusIdsMeasures";
        public static final String PREF_STATUS_IDS_COMMITMENTS = "statusIdsCommitments";
        public static final String PREF_STATUS_IDS_MEASURES_TEMP = "statusIdsMeasuresTemp";
        public static final String PREF_STATUS_IDS_COMMITMENTS_TEMP = "statusIdsCommitmentsTemp";

        //for keeping selected values
        public static final String OWNERSHIP = "ownership";
        public static final String TYPE = "type";
        public static final String RATEDTYPEMEASURE = "ratedTypeMeasure";
        public static final String RATEDTYPECOMMITMENT = "ratedTypeCommitment";
        public static final String SORTTYPEMEASURE = "sortTypeMeasure";
        public static final String SORTTYPECOMMITMENT = "sortTypeCommitment";
        public static final String DATEMEASURE= "dateMeasure";
        public static final String DATECOMMITMENT= "dateCommitment";

        //for keeping selected temp values
        public static final String TYPE_TEMP = "typeTemp";
        public static final String SORTTYPETEMPCOMMITMENT = "sortTypeTempCommitment";
        public static final String SORTTYPETEMPMEASURE = "sortTypeTempMeasure";
        public static final String RATEDTYPETEMPCOMMITMENT = "ratedTypeTempCommitment";
        public static final String RATEDTYPETEMPMEASURE = "ratedTypeTempMeasure";
        public static final String DATETEMPMEASURE= "dateTempMeasure";
        public static final String DATETEMPCOMMITMENT= "dateTempCommitment";

        /**
         * Read with DEFAULT_VALUE_SORT_TYPE_UI as its fallback.
         */
        public static final String SORTTYPEUI = "sortTypeUI";

        public static final String OWNERSHIP_VALUE = "ownershipValue";
        public static final String TYPE_VALUE = "typeValue";
        public static final String DATE_VALUE = "dateValue";

        /**
         * Both filter-by getters fall back to the literal 1 rather than to a
         * SharedPreferencesSettings constant.
         */
        public static final String FILTER_BY_VALYE_TEMP = "filterByValueTemp";
        public static final String FILTER_BY_VALYE = "filterByValue";
        public static final String LABEL_GROUP = "labelGroup";
        /**
         * Holds three independent grouping flags, each false until it is set.
         */
        public static final String IS_GROUPED_KR = "isGroupedKR";
        public static final String IS_GROUPED_COMMITMENTS = "isGroupedCommitments";
        public static final String IS_GROUPED_WEEKS = "isGroupedWeeks";

        /**
         * The count and IS_MULTIPLE_ORGANIZATION are stored independently, and setting one does
         * not update the other.
         */
        public static final String ORGANIZATION_COUNT = "organizationCount";
        public static final String IS_MULTIPLE_ORGANIZATION = "isMultipleOrganization";

    }

    /**
     * The activity fills both fields, so both helpers open the file through this one object.
     */
    public ServingModelSharedPreferencesManager(Activity activity){
        mMain = activity;
        context = activity;
    }

    /**
     * Leaves mMain null, so getSharedPrefs falls back to this context. Every accessor dereferences
     * it, so a null argument fails on first use. An argument whose static type is Activity selects
     * the other constructor instead.
     */
    public ServingModelSharedPreferencesManager(Context cx) {
        context = cx;
    }

    // Preferences opened through the activity
    private SharedPreferences getSharedPrefs() {
        // With the Context constructor this falls back to context. Both helpers then open the same
        // name with the same mode, so they can be used interchangeably.
        return (mMain != null ? mMain : context).getSharedPreferences(SharedPreferencesSettings.NAME, SharedPreferencesSettings.MODE);
    }

    // Preferences opened through the plain context
    private SharedPreferences getSharedPrefs2() {
        // Opens through context alone. Whenever mMain is set, context holds the same activity, so
        // this reaches the same file as getSharedPrefs.
        return context.getSharedPreferences(SharedPreferencesSettings.NAME, SharedPreferencesSettings.MODE);
    }

    /**
     * Reads the stored flag, not the instance field of the same name. It returns false until
     * setEPMLinked stores true.
     */
    public boolean isEPMLinked() {
        SharedPreferences prefs = getSharedPrefs();
        return prefs.getBoolean(SharedPreferencesNames.PREF_IS_EPM_LINKED, SharedPreferencesSettings.DEFAULT_VALUE_BOOLEAN);
    }

    /**
     * Writes only the stored preference; the EPMLinked field keeps its value.
     */
    public void setEPMLinked(boolean EPMLinked) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(SharedPreferencesNames.PREF_IS_EPM_LINKED, EPMLinked);
        editor.commit();
    }

    /**
     * Returns a boxed Boolean that is never null, because getBoolean yields a primitive with false
     * as its fallback. A key that has never been written reads as false.
     */
    public Boolean getPrefIsFirstRun() {
        SharedPreferences prefs = getSharedPrefs();
        return prefs.getBoolean(SharedPreferencesNames.PREF_IS_FIRST_RUN, SharedPreferencesSettings.DEFAULT_VALUE_BOOLEAN);
    }

    /**
     * The Boolean argument is unboxed for putBoolean, so null throws NullPointerException before
     * anything is written.
     */
    public void setPrefIsFirstRun(Boolean firstRun) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(SharedPreferencesNames.PREF_IS_FIRST_RUN, firstRun);
        editor.commit();
    }



    /**
     * Falls back to DEFAULT_VALUE_LANGUGAGE_MODIFIED, which is false, when the flag has never been
     * stored.
     */
    public Boolean getPrefIsLanguageModified() {
        SharedPreferences prefs = getSharedPrefs();
        return prefs.getBoolean(SharedPreferencesNames.PREF_IS_LANGUGAGE_MODIFIFED, SharedPreferencesSettings.DEFAULT_VALUE_LANGUGAGE_MODIFIED);
    }

    /**
     * Follows the same unboxing rule as setPrefIsFirstRun: null throws before the commit runs.
     */
    public void setPrefIsLanguageModified(Boolean languageModified) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(SharedPreferencesNames.PREF_IS_LANGUGAGE_MODIFIFED, languageModified);
        editor.commit();
    }

    /**
     * Returns null until a value is stored. Storing null through setMixPanelId removes the key, so
     * this returns null again.
     */
    public String getMixPanelId(){
        SharedPreferences prefs = getSharedPrefs();
        return prefs.getString(SharedPreferencesNames.MIXPANEL_DISTINCT_ID_NAME, SharedPreferencesSettings.DEFAULT_VALUE_STRING);
    }

    public void setMixPanelId(String MixPanelId){
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SharedPreferencesNames.MIXPANEL_DISTINCT_ID_NAME, MixPanelId);
        editor.commit();
    }

    /**
     * The fallback 1 serves twice: as the getInt default for a missing key, and as the value kept
     * when opening or reading throws. A non-int stored under this key, for example, causes a
     * ClassCastException and the method returns 1.
     */
    public int getGroupByFilterValueTemp() {
        SharedPreferences prefs;
        int titleString = 1;
        try {
            prefs = getSharedPrefs();
            titleString = prefs.getInt(SharedPreferencesNames.FILTER_BY_VALYE_TEMP, 1);
        } catch (Exception e) {
        }
        return titleString;

    }

    /**
     * Any Exception during the write is caught and discarded, so the method returns normally even
     * when nothing was stored.
     */
    public void setGroupByFilterValueTemp(int value) {
        try {
            SharedPreferences prefs = getSharedPrefs();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(SharedPreferencesNames.FILTER_BY_VALYE_TEMP, value);
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Follows the same pattern as the temp getter, on the committed key FILTER_BY_VALYE. The two
     * values are stored separately.
     */
    public int getGroupByFilterValue() {
        SharedPreferences prefs;
        int titleString = 1;
        try {
            prefs = getSharedPrefs();
            titleString = prefs.getInt(SharedPreferencesNames.FILTER_BY_VALYE, 1);
        } catch (Exception e) {
        }
        return titleString;

    }

    /**
     * Swallows exceptions in the same way as setGroupByFilterValueTemp.
     */
    public void setGroupByFilterValue(int value) {
        try {
            SharedPreferences prefs = getSharedPrefs();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(SharedPreferencesNames.FILTER_BY_VALYE, value);
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Opens through getSharedPrefs2 but reaches the same file. It returns DEFAULT_VALUE_INT, 0,
     * before any count is stored.
     */
    public int getNotificationsItemsCount() {
        SharedPreferences prefs = getSharedPrefs2();
        return prefs.getInt(SharedPreferencesNames.NOTIFICATIONS_COUNT, SharedPreferencesSettings.DEFAULT_VALUE_INT);
    }

    public void setNotificationItemsCount(int notificationsCount) {
        SharedPreferences prefs = getSharedPrefs2();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SharedPreferencesNames.NOTIFICATIONS_COUNT, notificationsCount);
        editor.commit();
    }

    /**
     * Returns DEFAULT_VALUE_OVER_DUE_ITEMS, 0, when no count has been saved.
     */
    public int getOverDueItemsCount() {
        SharedPreferences prefs = getSharedPrefs2();
        return prefs.getInt(SharedPreferencesNames.OVER_DUE_ITEMS_COUNT, SharedPreferencesSettings.DEFAULT_VALUE_OVER_DUE_ITEMS);
    }

    public void setOverDueItemsCount(int count) {
        SharedPreferences prefs = getSharedPrefs2();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SharedPreferencesNames.OVER_DUE_ITEMS_COUNT, count);
        editor.commit();
    }

    /**
     * getInt overwrites the initial assignment, and its literal default 0 equals
     * DEFAULT_VALUE_LABEL_GROUP. Changing only that constant would not change this getter's
     * fallback.
     */
    public int getLabelGroup() {
        SharedPreferences prefs;
        int titleString = SharedPreferencesSettings.DEFAULT_VALUE_LABEL_GROUP;
        prefs = getSharedPrefs();
        titleString = prefs.getInt(SharedPreferencesNames.LABEL_GROUP, 0);
        return titleString;

    }

    public void setLabelGroup(int value) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SharedPreferencesNames.LABEL_GROUP, value);
        editor.commit();
    }
    /**
     * Each grouping flag has its own key, so setting one leaves the other two unchanged.
     */
    public void setGroupedKR(boolean value) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(SharedPreferencesNames.IS_GROUPED_KR, value);
        editor.commit();
    }
    public void setGroupedCommitments(boolean value) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(SharedPreferencesNames.IS_GROUPED_COMMITMENTS, value);
        editor.commit();
    }
    public void setGroupedWeeks(boolean t) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(SharedPreferencesNames.IS_GROUPED_WEEKS, t);
        editor.commit();
    }
    /**
     * Returns false for a flag that was never set. The literal default does not come from
     * SharedPreferencesSettings.
     */
    public boolean getGroupedCommitments() {
        SharedPreferences prefs;
        prefs = getSharedPrefs();
        return prefs.getBoolean(SharedPreferencesNames.IS_GROUPED_COMMITMENTS, false);

    }
    public boolean getGroupedKR() {
        SharedPreferences prefs;
        prefs = getSharedPrefs();
        return prefs.getBoolean(SharedPreferencesNames.IS_GROUPED_KR, false);

    }
    public boolean getGroupedWeeks() {
        SharedPreferences prefs;
        prefs = getSharedPrefs();
        return prefs.getBoolean(SharedPreferencesNames.IS_GROUPED_WEEKS, false);

    }
    /**
     * The starting value comes from DEFAULT_VALUE_SORT_TYPE, but getInt always replaces it using
     * DEFAULT_VALUE_SORT_TYPE_UI. Only the latter decides the fallback; both are 0.
     */
    public int getSortTypeUI() {
        SharedPreferences prefs;
        int titleString = SharedPreferencesSettings.DEFAULT_VALUE_SORT_TYPE;
        prefs = getSharedPrefs();
        titleString = prefs.getInt(SharedPreferencesNames.SORTTYPEUI, SharedPreferencesSettings.DEFAULT_VALUE_SORT_TYPE_UI);
        return titleString;

    }

    public void setSortTypeUI(int value) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SharedPreferencesNames.SORTTYPEUI, value);
        editor.commit();
    }

    /**
     * The list is copied into a HashSet, which drops duplicates and order. A null list makes
     * addAll throw NullPointerException. The catch then writes null, which removes the key, so
     * getStatusIdsAppContextMeasures returns null afterwards.
     */
    public void setStatusIdsAppContextMeasure(ArrayList<String> listOfExistingOwnerIds) {
        try {
            Set<String> set = new HashSet<>();
            set.addAll(listOfExistingOwnerIds);
            SharedPreferences prefs = getSharedPrefs2();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putStringSet(SharedPreferencesNames.PREF_STATUS_IDS_MEASURES, set);
            editor.commit();
        } catch (Exception e) {
            SharedPreferences prefs = getSharedPrefs2();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putStringSet(SharedPreferencesNames.PREF_STATUS_IDS_MEASURES, null);
            editor.commit();
        }
    }

    /**
     * Mirrors the measure setter on the commitments key. For example, ["2","5","2"] is stored as
     * the set {"2","5"} and read back as a two-element list in set order.
     */
    public void setStatusIdsAppContextCommitment(ArrayList<String> listOfExistingOwnerIds) {
        try {
            Set<String> set = new HashSet<>();
            set.addAll(listOfExistingOwnerIds);
            SharedPreferences prefs = getSharedPrefs2();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putStringSet(SharedPreferencesNames.PREF_STATUS_IDS_COMMITMENTS, set);
            editor.commit();
        } catch (Exception e) {
            SharedPreferences prefs = getSharedPrefs2();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putStringSet(SharedPreferencesNames.PREF_STATUS_IDS_COMMITMENTS, null);
            editor.commit();
        }
    }


    /**
     * A temp variant on PREF_STATUS_IDS_MEASURES_TEMP, with the same duplicate and null-removes
     * rules. It never touches the committed measures key.
     */
    public void setStatusIdsAppContextMeasureTemp(ArrayList<String> listOfExistingOwnerIds) {
        try {
            Set<String> set = new HashSet<>();
            set.addAll(listOfExistingOwnerIds);
            SharedPreferences prefs = getSharedPrefs2();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putStringSet(SharedPreferencesNames.PREF_STATUS_IDS_MEASURES_TEMP, set);
            editor.commit();
        } catch (Exception e) {
            SharedPreferences prefs = getSharedPrefs2();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putStringSet(SharedPreferencesNames.PREF_STATUS_IDS_MEASURES_TEMP, null);
            editor.commit();
        }
    }

    /**
     * A temp variant on the commitments temp key, with the same duplicate and null-removes rules
     * as the measure setters.
     */
    public void setStatusIdsAppContextCommitmentTemp(ArrayList<String> listOfExistingOwnerIds) {
        try {
            Set<String> set = new HashSet<>();
            set.addAll(listOfExistingOwnerIds);
            SharedPreferences prefs = getSharedPrefs2();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putStringSet(SharedPreferencesNames.PREF_STATUS_IDS_COMMITMENTS_TEMP, set);
            editor.commit();
        } catch (Exception e) {
            SharedPreferences prefs = getSharedPrefs2();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putStringSet(SharedPreferencesNames.PREF_STATUS_IDS_COMMITMENTS_TEMP, null);
            editor.commit();
        }
    }

    /**
     * Returns null when the key is missing, because the null default makes the ArrayList
     * constructor throw. A stored empty set gives an empty list.
     */
    public ArrayList<String> getStatusIdsAppContextMeasuresTemp() {

        ArrayList<String> listOfExistingOwnerIds;
        Set<String> ids;
        try {
            SharedPreferences prefs = getSharedPrefs2();
            ids = prefs.getStringSet(SharedPreferencesNames.PREF_STATUS_IDS_MEASURES_TEMP, null);
            listOfExistingOwnerIds = new ArrayList<String>(ids);
            return listOfExistingOwnerIds;
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Reads the commitments temp set, with the same null rules as
     * getStatusIdsAppContextMeasuresTemp.
     */
    public ArrayList<String> getStatusIdsAppContextCommitmentsTemp() {

        ArrayList<String> listOfExistingOwnerIds;
        Set<String> ids;
        try {
            SharedPreferences prefs = getSharedPrefs2();
            ids = prefs.getStringSet(SharedPreferencesNames.PREF_STATUS_IDS_COMMITMENTS_TEMP, null);
            listOfExistingOwnerIds = new ArrayList<String>(ids);
            return listOfExistingOwnerIds;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the committed measures set. It returns null if the key is missing or was removed by a
     * null write.
     */
    public ArrayList<String> getStatusIdsAppContextMeasures() {

        ArrayList<String> listOfExistingOwnerIds;
        Set<String> ids;
        try {
            SharedPreferences prefs = getSharedPrefs2();
            ids = prefs.getStringSet(SharedPreferencesNames.PREF_STATUS_IDS_MEASURES, null);
            listOfExistingOwnerIds = new ArrayList<String>(ids);
            return listOfExistingOwnerIds;
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Reads the committed commitments set, with the same missing-key and null rules as the other
     * status getters.
     */
    public ArrayList<String> getStatusIdsAppContextCommitments() {

        ArrayList<String> listOfExistingOwnerIds;
        Set<String> ids;
        try {
            SharedPreferences prefs = getSharedPrefs2();
            ids = prefs.getStringSet(SharedPreferencesNames.PREF_STATUS_IDS_COMMITMENTS, null);
            listOfExistingOwnerIds = new ArrayList<String>(ids);
            return listOfExistingOwnerIds;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Writes the list as JSON array text, so order and duplicates survive: ["4","1","4"] is stored
     * as that same three-element array. A null list makes addAll throw first. The catch then
     * writes a null set, which removes the key, so loadOrderedCollection then returns an empty
     * list.
     */
    public void setOwnerIdsIntegerAppContext(ArrayList<String> listOfExistingOwnerIds) {
        try {
            Set<String> set = new HashSet<>();
            set.addAll(listOfExistingOwnerIds);
            SharedPreferences prefs = getSharedPrefs2();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(SharedPreferencesNames.PREF_OWNER_IDS_INTS, new JSONArray(listOfExistingOwnerIds).toString());
            editor.commit();
        } catch (Exception e) {
            SharedPreferences prefs = getSharedPrefs2();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putStringSet(SharedPreferencesNames.PREF_OWNER_IDS_INTS, null);
            editor.commit();
        }
    }

    /**
     * The temp counterpart on PREF_OWNER_IDS_INTS_TEMP, read back by loadOrderedCollectionTemp,
     * with the same null handling.
     */
    public void setOwnerIdsIntegerAppContextTemp(ArrayList<String> listOfExistingOwnerIds) {
        try {
            Set<String> set = new HashSet<>();
            set.addAll(listOfExistingOwnerIds);
            SharedPreferences prefs = getSharedPrefs2();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(SharedPreferencesNames.PREF_OWNER_IDS_INTS_TEMP, new JSONArray(listOfExistingOwnerIds).toString());
            editor.commit();
        } catch (Exception e) {
            SharedPreferences prefs = getSharedPrefs2();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putStringSet(SharedPreferencesNames.PREF_OWNER_IDS_INTS_TEMP, null);
            editor.commit();
        }
    }
    /**
     * Writes the same key as setOwnerIdsIntegerAppContextTemp, so whichever of the two runs last
     * decides what loadOrderedCollectionTemp returns. It has no try block, so an exception reaches
     * the caller.
     */
    public void saveOrderedCollectionTemp(ArrayList<String> orderedCollection) {
        JSONArray jsonArray = new JSONArray(orderedCollection);
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SharedPreferencesNames.PREF_OWNER_IDS_INTS_TEMP, jsonArray.toString());
        editor.commit();
    }
    /**
     * Shares PREF_OWNER_IDS_INTS with setOwnerIdsIntegerAppContext and stores the same JSON text
     * form. Any exception here propagates to the caller.
     */
    public void saveOrderedCollection(ArrayList<String> orderedCollection) {
        JSONArray jsonArray = new JSONArray(orderedCollection);
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SharedPreferencesNames.PREF_OWNER_IDS_INTS, jsonArray.toString());
        editor.commit();
    }

    /**
     * Parses the stored JSON text, with "[]" as the fallback so a missing key yields an empty list
     * rather than null. Each element is turned into its string form, so a stored number 7 comes
     * back as "7".
     */
    public ArrayList<String> loadOrderedCollectionTemp() {
        ArrayList<String> collection;
        try {
            collection = new ArrayList<>();
            SharedPreferences prefs = getSharedPrefs();
            // Malformed text, or a value of another type under the key, throws here, and the outer
            // catch returns null.
            JSONArray jsonArray = new JSONArray(prefs.getString(SharedPreferencesNames.PREF_OWNER_IDS_INTS_TEMP, "[]"));
            for (int i = 0; i < jsonArray.length(); i++) {
                // An element that cannot be fetched is skipped after its stack trace is printed,
                // and the loop goes on with the next index.
                try {
                    collection.add((jsonArray.get(i)).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            return null;
        }

        return collection;
    }

    /**
     * The committed counterpart reading PREF_OWNER_IDS_INTS. Stored text ["3","9"] yields the list
     * ["3","9"] in that order.
     */
    public ArrayList<String> loadOrderedCollection() {
        ArrayList<String> collection;
        try {
            collection = new ArrayList<>();
            SharedPreferences prefs = getSharedPrefs();
            JSONArray jsonArray = new JSONArray(prefs.getString(SharedPreferencesNames.PREF_OWNER_IDS_INTS, "[]"));
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    collection.add((jsonArray.get(i)).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            return null;
        }

        return collection;
    }

    /**
     * Stores the temp owner ids as an unordered set. A null list removes the key through the
     * catch, after which getOwnerIdsTemp returns null.
     */
    public void setOwnerIdsTemp(ArrayList<String> listOfExistingOwnerIds) {
        try {
            Set<String> set = new HashSet<>();
            set.addAll(listOfExistingOwnerIds);
            SharedPreferences prefs = getSharedPrefs();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putStringSet(SharedPreferencesNames.PREF_OWNER_IDS_TEMP, set);
            editor.commit();
        } catch (Exception e) {
            SharedPreferences prefs = getSharedPrefs();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putStringSet(SharedPreferencesNames.PREF_OWNER_IDS_TEMP, null);
            editor.commit();
        }
    }

    /**
     * Returns the ids in set order, not insertion order, or null when nothing is stored.
     */
    public ArrayList<String> getOwnerIdsTemp() {

        ArrayList<String> listOfExistingOwnerIds;
        Set<String> ids;
        try {
            SharedPreferences prefs = getSharedPrefs();
            ids = prefs.getStringSet(SharedPreferencesNames.PREF_OWNER_IDS_TEMP, null);
            listOfExistingOwnerIds = new ArrayList<String>(ids);
            return listOfExistingOwnerIds;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stores the committed owner ids in the same set form as setOwnerIdsTemp. The two keys are
     * independent.
     */
    public void setOwnerIds(ArrayList<String> listOfExistingOwnerIds) {
        try {
            Set<String> set = new HashSet<>();
            set.addAll(listOfExistingOwnerIds);
            SharedPreferences prefs = getSharedPrefs();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putStringSet(SharedPreferencesNames.PREF_OWNER_IDS, set);
            editor.commit();
        } catch (Exception e) {
            SharedPreferences prefs = getSharedPrefs();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putStringSet(SharedPreferencesNames.PREF_OWNER_IDS, null);
            editor.commit();
        }
    }

    /**
     * Returns null for a missing key, and an empty list for a stored empty set.
     */
    public ArrayList<String> getOwnerIds() {

        ArrayList<String> listOfExistingOwnerIds;
        Set<String> ids;

        try {
            SharedPreferences prefs = getSharedPrefs();
            ids = prefs.getStringSet(SharedPreferencesNames.PREF_OWNER_IDS, null);
            listOfExistingOwnerIds = new ArrayList<String>(ids);

            return listOfExistingOwnerIds;

        } catch (Exception e) {
            return null;
        }

    }

    /**
     * All four sort getters, committed and temp for each list kind, fall back to
     * DEFAULT_VALUE_SORT_TYPE, 0. getInt always replaces the initial assignment.
     */
    public int getSortTypeTempCommitment() {
        SharedPreferences prefs;
        int titleString = SharedPreferencesSettings.DEFAULT_VALUE_SORT_TYPE;
        prefs = getSharedPrefs();
        titleString = prefs.getInt(SharedPreferencesNames.SORTTYPETEMPCOMMITMENT, SharedPreferencesSettings.DEFAULT_VALUE_SORT_TYPE);
        return titleString;

    }

    /**
     * Writes only the temp key, so getSortTypeCommitment keeps returning its own value.
     */
    public void setSortTypeTempCommitment(int value) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SharedPreferencesNames.SORTTYPETEMPCOMMITMENT, value);
        editor.commit();
    }

    /**
     * Writes the committed commitment sort key, which is separate from its temp twin.
     */
    public void setSortTypeCommitment(int value) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SharedPreferencesNames.SORTTYPECOMMITMENT, value);
        editor.commit();
    }

    public int getSortTypeCommitment() {
        SharedPreferences prefs;
        int titleString = SharedPreferencesSettings.DEFAULT_VALUE_SORT_TYPE;
        prefs = getSharedPrefs();
        titleString = prefs.getInt(SharedPreferencesNames.SORTTYPECOMMITMENT, SharedPreferencesSettings.DEFAULT_VALUE_SORT_TYPE);
        return titleString;

    }


    /**
     * Returns 0 when the measure temp sort has never been set.
     */
    public int getSortTypeTempMeasure() {
        SharedPreferences prefs;
        int titleString = SharedPreferencesSettings.DEFAULT_VALUE_SORT_TYPE;
        prefs = getSharedPrefs();
        titleString = prefs.getInt(SharedPreferencesNames.SORTTYPETEMPMEASURE, SharedPreferencesSettings.DEFAULT_VALUE_SORT_TYPE);
        return titleString;

    }

    public void setSortTypeTempMeasure(int value) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SharedPreferencesNames.SORTTYPETEMPMEASURE, value);
        editor.commit();
    }

    /**
     * Writes the committed measure sort key, leaving the temp key as it was.
     */
    public void setSortTypeMeasure(int value) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SharedPreferencesNames.SORTTYPEMEASURE, value);
        editor.commit();
    }


    public int getSortTypeMeasure() {
        SharedPreferences prefs;
        int titleString = SharedPreferencesSettings.DEFAULT_VALUE_SORT_TYPE;
        prefs = getSharedPrefs();
        titleString = prefs.getInt(SharedPreferencesNames.SORTTYPEMEASURE, SharedPreferencesSettings.DEFAULT_VALUE_SORT_TYPE);
        return titleString;

    }

    /**
     * Falls back to DEFAULT_VALUE_TYPE, 2, the same default as getType, although the two keys are
     * stored apart.
     */
    public int getTypeTemp() {
        SharedPreferences prefs;
        int titleString = SharedPreferencesSettings.DEFAULT_VALUE_TYPE;
        prefs = getSharedPrefs();
        titleString = prefs.getInt(SharedPreferencesNames.TYPE_TEMP, SharedPreferencesSettings.DEFAULT_VALUE_TYPE);
        return titleString;

    }

    public void setTypeTemp(int value) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SharedPreferencesNames.TYPE_TEMP, value);
        editor.commit();
    }

    /**
     * Each rated-type getter returns DEFAULT_VALUE_RATED_TYPE, 2, for its own missing key.
     */
    public int getRatedTypeTempCommitment() {
        SharedPreferences prefs;
        int titleString = SharedPreferencesSettings.DEFAULT_VALUE_RATED_TYPE;
        prefs = getSharedPrefs();
        titleString = prefs.getInt(SharedPreferencesNames.RATEDTYPETEMPCOMMITMENT, SharedPreferencesSettings.DEFAULT_VALUE_RATED_TYPE);
        return titleString;

    }

    public void setRatedTypeTempCommitment(int value) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SharedPreferencesNames.RATEDTYPETEMPCOMMITMENT, value);
        editor.commit();
    }


    public int getRatedTypeTempMeasure() {
        SharedPreferences prefs;
        int titleString = SharedPreferencesSettings.DEFAULT_VALUE_RATED_TYPE;
        prefs = getSharedPrefs();
        titleString = prefs.getInt(SharedPreferencesNames.RATEDTYPETEMPMEASURE, SharedPreferencesSettings.DEFAULT_VALUE_RATED_TYPE);
        return titleString;

    }

    public void setRatedTypeTempMeasure(int value) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SharedPreferencesNames.RATEDTYPETEMPMEASURE, value);
        editor.commit();
    }


    public int getRatedTypeCommitment() {
        SharedPreferences prefs;
        int titleString = SharedPreferencesSettings.DEFAULT_VALUE_RATED_TYPE;
        prefs = getSharedPrefs();
        titleString = prefs.getInt(SharedPreferencesNames.RATEDTYPECOMMITMENT, SharedPreferencesSettings.DEFAULT_VALUE_RATED_TYPE);
        return titleString;

    }

    public void setRatedTypeCommitment(int value) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SharedPreferencesNames.RATEDTYPECOMMITMENT, value);
        editor.commit();
    }


    public int getRatedTypeMeasure() {
        SharedPreferences prefs;
        int titleString = SharedPreferencesSettings.DEFAULT_VALUE_RATED_TYPE;
        prefs = getSharedPrefs();
        titleString = prefs.getInt(SharedPreferencesNames.RATEDTYPEMEASURE, SharedPreferencesSettings.DEFAULT_VALUE_RATED_TYPE);
        return titleString;

    }

    public void setRatedTypeMeasure(int value) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SharedPreferencesNames.RATEDTYPEMEASURE, value);
        editor.commit();
    }


    /**
     * Returns 2 until setType stores a value. It reads the committed key, not TYPE_TEMP.
     */
    public int getType() {
        SharedPreferences prefs;
        int titleString = SharedPreferencesSettings.DEFAULT_VALUE_TYPE;
        prefs = getSharedPrefs();
        titleString = prefs.getInt(SharedPreferencesNames.TYPE, SharedPreferencesSettings.DEFAULT_VALUE_TYPE);
        return titleString;

    }

    public void setType(int value) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SharedPreferencesNames.TYPE, value);
        editor.commit();
    }

    /**
     * Dates are stored and returned as plain ints with 0 as the fallback. This class does not
     * interpret them.
     */
    public int getDateCommitment() {
        SharedPreferences prefs;
        int titleString = SharedPreferencesSettings.DEFAULT_VALUE_DATE;
        prefs = getSharedPrefs();
        titleString = prefs.getInt(SharedPreferencesNames.DATECOMMITMENT, SharedPreferencesSettings.DEFAULT_VALUE_DATE);
        return titleString;

    }

    public void setDateCommitment(int value) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SharedPreferencesNames.DATECOMMITMENT, value);
        editor.commit();
    }

    public int getDateMeasure() {
        SharedPreferences prefs;
        int titleString = SharedPreferencesSettings.DEFAULT_VALUE_DATE;
        prefs = getSharedPrefs();
        titleString = prefs.getInt(SharedPreferencesNames.DATEMEASURE, SharedPreferencesSettings.DEFAULT_VALUE_DATE);
        return titleString;

    }

    public void setDateMeasure(int value) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SharedPreferencesNames.DATEMEASURE, value);
        editor.commit();
    }

    public int getDateTempMeasure() {
        SharedPreferences prefs;
        int titleString = SharedPreferencesSettings.DEFAULT_VALUE_DATE;
        prefs = getSharedPrefs();
        titleString = prefs.getInt(SharedPreferencesNames.DATETEMPMEASURE, SharedPreferencesSettings.DEFAULT_VALUE_DATE);
        return titleString;

    }

    public void setDateTempMeasure(int value) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SharedPreferencesNames.DATETEMPMEASURE, value);
        editor.commit();
    }

    public int getDateTempCommitment() {
        SharedPreferences prefs;
        int titleString = SharedPreferencesSettings.DEFAULT_VALUE_DATE;
        prefs = getSharedPrefs();
        titleString = prefs.getInt(SharedPreferencesNames.DATETEMPCOMMITMENT, SharedPreferencesSettings.DEFAULT_VALUE_DATE);
        return titleString;

    }

    public void setDateTempCommitment(int value) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SharedPreferencesNames.DATETEMPCOMMITMENT, value);
        editor.commit();
    }

    /**
     * Reads the LOGIN_NAME key, which is "username", and returns null when it is unset.
     */
    public String getUserName() {
        SharedPreferences prefs;
        String titleString = SharedPreferencesSettings.DEFAULT_VALUE_STRING;
        prefs = getSharedPrefs();
        titleString = prefs.getString(SharedPreferencesNames.LOGIN_NAME, SharedPreferencesSettings.DEFAULT_VALUE_STRING);
        return titleString;

    }

    public void setUserName(String titleString) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SharedPreferencesNames.LOGIN_NAME, titleString);
        editor.commit();
    }

    /**
     * Opens through getSharedPrefs2 while getCompanyPhone uses getSharedPrefs. Both reach the same
     * file, so the choice does not change the value read.
     */
    public String getCompany() {
        SharedPreferences prefs;
        String titleString = SharedPreferencesSettings.DEFAULT_VALUE_STRING;
        prefs = getSharedPrefs2();
        titleString = prefs.getString(SharedPreferencesNames.COMPANY, SharedPreferencesSettings.DEFAULT_VALUE_STRING);
        return titleString;

    }

    public void setCompany(String titleString) {
        SharedPreferences prefs = getSharedPrefs2();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SharedPreferencesNames.COMPANY, titleString);
        editor.commit();
    }

    public String getCompanyPhone(){
        SharedPreferences prefs;
        String titleString = SharedPreferencesSettings.DEFAULT_VALUE_STRING;
        prefs = getSharedPrefs();
        titleString = prefs.getString(SharedPreferencesNames.COMPANY_PHONE, SharedPreferencesSettings.DEFAULT_VALUE_STRING);
        return titleString;
    }

    public void setCompanyPhone(String titleString) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SharedPreferencesNames.COMPANY_PHONE, titleString);
        editor.commit();
    }

    /**
     * The boxed result is never null, because getBoolean returns a primitive with false as its
     * fallback. The flag is not derived from getOrganizationCount.
     */
    public Boolean isMultipleOrganization(){
        SharedPreferences prefs;
        prefs = getSharedPrefs();
        return prefs.getBoolean(SharedPreferencesNames.IS_MULTIPLE_ORGANIZATION, SharedPreferencesSettings.DEFAULT_VALUE_BOOLEAN);
    }

    /**
     * The Boolean is unboxed for putBoolean, so null throws NullPointerException.
     */
    public void setMultipleOrganization(Boolean status) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(SharedPreferencesNames.IS_MULTIPLE_ORGANIZATION, status);
        editor.commit();
    }


    /**
     * Returns the stored address, or DEFAULT_VALUE_BASE_URL when none is saved. Storing null
     * through setBaseUrl removes the key, so the constant is returned again.
     */
    public String getBaseUrl() {
        SharedPreferences prefs;
        String titleString = SharedPreferencesSettings.DEFAULT_VALUE_BASE_URL;
        prefs = getSharedPrefs2();
        titleString = prefs.getString(SharedPreferencesNames.BASE_URL, SharedPreferencesSettings.DEFAULT_VALUE_BASE_URL);
        return titleString;

    }

    public void setBaseUrl(String titleString) {
        SharedPreferences prefs = getSharedPrefs2();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SharedPreferencesNames.BASE_URL, titleString);
        editor.commit();
    }

    /**
     * Returns DEFAULT_VALUE_INT, 0, when no count has been stored.
     */
    public int getLanguagesCount() {
        SharedPreferences prefs;
        int titleString = SharedPreferencesSettings.DEFAULT_VALUE_INT;
        prefs = getSharedPrefs();
        titleString = prefs.getInt(SharedPreferencesNames.LANGUAGES_COUNT, SharedPreferencesSettings.DEFAULT_VALUE_INT);
        return titleString;

    }

    public void setLanguagesCount(int titleString) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SharedPreferencesNames.LANGUAGES_COUNT, titleString);
        editor.commit();
    }

    /**
     * Returns null until setAccessToken stores a value. Storing null removes the key.
     */
    public String getAccessToken() {
        SharedPreferences prefs;
        String titleString = SharedPreferencesSettings.DEFAULT_VALUE_STRING;
        prefs = getSharedPrefs();
        titleString = prefs.getString(SharedPreferencesNames.ACCESS_TOKEN, SharedPreferencesSettings.DEFAULT_VALUE_STRING);
        return titleString;

    }

    public void setAccessToken(String titleString) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SharedPreferencesNames.ACCESS_TOKEN, titleString);
        editor.commit();
    }

    public String getFirstName() {
        SharedPreferences prefs;
        String titleString = SharedPreferencesSettings.DEFAULT_VALUE_STRING;
        prefs = getSharedPrefs();
        titleString = prefs.getString(SharedPreferencesNames.FIRST_NAME, SharedPreferencesSettings.DEFAULT_VALUE_STRING);
        return titleString;

    }

    public void setFirstName(String titleString) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SharedPreferencesNames.FIRST_NAME, titleString);
        editor.commit();
    }

    /**
     * Opens through getSharedPrefs2 and returns null while no device token is saved.
     */
    public String getDeviceToken() {
        SharedPreferences prefs;
        String titleString = SharedPreferencesSettings.DEFAULT_VALUE_STRING;
        prefs = getSharedPrefs2();
        titleString = prefs.getString(SharedPreferencesNames.DEVICE_TOKEN, SharedPreferencesSettings.DEFAULT_VALUE_STRING);
        return titleString;

    }

    public void setDeviceToken(String titleString) {
        SharedPreferences prefs = getSharedPrefs2();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SharedPreferencesNames.DEVICE_TOKEN, titleString);
        editor.commit();
    }

    public String getLastName() {
        SharedPreferences prefs;
        String titleString = SharedPreferencesSettings.DEFAULT_VALUE_STRING;
        prefs = getSharedPrefs();
        titleString = prefs.getString(SharedPreferencesNames.LAST_NAME, SharedPreferencesSettings.DEFAULT_VALUE_STRING);
        return titleString;

    }

    public void setLastName(String titleString) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SharedPreferencesNames.LAST_NAME, titleString);
        editor.commit();
    }

    /**
     * Returns "english" when no language has been stored. Setting null removes the entry and
     * brings that fallback back.
     */
    public String getCurrentLanguage() {
        SharedPreferences prefs;
        String titleString = SharedPreferencesSettings.DEFAULT_VALUE_LANGUAGE;
        prefs = getSharedPrefs();
        titleString = prefs.getString(SharedPreferencesNames.CURRENTLY_SELECTED_LANGUAGE,SharedPreferencesSettings.DEFAULT_VALUE_LANGUAGE);
        return titleString;
    }

    public void setCurrentLanguage(String titleString) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SharedPreferencesNames.CURRENTLY_SELECTED_LANGUAGE, titleString);
        editor.commit();
    }
    /**
     * Stored under the generic key "id" with fallback 0, so 0 means no organization id has been
     * saved.
     */
    public int getOrganizationId() {
        SharedPreferences prefs;
        int titleString = SharedPreferencesSettings.DEFAULT_VALUE_INT;
        prefs = getSharedPrefs();
        titleString = prefs.getInt(SharedPreferencesNames.ID, SharedPreferencesSettings.DEFAULT_VALUE_INT);
        return titleString;

    }


    public void setOrganizationId(int titleString) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SharedPreferencesNames.ID, titleString);
        editor.commit();
    }


    /**
     * Stored under the generic key "name" and returned as null when absent.
     */
    public String getOrganizationName() {
        SharedPreferences prefs;
        String titleString = SharedPreferencesSettings.DEFAULT_VALUE_STRING;
        prefs = getSharedPrefs();
        titleString = prefs.getString(SharedPreferencesNames.NAME, SharedPreferencesSettings.DEFAULT_VALUE_STRING);
        return titleString;

    }

    public void setOrganizationName(String titleString) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SharedPreferencesNames.NAME, titleString);
        editor.commit();
    }

    /**
     * Returns 0 when no count is stored. It is kept separately from the multiple-organization
     * flag.
     */
    public int getOrganizationCount() {
        SharedPreferences prefs;
        int titleString = SharedPreferencesSettings.DEFAULT_VALUE_INT;
        prefs = getSharedPrefs();
        titleString = prefs.getInt(SharedPreferencesNames.ORGANIZATION_COUNT, SharedPreferencesSettings.DEFAULT_VALUE_INT);
        return titleString;

    }

    public void setOrganizationCount(int titleString) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SharedPreferencesNames.ORGANIZATION_COUNT, titleString);
        editor.commit();
    }

    /**
     * Because setPassword only removes this key, this returns null after any setPassword call.
     */
    public String getPassword() {
        SharedPreferences prefs;
        String titleString = SharedPreferencesSettings.DEFAULT_VALUE_STRING;
        prefs = getSharedPrefs();
        titleString = prefs.getString(SharedPreferencesNames.PASSWORD, SharedPreferencesSettings.DEFAULT_VALUE_STRING);
        return titleString;

    }

    // The password is not kept in preferences: any value stored earlier is removed.
    public void setPassword(String titleString) {
        SharedPreferences prefs = getSharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(SharedPreferencesNames.PASSWORD);
        editor.commit();
    }
}
