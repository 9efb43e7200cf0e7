package models;

import java.util.ArrayList;

/**
 * A page of users: the list and the total the server counted.
 */
public class Recruiters {
    private ArrayList<Recruiter> recruiters = new ArrayList<>();
    private int totalCount;

    public ArrayList<Recruiter> getRecruiters() {
        return recruiters;
    }

    public void setRecruiters(ArrayList<Recruiter> recruiters) {
        this.recruiters = recruiters;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
