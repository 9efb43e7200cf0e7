package com.lormetra.exceedersprojectslib.projectutility.projectdata;

import android.os.Handler;

import java.io.Serializable;

/**
 * Serializable bundle of entity and login data; entityId and orgId are ints and read 0 when never
 * set.
 */
public class EventAppDAO implements Serializable {

    // this will be id of entity whose detail is being seen.
    private int entityId;

    /**
     * Null until set; no default name is given.
     */
    private String entityName;

    // this will be id organization of login user
    private int orgId;

    // this will be variable to decide entity type that is being seen.
    private String entityType;


    /**
     * Kept apart from SSurl; the two URLs are set independently.
     */
    private String baseURL;

    // this will be the access token of user for server security
    private String access_token;

    // this will be the authorization code for server security
    private String authorizationCode;

    // this will be the client Id for server security
    private String clientID;

    // this will be the deliverable id
    private String deliverableId;

    // this will be the requirment id
    private String requirementId;

    /**
     * Handler is not Serializable, so it is transient: it is not carried when this object is
     * serialized and reads null after deserializing.
     */
    private transient Handler mHandler;


    // This carry the URL  of SS server URL
    private String SSurl;

    // this will carry be the accress token for Idenedi server security
    private String idenedi_AccessToken;

    // this will carry be the key  for Idenedi server security
    private String idenediKey;

    // this variable carry the group id that was linked with card
    private String linkedGroupId;


    public String getRequirementId() {
        return requirementId;
    }

    public void setRequirementId(String requirementId) {
        this.requirementId = requirementId;
    }

    public String getDeliverableId() {
        return deliverableId;
    }

    public void setDeliverableId(String deliverableId) {
        this.deliverableId = deliverableId;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    /**
     * The m prefix carries into the getter and setter names, so callers use getmHandler and
     * setmHandler.
     */
    public Handler getmHandler() {
        return mHandler;
    }

    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public String getSSurl() {
        return SSurl;
    }

    public void setSSurl(String SSurl) {
        this.SSurl = SSurl;
    }

    /**
     * Returns 0 when no entity was set, which cannot be told apart from an id of 0.
     */
    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    /**
     * Same rule as entityId: 0 means either unset or an org id of 0.
     */
    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getIdenediKey() {
        return idenediKey;
    }

    public void setIdenediKey(String idenediKey) {
        this.idenediKey = idenediKey;
    }

    public String getIdenedi_AccessToken() {
        return idenedi_AccessToken;
    }

    public void setIdenedi_AccessToken(String idenedi_AccessToken) {
        this.idenedi_AccessToken = idenedi_AccessToken;
    }

    public String getLinkedGroupId() {
        return linkedGroupId;
    }

    public void setLinkedGroupId(String linkedGroupId) {
        this.linkedGroupId = linkedGroupId;
    }
}
