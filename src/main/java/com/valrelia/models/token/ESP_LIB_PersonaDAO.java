/*
 * Serializable persona record that keeps its organisation flat on itself: organisation id, name
 * and image url sit beside the persona's own id, type and name. It is the element type of
 * ESP_LIB_IdendiTokenDAO.Token's persona list; fields are stored and returned unchanged.
 */
package com.valrelia.models.token;

import java.io.Serializable;

/**
 * A persona (role: "app" applicant, otherwise assessor) of the user in an organization.
 */
public class ESP_LIB_PersonaDAO implements Serializable {
    /**
     * Both ids are boxed Integers and may be null; compare them with equals, not ==, because == on
     * boxed values outside the small cached range compares references.
     */
    private Integer id;
    private String type;
    private String name;
    private Integer orgId;
    private String orgName;
    private String orgImageUrl;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgImageUrl() {
        return orgImageUrl;
    }

    public void setOrgImageUrl(String orgImageUrl) {
        this.orgImageUrl = orgImageUrl;
    }

}
