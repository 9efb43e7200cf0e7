/*
 * Holds a user's id and name; the nested ESP_LIB_OnBehalfSubmissionDAO holds a pair of ids, one of
 * its own and one in onBehalfOf. Both classes are Serializable, and their boxed ids stay null
 * until set.
 */
package com.valrelia.models;

import java.io.Serializable;

/**
 * A user a request can be submitted on behalf of.
 */
public class ESP_LIB_OnBehalfDAO implements Serializable {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A static nested class, so it is created without an instance of the outer class.
     */
    public static class ESP_LIB_OnBehalfSubmissionDAO implements Serializable {
        private Integer id;
        private Integer onBehalfOf;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getOnBehalfOf() {
            return onBehalfOf;
        }

        public void setOnBehalfOf(Integer onBehalfOf) {
            this.onBehalfOf = onBehalfOf;
        }

    }

}
