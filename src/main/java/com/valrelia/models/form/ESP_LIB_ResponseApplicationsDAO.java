package com.valrelia.models.form;

import java.io.Serializable;
import java.util.List;

/**
 * A page of requests.
 */
public class ESP_LIB_ResponseApplicationsDAO implements Serializable {
    private Integer totalRecords;
    private List<ESP_LIB_ApplicationsDAO> applications;

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

    public List<ESP_LIB_ApplicationsDAO> getApplications() {
        return applications;
    }

    public void setApplications(List<ESP_LIB_ApplicationsDAO> applications) {
        this.applications = applications;
    }

}
