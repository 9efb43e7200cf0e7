/*
 * Carries a list of RequirementMiniResultDAO entries as result, next to the fields inherited from
 * ResponseDAO.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class ResponseRequirementMiniResultDAO extends ResponseDAO {
    public  static  String  BUNDLE_KEY ="ResponseRequirementMiniResultDAO" ;
    /**
     * Public as well as reachable through the getter and setter, so code can read or replace the
     * list directly without calling setResult.
     */
    public List<RequirementMiniResultDAO> result ;

    public List<RequirementMiniResultDAO> getResult() {
        return result;
    }

    public void setResult(List<RequirementMiniResultDAO> result) {
        this.result = result;
    }
}
