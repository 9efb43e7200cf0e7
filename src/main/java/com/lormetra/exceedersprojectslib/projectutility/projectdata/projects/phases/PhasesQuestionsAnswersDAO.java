/*
 * Describes one answer: its question id and title, the answer text and id, a marked-as-answer
 * flag, creator details and a user-action string. Only userAction, questionId and questionTitle
 * can be set here; the answer fields and creator details can only be read through getters.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class PhasesQuestionsAnswersDAO extends BaseDAO {

    /**
     * Holds the class's simple name; static and non-final, so one reassignment is seen everywhere.
     */
    public static String BUNDLE_KEY = "PhasesQuestionsAnswersDAO";

    private String answer;
    private int answerId;
    private String createdBy;
    private int createdById;
    /**
     * Creation date kept as a plain string.
     */
    private String createdOnDate;
    /**
     * Starts false and has no setter here, so it reads false unless it is filled outside this
     * class's methods.
     */
    private boolean markedAsAnswer;
    private int questionId;
    private String questionTitle;
    private String userAction;

    public String getUserAction() {
        return userAction;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public int getAnswerId() {
        return answerId;
    }

    public boolean isMarkedAsAnswer() {
        return markedAsAnswer;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getAnswer() {
        return answer;
    }

    public String getCreatedOnDate() {
        return createdOnDate;
    }

    public int getCreatedById() {
        return createdById;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }
}
