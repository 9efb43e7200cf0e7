/*
 * Gathers a question's title, id and creator details through setters only; no getters are
 * declared. Its date field is named createdOn, unlike the createdOnDate used by the other
 * submission classes here.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class PhasesQuestionPOST extends BaseDAO {

    private String createdBy;
    private int createdById;
    private String createdOn;
    /**
     * Stored as an int, so it reads 0 if setQuestionId is never called.
     */
    private int questionId;
    private String title;

    public void setCreatedById(int createdById) {
        this.createdById = createdById;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }
}
