/*
 * Each test seeds the fake server with a vacancy, an application and an interview or a task. It
 * then opens that vacancy's candidates through the VacanciesTest helpers and reaches one
 * candidate's activities through its Comment option. From there it drives the screens with the
 * shared run helper and checks both what is shown and what the server recorded. The private
 * helpers filterActivities and interviewOption hold the steps for the toolbar filter and for the
 * details' overflow menu. Both expect the activities list to be on screen when called.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;

import android.view.View;


import org.junit.Test;

import ui.Fragments.Comments.HigherCommentsFragment;
import ui.Fragments.Interviews.ActivityTypeFragment;
import ui.Fragments.Interviews.HigherScheduleInterviewFragment;
import ui.Fragments.Interviews.InterviewDetailsFragment;
import ui.Fragments.Tasks.AddTaskFragment;

/** A candidate's scheduled interview among its activities, kept by the Interviews filter, whose chip then removes it; the interviewer rates an item of its set and scores it; an interview edited and deleted from its details; a task among the activities edited through its form (its owner picked among the organisation's recruiters), then deleted. */
public class InterviewsTest extends AppCase {

    /** A finger's tap at four fifths of the bar, which reads 4.5 (half-star steps). */
    private static void fourStars(View stars) {
        // The tap lands at 0.8 × width − 1, one pixel left of the four-fifths mark, at half the
        // height: on a 200-px bar that is x = 159. The touch itself is made by the helper shared
        // with CandidateRatingTest.
        CandidateRatingTest.tap(stars, stars.getWidth() * 0.8f - 1, stars.getHeight() / 2f);
    }

    @Test
    public void scoreScheduledInterview() {
        // The interview hangs on the application and the set on the vacancy, so the set's Design
        // item is the one rated on the interview's details.
        int vacancy = server.addVacancy("691", "Architect", "Studio", "Manama", 6000, 9000);
        int application = server.addApplication(vacancy, "Yousef Saad", "Architect", 3, 0);
        int interview = server.addInterview(application, "Dana Yusuf", "2026-12-20T10:00:00");
        server.addInterviewSet(vacancy, "Skills", "Design");
        VacanciesTest.openVacancies(run, "2025550691");
        VacanciesTest.openVacancy(run, "Architect");
        VacanciesTest.candidatesTab(run);
        CandidatesTest.candidateOption(run, "Yousef Saad", "Comment");
        run.awaitFragment(HigherCommentsFragment.class);
        // The row is seen first unfiltered, so the later check shows the Interviews filter keeps
        // it rather than merely finding it again.
        run.waitFor("the interview among the activities", () -> run.row("Dana Yusuf"));
        filterActivities(R.id.bt_interviews);
        run.screen("Interviews");
        run.waitFor("the interview kept by the filter", () -> run.row("Dana Yusuf"));
        View chip = run.view(R.id.bt_interviews);
        // The filter is removed through the icon inside the chip, and success is read from the
        // chip turning GONE.
        run.tap(chip.findViewById(R.id.iv_button_icon));
        run.until("the Interviews filter removed", () -> chip.getVisibility() == View.GONE);
        run.tap(run.waitFor("the interview in the whole list", () -> run.row("Dana Yusuf")));
        run.awaitFragment(InterviewDetailsFragment.class);
        fourStars(run.waitFor("the set's item", () -> run.row("Design")).findViewById(R.id.rt_interview_rating));
        // Each rated item gives one response, so with the single Design item the list reaches size
        // 1 once the tap is saved.
        run.until("the item's rating stored", () -> server.setResponses(interview).size() == 1);
        android.widget.RatingBar score = (android.widget.RatingBar) run.view(R.id.rt_score_rating);
        fourStars(score);
        // The wait ends only when the bar holds a nonzero rating and the server's matchingScore
        // equals it exactly, so the stored score is the one shown.
        run.until("the score shown stored", () -> score.getRating() > 0 && server.activity(interview).get("matchingScore").getAsFloat() == score.getRating());
        run.screen("Interview");
        // The item's stored rating must be exactly 4.5, with zero tolerance, matching the
        // half-star reading that fourStars produces.
        assertEquals(4.5f, server.setResponses(interview).get(0).getAsJsonObject().get("rating").getAsFloat(), 0f);
    }

    /** A Tasks filter applied on one candidate's activities and left by back does not filter the next candidate's. */
    @Test
    public void taskFilterNotKeptForNextCandidate() {
        int vacancy = server.addVacancy("694", "Drafter", "Studio", "Kuwait City", 2000, 3000);
        // The first application gets only a task and the second only an interview, so a leftover
        // Tasks filter would hide the second candidate's only row.
        server.addTask(server.addApplication(vacancy, "Nadia Karim", "Drafter", 3, 0), "Dana Yusuf", "Check the portfolio", "2026-12-23T09:00:00");
        server.addInterview(server.addApplication(vacancy, "Fadi Nasser", "Drafter", 3, 0), "Omar Qasim", "2026-12-24T10:00:00");
        VacanciesTest.openVacancies(run, "2025550694");
        VacanciesTest.openVacancy(run, "Drafter");
        VacanciesTest.candidatesTab(run);
        CandidatesTest.candidateOption(run, "Nadia Karim", "Comment");
        run.awaitFragment(HigherCommentsFragment.class);
        run.waitFor("the task among the activities", () -> run.row("Check the portfolio"));
        filterActivities(R.id.bt_tasks);
        run.waitFor("the task kept by the filter", () -> run.row("Check the portfolio"));
        // Back leaves the first candidate's activities, and step lets that pop finish before the
        // next candidate is opened.
        run.current().onBackPressed();
        run.step();
        CandidatesTest.candidateOption(run, "Fadi Nasser", "Comment");
        View next = run.awaitFragment(HigherCommentsFragment.class).requireView();
        run.waitFor("the other candidate's interview, not filtered out", () -> run.row("Omar Qasim"));
        // Besides the unfiltered row, the hidden chip shows that no Tasks filter carried over.
        assertEquals("no Tasks chip", View.GONE, next.findViewById(R.id.bt_tasks).getVisibility());
        run.screen("NextCandidate");
    }

    /** Opens the activities' filter from the toolbar, picks one type and applies it. */
    private void filterActivities(int type) {
        View toolbar = run.view(R.id.toolbar);
        // The filter icon is found inside the toolbar, but its parent view is what gets tapped.
        run.tap((View) run.waitFor("the filter action", () -> (View) toolbar.findViewById(R.id.iv_filter)).getParent());
        View filter = run.awaitFragment(ActivityTypeFragment.class).requireView();
        // Because tap returns run, the screenshot is taken with the type chosen but not yet
        // applied.
        run.tap(filter.findViewById(type)).screen("Filter");
        run.tap(filter.findViewById(R.id.bt_applay));
        // The filter counts as closed once no ActivityTypeFragment is left among the fragments, so
        // callers can read the filtered list right after.
        run.until("the filter closed", () -> run.fragments().stream().noneMatch(f -> f instanceof ActivityTypeFragment));
    }

    /** Opens the interview's details from the candidate's activities and picks an item of their toolbar's overflow menu. */
    private void interviewOption(String interviewer, String option) {
        run.tap(run.waitFor("the interview among the activities", () -> run.row(interviewer)));
        run.awaitFragment(InterviewDetailsFragment.class);
        ((androidx.appcompat.widget.Toolbar) run.view(R.id.toolbar)).showOverflowMenu();
        run.step();
        CandidatesTest.popupItem(run, option);
    }

    @Test
    public void editAndDeleteInterview() {
        int vacancy = server.addVacancy("693", "Planner", "Studio", "Doha", 4000, 5000);
        int application = server.addApplication(vacancy, "Rana Odeh", "Planner", 3, 0);
        server.addInterview(application, "Dana Yusuf", "2026-12-21T10:00:00");
        VacanciesTest.openVacancies(run, "2025550693");
        android.app.Activity details = VacanciesTest.openVacancy(run, "Planner");
        VacanciesTest.candidatesTab(run);
        CandidatesTest.candidateOption(run, "Rana Odeh", "Comment");
        run.awaitFragment(HigherCommentsFragment.class);
        interviewOption("Dana Yusuf", "Edit");
        run.awaitFragment(HigherScheduleInterviewFragment.class);
        java.util.List<String> fields = java.util.Arrays.asList("Vacancy", "Planner", "Interview type", "Technical", "Medium", "Online", "Interviewers", "Dana Yusuf");
        // Waiting on the texts alone would not ensure the job application spinner has an item
        // selected, so both are required.
        run.until("the interview's fields in words, its job application among them", () -> run.texts().containsAll(fields) && ((android.widget.Spinner) run.view(R.id.interview_jobapp)).getSelectedItem() != null);
        run.type(R.id.et_description, "Portfolio review").screen("EditInterview");
        // The menu item is clicked through the shadow of the activity returned by openVacancy,
        // which hosts these fragments; afterwards the details fragment is shown again.
        org.robolectric.Shadows.shadowOf(details).clickMenuItem(12);
        run.awaitFragment(InterviewDetailsFragment.class);
        run.until("the details loaded (Please wait gone), as a user waits before going back", () -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
        // Back on that same activity returns to the activities list, which must then show the new
        // description.
        details.onBackPressed();
        run.step();
        run.awaitFragment(HigherCommentsFragment.class);
        run.waitFor("the edited interview in the list", () -> run.row("Portfolio review"));
        run.screen("InterviewEdited");
        interviewOption("Portfolio review", "Delete");
        // Because screen returns run, the confirmation is captured before its positive button is
        // clicked.
        run.screen("DeleteInterview").click(R.id.bt_alert_positive);
        run.awaitFragment(HigherCommentsFragment.class);
        // With the only activity deleted, the list shows its empty text.
        run.until("the reloaded list empty", () -> run.texts().contains("No activities yet"));
        run.screen("InterviewDeleted");
    }

    @Test
    public void editAndDeleteTask() {
        int vacancy = server.addVacancy("692", "Surveyor", "Studio", "Muscat", 3000, 4000);
        int application = server.addApplication(vacancy, "Lina Aziz", "Surveyor", 3, 0);
        int task = server.addTask(application, "Dana Yusuf", "Call the references", "2026-12-22T09:00:00");
        // A second recruiter in the organisation gives the owner picker someone to change to.
        server.addHigherUser("692", "colleague-692", "Omar Qasim", "Recruiter");
        VacanciesTest.openVacancies(run, "2025550692");
        android.app.Activity details = VacanciesTest.openVacancy(run, "Surveyor");
        VacanciesTest.candidatesTab(run);
        CandidatesTest.candidateOption(run, "Lina Aziz", "Comment");
        run.awaitFragment(HigherCommentsFragment.class);
        // A task's menu opens from the option icon on its row, whereas an interview is opened by
        // tapping the row itself.
        run.tap(run.waitFor("the task among the activities", () -> run.row("Call the references")).findViewById(R.id.iv_show_comment_option));
        CandidatesTest.popupItem(run, "Edit");
        run.awaitFragment(AddTaskFragment.class);
        // The due date 2026-12-22T09:00:00 is expected in words as Dec 22 2026, each label
        // alongside its value.
        java.util.List<String> fields = java.util.Arrays.asList("Call the references", "Due date", "Dec 22 2026", "Vacancy", "Surveyor", "Owner", "Dana Yusuf", "Priority", "High", "Status", "Open");
        run.until("the task's fields in words", () -> run.texts().containsAll(fields));
        run.screen("Task");
        run.type(R.id.et_description, "Call both references");
        // Priority, and then status, are set by tapping the field and picking the popup item by
        // its text.
        run.tap(run.view(R.id.task_priority));
        CandidatesTest.popupItem(run, "Medium");
        run.tap(run.view(R.id.task_status));
        CandidatesTest.popupItem(run, "Completed");
        run.tap(run.view(R.id.group_owner));
        run.tap(run.waitFor("the organisation's recruiters offered", () -> run.row("Omar Qasim")));
        org.robolectric.Shadows.shadowOf(details).clickMenuItem(110); // Select
        run.until("the picker closed", () -> run.fragments().stream().noneMatch(f -> f instanceof ui.Fragments.Interviews.HigherUsersSelectionFragment));
        // Only the owner view's own texts are checked, so the name appearing elsewhere on the form
        // would not satisfy the wait.
        run.until("the new owner in the form", () -> AppRun.texts(run.view(R.id.group_owner)).contains("Omar Qasim"));
        run.screen("TaskEdited");
        // A menu item clicked through the same activity submits the form and returns to the
        // activities list, where the stored values are then read.
        org.robolectric.Shadows.shadowOf(details).clickMenuItem(10);
        run.awaitFragment(HigherCommentsFragment.class);
        View row = run.waitFor("the edited task in the list", () -> run.row("Call both references"));
        // The row is kept and re-read until its status text updates in place.
        run.until("its new status shown", () -> AppRun.texts(row).contains("Completed"));
        run.screen("TaskUpdated");
        // The Medium choice is expected to be stored as priority 2.
        assertEquals("priority stored", 2, server.activity(task).get("taskPriority").getAsInt());
        assertEquals("owner stored", "Omar Qasim", server.activity(task).get("taskOwnerName").getAsString());
        run.tap(row.findViewById(R.id.iv_show_comment_option));
        CandidatesTest.popupItem(run, "Delete");
        run.screen("DeleteTask").click(R.id.bt_alert_positive);
        run.until("the reloaded list empty", () -> run.texts().contains("No activities yet"));
        // Beyond the empty text, no row with the edited description remains.
        assertEquals(null, run.row("Call both references"));
        run.screen("TaskDeleted");
    }
}
