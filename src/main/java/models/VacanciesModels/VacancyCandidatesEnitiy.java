/*
 * Wraps a list of VacancyCandidate objects in a single candidate property, with no logic beyond
 * its getter and setter.
 */
package models.VacanciesModels;

import java.util.ArrayList;

public class VacancyCandidatesEnitiy {
    private ArrayList<VacancyCandidate> candidate;
    public ArrayList<VacancyCandidate> getCandidate() {
        return candidate;
    }

    public void setCandidate(ArrayList<VacancyCandidate> candidate) {
        this.candidate = candidate;
    }


}
