/*
 * Holds shared settings as static fields: the external storage root path and folder name, success
 * and failure codes, feature and logging flags, theme, currency and page sizes. Apart from the
 * path and folder name, all of them can be changed by any caller.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectcommon;

import android.os.Environment;

import java.util.ArrayList;

public class ProjectConstants {
    /**
     * Read once when the class is loaded, so it does not pick up later changes to external
     * storage.
     */
    public static final String FOLDER_PATH = Environment.getExternalStorageDirectory().getPath();
    public static final String FOLDER_NAME = "ExceedProjectsProjects";
    public static String SUCCESS = "001";
    public static String UNSUCCESS = "002";
    public static boolean isLIVE = true;


    public static boolean isPlanneXeModule = true;
    public static String VERSION = "1.7.0";
    public static boolean isLog = true;
    public static int ThemeId = 0;

    public static String CURRENCY = "";
    //Pagination
    public static int PAGE_SIZE = 10;
    public static int PAGE_SIZE_PROJECT = 20;
    public static boolean SMOOTH_DONE = true;
    public static boolean IS_DEFAULT_SELECTION_PROJECT_REQUIREMENT_DELIVERABLES = true;
    static ArrayList<Integer> listIdontWantAnymore = new ArrayList<>();
}
