// Stand-in for MultiPicker (com.kbeanie.multipicker), whose served versions lack the androidx Fragment constructors and the members this app adds: only the members this app calls.
package com.kbeanie.multipicker.utils;

public final class MimeUtils {
    private MimeUtils() { }

    /** Documents a contract may carry: PDF, Word, Excel and images. */
    public static final String[] SUPPORTED_FILE_MIME_TYPES_FOR_CONTRACTS = {
            "application/pdf",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel",
            "application/msexcel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "image/*"
    };
}
