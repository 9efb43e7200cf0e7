/*
 * Describes marking an answer: the answer's id, a flag for whether it is marked, and the id and
 * name of whoever marked it.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class CorrectAnswersPost extends BaseDAO{
    private int answerId;
    /**
     * The field is named isMarkedAsAnswer, but its accessors isMarkedAsAnswer() and
     * setMarkedAsAnswer follow the bean pattern for a property called markedAsAnswer, so tools
     * that read fields and tools that read accessors see different names.
     */
    private boolean  isMarkedAsAnswer;
    /**
     * Defaults to 0, and the flag to false, until set.
     */
    private int markedAsAnswerById;
    private String markedAsAnswerBy;

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public boolean isMarkedAsAnswer() {
        return isMarkedAsAnswer;
    }

    public void setMarkedAsAnswer(boolean markedAsAnswer) {
        isMarkedAsAnswer = markedAsAnswer;
    }

    public int getMarkedAsAnswerById() {
        return markedAsAnswerById;
    }

    public void setMarkedAsAnswerById(int markedAsAnswerById) {
        this.markedAsAnswerById = markedAsAnswerById;
    }

    public String getMarkedAsAnswerBy() {
        return markedAsAnswerBy;
    }

    public void setMarkedAsAnswerBy(String markedAsAnswerBy) {
        this.markedAsAnswerBy = markedAsAnswerBy;
    }
}
