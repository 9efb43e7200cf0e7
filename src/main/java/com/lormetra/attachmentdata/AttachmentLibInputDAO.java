/*
 * Carries the inputs for one file-server request between activities. It is Serializable, so it can
 * travel in a Bundle under BUNDLE_KEY and be read back by FileServerActivity. It holds the action
 * to run, the server URL, the token request body and the server id of the stored file. It also
 * holds the local file name used for downloads and the result code passed to setResult. The server
 * token is not supplied by the caller; FileServerActivity fills it in once the token request
 * succeeds.
 */
package com.lormetra.attachmentdata;

import java.io.Serializable;

/**
 * Purpose: This is a data access object class for passing the inputs
 */

public class AttachmentLibInputDAO extends BaseDAO implements Serializable {
    /**
     * Key the caller uses to put this object into the Intent extras; FileServerActivity reads it
     * back with the same key.
     */
    public static String BUNDLE_KEY="AttachmentLibInputDAO";
    AttachmentAction action;
    String fileName;
    private String serverToken,fileServerUrl;
    /**
     * Identifies the stored file on the server in Delete and Download requests.
     */
    String Uniqueid;

    public AttachmentTokenPostDAO getToken_post() {
        return token_post;
    }

    public void setToken_post(AttachmentTokenPostDAO token_post) {
        this.token_post = token_post;
    }

    private AttachmentTokenPostDAO token_post;
    /**
     * Handed to setResult by upload and delete, so the caller's result handler receives exactly
     * this value as its result code.
     */
    int returnCode;
    private int visibilityMode;

    public int getVisibilityMode() {
        return visibilityMode;
    }

    public void setVisibilityMode(int visibilityMode) {
        this.visibilityMode = visibilityMode;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }


    public String getServerToken() {
        return serverToken;
    }

    public void setServerToken(String serverToken) {
        this.serverToken = serverToken;
    }


    public String getUniqueid() {
        return Uniqueid;
    }

    public void setUniqueid(String uniqueid) {
        Uniqueid = uniqueid;
    }

    public String getFileServerUrl() {
        return fileServerUrl;
    }

    public void setFileServerUrl(String fileServerUrl) {
        this.fileServerUrl = fileServerUrl;
    }


    public AttachmentAction getAction() {
        return action;
    }

    public void setAction(AttachmentAction action) {
        this.action = action;
    }
}
