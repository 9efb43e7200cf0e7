/*
 * Holds a list of MyDeliverablesDAO rows as result, plus one RequirementDetailCounts object with
 * summary counts, on top of ResponseDAO. The two parts are set separately, and nothing here checks
 * that the counts agree with the list.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;

import java.util.List;

public class ProjectBackLogListResultDAO extends ResponseDAO {
    public static String BUNDLE_KEY = "ProjectListResultDAO";
    /**
     * Null until setResult runs, so a missing list and an empty list are different states for a
     * reader.
     */
    private List<MyDeliverablesDAO> result;


    public List<MyDeliverablesDAO> getResult() {
        return result;
    }

    public void setResult(List<MyDeliverablesDAO> result) {
        this.result = result;
    }

    /**
     * extra object carrying the requirement detail counts
     */
    private RequirementDetailCounts otherObject;

    public RequirementDetailCounts getOtherObject() {
        return otherObject;
    }

    public void setOtherObject(RequirementDetailCounts otherObject) {
        this.otherObject = otherObject;
    }
}
