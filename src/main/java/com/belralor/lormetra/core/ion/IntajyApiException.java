/*
 * Runtime exception holding a success flag and error message, and mapping that message to text
 * shown to the user.
 */
package com.belralor.lormetra.core.ion;

public class IntajyApiException extends RuntimeException {
    private boolean success;

    private String error_message;

    public static String messageForInvalidUser = "Invalid username or password.";
    public static String messageForInvalidDomain = "Invalid Domain";

    public boolean isSuccess() {
        return success;
    }

    public String getError_message() {
        return error_message;
    }

    /**
     * Only the exact text "Wrong Username and password" maps to the invalid-user message; any
     * other text gives the invalid-domain message. A null error_message makes the switch throw
     * NullPointerException.
     */
    public String getClientMessage() {
        String messageToShow = messageForInvalidDomain;
        switch (this.error_message) {
            case "Wrong Username and password":
                messageToShow = messageForInvalidUser;
                break;
        }

        return messageToShow;
    }
}
