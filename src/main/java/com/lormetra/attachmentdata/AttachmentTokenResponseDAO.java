package com.lormetra.attachmentdata;

/**
 * Purpose: answer of the file server's api/token call. An empty or missing token means failure.
 */
public class AttachmentTokenResponseDAO extends BaseDAO {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
