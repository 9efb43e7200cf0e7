package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the EngPro GetSSUserInfo call: a status code and the linked SimpleStrata user.
 */
public class EngProSSUserModel {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("result")
    @Expose
    private Result result;

    public String getCode() {
        return code;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {

        @SerializedName("userId")
        @Expose
        private String userId;

        public String getUserId() {
            return userId;
        }
    }
}
