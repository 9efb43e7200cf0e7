/*
 * Pairs an action string with a list of MyDeliverablesDAO items; nothing here reads the action or
 * links it to the list.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.deliverables;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;

import java.util.List;

public class SprintDeliverableActionDAO extends BaseDAO {
public static String BUNDLE_KEY = "SprintDeliverableActionDAO";


    private String action;
    private List<MyDeliverablesDAO> deliverablesDAOS;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public List<MyDeliverablesDAO> getDeliverablesDAOS() {
        return deliverablesDAOS;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getDeliverablesDAOS; a null list is stored as null.
     */
    public void setDeliverablesDAOS(List<MyDeliverablesDAO> deliverablesDAOS) {
        this.deliverablesDAOS = deliverablesDAOS;
    }
}
