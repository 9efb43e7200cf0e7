package com.belralor.lormetra.core.helper.utils;

import android.net.Uri;
import android.webkit.MimeTypeMap;

/**
 * Mime type lookup from a URI's or a file name's extension.
 */
public final class MimeUtils {

    private MimeUtils() {
    }

    /**
     * Mime type from the extension in the URI's path, e.g. ".../a.png" gives "image/png"; null
     * when the extension is missing or unknown.
     */
    public static String getMimeType(Uri uri) {
        if (uri == null) return null;
        String path = uri.getLastPathSegment();
        if (path == null) path = uri.toString();
        return guessMimeTypeFromFileName(path);
    }

    public static String guessMimeTypeFromFileName(String fileName) {
        if (CommonObjects.testEmpty(fileName)) return null;
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1) return null;
        String extension = fileName.substring(dot + 1).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
