package com.lormetra.attachmentcommon;

import android.content.Context;
import android.net.Uri;

import utils.HigherRealPathUtil;

/**
 * Purpose: turns a picked Uri (file, content or document provider) into a readable file path.
 * The resolution is the app's shared one in HigherRealPathUtil: provider paths are used when
 * readable, otherwise the content is copied into the cache folder and that copy's path is returned.
 * Returns null when the context or uri is null or nothing can be read.
 */
public class RealPathUtil {

    private RealPathUtil() {
    }

    public static String getRealPath(Context context, Uri uri) {
        return HigherRealPathUtil.getRealPath(context, uri);
    }
}
