package com.lormetra.extlib.extlib_utility.extlib_data;

/**
 * Common part of every service answer: the result code (compared with ExtLibConstants.SUCCESS,
 * UNSUCCESS and SESSION_EXPIRED) and the message shown to the user when a call fails.
 */
public class ExtLibResponseDAO extends ExtLibBaseDAO {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
