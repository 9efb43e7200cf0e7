/*
 * Extends ResponseDAO with a package-private list of PhasesQuestionsDAO entries in result, kept by
 * reference and null until set.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class PhasesQuestionsResponseDAO extends ResponseDAO {
    List<PhasesQuestionsDAO> result;

    public List<PhasesQuestionsDAO> getResult() {
        return result;
    }

    public void setResult(List<PhasesQuestionsDAO> result) {
        this.result = result;
    }
}
