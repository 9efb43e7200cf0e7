package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;

import android.widget.RatingBar;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import ui.Fragments.Comments.HigherCommentsFragment;
import ui.Fragments.Interviews.InterviewDetailsFragment;
import ui.Fragments.Vacancies.HigherVacancyCandidatesFragment;

/** J35: a candidate's scheduled interview among its activities; the interviewer scores it. */
public class InterviewsTest extends AppCase {

    @Test
    public void scoreScheduledInterview() {
        int vacancy = server.addVacancy("691", "Architect", "Studio", "Manama", 6000, 9000);
        int application = server.addApplication(vacancy, "Yousef Saad", "Architect", 3, 0);
        int interview = server.addInterview(application, "Dana Yusuf", "2026-12-20T10:00:00");
        VacanciesTest.openVacancies(run, "2025550691");
        VacanciesTest.openVacancy(run, "Architect");
        ((TabLayout) run.view(R.id.tab_vacancies)).getTabAt(1).select();
        run.awaitFragment(HigherVacancyCandidatesFragment.class);
        CandidatesTest.candidateOption(run, "Yousef Saad", "Comment");
        run.awaitFragment(HigherCommentsFragment.class);
        run.waitFor("the interview", () -> run.row("Dana Yusuf")).performClick();
        run.step();
        run.awaitFragment(InterviewDetailsFragment.class);
        ((RatingBar) run.view(R.id.rt_score_rating)).setRating(4f);
        run.until("the score stored", () -> server.activity(interview).get("matchingScore").getAsFloat() == 4f);
        run.screen("Interview");
        assertEquals(4f, server.activity(interview).get("matchingScore").getAsFloat(), 0f);
    }
}
