package com.lormetra.exceedersprojectslib.projectutility.projectdata;

/**
 * Common envelope of every project-service answer: a status code (compared with
 * ProjectConstants.SUCCESS / UNSUCCESS), a message, and the total record count for paged lists.
 */
public class ResponseDAO extends BaseDAO {

    private String code;
    private String message;
    private int recordCount;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }
}
