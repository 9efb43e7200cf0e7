/*
 * Wraps one RequirementStatesDAO as result, so a single response holds the state counts, cost,
 * revenue and progress values. The result is null until setResult runs.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

public class ResponseRequirementStatesDAO extends ResponseDAO {

    public  static  String  BUNDLE_KEY ="ResponseRequirementStatesDAO" ;
    RequirementStatesDAO result ;

    public RequirementStatesDAO getResult() {
        return result;
    }

    public void setResult(RequirementStatesDAO result) {
        this.result = result;
    }
}
