/*
 * Narrows a list of vacancy candidates to those carrying at least one tag whose id matches a
 * selected tag, keeping their original order, and optionally writes the resulting count into a
 * text view.
 */
package utils;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import models.Tag;
import models.VacanciesModels.VacancyCandidate;

import ui.CustomViews.CustomTextview;

public class FiltersUtils {


    /**
     * Filter candidates by tag
     * @param candidates
     * @param selectedTags
     * @param candidatesCountTxt
     * @return
     */
    public static ArrayList<VacancyCandidate> filterCandidatesByTag(ArrayList<VacancyCandidate> candidates, List<Tag> selectedTags, CustomTextview candidatesCountTxt) {
        ArrayList<VacancyCandidate> filteredCandidatesByTag = new ArrayList<>();
        // Candidates without tags can never match, so they are dropped before the nested scan.
        List<VacancyCandidate> vacancyCandidateList = StreamSupport
                .stream(candidates)
                .filter(p -> p.getTags().size() > 0)
                .collect(Collectors.toList());
        // The label lets the innermost loop jump straight to the next candidate, so each candidate
        // is added at most once even when several of its tags match; an empty selectedTags list
        // leaves the result empty.
        candidatesLoop:
        for (int j = 0, vacancyCandidateListSize = vacancyCandidateList.size(); j < vacancyCandidateListSize; j++) {
            VacancyCandidate candidate = vacancyCandidateList.get(j);
            if (candidate.getTags().size() > 0) {
                for (int i = 0; i < candidate.getTags().size(); i++) {
                    for (int x = 0; x < selectedTags.size(); x++) {
                        if (((Tag) candidate.getTags().get(i)).getMyTagId() == selectedTags.get(x).getMyTagId()) {
                            filteredCandidatesByTag.add(candidate);
                            // one matching tag is enough, move on to the next candidate
                            continue candidatesLoop;
                        }
                    }
                }
            }
        }

        // A null view only skips the count update; the filtered list is returned either way.
        if (candidatesCountTxt != null) {
            candidatesCountTxt.setText(String.valueOf(filteredCandidatesByTag.size()));
        }
        return filteredCandidatesByTag;
    }
}
