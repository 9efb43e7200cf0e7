package models;

import java.util.ArrayList;

/**
 * One group of a candidate's interview sets (rating, fact or question group) with its items.
 */
public class SetGroup {
    private Integer id;
    private String group;
    private String groupType;
    private int inteviewVacancySetId;
    private ArrayList<CandidateSetItem> candidateSetItems;

    public Integer getId() {
        return id;
    }

    public String getGroup() {
        return group;
    }

    /** "Rating", "Fact" or "Question". */
    public String getGroupType() {
        return groupType;
    }

    public int getInteviewVacancySetId() {
        return inteviewVacancySetId;
    }

    public ArrayList<CandidateSetItem> getCandidateSetItems() {
        return candidateSetItems;
    }
}
