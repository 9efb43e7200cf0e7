package com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner;

import com.google.gson.annotations.SerializedName;

/**
 * A Technadopt user offered as product owner; the autocomplete shows the full name.
 */
public class TechnadoptUsersModel {

    @SerializedName("UserId")
    private String userId;

    @SerializedName("FullName")
    private String fullName;

    public String getUserId() {
        return userId;
    }

    public String getFullName() {
        return fullName;
    }

    @Override
    public String toString() {
        return fullName;
    }
}
