/*
 * Wraps one BugsStatsDAO as its result, so all four bug counters arrive together in one object.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

/**
 * DAO for response bugs stats
 */
public class ResponseBugsStatsDAO extends BaseDAO {

    public static String BUNDLE_KEY = "ResponseBugsStatsDAO";

    /**
     * Null until set, so reading counters through getResult() before that throws
     * NullPointerException.
     */
    private BugsStatsDAO result;

    public BugsStatsDAO getResult() {
        return result;
    }

    public void setResult(BugsStatsDAO result) {
        this.result = result;
    }
}
