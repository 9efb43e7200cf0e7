package com.belralor.lormetra.core.helper.utils;

import android.util.Base64;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers for attachments: bytes, Base64 and name/extension handling.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Whole file as bytes; an empty array when the file can't be read.
     */
    public static byte[] fileToBytes(File file) {
        if (file == null || !file.exists()) return new byte[0];
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int offset = 0;
            int read;
            while (offset < bytes.length && (read = in.read(bytes, offset, bytes.length - offset)) != -1) {
                offset += read;
            }
            return bytes;
        } catch (IOException e) {
            AppLogger.INSTANCE.e("FileUtils", e.getMessage());
            return new byte[0];
        }
    }

    /**
     * Base64 (no line wraps) of the file at path, or "" when it can't be read.
     */
    public static String getBase64FromPath(String path) {
        if (CommonObjects.testEmpty(path)) return "";
        byte[] bytes = fileToBytes(new File(path));
        if (bytes.length == 0) return "";
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * "report.final.pdf" gives "report.final"; a name without a dot is returned unchanged.
     */
    public static String getFileNameWithOutExtension(String fileName) {
        if (CommonObjects.testEmpty(fileName)) return "";
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /**
     * Extension for the mime type (e.g. "pdf" for application/pdf), else from the file name's
     * suffix; with withDot it starts with ".". Empty when neither gives one.
     */
    public static String getFileExtensionByMimeTypeOrFileName(String mimeType, String fileName, boolean withDot) {
        String extension = null;
        if (!CommonObjects.testEmpty(mimeType)) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType.toLowerCase());
        }
        if (CommonObjects.testEmpty(extension) && !CommonObjects.testEmpty(fileName)) {
            int dot = fileName.lastIndexOf('.');
            if (dot >= 0 && dot < fileName.length() - 1) {
                extension = fileName.substring(dot + 1);
            }
        }
        if (CommonObjects.testEmpty(extension)) return "";
        extension = extension.toLowerCase();
        return withDot ? "." + extension : extension;
    }
}
