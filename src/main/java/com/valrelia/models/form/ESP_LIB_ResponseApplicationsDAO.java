/*
 * Carries one page of requests and a separate list of assigned feeds, each with its own count. The
 * counts are plain ints stored independently of the lists, so a count can exceed the size of the
 * list it arrives with.
 */
package com.valrelia.models.form;

import java.io.Serializable;
import java.util.List;

/**
 * A page of requests.
 */
public class ESP_LIB_ResponseApplicationsDAO implements Serializable {
    /**
     * Read through get_totalRecords, so bean introspection names this property _totalRecords. For
     * example, a total of 120 can arrive with a page of 20 applications.
     */
    private int _totalRecords;
    private List<ESP_LIB_ApplicationsDAO> applications;
    private List<ESP_LIB_ApplicationsDAO> assingedFeeds;
    private int feedsCount;

    public int get_totalRecords() {
        return _totalRecords;
    }

    public void set_totalRecords(int _totalRecords) {
        this._totalRecords = _totalRecords;
    }

    public List<ESP_LIB_ApplicationsDAO> getApplications() {
        return applications;
    }

    public void setApplications(List<ESP_LIB_ApplicationsDAO> applications) {
        this.applications = applications;
    }

    public List<ESP_LIB_ApplicationsDAO> getAssingedFeeds() {
        return assingedFeeds;
    }

    public void setAssingedFeeds(List<ESP_LIB_ApplicationsDAO> assingedFeeds) {
        this.assingedFeeds = assingedFeeds;
    }

    public int getFeedsCount() {
        return feedsCount;
    }

    public void setFeedsCount(int feedsCount) {
        this.feedsCount = feedsCount;
    }

}
