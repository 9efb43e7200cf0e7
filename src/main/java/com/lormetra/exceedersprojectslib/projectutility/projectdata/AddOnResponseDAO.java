/*
 * Describes an add-on: its type, base URL, access token, instance id and entity type, plus a
 * nested AddOnPublicProDAO with more properties. Every field starts null and is filled through its
 * setter. Because PublicProperties is Serializable too, the whole object can be serialized
 * together.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata;

import java.io.Serializable;

public class AddOnResponseDAO implements Serializable {

    /**
     * The fields start with capitals while the accessors use camel case, so a library that maps by
     * field name, such as Gson, would use keys like Type and BaseUrl.
     */
    private String Type;

    private String BaseUrl;

    private String AccessToken;

    private String InstanceId;

    private String EntityType;

    /**
     * This is null until setPublicProperties is called, so read it only after a null check.
     */
    private AddOnPublicProDAO PublicProperties;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getBaseUrl() {
        return BaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        BaseUrl = baseUrl;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    public String getInstanceId() {
        return InstanceId;
    }

    public void setInstanceId(String instanceId) {
        InstanceId = instanceId;
    }

    public String getEntityType() {
        return EntityType;
    }

    public void setEntityType(String entityType) {
        EntityType = entityType;
    }


    public AddOnPublicProDAO getPublicProperties() {
        return PublicProperties;
    }

    public void setPublicProperties(AddOnPublicProDAO publicProperties) {
        PublicProperties = publicProperties;
    }
}
