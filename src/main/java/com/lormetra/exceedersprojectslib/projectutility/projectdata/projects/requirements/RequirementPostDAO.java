/*
 * Carries a requirement id with a new state given as text, both set through setters.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class RequirementPostDAO extends BaseDAO {

    private int requirementId;
    /**
     * state is a string here, whereas ProjectsRequirementsDAO holds it as an int.
     */
    private String state;

    public void setRequirementId(int requirementId) {
        this.requirementId = requirementId;
    }

    public void setState(String state) {
        this.state = state;
    }
}
