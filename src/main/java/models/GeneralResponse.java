/*
 * Read-only success flag and message; a missing flag reads as false.
 */
package models;

/**
 * Plain success/message answer.
 */
public class GeneralResponse {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
