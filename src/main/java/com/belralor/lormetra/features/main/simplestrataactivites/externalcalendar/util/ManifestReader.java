package com.belralor.lormetra.features.main.simplestrataactivites.externalcalendar.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.belralor.lormetra.AndroidApplication;

/**
 * Reads &lt;meta-data&gt; values declared on the application element of the manifest.
 */
public class ManifestReader {

    /**
     * Returns the string value of the named application meta-data, or null when it is missing or
     * the package info cannot be read.
     */
    public String getApplicationMetadataValueString(String name) {
        Context context = AndroidApplication.Companion.applicationContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return null;
            }
            Object value = metaData.get(name);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
