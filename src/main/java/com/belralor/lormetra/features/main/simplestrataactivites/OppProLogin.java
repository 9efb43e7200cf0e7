/*
 * Holds a login bundle: client code, module, auth and custom tokens, a nested OrganizationToken,
 * and string context fields such as the current board id and params. Gson fills it from JSON.
 * Because it and the nested OrganizationToken both implement Serializable, the whole object can
 * also go through Java serialization.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OppProLogin implements Serializable {

    /**
     * With alternate, Gson reads either ClientCode or code into this field, but it always writes
     * ClientCode.
     */
    @Expose
    @SerializedName(value = "ClientCode", alternate = {"code"})
    private String clientCode;
    @Expose
    @SerializedName("Module")
    private String module;
    /**
     * Likewise, this field is read from AuthToken or access_token and written as AuthToken.
     */
    @Expose
    @SerializedName(value = "AuthToken", alternate = {"access_token"})
    private String authToken;
    @Expose
    @SerializedName("CustomToken")
    private String customToken;
    @Expose
    @SerializedName("OrganizationToken")
    private OrganizationToken organizationToken;
    /**
     * Declared as String, so any JSON carried here stays unparsed text; a JSON object in this
     * position, rather than a string, makes Gson fail when mapping.
     */
    @Expose
    @SerializedName("CustomJson")
    private String customJson;
    @Expose
    @SerializedName("IdOfCurrentBoard")
    private String idOfCurrentBoard;
    @Expose
    @SerializedName("ActionItemToReturn")
    private String actionItemToReturn;
    /**
     * Params is also a plain string, and any structure inside it is left to whoever reads it.
     */
    @Expose
    @SerializedName("Params")
    private String params;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getCustomToken() {
        return customToken;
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

    public void setCustomJson(String customJson) {
        this.customJson = customJson;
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
