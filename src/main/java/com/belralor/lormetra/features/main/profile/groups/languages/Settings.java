package com.belralor.lormetra.features.main.profile.groups.languages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Settings of one group language, or of one tab's translation in a language, as stored in the
 * group-languages add-on JSON. The flags are the strings "1" (on) or "0" (off).
 */
public class Settings implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("isEnable")
    @Expose
    private String isEnable;
    @SerializedName("isActive")
    @Expose
    private String isActive;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** "1" when the language or translation is enabled. */
    public String isEnable() {
        return isEnable;
    }

    public void setEnable(String isEnable) {
        this.isEnable = isEnable;
    }

    /** "1" for the group's default language. */
    public String isActive() {
        return isActive;
    }

    public void setActive(String isActive) {
        this.isActive = isActive;
    }
}
