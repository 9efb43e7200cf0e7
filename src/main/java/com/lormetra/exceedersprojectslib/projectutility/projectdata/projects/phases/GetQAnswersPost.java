/*
 * Holds a single question id, written through its setter and 0 until set.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class GetQAnswersPost extends BaseDAO {

    private int questionId;

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }
}
