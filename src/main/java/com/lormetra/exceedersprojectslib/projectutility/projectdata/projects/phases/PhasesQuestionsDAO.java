/*
 * Holds one phase question as a mutable bean: its id, title, answered flag, answer list and count,
 * plus position, expanded, loader and user-action fields. Each accessor reads or writes one field
 * directly, with no checks and no derived values.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;
import java.util.List;

public class PhasesQuestionsDAO extends BaseDAO {

    /**
     * Public, static and not final, so one value is shared by every instance and any code can
     * reassign it at runtime; its text matches the class's simple name.
     */
    public static String BUNDLE_KEY = "PhasesQuestionsDAO";

    /**
     * answered and count have getters but no setter in this class, so they keep their defaults of
     * false and 0 unless filled by some means outside these accessors.
     */
    private boolean answered;
    /**
     * Holds whatever list reference setAnswers stores, and getAnswers hands back that same list,
     * so changes made through either side show in both; it is null until set.
     */
    private List<PhasesQuestionsAnswersDAO> answers;
    private int count;
    private boolean expaned;
    private int position;
    private int questionId;
    private boolean showLoader;
    private String title;
    private String userAction;

    public String getUserAction() {
        return userAction;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getTitle() {
        return title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    public int getCount() {
        return count;
    }

    public List<PhasesQuestionsAnswersDAO> getAnswers() {
        return answers;
    }

    public void setShowLoader(boolean showLoader) {
        this.showLoader = showLoader;
    }

    public int getPosition() {
        return position;
    }

    public boolean isExpaned() {
        return expaned;
    }

    public boolean isShowLoader() {
        return showLoader;
    }

    public void setExpaned(boolean expaned) {
        this.expaned = expaned;
    }

    /**
     * Stores the given reference as is, so a null argument makes getAnswers return null as well.
     */
    public void setAnswers(List<PhasesQuestionsAnswersDAO> answers) {
        this.answers = answers;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
