/*
 * Extends ResponseDAO with a private list of PhaseCommunicationDAO entries in result, stored by
 * reference and null until set.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class PhasesCommunicationResponseDAO extends ResponseDAO {

    /**
     * Public static and not final; its value is the class's simple name.
     */
    public static String BUNDLE_KEY = "PhasesCommunicationResponseDAO";

    private List<PhaseCommunicationDAO> result;

    public List<PhaseCommunicationDAO> getResult() {
        return result;
    }

    public void setResult(List<PhaseCommunicationDAO> result) {
        this.result = result;
    }



}
