/*
 * Holds shared static values: a storage path and file name, numeric result codes, key strings, and
 * mutable settings that other classes read at run time, such as isLIVE and ThemeId.
 */
package com.lormetra.extlib.extlib_utility.extlibcommon;

import android.os.Environment;

import java.util.ArrayList;

public class ExtLibConstants {
    /**
     * Evaluated once, when the class is loaded.
     */
    public static final String FOLDER_PATH = Environment.getExternalStorageDirectory().getPath();
    public static final String FOLDER_NAME = "VOID";
    public static final String FILE_NAME = "void.json";

    /**
     * These result codes (1, 2 and 3) are distinct, so callers can compare against them.
     */
    public static int SUCCESS = 1;
    public static int UNSUCCESS = 2;
    public static int SESSION_EXPIRED = 3;

    public static String MODULE_NAME = "module";
    public static String CLIENT_CODE = "clientCode";
    public static String IDENEDI_TOKEN = "uniqueKey";
    public static String USER_NAME = "userName";
    public static String USER_PASSWORD = "password";
    public static String INFO1 = "info1";
    public static String INFO2 = "info2";
    public static String CLIENT_ID = "clientId";
    public static String CLIENT_SECERT = "clientSecret";
    public static String KEY1 = "key1";
    public static String KEY2 = "key2";
    /**
     * Setting this to false enables the demo fill-in when the title of the credentials dialog is
     * tapped.
     */
    public static boolean isLIVE = true;

    /**
     * With 0, ExtLibSelectOrganizationWindow inflates without a theme wrapper; it applies this
     * style only when the value is above 0.
     */
    public static int ThemeId = 0;
    public static int STEMAX_REQUEST_CODE = 0;
    public static String BASE_URL = "";
    public static String RESULT_CODE = "result_code";

    static ArrayList<Integer> listIdontWantAnymore = new ArrayList<>();

}
