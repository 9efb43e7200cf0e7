/*
 * Carries a list of ProjectsRequirementsDAO entries as result, next to ResponseDAO's fields. The
 * list is null until setResult runs and is stored as given, not copied.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class ProjectRequirementsListResultDAO extends ResponseDAO {
    public static String BUNDLE_KEY = "ProjectListResultDAO";
    private List<ProjectsRequirementsDAO> result;


    public List<ProjectsRequirementsDAO> getResult() {
        return result;
    }

    public void setResult(List<ProjectsRequirementsDAO> result) {
        this.result = result;
    }


}
