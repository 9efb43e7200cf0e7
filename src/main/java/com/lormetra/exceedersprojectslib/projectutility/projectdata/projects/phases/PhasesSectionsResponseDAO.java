/*
 * Wraps a list of PhasesSectionsDAO entries as result, next to the fields inherited from
 * ResponseDAO.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class PhasesSectionsResponseDAO extends ResponseDAO {
    /**
     * Null until setResult runs. The reference is stored as given rather than copied.
     */
    List<PhasesSectionsDAO> result ;

    public List<PhasesSectionsDAO> getResult() {
        return result;
    }

    public void setResult(List<PhasesSectionsDAO> result) {
        this.result = result;
    }
}
