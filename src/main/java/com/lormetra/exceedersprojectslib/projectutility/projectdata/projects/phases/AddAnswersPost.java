/*
 * Carries one answer to a question: the answer text, its id, the question id, and who created it
 * and when, as set-only fields of a BaseDAO subclass.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class AddAnswersPost extends BaseDAO {

    private String answer;
    private int answerId;
    /**
     * The creator is held twice, as a string in createdBy and an int in createdById; nothing here
     * keeps the two consistent.
     */
    private String createdBy;
    private int createdById;
    /**
     * createdOn is plain text, so no date format is enforced.
     */
    private String createdOn;
    private int questionId;

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCreatedById(int createdById) {
        this.createdById = createdById;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }
}
