/*
 * Gson fills this model from a server answer by matching each field to its capitalized JSON key.
 * It has only getters, so its values come from parsing alone and are not changed in the code
 * shown.
 */
package com.lormetra.indicators.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One person of the "following" list with the counts of the activities assigned to them.
 */
public class GroupByperson implements Serializable {

    /**
     * userId and appType are kept as the raw numbers the server sends.
     */
    @SerializedName("UserId")
    @Expose
    private int userId;
    @SerializedName("AppType")
    @Expose
    private int appType;
    /**
     * The name parts and the picture URL are objects, so they stay null when their keys are
     * absent.
     */
    @SerializedName("UserFirstName")
    @Expose
    private String userFirstName;
    @SerializedName("UserLastName")
    @Expose
    private String userLastName;
    @SerializedName("UserProfilePictureUrl")
    @Expose
    private String userProfilePictureUrl;
    /**
     * The three counts are primitive ints, so a missing key reads as 0 rather than null.
     */
    @SerializedName("AssignedCount")
    @Expose
    private int assignedCount;
    @SerializedName("ClosedCount")
    @Expose
    private int closedCount;
    @SerializedName("OverdueCount")
    @Expose
    private int overdueCount;

    public int getUserId() {
        return userId;
    }

    public int getAppType() {
        return appType;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public String getUserProfilePictureUrl() {
        return userProfilePictureUrl;
    }

    public int getAssignedCount() {
        return assignedCount;
    }

    public int getClosedCount() {
        return closedCount;
    }

    public int getOverdueCount() {
        return overdueCount;
    }
}
