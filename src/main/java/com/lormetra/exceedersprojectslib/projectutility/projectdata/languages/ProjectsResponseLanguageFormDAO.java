/*
 * Wraps a list of ProjectsLanguageFormDAO label entries as a ResponseDAO result. The list
 * reference is stored and returned as is, so a null or empty list passes through unchanged.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.languages;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class ProjectsResponseLanguageFormDAO extends ResponseDAO {
    public static String BUNDLE_KEY = "ProjectsResponseLanguageFormDAO";

    private List<ProjectsLanguageFormDAO> result ;

    public List<ProjectsLanguageFormDAO> getResult() {
        return result;
    }

    public void setResult(List<ProjectsLanguageFormDAO> result) {
        this.result = result;
    }
}
