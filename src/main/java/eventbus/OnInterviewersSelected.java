package eventbus;

import java.util.ArrayList;

import models.Recruiter;

/**
 * The users checked on a users selection screen. userType tells which picker produced the list
 * (see ui.Fragments.Interviews.UserType, 0 when none) and entityName is the screen's
 * "EntityType" argument.
 */
public class OnInterviewersSelected {
    private ArrayList<Recruiter> interviewers;
    private int userType;
    private String entityName;

    public ArrayList<Recruiter> getInterviewers() {
        return interviewers;
    }

    public void setInterviewers(ArrayList<Recruiter> interviewers) {
        this.interviewers = interviewers;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }
}
