/*
 * Carries a deliverable id and a description string as a BaseDAO subclass; only the description
 * can be read back here, and the id reads 0 until set.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.deliverables;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class DeliverableDescPostDAO extends BaseDAO {

    private int deliverableId;
    private String description;

    public void setDeliverableId(int deliverableId) {
        this.deliverableId = deliverableId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
