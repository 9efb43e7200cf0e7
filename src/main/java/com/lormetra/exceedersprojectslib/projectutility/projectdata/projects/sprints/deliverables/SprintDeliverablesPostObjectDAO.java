/*
 * Holds list filters for sprint deliverables: status ids with titles, requirement ids with titles,
 * and title-only lists for stages and platforms. Each list is stored and returned as the same
 * reference, with no copy, so callers share one list with this object.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.sprints.deliverables;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;
import java.util.List;

public class SprintDeliverablesPostObjectDAO extends BaseDAO {

    /**
     * Stage and platform filters carry titles only, with no id lists beside them.
     */
    private List<String> platformTitles;
    private List<Integer> requirementIds;
    private List<String> requirementTitles;
    private List<String> stageTitles;
    /**
     * statusIds pairs with statusTitles and requirementIds with requirementTitles, but no code
     * here checks that a pair matches in length or order.
     */
    private List<Integer> statusIds;
    private List<String> statusTitles;

    public List<Integer> getStatusIds() {
        return statusIds;
    }

    public List<String> getStatusTitles() {
        return statusTitles;
    }

    public List<Integer> getRequirementIds() {
        return requirementIds;
    }

    public List<String> getRequirementTitles() {
        return requirementTitles;
    }

    public List<String> getStageTitles() {
        return stageTitles;
    }

    public List<String> getPlatformTitles() {
        return platformTitles;
    }

    public void setStatusIds(List<Integer> statusIds) {
        this.statusIds = statusIds;
    }

    public void setStatusTitles(List<String> statusTitles) {
        this.statusTitles = statusTitles;
    }

    public void setRequirementIds(List<Integer> requirementIds) {
        this.requirementIds = requirementIds;
    }

    public void setRequirementTitles(List<String> requirementTitles) {
        this.requirementTitles = requirementTitles;
    }

    public void setStageTitles(List<String> stageTitles) {
        this.stageTitles = stageTitles;
    }

    public void setPlatformTitles(List<String> platformTitles) {
        this.platformTitles = platformTitles;
    }
}
