/*
 * Runtime exception carrying an error type, message, extra info and help link from the API in
 * public fields. It has no explicit constructor, so those fields stay null until whoever creates
 * the exception assigns them. Its static strings are either type codes to compare against
 * IdenediExceptionType or literal message texts to compare against Message. All of them are
 * public, non-final statics, so any code can reassign them.
 */
package com.belralor.lormetra.core.ion;

public class IdenediApiException extends RuntimeException {

    /**
     * A full message text, not a type code, despite its KEY_ prefix.
     */
    public static String KEY_PHONE_NUMBER_NOT_EXIST_ISSUE_FOR_CHILD_ACCOUNT = "Upserts require a valid PartitionKey";

    /**
     * Type codes expected in IdenediExceptionType.
     */
    public static String EXCEPTION_TYPE_NOT_FOUND = "NOT_FOUND";
    public static String EXCEPTION_TYPE_NOT_AVAILABLE = "NOT_AVAILABLE";
    public static String EXCEPTION_TYPE_CANNOT_DELETE = "CANNOT_DELETE";
    public static String EXCEPTION_TYPE_RECORD_NOT_FOUND = "RECORD_NOT_FOUND";

    public static String NOT_SUPPORTED = "NOT_SUPPORTED";
    public static String INVALID_USER = "INVALID_USER";
    public static String INVALID_PASSWORD = "INVALID_PASSWORD";
    public static String MEMBER_HAS_ACTIVE_CONTRACT = "MEMBER_HAS_ACTIVE_CONTRACT";
    public static String INVALID_VERIFICATION_CODE = "INVALID_VERIFICATION_CODE";
    public static String INVALID_LINK_KEY = "INVALID_LINK_KEY";
    public static String LINK_KEY_EXPIRED = "LINK_KEY_EXPIRED";
    public static String PHONE_ALREADY_EXISTS = "PHONE_ALREADY_EXISTS";
    public static String LICENSE_KEY_ALREADY_USED = "LICENSE_KEY_ALREADY_USED";
    public static String INVALID_LICENSE_KEY = "INVALID_LICENSE_KEY";
    public static String INTEGRITY_VIOLATION = "INTEGRITY_VIOLATION";

    /**
     * Public instance fields, null by default, set directly rather than through a constructor.
     */
    public String IdenediExceptionType;
    public String Message;
    public String ExtraInfo;
    public String HelpLink;

    /**
     * Full message texts to match against Message, not type codes.
     */
    public static String KEY_ONLY_GROUP_MEMBERS_CAN_ACCESS_GROUP_MEMBERS_LIST = "Only group members can see list of members for this group.";
    public static String KEY_COMMENTING_NOT_ALLOWED = "Commenting not allowed.";

    public static String messageForGroupMustHaveOneAdmin = "A group must have at-least one admin.";
}
