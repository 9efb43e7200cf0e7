/*
 * Drives a vacancy's candidate screens end to end. Helpers sign in and open the vacancy through
 * VacanciesTest, then reach either the Candidates tab or the vacancy's own tabs, starting on
 * Suggested. Tests act on rows through their options popup, a swipe, dialogs and the filter
 * screen, then check both the screen and the application record the server keeps. That record is
 * the state the tests share with the app, so each action is followed by run.until polling rather
 * than a single read. popupItem, find, text and rowOf search the live view tree by type or visible
 * text, not by position, so they keep working as lists reload.
 */
package com.belralor.lormetra;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import ui.CustomDialogs.HandShakeDialogFragment;
import ui.Fragments.Comments.HigherCommentsFragment;
import ui.Fragments.Settings.MoveStagesFragment;
import ui.Fragments.Settings.StageHistoryFragment;
import ui.Fragments.Vacancies.candiate.SendEmailFragment;
import ui.Fragments.Vacancies.filters.AppliedCandidateFilterFragment;

/**
 * A vacancy's candidates: handshake with one (after a No that closes the dialog) and mark it a favourite, a suggested one shortlisted by a right swipe, move one to
 * another stage and see the move in its stage history, then the Candidates tab's filter counts them by stage and a checked stage keeps only its candidates; an e-mail from the organisation's template sent to one, kept among its activities until deleted there; the All tab filtered
 * by a stage from the filter screen's tree and by the recruiter who moved the candidate there; the Potential tab's filter counts the open candidates by stage, and a stage checked there keeps only its candidates.
 * The All tab filtered by who created and who referred a candidate, each picked from the users the stand-in names; an agency's candidates
 * (the recruitment screen's Candidates tab) filtered by a stage of the tree its filter builds, next to the vacancies' statuses counted.
 */
public class CandidatesTest extends AppCase {

    /** Signs in, opens the vacancy from the Vacancies tab and its Candidates tab; returns the row of the candidate. */
    private View openCandidate(String phone, String vacancy, String candidate) {
        // Reaches the vacancy's Candidates tab, unlike openCandidates below, which starts on the
        // Suggested tab and returns the tabs.
        VacanciesTest.openVacancies(run, phone);
        VacanciesTest.openVacancy(run, vacancy);
        VacanciesTest.candidatesTab(run);
        // The row the caller can tap, as VacanciesTest.tappableRow gives it.
        return VacanciesTest.tappableRow(run, candidate);
    }

    /** Taps the candidate's options and an item of their popup. */
    static void candidateOption(AppRun run, String candidate, String title) {
        // The row is looked up again on every call, so a list rebuilt by an earlier action does
        // not hand back an old view.
        run.tap(VacanciesTest.tappableRow(run, candidate).findViewById(R.id.iv_options));
        popupItem(run, title);
    }

    /** Taps a shown item of the popup menu that the app shows. */
    static void popupItem(AppRun run, String title) {
        // The application shadow returns the latest popup window; it is null or hidden until the
        // menu opens, which keeps waitFor polling.
        PopupWindow popup = run.waitFor("a popup menu", () -> {
            PopupWindow p = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() ? p : null;
        });
        // The list can sit deeper in the popup's content, so find walks the tree for the first
        // ListView.
        ListView list = run.waitFor("its list", () -> find(popup.getContentView(), ListView.class));
        View item = run.waitFor("'" + title + "' among the popup's shown items", () -> {
            for (int i = 0; i < list.getChildCount(); i++) if (AppRun.texts(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
            // When the title is not among the laid-out rows and the list can scroll down, half a
            // list height is scrolled on this poll; waitFor then checks the newly laid-out rows.
            if (list.canScrollList(1)) list.scrollListBy(list.getHeight() / 2); // a finger scrolling the popup
            return null;
        });
        // The row's adapter position and item id, the two values performItemClick needs besides
        // the view.
        int position = list.getPositionForView(item);
        list.performItemClick(item, position, list.getAdapter().getItemId(position));
        // Runs the queued work the item's click started.
        run.step();
    }

    /**
     * Depth-first search that returns the first view of the given type, the root itself first;
     * null when none matches.
     */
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
        run.tap(row.findViewById(R.id.iv_handshake));
        run.screen("HandshakeDialog");
        assertEquals("a question, then No and Yes", java.util.Arrays.asList("Is the candidate interested in this opening?", "No", "Yes"), run.texts());
        // A line count of 1 means the Yes label did not wrap.
        assertEquals("Yes reads on one line", 1, ((android.widget.TextView) run.view(R.id.btn_yes)).getLineCount());
        run.click(R.id.btn_no);
        // No must close the dialog, checked by the dialog fragment no longer being attached.
        run.until("the dialog closed by No", () -> run.fragments().stream().noneMatch(f -> f instanceof HandShakeDialogFragment));
        assertEquals("No stores nothing", "Required", server.application(application).get("handshakeStatus").getAsString());
        // The row is tapped again to reopen the dialog, this time answering Yes.
        run.tap(row.findViewById(R.id.iv_handshake));
        run.click(R.id.btn_yes);
        run.until("the handshake stored", () -> "Done".equals(server.application(application).get("handshakeStatus").getAsString()));
        // Drawables carry no text, so the icon is identified by the resource it was created from,
        // through Robolectric's drawable shadow.
        run.until("the row's handshake shown done", () -> shadowOf(((ImageView) run.row("Omar Haddad").findViewById(R.id.iv_handshake)).getDrawable()).getCreatedFromResId() == R.drawable.ic_handshake_done);
        run.tap(VacanciesTest.tappableRow(run, "Omar Haddad").findViewById(R.id.iv_like));
        run.until("the candidate a favourite, the row's heart filled", () -> shadowOf(((ImageView) run.row("Omar Haddad").findViewById(R.id.iv_like)).getDrawable()).getCreatedFromResId() == R.drawable.ic_filled_like);
        // favoriteOf lists who marked the application; exactly one entry is expected.
        assertEquals("kept as the recruiter's favourite", 1, server.application(application).getAsJsonArray("favoriteOf").size());
        run.screen("Handshake");
    }

    @Test
    public void shortlistSuggestedCandidate() {
        int vacancy = server.addVacancy("293", "Cook", "Acme", "Doha", 1200, 1800);
        int application = server.addApplication(vacancy, "Ali Karam", "Cook", 2, 0);
        // A second application on the same tab, so the Suggested header counts two rows and the
        // swipe has a neighbour that must stay.
        server.addApplication(vacancy, "Nour Saleh", "Cook", 2, 0);
        TabLayout tabs = openCandidates(run, "2025550293", "Cook");
        run.screen("Suggested"); // a drawn frame lets the pager finish its smooth scroll
        View row = VacanciesTest.tappableRow(run, "Ali Karam");
        // Tab 1 is Suggested; its custom view holds the count badge.
        assertEquals("the Suggested header counts its two rows", "2", String.valueOf(((android.widget.TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_count)).getText()));
        long t = android.os.SystemClock.uptimeMillis();
        // Half the row's height; added to row.getTop() it gives the row's middle in the parent's
        // coordinates.
        float y = row.getHeight() / 2f;
        // The first point is a DOWN and the rest MOVEs, each 16 ms after the previous one, all
        // sent to the row's parent so the list sees the whole gesture.
        for (float x : new float[]{10, 40, 120, 240, 400, 600}) { // a finger swiping the row to the right
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t += 16, x == 10 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE, x, row.getTop() + y, 0);
            ((View) row.getParent()).dispatchTouchEvent(e);
            e.recycle();
            // Runs the main loop after each event so the drag advances frame by frame.
            run.step();
        }
        // The UP at the last x, 16 ms after the final move, releases the swipe.
        android.view.MotionEvent up = android.view.MotionEvent.obtain(t, t + 16, android.view.MotionEvent.ACTION_UP, 600, row.getTop() + y, 0);
        ((View) row.getParent()).dispatchTouchEvent(up);
        up.recycle();
        // The server shows the shortlisted application with tabId 3.
        run.until("the candidate shortlisted", () -> server.application(application).get("tabId").getAsInt() == 3);
        run.screen("Shortlisted");
    }

    @Test
    public void disqualifySecondCandidate() {
        int vacancy = server.addVacancy("283", "Tailor", "Acme", "Doha", 1200, 1800);
        server.addApplication(vacancy, "Jad Fares", "Tailor", 2, 0);
        int second = server.addApplication(vacancy, "Kamal Issa", "Tailor", 2, 0);
        // The first application stays on the tab so the check below proves only the second was
        // removed.
        TabLayout tabs = openCandidates(run, "2025550283", "Tailor");
        candidateOption(run, "Kamal Issa", "Disqualify");
        // requireView gives the reason screen's root, so its texts and layout are read apart from
        // the screen behind it.
        View reason = run.awaitFragment(ui.Fragments.Vacancies.CloseReasonFragment.class).requireView();
        assertEquals("the title, its explanation, then the one field", java.util.Arrays.asList("Disqualify candidate", run.string(R.string.disqualify_candidate_explain), "[Reason for Disqualification]"), AppRun.texts(reason));
        // Compares the explanation's top with the input's top, measured on screen by
        // ResumeEditTest.top.
        assertTrue("the field below the explanation", ResumeEditTest.top(reason.findViewById(R.id.tvDesc)) < ResumeEditTest.top(reason.findViewById(R.id.input_layout_desc)));
        run.screen("Disqualify");
        // Robolectric's clickMenuItem takes a menu item id, here 1, not a position.
        shadowOf(run.current()).clickMenuItem(1); // Save
        run.until("the second candidate gone from the Suggested tab, the first kept", () -> run.row("Kamal Issa") == null && run.row("Jad Fares") != null);
        // The server keeps the disqualified application with tabId 4.
        assertEquals("the second candidate closed", 4, server.application(second).get("tabId").getAsInt());
        run.screen("Disqualified");
    }

    @Test
    public void moveCandidateToAnotherStage() {
        int screening = server.addStage("292", "Screening");
        int interview = server.addStage("292", "Interview");
        int vacancy = server.addVacancy("292", "Driver", "Acme", "Ajman", 1500, 2500);
        int application = server.addApplication(vacancy, "Sara Nasser", "Driver", 2, 1);
        // A second candidate at Screening, so once the first moves the filter counts one at each
        // stage.
        server.addApplication(vacancy, "Tala Hamdan", "Driver", 2, screening);
        openCandidate("2025550292", "Driver", "Sara Nasser");
        candidateOption(run, "Sara Nasser", "Move");
        run.awaitFragment(MoveStagesFragment.class);
        run.tap(run.waitFor("stage Interview", () -> run.row("Interview")));
        // Polls until the application's stageId equals the Interview id that addStage returned.
        run.until("the move stored", () -> server.application(application).get("stageId").getAsInt() == interview);
        run.screen("Moved");
        // The server also keeps the stage's name for the application.
        assertEquals("Interview", server.application(application).get("currentStage").getAsString());
        candidateOption(run, "Sara Nasser", "Stage history");
        run.awaitFragment(StageHistoryFragment.class);
        View moved = run.waitFor("the move in the stage history", () -> run.row("Interview"));
        // First three texts of the history row: the stage's name, the label, then the name of the
        // user who made the move.
        assertEquals("the stage, then who moved it under its label", java.util.Arrays.asList("Interview", "Moved by", "Lina Saleh"), AppRun.texts(moved).subList(0, 3));
        // The Interview row sits above the Screening one, latest move first.
        assertTrue("the latest stage first", ResumeEditTest.top(moved) < ResumeEditTest.top(run.waitFor("the first stage", () -> run.row("Screening"))));
        run.screen("StageHistory");
        run.current().onBackPressed();
        // Lets the candidates list come back before the filter icon is clicked.
        run.step();
        run.click(R.id.iv_filter); // the Candidates tab's filter
        View filter = run.awaitFragment(AppliedCandidateFilterFragment.class).requireView();
        // Polls until the filter shows two open and no closed candidates for this vacancy.
        run.until("the open and closed candidates counted", () -> text(filter, "Open (2)") != null && text(filter, "Closed (0)") != null);
        run.clickText(null, "Open (2)"); // opens the Open branch
        android.widget.TextView stage = run.waitFor("the Interview stage", () -> text(filter, "Interview (1)"));
        assertTrue("Screening counted", text(filter, "Screening (1)") != null);
        // The check box shares a parent with the stage's text, so it is searched for from there.
        find((View) stage.getParent(), android.widget.CheckBox.class).performClick();
        run.step();
        run.screen("CandidatesFilter");
        run.tap(filter.findViewById(R.id.bt_applay));
        // One candidate at each stage; only the one moved to Interview may remain.
        run.until("only the candidate moved to Interview", () -> run.row("Sara Nasser") != null && run.row("Tala Hamdan") == null);
        run.screen("CandidatesFiltered");
    }

    @Test
    public void closeAsListsClosedStages() {
        int screening = server.addStage("281", "Screening");
        // Registered with the status Closed, so it is the stage the Close flow lists, while
        // Screening must not appear.
        server.addStage("281", "Rejected", "Closed");
        int vacancy = server.addVacancy("281", "Glazier", "Acme", "Doha", 1400, 2000);
        // The application is seeded at the Screening stage and is listed on the Potential tab used
        // below.
        int application = server.addApplication(vacancy, "Lama Yousef", "Glazier", 3, screening);
        TabLayout tabs = openCandidates(run, "2025550281", "Glazier");
        // Tab 2 is the Potential tab.
        run.tap(tabs.getTabAt(2).view);
        run.until("the Potential tab selected", () -> tabs.getSelectedTabPosition() == 2);
        run.settle();
        candidateOption(run, "Lama Yousef", "Close");
        View stages = run.awaitFragment(MoveStagesFragment.class).requireView();
        run.waitFor("the closed stage to close as", () -> text(stages, "Rejected"));
        run.screen("CloseAs");
        assertTrue("no open stage offered", text(stages, "Screening") == null);
        // The tap goes to the list row found from the stage's text, not to the text view itself.
        run.tap(rowOf(text(stages, "Rejected")));
        shadowOf(run.current()).clickMenuItem(R.id.action_save); // Next
        View reason = run.awaitFragment(ui.Fragments.Vacancies.CloseReasonFragment.class).requireView();
        assertEquals("the title, then the one field", java.util.Arrays.asList("Close the candidate", "[Reason]"), AppRun.texts(reason));
        run.type(R.id.tie_reason, "Took another offer").screen("CloseReason");
        shadowOf(run.current()).clickMenuItem(1); // Save
        // Three conditions: the stage picker gone, the row removed and the Potential badge down to
        // 0.
        run.until("back on the Potential tab, which no longer lists nor counts the candidate", () -> run.fragments().stream().noneMatch(f -> f instanceof MoveStagesFragment)
                && run.row("Lama Yousef") == null && "0".equals(String.valueOf(((android.widget.TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tv_count)).getText())));
        run.screen("ClosedAs");
        // Compared as a JSON string value, the form in which the server keeps the reason.
        assertEquals("the reason kept", new com.google.gson.JsonPrimitive("Took another offer"), server.application(application).get("reason"));
        // The second history entry must carry the chosen stage's status, Closed.
        assertEquals("the history reads the stage's status", "Closed", server.application(application).getAsJsonArray("history").get(1).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void reopenAndBackToSuggested() {
        int vacancy = server.addVacancy("282", "Baker", "Acme", "Doha", 1200, 1800);
        // The two applications are seeded with different tab values, and each one gets its own
        // option below.
        server.addApplication(vacancy, "Hadi Salem", "Baker", 4, 0);
        server.addApplication(vacancy, "Iman Tarek", "Baker", 1, 0);
        openCandidate("2025550282", "Baker", "Hadi Salem");
        // Each action goes through that candidate's own options popup.
        candidateOption(run, "Hadi Salem", "Reopen");
        candidateOption(run, "Iman Tarek", "Back to suggested");
        // Tab 0 of tab_vacancies is the vacancy's details, which hold the per-tab counts.
        run.tap(((TabLayout) run.view(R.id.tab_vacancies)).getTabAt(0).view);
        // One candidate must now count as potential and the other as suggested.
        run.until("the details count the reopened candidate potential and the other suggested", () -> "1".equals(run.text(R.id.tv_potential_count)) && "1".equals(run.text(R.id.tv_suggested_count)));
        run.screen("Reopened");
    }

    @Test
    public void emailCandidate() {
        // A template of type Email for the organisation, whose subject and body fill the e-mail
        // form.
        server.addHigherTemplate("294", "Email", "Your application at Acme", "We would like to meet you this week.");
        int vacancy = server.addVacancy("294", "Plumber", "Acme", "Muscat", 1500, 2500);
        server.addApplication(vacancy, "Hana Aziz", "Plumber", 2, 0);
        openCandidate("2025550294", "Plumber", "Hana Aziz");
        candidateOption(run, "Hana Aziz", "Email");
        run.awaitFragment(SendEmailFragment.class);
        // The subject field, tie_name, fills in after the form loads, so the test waits for it.
        run.until("the template filled in", () -> "Your application at Acme".equals(run.text(R.id.tie_name)));
        // The recipient field comes from the candidate's record on the server.
        assertEquals("hana.aziz@mail.example", run.text(R.id.tie_email));
        assertEquals("We would like to meet you this week.", run.text(R.id.tie_body));
        // Tops of the three fields on screen, top to bottom in this order.
        assertTrue("the recipient, then the subject, then the message", ResumeEditTest.top(run.view(R.id.tie_email)) < ResumeEditTest.top(run.view(R.id.tie_name))
                && ResumeEditTest.top(run.view(R.id.tie_name)) < ResumeEditTest.top(run.view(R.id.tie_body)));
        run.type(R.id.tie_body, "We would like to meet you on Monday.").screen("Email");
        shadowOf(run.current()).clickMenuItem(12); // Send
        // Sending closes the form, checked by its fragment no longer being attached.
        run.until("back on the candidates", () -> run.fragments().stream().noneMatch(f -> f instanceof SendEmailFragment));
        candidateOption(run, "Hana Aziz", "Comment");
        run.awaitFragment(HigherCommentsFragment.class);
        // The activity's text starts with the subject; the first text that does is kept and later
        // used to find its row.
        String shown = run.waitFor("the e-mail among the activities", () -> run.texts().stream().filter(t -> t.startsWith("Your application at Acme")).findFirst().orElse(null));
        // The body typed before sending must reach the activity, not the template's body.
        assertTrue(shown, shown.contains("on Monday"));
        run.screen("EmailSent");
        run.tap(run.row(shown).findViewById(R.id.iv_show_comment_option));
        popupItem(run, "Delete");
        // The delete only goes through once the alert's positive button is pressed.
        run.click(R.id.bt_alert_positive);
        run.until("the e-mail gone", () -> run.row(shown) == null);
        run.current().onBackPressed();
        run.step();
        candidateOption(run, "Hana Aziz", "Comment");
        run.awaitFragment(HigherCommentsFragment.class);
        // Reopening the comments loads them again, so the empty message shows the delete outlasts
        // the screen.
        run.until("no activities left once reopened", () -> run.texts().contains("No activities yet"));
    }

    @Test
    public void filterCandidatesByStage() {
        int screening = server.addStage("295", "Screening");
        int interview = server.addStage("295", "Interview");
        int vacancy = server.addVacancy("295", "Mason", "Acme", "Doha", 1400, 2000);
        server.addApplication(vacancy, "Adel Nour", "Mason", 3, screening);
        server.addApplication(vacancy, "Badr Fadel", "Mason", 3, screening);
        // Two candidates at Screening and one at Interview; moving one of the Screening candidates
        // makes the counts 1 and 2.
        server.addApplication(vacancy, "Carim Saad", "Mason", 3, interview);
        TabLayout tabs = openCandidates(run, "2025550295", "Mason");
        // Tab 3 is the All tab.
        run.tap(tabs.getTabAt(3).view);
        run.until("the All tab selected", () -> tabs.getSelectedTabPosition() == 3);
        run.settle();
        run.screen("AllCandidates");
        candidateOption(run, "Badr Fadel", "Move");
        View stages = run.awaitFragment(MoveStagesFragment.class).requireView();
        run.tap(rowOf(run.waitFor("stage Interview", () -> text(stages, "Interview"))));
        run.until("back on the candidates", () -> run.fragments().stream().noneMatch(f -> f instanceof MoveStagesFragment));
        // Waits for the list to show again before the filter is opened.
        VacanciesTest.tappableRow(run, "Adel Nour");
        run.click(R.id.iv_filter);
        View filter = run.awaitFragment(AppliedCandidateFilterFragment.class).requireView();
        // Three open candidates for this vacancy; clicking the branch's text opens it.
        run.clickText(null, "Open (3)"); // opens the Open branch
        android.widget.TextView stage = run.waitFor("the Interview stage", () -> text(filter, "Interview (2)"));
        android.widget.CheckBox check = find((View) stage.getParent(), android.widget.CheckBox.class);
        check.performClick(); // the tree's check boxes are art without words
        run.step();
        // The check box must read as checked before the other filters are added.
        assertTrue("Interview checked", check.isChecked());
        run.tap(filter.findViewById(R.id.group_moved_by));
        View users = run.awaitFragment(ui.Fragments.Interviews.HigherUsersSelectionFragment.class).requireView();
        // The recruiter's name is found among the picker's rows, and the row holding it is tapped.
        run.tap(rowOf(run.waitFor("the recruiter who moved a candidate", () -> text(users, "Lina Saleh"))));
        shadowOf(run.current()).clickMenuItem(110); // Select
        run.until("the picker closed", () -> run.fragments().stream().noneMatch(f -> f instanceof ui.Fragments.Interviews.HigherUsersSelectionFragment));
        // The moved-by field must name the chosen recruiter before the filter is applied.
        run.until("moved by the recruiter", () -> AppRun.texts(filter.findViewById(R.id.group_moved_by)).contains("Lina Saleh"));
        run.screen("Filter");
        View apply = filter.findViewById(R.id.bt_applay);
        // Apply must sit below the stage tree, and Cancel to its left on the same row.
        assertTrue("Apply below the filters, at the end of the row", ResumeEditTest.top(filter.findViewById(R.id.frame_vcandidate_status_tree)) < ResumeEditTest.top(apply)
                && filter.findViewById(R.id.bt_cancel).getX() < apply.getX());
        run.tap(apply);
        // The stage and moved-by filters combine: the candidate seeded at Interview was never
        // moved, so only the moved one remains.
        run.until("only the candidate moved to Interview by the recruiter", () -> run.row("Badr Fadel") != null && run.row("Adel Nour") == null && run.row("Carim Saad") == null);
        run.screen("Filtered");
        run.tap(tabs.getTabAt(2).view);
        run.until("the Potential tab selected", () -> tabs.getSelectedTabPosition() == 2);
        run.settle();
        run.click(R.id.iv_filter);
        View potential = run.awaitFragment(AppliedCandidateFilterFragment.class).requireView();
        // The Potential tab's filter shows the state after the move: one open candidate at
        // Screening and two at Interview.
        run.until("the open candidates counted by stage", () -> text(potential, "Screening (1)") != null && text(potential, "Interview (2)") != null);
        run.screen("PotentialFilter");
        potentialByStage(potential);
    }

    /** On the Potential tab's filter: the moved-by from the All tab dropped, a checked stage keeps only the candidates at that stage. */
    private void potentialByStage(View potential) {
        // Without this, Screening combined with that recruiter would match nobody, as the
        // Screening candidate was never moved.
        run.tap(potential.findViewById(R.id.group_moved_by).findViewById(R.id.iv_arrow));
        // The Screening stage's check box is found beside its text.
        find((View) text(potential, "Screening (1)").getParent(), android.widget.CheckBox.class).performClick();
        run.step();
        run.tap(potential.findViewById(R.id.bt_applay));
        // Only the one candidate left at Screening remains; both Interview candidates are filtered
        // out.
        run.until("only the candidate at Screening", () -> run.row("Adel Nour") != null && run.row("Badr Fadel") == null && run.row("Carim Saad") == null);
        run.screen("PotentialFiltered");
    }

    @Test
    public void filterCandidatesByCreatorAndReferrer() {
        server.addHigherUser("296", "recruiter-296", "Sami Odeh", "Recruiter");
        server.addHigherUser("296", "referrer-296", "Maya Khoury", "Recruiter");
        int vacancy = server.addVacancy("296", "Roofer", "Acme", "Doha", 1400, 2000);
        // One user created both of the first two applications, the other referred only the first;
        // the third application has neither.
        server.sourceApplication(server.addApplication(vacancy, "Dana Jaber", "Roofer", 1, 0), "recruiter-296", "referrer-296");
        server.sourceApplication(server.addApplication(vacancy, "Eman Fares", "Roofer", 1, 0), "recruiter-296", null);
        // An application with no creator or referrer, so the filter has one to leave out.
        server.addApplication(vacancy, "Fadi Ayoub", "Roofer", 1, 0);
        TabLayout tabs = openCandidates(run, "2025550296", "Roofer");
        run.tap(tabs.getTabAt(3).view);
        run.until("the All tab selected", () -> tabs.getSelectedTabPosition() == 3);
        run.settle();
        // Waits for the list before the filter is opened.
        VacanciesTest.tappableRow(run, "Fadi Ayoub");
        run.click(R.id.iv_filter);
        View filter = run.awaitFragment(AppliedCandidateFilterFragment.class).requireView();
        pickUser(filter, R.id.group_created_by, "Sami Odeh");
        // Both fields must match, so only the application with that creator and that referrer
        // remains.
        pickUser(filter, R.id.group_reffered_by, "Maya Khoury");
        run.screen("CreatorReferrerFilter");
        run.tap(filter.findViewById(R.id.bt_applay));
        run.until("only the candidate the recruiter created and the colleague referred", () -> run.row("Dana Jaber") != null && run.row("Eman Fares") == null && run.row("Fadi Ayoub") == null);
        run.screen("CreatorReferrerFiltered");
    }

    /** Opens the filter's user picker from its field, picks the user and selects; the field then names the user. */
    private void pickUser(View filter, int field, String name) {
        // The field itself is tapped to open the user picker.
        run.tap(filter.findViewById(field));
        View users = run.awaitFragment(ui.Fragments.Interviews.HigherUsersSelectionFragment.class).requireView();
        // The name is found among the picker's rows, and the row holding it is tapped.
        run.tap(rowOf(run.waitFor(name + " among the users", () -> text(users, name))));
        shadowOf(run.current()).clickMenuItem(110); // Select
        // The picker's fragment must be gone before the filter field is read.
        run.until("the picker closed", () -> run.fragments().stream().noneMatch(f -> f instanceof ui.Fragments.Interviews.HigherUsersSelectionFragment));
        // The field must name the chosen user before the next step.
        run.until(name + " in the field", () -> AppRun.texts(filter.findViewById(field)).contains(name));
    }

    @Test
    public void filterAgencyCandidates() {
        // The seeding runs in the callback because the agency is created for the user id that
        // openVacancies hands to it.
        VacanciesTest.openVacancies(run, "2025550297", user -> {
            int screening = server.addStage("297", "Screening");
            int interview = server.addStage("297", "Interview");
            int vacancy = server.addVacancy("297", "Auditor", "Acme", "Riyadh", 4000, 6000);
            int agency = server.addActiveAgency(user, "North Star");
            // Each resume is suggested to the vacancy and its application set to a stage: one at
            // Screening, one at Interview.
            server.stageApplication(server.suggestResume(server.addResume(agency, "Rana", "Haddad", "rana.haddad@mail.test", "966500000001", "", "Riyadh"), vacancy), screening);
            server.stageApplication(server.suggestResume(server.addResume(agency, "Yara", "Mansour", "yara.mansour@mail.test", "966500000002", "", "Riyadh"), vacancy), interview);
        });
        run.awaitFragment(ui.Fragments.Agency.RecruitmentFragment.class);
        // The recruitment screen's Candidates tab is picked by its text within groupTabs.
        run.clickText(run.view(R.id.groupTabs), "Candidates");
        run.awaitFragment(ui.Fragments.Vacancies.HigherReferredbyCandidatesFragment.class);
        run.waitFor("the agency's candidate", () -> run.row("Rana Haddad"));
        run.click(R.id.iv_filter);
        View filter = run.awaitFragment(AppliedCandidateFilterFragment.class).requireView();
        // The vacancies' status group counts both candidates as Active.
        run.until("the vacancies' statuses counted", () -> text(filter, "Active (2)") != null);
        // The two open candidates; clicking the branch's text opens it.
        run.clickText(null, "Open (2)"); // opens the Open branch
        android.widget.TextView stage = run.waitFor("the Interview stage", () -> text(filter, "Interview (1)"));
        // The Interview stage's check box is found beside its text.
        find((View) stage.getParent(), android.widget.CheckBox.class).performClick();
        run.step();
        run.screen("AgencyFilter");
        run.tap(filter.findViewById(R.id.bt_applay));
        // Only the candidate at Interview remains.
        run.until("only the candidate at Interview", () -> run.row("Yara Mansour") != null && run.row("Rana Haddad") == null);
        run.screen("AgencyFiltered");
    }

    /** The list row that holds the view. */
    private static View rowOf(View v) {
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        // v is now the direct child of the RecyclerView, the item view that a tap selects.
        return v;
    }

    /** The shown text view under root that reads the text. */
    private static android.widget.TextView text(View root, String text) {
        // A match needs the whole text to be equal and the view to be shown, so views in collapsed
        // branches are skipped; the root is tested before its children.
        if (root instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) root).getText())) && root.isShown()) return (android.widget.TextView) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.widget.TextView t = text(((android.view.ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        // null when no shown text view under root reads the text.
        return null;
    }

    /** Signs in, opens the vacancy's details and its candidates on the Suggested tab; returns the tabs. */
    static TabLayout openCandidates(AppRun run, String phone, String vacancy) {
        VacanciesTest.openVacancies(run, phone);
        VacanciesTest.openVacancy(run, vacancy);
        // This tile opens the vacancy's candidates with the Suggested tab, index 1, selected.
        run.click(R.id.linear_suggested);
        TabLayout tabs = (TabLayout) run.view(R.id.tab_vacancy_details);
        run.until("the Suggested tab selected", () -> tabs.getSelectedTabPosition() == 1);
        // Lets the pager finish moving to the tab before the caller uses its rows.
        run.settle();
        return tabs;
    }
}
