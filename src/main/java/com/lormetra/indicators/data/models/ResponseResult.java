/*
 * Wraps the list under the JSON key "Results". The field stays null when that key is absent or
 * null, so callers must check it before iterating.
 */
package com.lormetra.indicators.data.models;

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
