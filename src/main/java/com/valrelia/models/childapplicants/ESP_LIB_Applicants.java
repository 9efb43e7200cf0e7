/*
 * Holds an applicant's id, name and secondary name, each null until set, and is Serializable so it
 * can be put in a Bundle.
 */
package com.valrelia.models.childapplicants;

import java.io.Serializable;

/**
 * A child applicant.
 */
public class ESP_LIB_Applicants implements Serializable {
    private Integer id;
    private String name;
    /**
     * Stored apart from name; neither value is derived from the other.
     */
    private String secondaryName;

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

    public String getSecondaryName() {
        return secondaryName;
    }

    public void setSecondaryName(String secondaryName) {
        this.secondaryName = secondaryName;
    }

}
