package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import ui.Fragments.Settings.MoveStagesFragment;
import ui.Fragments.Vacancies.HigherVacancyCandidatesFragment;

/** J34: a vacancy's candidates: handshake with one, move one to another stage. */
public class CandidatesTest extends AppCase {

    /** Signs in, opens the vacancy from the Vacancies tab and its Candidates tab; returns the row of the candidate. */
    private View openCandidate(String phone, String vacancy, String candidate) {
        VacanciesTest.openVacancies(run, phone);
        VacanciesTest.openVacancy(run, vacancy);
        ((TabLayout) run.view(R.id.tab_vacancies)).getTabAt(1).select();
        run.awaitFragment(HigherVacancyCandidatesFragment.class);
        run.screen("Candidates");
        return VacanciesTest.tappableRow(run, candidate);
    }

    /** Taps the candidate's options and an item of their popup. */
    static void candidateOption(AppRun run, String candidate, String title) {
        VacanciesTest.tappableRow(run, candidate).findViewById(R.id.iv_options).performClick();
        run.step();
        popupItem(run, title);
    }

    /** Taps an item of the popup menu that the app shows. */
    static void popupItem(AppRun run, String title) {
        PopupWindow popup = run.waitFor("a popup menu", () -> {
            PopupWindow p = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() ? p : null;
        });
        ListView list = run.waitFor("its list", () -> find(popup.getContentView(), ListView.class));
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (AppRun.texts(a.getView(i, null, list)).contains(title)) {
                list.performItemClick(a.getView(i, null, list), i, a.getItemId(i));
                run.step();
                return;
            }
        }
        throw new AssertionError("no '" + title + "' in the popup");
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T t = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void handshakeWithCandidate() {
        int vacancy = server.addVacancy("291", "Welder", "Acme", "Sharjah", 2500, 3500);
        int application = server.addApplication(vacancy, "Omar Haddad", "Welder", 2, 0);
        View row = openCandidate("2025550291", "Welder", "Omar Haddad");
        row.findViewById(R.id.iv_handshake).performClick();
        run.step();
        run.click(R.id.btn_yes);
        run.until("the handshake stored", () -> "Done".equals(server.application(application).get("handshakeStatus").getAsString()));
        run.screen("Handshake");
    }

    @Test
    public void moveCandidateToAnotherStage() {
        server.addStage("292", "Screening");
        int interview = server.addStage("292", "Interview");
        int vacancy = server.addVacancy("292", "Driver", "Acme", "Ajman", 1500, 2500);
        int application = server.addApplication(vacancy, "Sara Nasser", "Driver", 2, 1);
        openCandidate("2025550292", "Driver", "Sara Nasser");
        candidateOption(run, "Sara Nasser", "Move");
        run.awaitFragment(MoveStagesFragment.class);
        run.waitFor("stage Interview", () -> run.row("Interview")).performClick();
        run.step();
        run.until("the move stored", () -> server.application(application).get("stageId").getAsInt() == interview);
        run.screen("Moved");
        assertEquals("Interview", server.application(application).get("currentStage").getAsString());
    }
}
