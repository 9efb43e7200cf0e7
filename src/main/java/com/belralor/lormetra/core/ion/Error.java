package com.belralor.lormetra.core.ion;

/**
 * Error handed to the UI by the managers: how to show it (errorType), an optional title and the
 * message. Not a Throwable; the managers build it from the request's exception.
 */
public class Error {

    private ErrorType errorType = ErrorType.NONE;
    private String errorTitle;
    private String errorMessage;

    public Error() {
    }

    public Error(ErrorType errorType, String errorMessage) {
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    public Error(ErrorType errorType, String errorTitle, String errorMessage) {
        this.errorType = errorType;
        this.errorTitle = errorTitle;
        this.errorMessage = errorMessage;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public void setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "Error{" + errorType + ", " + errorTitle + ", " + errorMessage + "}";
    }
}
