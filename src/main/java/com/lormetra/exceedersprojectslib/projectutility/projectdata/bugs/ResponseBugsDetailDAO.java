/*
 * Carries a single BugDAO as the result of a bug detail response, extending BaseDAO.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ResponseBugsDetailDAO extends BaseDAO {
    public static String BUNDLE_KEY = "ResponseBugsDetailDAO";

    /**
     * Null until setResult is called.
     */
    private BugDAO result;

    public BugDAO getResult() {
        return result;
    }

    public void setResult(BugDAO result) {
        this.result = result;
    }
}
