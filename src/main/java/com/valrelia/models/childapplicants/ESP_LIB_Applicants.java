package com.valrelia.models.childapplicants;

import java.io.Serializable;

/**
 * A child applicant.
 */
public class ESP_LIB_Applicants implements Serializable {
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

}
