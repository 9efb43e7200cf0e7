/*
 * Extends ResponseDAO with a private list of PhasesQuestionsAnswersDAO entries in result, kept by
 * reference.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class PhasesQuestionsAnswersResponseDAO extends ResponseDAO {

    /**
     * Public static and not final; PhasesChecklistItemsResponseDAO.BUNDLE_KEY holds this same
     * string.
     */
    public static String BUNDLE_KEY = "PhasesQuestionsAnswersResponseDAO";

    private List<PhasesQuestionsAnswersDAO> result;

    public List<PhasesQuestionsAnswersDAO> getResult() {
        return result;
    }

    public void setResult(List<PhasesQuestionsAnswersDAO> result) {
        this.result = result;
    }


}
