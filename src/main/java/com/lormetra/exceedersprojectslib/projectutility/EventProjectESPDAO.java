/*
 * A serializable bundle of request settings for one call: base and ESP URLs, an organisation id,
 * two access tokens, a context string, a definition type with its id list, key-value fields, an
 * Android Handler and a counting flag. Callers fill it through the setters and read it back
 * through the getters. Nothing is validated or copied.
 */
package com.lormetra.exceedersprojectslib.projectutility;

import android.os.Handler;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ESPKeyValueDAO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EventProjectESPDAO implements Serializable {
    private String baseUrl;
    private int orgId;
    private String Espurl;
    private String access_token;
    private String ESPContext;
    private String definationType;
    private String idenedi_AccessToken;
    private List<ESPKeyValueDAO> fields;
    /**
     * The setter keeps the caller's list object, so later changes the caller makes to that list
     * show up here as well.
     */
    private ArrayList<Integer> definationIds;
    private Handler mHandler;
    /**
     * Defaults to false, so counting behaviour applies unless a caller sets it.
     */
    private boolean isNotforCounts;

    public boolean isNotforCounts() {
        return isNotforCounts;
    }

    public void setNotforCounts(boolean notforCounts) {
        isNotforCounts = notforCounts;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getEspurl() {
        return Espurl;
    }

    public void setEspurl(String espurl) {
        Espurl = espurl;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getESPContext() {
        return ESPContext;
    }

    public void setESPContext(String ESPContext) {
        this.ESPContext = ESPContext;
    }

    public String getDefinationType() {
        return definationType;
    }

    public void setDefinationType(String definationType) {
        this.definationType = definationType;
    }

    public ArrayList<Integer> getDefinationIds() {
        return definationIds;
    }

    public void setDefinationIds(ArrayList<Integer> definationIds) {
        this.definationIds = definationIds;
    }

    public List<ESPKeyValueDAO> getFields() {
        return fields;
    }

    public void setFields(List<ESPKeyValueDAO> fields) {
        this.fields = fields;
    }

    public String getIdenedi_AccessToken() {
        return idenedi_AccessToken;
    }

    public void setIdenedi_AccessToken(String idenedi_AccessToken) {
        this.idenedi_AccessToken = idenedi_AccessToken;
    }

    /**
     * Returns the Handler exactly as it was set. It is null until setmHandler is called.
     */
    public Handler getmHandler() {
        return mHandler;
    }

    public void setmHandler(Handler mHandler) { this.mHandler = mHandler; }
}
