package com.belralor.lormetra;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import ui.Fragments.Interviews.HigherResumeFragment;
import ui.Fragments.Rates._RatingFragment;

/** A candidate rated on a tag from the Rate button of the resume; the tag shows the new average. */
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

    /** Opens the candidate's resume and, once loaded, its Rate screen. */
    private void openRating(String phone, String vacancy, String candidate) {
        HigherResumeFragment resume = ResumeTest.openResume(run, phone, vacancy, candidate);
        run.until("the resume", () -> ReflectionHelpers.getField(resume, "mCandidateDetails") != null);
        run.click(R.id.bt_rate_action);
        run.awaitFragment(_RatingFragment.class);
    }

    @Test
    public void rateCandidate() {
        int vacancy = server.addVacancy("691", "Nurse", "Clinic", "Amman", 1500, 2200);
        int candidate = server.addApplication(vacancy, "Sami Nassar", "Nurse", 3, 0);
        server.addCandidateRate(candidate, "Communication", 3);
        openRating("2025550691", "Nurse", "Sami Nassar");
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
        openRating("2025550695", "Midwife", "Hala Nassar");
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
