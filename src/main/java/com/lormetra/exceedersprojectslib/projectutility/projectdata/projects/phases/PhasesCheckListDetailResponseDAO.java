/*
 * Extends ResponseDAO with a list of integers exposed through a getter only. The getter returns
 * the stored list itself, not a copy.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import java.util.List;

public class PhasesCheckListDetailResponseDAO extends ResponseDAO {

    private List<Integer> result;

    public List<Integer> getResult() {
        return result;
    }
}
