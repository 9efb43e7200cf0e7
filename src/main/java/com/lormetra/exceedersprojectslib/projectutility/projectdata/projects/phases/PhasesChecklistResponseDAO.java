/*
 * Extends ResponseDAO with a package-private list of PhasesChecklistDAO entries in result, which
 * stays null until setResult stores a list reference.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class PhasesChecklistResponseDAO extends ResponseDAO {
    List<PhasesChecklistDAO> result;

    public List<PhasesChecklistDAO> getResult() {
        return result;
    }

    public void setResult(List<PhasesChecklistDAO> result) {
        this.result = result;
    }
}
