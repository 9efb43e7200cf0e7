/*
 * Extends ResponseDAO with a single Integer result, which, unlike an int field, can be null and
 * starts that way.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

public class PhasesDocumentDetailResponseDAO extends ResponseDAO {

    /**
     * Public static and not final; holds the class's simple name.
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
