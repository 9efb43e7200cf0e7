/*
 * Holds the error code and description of a failed token call; both stay null when the body lacks
 * those keys, and User inherits them.
 */
package models;

import com.google.gson.annotations.SerializedName;

/**
 * Error body of the token endpoint, e.g. {"error":"IdenediUserNotFound","error_description":...}.
 */
public class Error {
    @SerializedName("error")
    private String error;

    @SerializedName("error_description")
    public String errorDescription;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
