/*
 * Holds one account provider's settings as read from JSON. Gson maps each capitalised key through
 * @SerializedName onto a private field, and plain getters and setters expose them. Nothing here
 * joins the base URI with the authorize or token postfix, checks any value or supplies defaults,
 * so a key missing from the JSON leaves its field null.
 */
package com.belralor.lormetra.core.ion.responsebeans.accounts;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AccountProviderResponseBean extends BaseNetworkResponseBean {

    @SerializedName("AuthorizePostFix")
    private String authorizePostFix;

    @SerializedName("BaseUri")
    private String baseUri;

    @SerializedName("ClientId")
    private String clientId;

    /**
     * Typed as Object, so each scope holds whatever type Gson picks for that JSON element, and
     * callers must cast before use.
     */
    @SerializedName("DefaultScopes")
    private ArrayList<Object> defaultScopes;

    @SerializedName("EntityType")
    private String entityType;

    @SerializedName("InstanceId")
    private String instanceId;

    @SerializedName("Name")
    private String name;

    @SerializedName("TokenPostFix")
    private String tokenPostFix;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBaseUri() {
        return baseUri;
    }

    public void setBaseUri(String baseUri) {
        this.baseUri = baseUri;
    }

    public String getAuthorizePostFix() {
        return authorizePostFix;
    }

    public void setAuthorizePostFix(String authorizePostFix) {
        this.authorizePostFix = authorizePostFix;
    }

    public String getTokenPostFix() {
        return tokenPostFix;
    }

    public void setTokenPostFix(String tokenPostFix) {
        this.tokenPostFix = tokenPostFix;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public ArrayList<Object> getDefaultScopes() {
        return defaultScopes;
    }

    public void setDefaultScopes(ArrayList<Object> defaultScopes) {
        this.defaultScopes = defaultScopes;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }
}
