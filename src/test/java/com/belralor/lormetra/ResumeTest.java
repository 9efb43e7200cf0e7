package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import ui.Fragments.Interviews.HigherResumeFragment;
import ui.Fragments.Vacancies.HigherVacancyCandidatesFragment;

/** J36: a candidate's resume, opened from the vacancy's candidates: name, location, the applications. */
public class ResumeTest extends AppCase {

    @Test
    public void viewCandidateResume() {
        int vacancy = server.addVacancy("491", "Pharmacist", "Clinic", "Riyadh", 5000, 7000);
        server.addApplication(vacancy, "Huda Amin", "Pharmacist", 3, 0);
        VacanciesTest.openVacancies(run, "2025550491");
        VacanciesTest.openVacancy(run, "Pharmacist");
        ((TabLayout) run.view(R.id.tab_vacancies)).getTabAt(1).select();
        run.awaitFragment(HigherVacancyCandidatesFragment.class);
        run.waitFor("candidate Huda Amin", () -> run.row("Huda Amin")).performClick();
        run.step();
        run.awaitFragment(HigherResumeFragment.class);
        run.until("the resume", () -> "Huda Amin".equals(run.text(R.id.tv_candidate_name)));
        run.screen("Resume");
        assertEquals("Riyadh", run.text(R.id.tv_candidate_location));
        run.waitFor("the application to Pharmacist", () -> run.row("Pharmacist"));
    }
}
