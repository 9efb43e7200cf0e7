/*
 * Returns a single ProjectsRequirementsDAO as result, next to ResponseDAO's fields. The result is
 * null until setResult runs.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

public class ResponseAddRequirementDAO extends ResponseDAO {
    public  static  String  BUNDLE_KEY ="ResponseAddRequirementDAO" ;
    ProjectsRequirementsDAO result ;

    public ProjectsRequirementsDAO getResult() {
        return result;
    }

    public void setResult(ProjectsRequirementsDAO result) {
        this.result = result;
    }
}
