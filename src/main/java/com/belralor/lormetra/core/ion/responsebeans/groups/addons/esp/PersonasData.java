package com.belralor.lormetra.core.ion.responsebeans.groups.addons.esp;

import java.io.Serializable;

/**
 * One ESP persona of the signed-in user: the organization (or user, by type) it acts for. The
 * same shape also carries Opportunity Pro tenants, whose whole item is kept as JSON in jsonData.
 */
public class PersonasData implements Serializable {

    private String id;
    private String name;
    private String displayName;
    private String type;
    private int organizationId;
    private String organizationName;
    private String jsonData;

    public PersonasData() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * "ORG" for organization personas; never null.
     */
    public String getType() {
        return type == null ? "" : type;
    }

    public int getOrganizationId() {
        return organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }
}
