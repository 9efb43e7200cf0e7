/*
 * Gathers what an attachment action needs into one object: the action kind, a token post object, a
 * server token, a file server URL, an Android Uri, an id string, a visibility mode and a return
 * code. Callers fill it through setters and read it back through getters. The class runs no logic
 * and requires no order of calls.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments;

import android.net.Uri;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectAttachmentLibInputDAO extends BaseDAO {
    public static String BUNDLE_KEY = "ProjectAttachmentLibInputDAO";
    private ProjectAttachmentTokenPostDAO token_post;
    /**
     * action, Uniqueid and uri have package access, so classes in this package can read or write
     * them directly without going through the accessors.
     */
    ProjectAttachmentAction action;
    private String serverToken;
    private String fileServerUrl;
    /**
     * returnCode and visibilityMode default to 0 until they are set.
     */
    private int returnCode;
    private int visibilityMode;
    String Uniqueid;
    Uri uri;

    public int getVisibilityMode() {
        return visibilityMode;
    }

    public void setVisibilityMode(int visibilityMode) {
        this.visibilityMode = visibilityMode;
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

    /**
     * Assigns the capitalised field Uniqueid; no this qualifier is needed because the parameter
     * name differs from the field only in case.
     */
    public void setUniqueid(String uniqueid) {
        Uniqueid = uniqueid;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getFileServerUrl() {
        return fileServerUrl;
    }

    public void setFileServerUrl(String fileServerUrl) {
        this.fileServerUrl = fileServerUrl;
    }

    public ProjectAttachmentTokenPostDAO getToken_post() {
        return token_post;
    }

    public void setToken_post(ProjectAttachmentTokenPostDAO token_post) {
        this.token_post = token_post;
    }

    public ProjectAttachmentAction getAction() {
        return action;
    }

    public void setAction(ProjectAttachmentAction action) {
        this.action = action;
    }
}
