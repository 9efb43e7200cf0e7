/*
 * Runtime exception for Technadopt API errors: Gson fills error and the error_description field,
 * and the public constants hold error-type strings and user-facing messages used to match and word
 * them.
 */
package com.belralor.lormetra.core.ion;

import com.google.gson.annotations.SerializedName;

public class TechnadoptApiException extends RuntimeException {

    public static String EXCEPTION_TYPE_ERROR = "Error";
    public static String EXCEPTION_TYPE_INVALID_CREDENTIALS = "InvalidCredentials";
    public static String EXCEPTION_TYPE_INVALID_CREDENTIALS_WITH_SPACE = "Invalid credentials";
    public static String EXCEPTION_TYPE_LOCKED = "LOCKED";
    public static String EXCEPTION_TYPE_WRONG_API_URL = "No address associated with hostname";

    public static String messageForInvalidUser = "Invalid username or password.";
    public static String messageForLOCKED = "Your account is locked, Please try again after a while.";
    /**
     * Contains a %s placeholder that String.format fills with a name.
     */
    public static String messageForINVALID_URL = "Unable to connect with %s Server, Please verify that URL is correct.";

    public static String EXCEPTION_TYPE_ACCESS_TOKEN_EXPIRED = "AccessTokenExpired";
    public static String[] ERROR_CODES = {"1041", "1040", "1003"};

    private String error;
    /**
     * Gson reads the JSON key error_description into this field.
     */
    @SerializedName("error_description")
    private String message;
    private String exceptionType = "NONE";

    public String getError() {
        return error;
    }

    /**
     * Overrides Throwable.getMessage so that the parsed description is returned instead of a
     * constructor message.
     */
    public String getMessage() {
        return message;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setMessage(String error_description) {
        message = error_description;
    }
}
