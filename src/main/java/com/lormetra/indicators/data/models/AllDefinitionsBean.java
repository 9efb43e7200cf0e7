package com.lormetra.indicators.data.models;

/**
 * A fixed filter value (a status, "followed", "important"...) before it becomes a filter chip:
 * its id, display name, kind and optional value.
 */
public class AllDefinitionsBean {
    private final int id;
    private final String name;
    private final String type;
    private final String value;

    public AllDefinitionsBean(int id, String name, String type, String value) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
