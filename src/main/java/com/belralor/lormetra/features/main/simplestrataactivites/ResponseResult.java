/*
 * Wraps the Results array of a recurrence response as a list of RecurrenceResponseModel; the list
 * stays null when Results is absent.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseResult {

    @Expose
    @SerializedName("Results")
    private List<RecurrenceResponseModel> results = null;

    public List<RecurrenceResponseModel> getResults() {
        return results;
    }

    public void setResults(List<RecurrenceResponseModel> results) {
        this.results = results;
    }
}
