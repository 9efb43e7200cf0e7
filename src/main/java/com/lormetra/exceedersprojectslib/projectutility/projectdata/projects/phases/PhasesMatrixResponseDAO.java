/*
 * Extends ResponseDAO with a private list of MatrixDAO entries in result, null until setResult
 * runs.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class PhasesMatrixResponseDAO extends ResponseDAO {

    /**
     * Public static and not final; its value is the class's simple name.
     */
    public static String BUNDLE_KEY = "PhasesMatrixResponseDAO";
    private List<MatrixDAO> result;

    public List<MatrixDAO> getResult() {
        return result;
    }

    public void setResult(List<MatrixDAO> result) {
        this.result = result;
    }


}
