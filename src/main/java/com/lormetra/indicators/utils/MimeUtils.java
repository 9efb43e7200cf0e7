package com.lormetra.indicators.utils;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.lormetra.indicators.utils.java.CommonObjects;

import java.util.Locale;

/**
 * Mime types of picked files.
 */
public class MimeUtils {

    /**
     * The type from the file extension of the uri; null when it has no known extension.
     */
    public static String getMimeType(Uri uri) {
        if (uri == null) {
            return null;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (CommonObjects.testEmpty(extension)) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ENGLISH));
    }

    /**
     * The type from the extension of the file name; "application/octet-stream" when unknown.
     */
    public static String guessMimeTypeFromFileName(String fileName) {
        String type = null;
        if (fileName != null && fileName.lastIndexOf('.') != -1) {
            String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ENGLISH);
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type != null ? type : "application/octet-stream";
    }
}
