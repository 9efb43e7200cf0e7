package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

/**
 * Response wrapper for a list of phase documents. It is null until it is set.
 */
public class PhasesDocumentsResponseDAO extends ResponseDAO {

    List<PhasesDocumentsDAO> result;

    public List<PhasesDocumentsDAO> getResult() {
        return result;
    }

    public void setResult(List<PhasesDocumentsDAO> result) {
        this.result = result;
    }
}
