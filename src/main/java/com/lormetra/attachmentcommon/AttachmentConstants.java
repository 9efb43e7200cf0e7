package com.lormetra.attachmentcommon;

import android.os.Environment;

import java.util.ArrayList;

/**
 * Purpose: constants of the attachment library.
 */
public class AttachmentConstants {
    /**
     * Evaluated once when the class loads, from the external storage path at that moment.
     * Downloaded files are written under this folder.
     */
    public static final String FOLDER_PATH = Environment.getExternalStorageDirectory().getPath();

    /**
     * When false, the Retrofit client built by AttachmentShared logs request and response bodies.
     */
    public static boolean isLIVE = true;

    /**
     * Numbers already handed out by AttachmentShared.generateUniqueRandomNumber.
     */
    public static ArrayList<Integer> listIdontWantAnymore = new ArrayList<>();
}
