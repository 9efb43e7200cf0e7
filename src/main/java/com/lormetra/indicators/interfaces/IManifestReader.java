/*
 * Contract for reading application metadata by key as a boolean, color, float, int or string, and
 * for fetching an intent filter's action, categories and data map by filter id.
 */
package com.lormetra.indicators.interfaces;

import java.util.HashMap;

@SuppressWarnings({"unused", "WeakerAccess"})
public interface IManifestReader {
    boolean getApplicationMetadataValueBoolean(String key);

    int getApplicationMetadataValueColor(String key);

    float getApplicationMetadataValueFloat(String key);

    int getApplicationMetadataValueInt(String key);

    String getApplicationMetadataValueString(String key);

    String getIntentFilterAction(String intentFilterId);

    String[] getIntentFilterCategories(String intentFilterId);

    HashMap<String, String> getIntentFilterData(String intentFilterId);
}
