package com.belralor.lormetra.core.ion.responsebeans.esp;

import java.io.Serializable;

/**
 * One ESP definition as listed by the definitions call; only active ones with a published version
 * can be started.
 */
public class DefinitionData implements Serializable {

    private int id;
    private String name;
    private String description;
    private boolean isActive;
    private int publishedVersion;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isActive() {
        return isActive;
    }

    public int getPublishedVersion() {
        return publishedVersion;
    }
}
