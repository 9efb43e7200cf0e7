package com.lormetra.indicators.utils.java;

/**
 * A message to show the user (see IndicatorKTX showError): how to show it, an optional title
 * (the default error title otherwise) and the message.
 */
public class Error {
    private ErrorType errorType;
    private String errorTitle;
    private String errorMessage;

    public Error() {
    }

    public Error(ErrorType errorType, String errorMessage) {
        this.errorType = errorType;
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
}
