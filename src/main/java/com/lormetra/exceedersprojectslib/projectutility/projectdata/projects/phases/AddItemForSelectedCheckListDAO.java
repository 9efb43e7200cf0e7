/*
 * Pairs one PhasesChecklistDAO with an int named layout; both are stored and returned as given,
 * with no checks.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class AddItemForSelectedCheckListDAO extends BaseDAO{

    private PhasesChecklistDAO checklistDAO;
    /**
     * Defaults to 0 until setLayout is called.
     */
    private int layout;

    public PhasesChecklistDAO getChecklistDAO() {
        return checklistDAO;
    }

    public void setChecklistDAO(PhasesChecklistDAO checklistDAO) {
        this.checklistDAO = checklistDAO;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }
}
