/*
 * Base for every request description. A subclass fills in the base URL, verb flags, payloads,
 * token and extra headers, and callers read them through these getters. Verb flags all default to
 * false and payloads to empty strings, so a subclass overrides the flag and data getter for its
 * own verb. getHeaders is final and combines the token and extra headers the same way for every
 * service.
 */
package com.belralor.lormetra.core.ion;

import android.content.ContentValues;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.io.File;
import java.util.ArrayList;

public abstract class BaseNetworkRequest {

    /**
     * This is the verb for multipart uploads. It stays POST unless setHttpMethodForMultipart
     * changes it.
     */
    private String httpMethodForMultipart = "POST";
    public String mFileName, mFileContentType;
    private String mPostContentType = "application/json";
    private String mApiVersion = "";
    private int mServiceType;

    public BaseNetworkRequest(int _serviceType) {
        mServiceType = _serviceType;
    }

    public abstract String getRequestUrl();

    public boolean isGetRequest() {
        return false;
    }

    public boolean isDeleteRequest() {
        return false;
    }

    public boolean isPostRequest() {
        return false;
    }

    public boolean isPutRequest() {
        return false;
    }

    public boolean isMultiPartRequest() {
        return false;
    }

    public String getPostData() {
        return "";
    }

    public String getDeleteData() {
        return "";
    }

    public RequestType getRequestType() {
        return RequestType.UNKNOWN;
    }

    public String getGetData() {
        return "";
    }

    public String getPutData() {
        return "";
    }

    /**
     * Returns null by default, meaning no multipart params. Callers of this and of the two file
     * getters below must allow for null.
     */
    public ContentValues getMultipartParams() {
        return null;
    }

    public String getHttpMethodForMultipart() {
        return httpMethodForMultipart;
    }

    public void setHttpMethodForMultipart(String httpMethodForMultipart) {
        this.httpMethodForMultipart = httpMethodForMultipart;
    }

    public ArrayList<ChosenFile> getMultiPartFiles() {
        return null;
    }

    public File getMultiPartFile() {
        return null;
    }

    public String getmApiVersion() {
        return mApiVersion;
    }

    public String getPostContentType() {
        return mPostContentType;
    }

    public int getServiceType() {
        return mServiceType;
    }

    public ContentValues getExtraHeaders(){
        return null;
    }

    /**
     * Puts "Authorization: Bearer <token>" only when getAccessToken is non-empty; for example,
     * token abc gives "Bearer abc". It then copies in getExtraHeaders. An extra header with the
     * same key replaces the earlier value, and a null extra set adds nothing.
     */
    public final ContentValues getHeaders() {

        ContentValues headers = new ContentValues();

        if (!CommonObjects.testEmpty(getAccessToken())) {
            headers.put("Authorization", "Bearer " + getAccessToken());
        }

        ContentValues extraHeaders = getExtraHeaders();
        if (extraHeaders != null) {
            headers.putAll(extraHeaders);
        }

        return headers;
    }

    public String getAccessToken() {
        return "";
    }

    public String getUserAgent() {
        return "";
    }

    public enum RequestType {
        IDENEDI, TECHNADOPT, ESP, HIGHER, LEAD_LINE, UNKNOWN, SIMPLESTRATA
    }

}
