/*
 * Extends ResponseDAO with a package-private list of GlobalPhasesSectionsDAO entries in result,
 * null until setResult stores a list reference.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class GlobalPhasesSectionsResponseDAO extends ResponseDAO {

    List<GlobalPhasesSectionsDAO> result;

    public List<GlobalPhasesSectionsDAO> getResult() {
        return result;
    }

    public void setResult(List<GlobalPhasesSectionsDAO> result) {
        this.result = result;
    }


}
