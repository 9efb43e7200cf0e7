package com.belralor.lormetra.core.ion.responsebeans.esp;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.io.Serializable;

/**
 * Details of one ESP definition or application: its id, name and key (a path whose last segment
 * is the link key of the process).
 */
public class DynamicResponseDAO extends BaseNetworkResponseBean implements Serializable {

    private int id;
    private String name;
    private String key;
    private String description;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getDescription() {
        return description;
    }
}
