/*
 * Extends ResponseDAO with a package-private list of PhasesDAO entries in result;
 * PhasesDetailResponseDAO holds a single PhasesDAO instead.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class PhasesResponseDAO extends ResponseDAO {

    List<PhasesDAO> result;

    public List<PhasesDAO> getResult() {
        return result;
    }

    public void setResult(List<PhasesDAO> result) {
        this.result = result;
    }

}
