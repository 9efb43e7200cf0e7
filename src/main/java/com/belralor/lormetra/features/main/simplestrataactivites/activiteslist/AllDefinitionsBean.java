package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import java.io.Serializable;

/**
 * A fixed filter definition (a status, feedback state, priority...): its index, label, kind and
 * the status code it stands for on the server, which may be null.
 */
public class AllDefinitionsBean implements Serializable {

    private final int id;
    private final String name;
    private final String type;
    private final String code;

    public AllDefinitionsBean(int id, String name, String type, String code) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
