/*
 * Extends ResponseDAO with a single Integer result that stays null until set.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

public class PhasesMatrixDetailResponseDAO extends ResponseDAO {

    /**
     * Holds the same text as PhasesDocumentDetailResponseDAO.BUNDLE_KEY rather than this class's
     * own name.
     */
    public static String BUNDLE_KEY = "PhasesDocumentDetailResponseDAO";
    Integer result;

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }


}
