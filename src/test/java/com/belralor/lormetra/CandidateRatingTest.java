package com.belralor.lormetra;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import ui.Fragments.Interviews.HigherResumeFragment;
import ui.Fragments.Rates._RatingFragment;

/** J38: a candidate rated on a tag from the Rate button of the resume; the tag shows the new average. */
public class CandidateRatingTest extends AppCase {

    /** A finger's tap on a view at a point. */
    static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void rateCandidate() {
        int vacancy = server.addVacancy("691", "Nurse", "Clinic", "Amman", 1500, 2200);
        int candidate = server.addApplication(vacancy, "Sami Nassar", "Nurse", 3, 0);
        server.addCandidateRate(candidate, "Communication", 3);
        VacanciesTest.openVacancies(run, "2025550691");
        VacanciesTest.openVacancy(run, "Nurse");
        VacanciesTest.candidatesTab(run);
        // Robolectric's networks have no type name ("WIFI", "MOBILE"), which the resume screen matches on.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo ni : cm.getAllNetworkInfo()) ReflectionHelpers.setField(ni, "mTypeName", ni.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        run.tap(VacanciesTest.tappableRow(run, "Sami Nassar"));
        HigherResumeFragment resume = run.awaitFragment(HigherResumeFragment.class);
        run.until("the resume", () -> ReflectionHelpers.getField(resume, "mCandidateDetails") != null);
        run.click(R.id.bt_rate_action);
        run.awaitFragment(_RatingFragment.class);
        View row = run.waitFor("the tag", () -> run.row("Communication"));
        assertTrue(AppRun.texts(row).contains("3 (1)"));
        View stars = row.findViewById(R.id.ratingBar);
        tap(stars, stars.getWidth() - 1, stars.getHeight() / 2f); // the fifth star
        run.until("the average with the new rate", () -> run.row("Communication") != null && AppRun.texts(run.row("Communication")).contains("4 (2)"));
        run.screen("Rating");
    }

    /** The Rate button, tapped a second time, shows the tags in the same order as the first time. */
    @Test
    public void sameTagOrderOnEachOpening() {
        int vacancy = server.addVacancy("695", "Midwife", "Clinic", "Amman", 1500, 2200);
        int candidate = server.addApplication(vacancy, "Hala Nassar", "Midwife", 3, 0);
        server.addCandidateRate(candidate, "Communication", 3);
        server.addCandidateRate(candidate, "Empathy", 4);
        VacanciesTest.openVacancies(run, "2025550695");
        VacanciesTest.openVacancy(run, "Midwife");
        VacanciesTest.candidatesTab(run);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo ni : cm.getAllNetworkInfo()) ReflectionHelpers.setField(ni, "mTypeName", ni.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        run.tap(VacanciesTest.tappableRow(run, "Hala Nassar"));
        HigherResumeFragment resume = run.awaitFragment(HigherResumeFragment.class);
        run.until("the resume", () -> ReflectionHelpers.getField(resume, "mCandidateDetails") != null);
        run.click(R.id.bt_rate_action);
        run.awaitFragment(_RatingFragment.class);
        run.waitFor("the tags", () -> run.row("Empathy"));
        java.util.List<String> first = AppRun.texts(run.view(R.id.rc_rates));
        run.current().onBackPressed();
        run.until("back on the resume", () -> run.fragments().stream().noneMatch(f -> f instanceof _RatingFragment));
        run.click(R.id.bt_rate_action);
        run.awaitFragment(_RatingFragment.class);
        run.waitFor("the tags again", () -> run.row("Empathy"));
        run.screen("RatingAgain");
        org.junit.Assert.assertEquals(first, AppRun.texts(run.view(R.id.rc_rates)));
    }
}
