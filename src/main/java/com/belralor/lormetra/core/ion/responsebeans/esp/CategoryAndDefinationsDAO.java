/*
 * Read-only holder with no setters and no constructor arguments, so id, name and description come
 * only from deserialization; an unset id reads 0.
 */
package com.belralor.lormetra.core.ion.responsebeans.esp;

import java.io.Serializable;

/**
 * One ESP definition (process) listed under a category.
 */
public class CategoryAndDefinationsDAO implements Serializable {

    private int id;
    private String name;
    private String description;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
