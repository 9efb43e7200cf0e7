/*
 * Carries one ProjectsRequirementsDAO as result on top of ResponseDAO. It has the same shape as
 * ResponseAddRequirementDAO but a key string of its own.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

public class ResponseRequirementDetailResultDAO extends ResponseDAO {
    public  static  String  BUNDLE_KEY ="ResponseRequirementDetailResultDAO" ;
    ProjectsRequirementsDAO result ;

    public ProjectsRequirementsDAO getResult() {
        return result;
    }

    public void setResult(ProjectsRequirementsDAO result) {
        this.result = result;
    }
}
