package com.belralor.lormetra.core.ion;

/**
 * Error body of the ESP API, filled by Gson from {"code": ..., "clientMessage": ...}. A null code
 * means the body did not have the ESP shape.
 */
public class EspApiException extends RuntimeException {

    public static String EXCEPTION_TYPE_USER_ALREADY_LINKED_TO_IDENEDI = "USER_ALREADY_LINKED_TO_IDENEDI";

    public static String messageForAccountAlreadyLinkedToIdenedi = "Account is already linked with Idenedi.";

    private String code;
    private String clientMessage;

    public String getCode() {
        return code;
    }

    public String getClientMessage() {
        return clientMessage;
    }

    @Override
    public String getMessage() {
        return clientMessage != null ? clientMessage : code;
    }
}
