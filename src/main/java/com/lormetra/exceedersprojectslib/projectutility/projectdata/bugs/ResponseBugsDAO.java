/*
 * Carries a list of BugDAO results and extends BaseDAO directly rather than ResponseDAO.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

import java.util.List;

public class ResponseBugsDAO extends BaseDAO {
    public static String BUNDLE_KEY = "ResponseBugsDAO";
    /**
     * Null until set; the setter keeps the caller's list reference as given.
     */
    private List<BugDAO> result;

    public List<BugDAO> getResult() {
        return result;
    }

    public void setResult(List<BugDAO> result) {
        this.result = result;
    }
}
