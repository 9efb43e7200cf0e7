/*
 * Records approval of a question: the question id plus the approver as both an int id and a
 * string, as a BaseDAO subclass.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class CorrectQuestionPost extends BaseDAO {

    private String approvedBy;
    private int approvedById;
    private int questionId;

    public void setApprovedById(int approvedById) {
        this.approvedById = approvedById;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    /**
     * Only approvedById can be read back here; approvedBy and questionId are set-only.
     */
    public int getApprovedById() {
        return approvedById;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }
}
