/*
 * Response object that extends ResponseDAO with one extra field, a ProjectUserDAO result, which is
 * read and written through a plain getter and setter. BUNDLE_KEY is a public static string that is
 * not final.
 */
package com.lormetra.exceedersprojectslib.projectutility.indenedi;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectUserDAO;

public class ProjectIdenediLoginResponseDAO extends ResponseDAO {

    public static String BUNDLE_KEY = "ProjectIdenediLoginResponseDAO";
    ProjectUserDAO result;

    public ProjectUserDAO getResult() {
        return result;
    }

    public void setResult(ProjectUserDAO result) {
        this.result = result;
    }
}
