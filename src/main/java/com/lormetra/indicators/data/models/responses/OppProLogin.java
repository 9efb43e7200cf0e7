/*
 * Login session payload: client code, auth tokens, organization token and context strings such as
 * module, params and the current board id, each a private field with a getter and setter. Gson
 * reads ClientCode or code into clientCode, and AuthToken or access_token into authToken, so two
 * reply shapes fill the same fields. Because the class is Serializable, an instance can travel in
 * a Bundle or Intent extra, and OrganizationToken must then be Serializable as well or writing
 * fails.
 */
package com.lormetra.indicators.data.models.responses;

import com.lormetra.indicators.data.models.OrganizationToken;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OppProLogin implements Serializable {

    @Expose
    @SerializedName(value = "ClientCode", alternate = {"code"})
    private String clientCode;
    @Expose
    @SerializedName(value = "AuthToken", alternate = {"access_token"})
    private String authToken;
    @Expose
    @SerializedName("CustomToken")
    private String customToken;
    @Expose
    @SerializedName("OrganizationToken")
    private OrganizationToken organizationToken;
    @Expose
    @SerializedName("ActionItemToReturn")
    private String actionItemToReturn;
    /**
     * CustomJson and Params are held as plain strings; this model does not parse any JSON inside
     * them.
     */
    @Expose
    @SerializedName("CustomJson")
    private String customJson;
    @Expose
    @SerializedName("IdOfCurrentBoard")
    private String idOfCurrentBoard;
    @Expose
    @SerializedName("Module")
    private String module;
    @Expose
    @SerializedName("Params")
    private String params;


    public String getModule() {
        return this.module;
    }

    public void setModule(String data) {
        this.module = data;
    }

    public String getClientCode() {
        return this.clientCode;
    }

    public void setClientCode(String data) {
        this.clientCode = data;
    }

    public String getAuthToken() {
        return this.authToken;
    }

    public void setAuthToken(String data) {
        this.authToken = data;
    }

    public String getCustomToken() {
        return this.customToken;
    }

    public void setCustomToken(String customToken) {
        this.customToken = customToken;
    }

    public OrganizationToken getOrganizationToken() {
        return organizationToken;
    }

    public void setOrganizationToken(OrganizationToken organizationToken) {
        this.organizationToken = organizationToken;
    }

    public String getCustomJson() {
        return customJson;
    }

    public void setCustomJson(String data) {
        this.customJson = data;
    }

    public String getIdOfCurrentBoard() {
        return idOfCurrentBoard;
    }

    public void setIdOfCurrentBoard(String idOfCurrentBoard) {
        this.idOfCurrentBoard = idOfCurrentBoard;
    }

    public String getActionItemToReturn() {
        return actionItemToReturn;
    }

    public void setActionItemToReturn(String actionItemToReturn) {
        this.actionItemToReturn = actionItemToReturn;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
