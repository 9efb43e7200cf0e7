/*
 * Holds a list of question ids; the setter keeps the given list reference, so later edits to it
 * show here.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;
import java.util.List;

public class GetQuestioinsPost extends BaseDAO {

    private List<Integer> questionIds;

    public void setQuestionIds(List<Integer> questionIds) {
        this.questionIds = questionIds;
    }
}
