package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import ui.Fragments.Interviews.HigherResumeFragment;

/** A candidate's resume, opened from the vacancy's candidates: name, location, a position held, the applications; also by a user the organisation has not linked. */
public class ResumeTest extends AppCase {

    /** Robolectric's network infos have no type name (Android's are "WIFI", "MOBILE"), which the resume screen matches on. */
    static void nameNetworks() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo ni : cm.getAllNetworkInfo()) ReflectionHelpers.setField(ni, "mTypeName", ni.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
    }

    /** Signs in and opens the candidate's resume from the vacancy's Candidates tab. */
    static HigherResumeFragment openResume(AppRun run, String phone, String vacancy, String candidate) {
        VacanciesTest.openVacancies(run, phone);
        VacanciesTest.openVacancy(run, vacancy);
        VacanciesTest.candidatesTab(run);
        nameNetworks();
        run.tap(VacanciesTest.tappableRow(run, candidate));
        return run.awaitFragment(HigherResumeFragment.class);
    }

    @Test
    public void viewCandidateResume() {
        int vacancy = server.addVacancy("491", "Pharmacist", "Clinic", "Riyadh", 5000, 7000);
        server.addPosition(server.addApplication(vacancy, "Huda Amin", "Pharmacist", 3, 0), "Pharmacist", "City Clinic", "2019", "2024");
        openResume(run, "2025550491", "Pharmacist", "Huda Amin");
        run.until("the resume", () -> "Huda Amin".equals(run.text(R.id.tv_candidate_name)));
        run.screen("Resume");
        assertEquals("Riyadh", run.text(R.id.tv_candidate_location));
        run.until("the position held", () -> run.texts().contains("Pharmacist at City Clinic"));
        View applications = run.view(R.id.rc_job_applications);
        run.until("the application to Pharmacist", () -> AppRun.texts(applications).contains("Pharmacist"));
        assertEquals("the vacancy first, each value under its label", java.util.Arrays.asList("Pharmacist", "Stage", "Applied on"), AppRun.texts(applications).subList(0, 3));
    }

    /** A position held shows its dates, which carry no time part: from, to, then the location. */
    @Test
    public void positionHeldDates() {
        int vacancy = server.addVacancy("493", "Dentist", "Clinic", "Riyadh", 5000, 7000);
        server.addPosition(server.addApplication(vacancy, "Sara Adel", "Dentist", 3, 0), "Dentist", "Smile Clinic", "2019", "2024");
        openResume(run, "2025550493", "Dentist", "Sara Adel");
        run.until("the position's dates", () -> run.texts().contains("Jan 2019 - Jan 2024 Riyadh"));
    }

    /** A user whom the organisation has not linked opens a candidate among a vacancy's public candidates: the resume shows its position held (api/search/candidate-v2). */
    @Test
    public void viewResumeNotLinked() {
        int vacancy = server.addVacancy("492", "Radiologist", "Clinic", "Jeddah", 6000, 9000);
        server.addPosition(server.addApplication(vacancy, "Omar Zaki", "Radiologist", 3, 0), "Radiologist", "Bay Hospital", "2018", "2023");
        VacanciesTest.openVacancies(run, "2025550492", false, user -> { });
        VacanciesTest.openVacancy(run, "Radiologist");
        VacanciesTest.candidatesTab(run);
        nameNetworks();
        run.tap(VacanciesTest.tappableRow(run, "Omar Zaki"));
        run.awaitFragment(HigherResumeFragment.class);
        run.until("the position held", () -> run.texts().contains("Radiologist at Bay Hospital"));
        run.screen("ResumeNotLinked");
    }
}
