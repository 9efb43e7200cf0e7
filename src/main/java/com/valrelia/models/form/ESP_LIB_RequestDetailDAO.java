/*
 * Pairs one request's response data with the list of definitions it references, as a serializable
 * bean with direct accessors.
 */
package com.valrelia.models.form;

import java.io.Serializable;
import java.util.List;

/**
 * A request's details with the requests it references.
 */
public class ESP_LIB_RequestDetailDAO implements Serializable {
    private ESP_LIB_DynamicResponseDAO application;
    /**
     * Holds the caller's own list, and serializing this object also writes each element. An empty
     * list differs from null, which means the list was never set.
     */
    private List<ESP_LIB_RefDAO> refencedDefinitions;

    public ESP_LIB_DynamicResponseDAO getApplication() {
        return application;
    }

    public void setApplication(ESP_LIB_DynamicResponseDAO application) {
        this.application = application;
    }

    public List<ESP_LIB_RefDAO> getRefencedDefinitions() {
        return refencedDefinitions;
    }

    public void setRefencedDefinitions(List<ESP_LIB_RefDAO> refencedDefinitions) {
        this.refencedDefinitions = refencedDefinitions;
    }

}
