/*
 * Wraps a list of HistoryDAO change records as a ResponseDAO result. The list is stored and
 * returned by reference, with no copying or checks.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.history;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class ResponseHistoryDAO extends ResponseDAO {

    public static String BUNDLE_KEY = "ResponseHistoryDAO";

    private List<HistoryDAO> result;

    public List<HistoryDAO> getResult() {
        return result;
    }

    public void setResult(List<HistoryDAO> result) {
        this.result = result;
    }
}
