package com.belralor.lormetra.features.main.simplestrataactivites;

import com.belralor.lormetra.core.helper.LocaleManager;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A name stored as a JSON object of localized texts, {"en": "...", "ar": "..."}.
 */
public class MultiLingualName implements Serializable {

    @SerializedName("en")
    @Expose
    private String en;
    @SerializedName("ar")
    @Expose
    private String ar;

    public String getEn() {
        return en;
    }

    public String getAr() {
        return ar;
    }

    /**
     * The text for the current app language: the Arabic entry when the app is in Arabic and that
     * entry is not empty, otherwise the English one (or the Arabic one if English is missing).
     */
    public String getValue() {
        if (LocaleManager.isArabic() && ar != null && !ar.isEmpty()) {
            return ar;
        }
        return en != null ? en : ar;
    }
}
