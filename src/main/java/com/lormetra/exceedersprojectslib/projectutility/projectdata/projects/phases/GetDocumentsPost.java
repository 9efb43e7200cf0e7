/*
 * Carries a list of phase document ids, package-private and null until set; the setter keeps the
 * caller's list instead of copying it.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

import java.util.List;

public class GetDocumentsPost extends BaseDAO {
    List<Integer> phaseDocumentIds;

    public List<Integer> getPhaseDocumentIds() {
        return phaseDocumentIds;
    }

    public void setPhaseDocumentIds(List<Integer> phaseDocumentIds) {
        this.phaseDocumentIds = phaseDocumentIds;
    }
}
