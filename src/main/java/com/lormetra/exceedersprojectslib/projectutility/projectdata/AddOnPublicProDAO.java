/*
 * Holds an add-on's organization id, base URL and domain as plain strings that can be serialized.
 * The setters store each value as given, and every field is null until it is set.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata;

import java.io.Serializable;

public class AddOnPublicProDAO implements Serializable {

    /**
     * The misspelled name is the one the getter and setter use, so callers must keep this
     * spelling.
     */
    private String organziationId;

    private String baseURL;

    private String domain;


    public String getOrganziationId() {
        return organziationId;
    }

    public void setOrganziationId(String organziationId) {
        this.organziationId = organziationId;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
    }


    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
