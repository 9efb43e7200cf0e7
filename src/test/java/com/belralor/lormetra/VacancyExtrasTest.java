package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;



import org.junit.Test;

import ui.Fragments.Comments.AddCommentFragment;
import ui.Fragments.Comments.HigherCommentsFragment;
import ui.Fragments.Tags.AddTagFragment;
import ui.Fragments.Tags.ManageTagsFragment;
import ui.activities.VacancyMainActivity;

/** J38: comments and tags on a candidate's application, from the candidate's options. */
public class VacancyExtrasTest extends AppCase {

    /** Signs in, opens the vacancy's candidates and picks an item of the candidate's options. */
    private VacancyMainActivity candidateOption(String phone, String vacancy, String candidate, String option) {
        VacanciesTest.openVacancies(run, phone);
        VacancyMainActivity details = VacanciesTest.openVacancy(run, vacancy);
        VacanciesTest.candidatesTab(run);
        CandidatesTest.candidateOption(run, candidate, option);
        return details;
    }

    @Test
    public void commentOnCandidate() {
        int vacancy = server.addVacancy("591", "Chef", "Bistro", "Beirut", 1800, 2600);
        server.addApplication(vacancy, "Rami Khoury", "Chef", 3, 0);
        VacancyMainActivity details = candidateOption("2025550591", "Chef", "Rami Khoury", "Comment");
        run.awaitFragment(HigherCommentsFragment.class);
        run.click(R.id.fab_add_comment);
        run.awaitFragment(AddCommentFragment.class);
        run.type(R.id.et_comment, "Strong pastry skills").screen("AddComment");
        shadowOf(details).clickMenuItem(1);
        run.awaitFragment(HigherCommentsFragment.class);
        run.waitFor("the comment in the list", () -> run.row("Strong pastry skills"));
        run.screen("Comments");
    }

    @Test
    public void tagCandidate() {
        int vacancy = server.addVacancy("592", "Tutor", "School", "Cairo", 1000, 1500);
        int candidate = server.addApplication(vacancy, "Mona Farid", "Tutor", 3, 0);
        VacancyMainActivity details = candidateOption("2025550592", "Tutor", "Mona Farid", "Tags");
        run.awaitFragment(ManageTagsFragment.class);
        run.click(R.id.fab_addTag);
        run.awaitFragment(AddTagFragment.class);
        run.type(R.id.et_tag_name, "Bilingual");
        shadowOf(details).clickMenuItem(1);
        run.awaitFragment(ManageTagsFragment.class);
        android.view.View select = run.waitFor("the new tag", () -> run.row("Bilingual")).findViewById(R.id.ch_select);
        select.setPressed(true); // a finger's tap: the list takes only pressed changes
        run.tap(select);
        select.setPressed(false);
        run.until("the tag on the candidate", () -> server.vacancyTag(1).getAsJsonArray("candidates").contains(new com.google.gson.JsonPrimitive(candidate)));
        run.screen("Tags");
    }
}
