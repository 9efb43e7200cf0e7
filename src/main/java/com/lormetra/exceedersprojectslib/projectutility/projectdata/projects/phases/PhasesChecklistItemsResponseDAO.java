/*
 * Extends ResponseDAO with a private list of PhasesChecklistItemsDAO entries in result, null until
 * set.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class PhasesChecklistItemsResponseDAO extends ResponseDAO {

    /**
     * Public static and not final; its value matches the string in
     * PhasesQuestionsAnswersResponseDAO.BUNDLE_KEY.
     */
    public static String BUNDLE_KEY = "PhasesQuestionsAnswersResponseDAO";

    private List<PhasesChecklistItemsDAO> result;

    public List<PhasesChecklistItemsDAO> getResult() {
        return result;
    }

    public void setResult(List<PhasesChecklistItemsDAO> result) {
        this.result = result;
    }


}
