/*
 * Extends ResponseDAO with one PhasesDAO in result rather than a list, unlike PhasesResponseDAO;
 * it is null until set.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

public class PhasesDetailResponseDAO extends ResponseDAO {

    PhasesDAO result;

    public PhasesDAO getResult() {
        return result;
    }

    public void setResult(PhasesDAO result) {
        this.result = result;
    }
}
