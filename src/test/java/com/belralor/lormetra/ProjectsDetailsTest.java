/*
 * Robolectric UI tests that seed project data on the test `server`, drive the project screens
 * through the shared `run` helper, and check both the shown texts and the records the server
 * stored. Most tests start from openProject or ProjectsChecklistTest.openSection, which seed a
 * project, open the projects list and land on a details or section screen. Each step after that
 * assumes that the activity awaited just before is the current one. Waits go through await, until
 * and waitFor, which poll a condition rather than sleeping. The record helper reads stored JSON
 * back so a test can check what the app sent.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectDetailActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.AddAnswerActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.AddDocumentsActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.AddMatrixActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.MatrixDetailsActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.PhaseDocumentDetailActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.AddQuestionsActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.CreatePhaseActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.CreatePhaseSettingsActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.ProjectPhaseDetailActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.ProjectPhaseEditActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.ProjectPhasesActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.ProjectPhasesItemsListActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.ProjectPhasesSectionItemsActivity;
import com.lormetra.exceedersprojectslib.projectactivities.projectrequirements.ProjectRequirementDetailActivity;
import com.lormetra.exceedersprojectslib.projectactivities.projectscope.ProjectScopActivity;
import com.lormetra.indicators.requestmodule.fragments.ActivitiesStatsFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A project's details and its phases: a phase added there is listed, one edited and completed from its menu; a phase's matrix, Q&A (an answer marked, its question marked answered) and documents; a section's matrix row moved to another phase through the action sheet; a requirement picked and added to a Requirements section; the project closed and reopened from its menu; a project listing Activities, in a group with Simple Strata, shows its own activity counts (one listing none, no counts). */
public class ProjectsDetailsTest extends AppCase {

    /** Opens the details of a project that is stored for the group. */
    static int openProject(AppRun run, String project, String group, String phone) {
        // The Active state option is seeded before the project, and projectClosedAndReopened
        // expects the opened project's status to read Active.
        server.addProjectOption("ProjectStates", "Active", null);
        // The server's id for the project is returned so callers can pass it to later server calls
        // such as shareProject.
        int id = server.addProject(ProjectsTest.token(phone), project, "Noor Saleh");
        ProjectsTest.openProjects(run, group, phone, "Admin");
        // The click finds the project by its shown name, and await then blocks until the details
        // activity is current; settle lets the details load before the caller acts.
        run.clickText(null, project);
        run.await(ProjectDetailActivity.class);
        run.settle();
        return id;
    }

    @Test
    public void addedPhaseIsListed() {
        openProject(run, "Orion Rollout", "Build Team", "2025550163");
        run.screen("Detail");
        // openProject never calls showProjectLists, unlike projectActivitiesAreCounted, so the
        // stats fragment is expected to stay hidden here.
        assertFalse("a project not listing Activities shows no activity counts", run.current().findViewById(R.id.activities_fragment).isShown());
        run.click(R.id.phase_card);
        run.await(ProjectPhasesActivity.class);
        run.settle();
        run.click(R.id.addRequirement);
        run.await(CreatePhaseActivity.class);
        // Saving with an empty title first must keep the form open and put the error on the
        // title's label; the title is typed and saved only after that.
        run.click(R.id.ok_btn);
        assertEquals("Please Provide Phase Title", String.valueOf(((TextInputLayout) run.view(R.id.projectNameLabel)).getError()));
        run.type(R.id.Name, "Discovery");
        run.click(R.id.ok_btn);
        run.await(ProjectPhasesActivity.class);
        // waitFor returns the row once run.row finds it, and the drag handle is looked up inside
        // that row.
        android.widget.ImageView handle = run.waitFor("the new phase in the list", () -> run.row("Discovery")).findViewById(R.id.drag_drop);
        // The wait needs both conditions, so a row that is bound but has no image set yet does not
        // pass.
        run.until("the phase's drag handle shown", () -> AppRun.onScreen(handle) && handle.getDrawable() != null);
        run.screen("Phases");
    }

    @Test
    public void phaseEditedAndCompleted() {
        openProject(run, "Orion Rollout", "Build Team", "2025550165");
        run.click(R.id.phase_card);
        run.await(ProjectPhasesActivity.class);
        run.click(R.id.addRequirement);
        run.await(CreatePhaseActivity.class);
        run.type(R.id.Name, "Discovery");
        run.click(R.id.ok_btn);
        run.await(ProjectPhasesActivity.class);
        run.clickText(null, "Discovery");
        run.await(ProjectPhaseDetailActivity.class);
        run.settle();
        // ibToolbarRight opens the phase's menu, and popupItem picks its entry by text.
        run.click(R.id.ibToolbarRight);
        CandidatesTest.popupItem(run, "Edit");
        run.await(ProjectPhaseEditActivity.class);
        run.settle();
        run.type(R.id.Name, "Discovery and design");
        // a start date picked without a due date
        run.click(R.id.startDate_input);
        // "15" picks that day in whichever month the picker shows, which is why the stored date is
        // checked only by its day suffix.
        run.clickText(null, "15");
        run.screen("PhaseEdit");
        run.click(R.id.save_btn);
        run.await(ProjectPhaseDetailActivity.class);
        run.until("the phase's new title", () -> run.text(R.id.phaseTitle).equals("Discovery and design"));
        // The record is found by its new title. String.valueOf on a Gson string element keeps its
        // quotes, so the suffix ends in a quote, e.g. "…-15T00:00:00Z".
        assertTrue("the picked start date stored", String.valueOf(record("phases", "title", "Discovery and design").get("startDate")).endsWith("-15T00:00:00Z\""));
        run.click(R.id.ibToolbarRight);
        CandidatesTest.popupItem(run, "Complete");
        // Completing asks for no form; the wait only looks for "Completed" among the shown texts.
        run.until("the phase reading Completed", () -> run.texts().contains("Completed"));
        run.screen("PhaseCompleted");
    }

    @Test
    public void projectClosedAndReopened() {
        openProject(run, "Vela Launch", "Launch Team", "2025550164");
        // The Completed state is added after the project opens but before the close sheet is
        // shown, and it becomes the choice picked there.
        server.addProjectOption("ProjectStates", "Completed", null);
        run.until("the project's state", () -> run.text(R.id.projectStatusName).equals("Active"));
        run.click(R.id.ibToolbarRight);
        CandidatesTest.popupItem(run, "CLOSE");
        ProjectsTest.sheetButton(run, "Completed");
        run.screen("CloseProject");
        List<String> sheet = run.texts();
        // The sheet must read title, the Completed choice, Cancel and then the Close button. The
        // list matches texts exactly, so "Close Project" never counts as "Close", and lastIndexOf
        // takes the last "Close" should the word appear twice.
        assertTrue(sheet.toString(), sheet.indexOf("Close Project") < sheet.indexOf("Completed") && sheet.indexOf("Completed") < sheet.indexOf("Cancel")
                && sheet.indexOf("Cancel") < sheet.lastIndexOf("Close"));
        // Close commits the picked state, after which the status label must change to Completed.
        ProjectsTest.sheetButton(run, "Close");
        run.until("the project completed", () -> run.text(R.id.projectStatusName).equals("Completed"));
        run.screen("Closed");
        run.click(R.id.ibToolbarRight);
        CandidatesTest.popupItem(run, "OPEN");
        ProjectsTest.sheetButton(run, "Re-open");
        run.until("the project active again", () -> run.text(R.id.projectStatusName).equals("Active"));
        run.screen("Reopened");
    }

    @Test
    public void projectActivitiesAreCounted() {
        // The project is seeded by hand here instead of through openProject so that
        // showProjectLists can make it list Requirements and Activities.
        server.addProjectOption("ProjectStates", "Active", null);
        int project = server.addProject(ProjectsTest.token("2025550187"), "Orion Rollout", "Noor Saleh");
        server.showProjectLists(project, "Requirements", "Activities");
        // The extra map gives the group Simple Strata settings whose base URL points at the test
        // server's simplestrata path.
        ProjectsTest.openProjects(run, "Build Team", "2025550187", "Admin",
                Map.of("Simple Strata", Map.of("baseURL", server.baseUrl() + "simplestrata", "organziationId", "41")));
        // activities linked to the project itself (source system 5): one planned, one overdue, one in the backlog; one of another project
        String hala = server.addUser("Hala", "Odeh", "US", "+1", "2025550199", "hala#2024");
        // The last arguments of this project's four activities sum to 90 + 0 + 30 + 15 = 135, the
        // "2HR, 15Mins" asserted below. The activity of project + 100 (45) is left out, as is its
        // count from the 4 open ones.
        server.addActivity(hala, hala, "Draft the rollout plan", "2030-05-01T23:59:00", 5, project, null, null, 90);
        server.addActivity(hala, hala, "Review the budget", "2020-05-01T23:59:00", 5, project, null, null, 0);
        server.addActivity(hala, hala, "Pick a vendor", null, 5, project, null, null, 30);
        server.addActivity(hala, hala, "Another project's", "2030-05-02T23:59:00", 5, project + 100, null, null, 45);
        // and one linked to its requirement
        server.addActivity(hala, hala, "Test offline", "2030-05-03T23:59:00", 5, project, server.addRequirement(project, "Offline sync"), null, 15);
        run.clickText(null, "Orion Rollout");
        run.await(ProjectDetailActivity.class);
        // the user opens the requirement's details from its Requirements and comes back
        ActivitiesStatsFragment before = run.awaitFragment(ActivitiesStatsFragment.class);
        run.click(R.id.requirment_card);
        run.await(ProjectScopActivity.class);
        run.waitFor("the requirement", () -> run.row("Offline sync"));
        run.clickText(null, "Offline sync");
        run.await(ProjectRequirementDetailActivity.class);
        run.settle();
        // Each back press closes one screen: the requirement's details first, then the requirement
        // list once it is current again.
        run.current().onBackPressed();
        run.await(ProjectScopActivity.class).onBackPressed();
        run.await(ProjectDetailActivity.class);
        // its details count the project's activities again (its requirement's among them), each under its label, scrolled to as a user does
        List<String> counts = run.waitFor("the project's activity counts", () -> {
            // Returning null keeps waitFor polling, both while the stats layout is off screen and
            // while the old fragment instance is still attached.
            if (!AppRun.onScreen(run.current().findViewById(R.id.activities_stats_linear_layout)) || run.fragments().contains(before)) return null;
            List<String> t = run.texts();
            int i = t.indexOf("Open activities");
            // Ten texts from "Open activities" hold five label and value pairs. The first value
            // must be digits, so a list whose counts are not filled in yet is skipped; e.g. with
            // the label at i = 12, texts 12 to 21 are taken.
            return i >= 0 && t.size() >= i + 10 && t.get(i + 1).matches("\\d+") ? t.subList(i, i + 10) : null;
        });
        assertEquals(List.of("Open activities", "4", "Overdue", "1", "Planned", "3", "Backlog", "1", "Total efforts", "2HR, 15Mins"), counts);
        run.screen("ProjectActivity");
    }

    /** Picks a user in a role field of the matrix form as its drop-down does. */
    private void pickUser(int field, String name) {
        AutoCompleteTextView v = (AutoCompleteTextView) run.view(field);
        // The adapter fills once the project's users arrive, so the wait needs them shared with
        // the project beforehand.
        run.until("the project's users", () -> v.getAdapter() != null && v.getAdapter().getCount() > 0);
        v.setText(name);
        // The item click is fired directly at position 0 with a null parent after the name is set
        // in the field; run.step then lets the listener's work apply.
        v.getOnItemClickListener().onItemClick(null, v, 0, 0);
        run.step();
    }

    @Test
    public void addedMatrixRowIsListed() {
        int user = server.addProjectOrgUser("Sami", "Haddad");
        // openSection returns the project's id, which is used at once to share a user with the
        // project.
        int project = ProjectsChecklistTest.openSection(run, "Orion Rollout", "2025550173", 3, "Responsibility Matrix");
        // The user is shared before the matrix form opens, since pickUser waits for the project's
        // users to fill each role field.
        server.shareProject(project, user, "Contributor");
        run.click(R.id.addRequirement);
        run.await(AddMatrixActivity.class);
        run.settle();
        TextInputLayout responsible = (TextInputLayout) run.view(R.id.responsibleLabel);
        assertEquals("Responsible", String.valueOf(responsible.getHint()));
        // The label's edit text must be the very view with id responsible, i.e. the field sits
        // inside its Responsible label.
        assertTrue("the Responsible field inside its label", responsible.getEditText() == run.view(R.id.responsible));
        run.type(R.id.Name, "Kickoff sign-off");
        pickUser(R.id.responsible, "Sami Haddad");
        pickUser(R.id.accountable, "Sami Haddad");
        run.screen("MatrixFilled");
        run.click(R.id.ok_btn);
        run.await(ProjectPhasesItemsListActivity.class);
        run.waitFor("the new matrix row", () -> run.row("Kickoff sign-off"));
        run.screen("MatrixAfter");
        // the section's search finds the row among the section's own; cleared, the list is back
        run.type(R.id.etSearch, "Kickoff");
        // The loader is looked up once, and the row is searched for only after it hides, so the
        // result comes from the answered search.
        View searching = run.current().findViewById(R.id.search_loader);
        run.until("the search answered", () -> !searching.isShown());
        run.waitFor("the row found by the search", () -> run.row("Kickoff sign-off"));
        run.screen("MatrixSearch");
        run.type(R.id.etSearch, "");
        run.waitFor("the row listed again", () -> run.row("Kickoff sign-off"));
        // a second row, of another person: each row's Responsible chips name only its own people
        server.shareProject(project, server.addProjectOrgUser("Lina", "Saba"), "Contributor");
        run.click(R.id.addRequirement);
        run.await(AddMatrixActivity.class);
        run.settle();
        run.type(R.id.Name, "Budget approval");
        pickUser(R.id.responsible, "Lina Saba");
        pickUser(R.id.accountable, "Lina Saba");
        run.click(R.id.ok_btn);
        run.await(ProjectPhasesItemsListActivity.class);
        // The wait holds until the second row exists and then returns the first, so both rows are
        // bound before the first row's chips are tapped.
        View row = run.waitFor("the first row beside the second", () -> run.row("Budget approval") != null ? run.row("Kickoff sign-off") : null);
        run.tap(row.findViewById(R.id.resposible_inits));
        // The dialog must list exactly one name. Lina Saba missing from it shows that the chips of
        // "Kickoff sign-off" name only that row's people.
        assertEquals(List.of("Responsible", "Sami Haddad", "Ok"), run.waitFor("the Responsible dialog", () -> run.texts().contains("Ok") ? run.texts() : null));
        run.clickText(null, "Ok");
        // the row's details: the toolbar, then its title and each role's people under the role's name
        run.tap(row.findViewById(R.id.cvProjectCard));
        run.await(MatrixDetailsActivity.class);
        List<String> texts = run.waitFor("the row's people", () -> run.texts().contains("Sami Haddad") ? run.texts() : null);
        // Each role's initials, "SH", come before the full name.
        assertEquals(List.of("Details", "Kickoff sign-off", "Responsible", "SH", "Sami Haddad", "Accountable", "SH", "Sami Haddad"), texts);
        run.screen("MatrixDetails");
    }

    @Test
    public void questionIsAskedAndAnswered() {
        ProjectsChecklistTest.openSection(run, "Orion Rollout", "2025550175", 4, "Q&A");
        run.click(R.id.addRequirement);
        run.await(AddQuestionsActivity.class);
        run.settle();
        run.type(R.id.stageName, "Who signs the charter?");
        run.screen("QuestionForm");
        run.click(R.id.ok_btn);
        run.await(ProjectPhasesItemsListActivity.class);
        View question = run.waitFor("the new question", () -> run.row("Who signs the charter?"));
        // The question row's attachments view opens the answer form for that question.
        run.tap(question.findViewById(R.id.attachments));
        run.await(AddAnswerActivity.class);
        run.type(R.id.description_input, "The sponsor");
        run.screen("AnswerForm");
        run.click(R.id.ok_btn);
        run.await(ProjectPhasesItemsListActivity.class);
        View answer = run.waitFor("the answer under its question", () -> run.row("The sponsor"));
        // The menu used here is the answer row's own; marking the question answered later uses the
        // question row's menu.
        run.tap(answer.findViewById(R.id.menu_3_dots));
        CandidatesTest.popupItem(run, "Mark as answer");
        run.until("the answer marked as the answer", () -> run.texts().contains("Marked as answer"));
        // The question's row is looked up again instead of reusing the view found earlier.
        run.tap(run.waitFor("the question", () -> run.row("Who signs the charter?")).findViewById(R.id.menu_3_dots));
        CandidatesTest.popupItem(run, "Mark as answered");
        run.until("the question reading Answered", () -> run.texts().contains("Answered"));
        run.screen("QA");
        // a finger on the question's title folds its answers away
        View title = run.row("Who signs the charter?").findViewById(R.id.Name);
        int[] at = new int[2];
        title.getLocationInWindow(at);
        long t = android.os.SystemClock.uptimeMillis();
        // ACTION_DOWN is 0 and ACTION_UP is 1, so t + 50 * action puts the up 50 ms after the
        // down. Both land 5 px inside the title's top-left corner in window coordinates and are
        // sent to the root view so normal touch routing reaches the title.
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP})
            title.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50 * action, action, at[0] + 5, at[1] + 5, 0));
        // The fold counts as done whether the answer row is gone or merely off screen.
        run.until("the answers folded", () -> run.row("The sponsor") == null || !AppRun.onScreen(run.row("The sponsor")));
    }

    @Test
    public void addedDocumentIsListed() {
        ProjectsChecklistTest.openSection(run, "Orion Rollout", "2025550177", 6, "Documents");
        run.click(R.id.addRequirement);
        run.await(AddDocumentsActivity.class);
        run.settle();
        run.type(R.id.Name, "Project charter");
        // Saving without a format must keep the form open and set the error on the format label,
        // whose hint and error are checked joined.
        run.click(R.id.ok_btn);
        TextInputLayout format = (TextInputLayout) run.view(R.id.requirementsBaseLevelLabel);
        assertEquals("Document format: Please Provide Document Format", format.getHint() + ": " + format.getError());
        run.type(R.id.requirementsBaseLevel, "PDF");
        run.type(R.id.description_input, "Scope and budget, signed");
        run.screen("DocumentForm");
        run.click(R.id.ok_btn);
        run.await(ProjectPhasesItemsListActivity.class);
        View document = run.waitFor("the new document", () -> run.row("Project charter"));
        run.screen("Documents");
        // Both the format and the description must appear somewhere within the document's row.
        assertTrue(AppRun.texts(document).toString(), AppRun.texts(document).containsAll(List.of("PDF", "Scope and budget, signed")));
        // its details (storage allowed, as the app asks first): the toolbar, then its title, format and purpose
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        run.tap(document.findViewById(R.id.attachments));
        run.await(PhaseDocumentDetailActivity.class);
        List<String> texts = run.waitFor("the document's details", () -> run.texts().contains("PDF") ? run.texts() : null);
        // Only the first four texts are compared: the toolbar title, then the document's title,
        // format and purpose.
        assertEquals(List.of("Document", "Project charter", "PDF", "Scope and budget, signed"), texts.subList(0, 4));
        run.screen("DocumentDetails");
    }

    @Test
    public void sectionItemMovedToAnotherPhase() {
        // The Responsibility Matrix section is seeded on the server first so that it is offered
        // when a section is added to each phase.
        server.addPhaseSection(3, "Responsibility Matrix");
        // openProject's id goes straight into shareProject, so Sami Haddad can be picked in the
        // matrix form later.
        server.shareProject(openProject(run, "Orion Rollout", "Build Team", "2025550181"), server.addProjectOrgUser("Sami", "Haddad"), "Contributor");
        run.click(R.id.phase_card);
        // Design is built first and Discovery second, so when the loop ends Discovery's details
        // are current and the matrix row is added to Discovery.
        for (String phase : List.of("Design", "Discovery")) {
            // On the first pass the phase list is already opening from phase_card; on the second,
            // back from Design's details returns to it.
            if (phase.equals("Discovery")) run.current().onBackPressed();
            run.await(ProjectPhasesActivity.class);
            run.click(R.id.addRequirement);
            run.await(CreatePhaseActivity.class);
            run.type(R.id.Name, phase);
            run.click(R.id.ok_btn);
            run.await(ProjectPhasesActivity.class);
            run.clickText(null, phase);
            run.await(ProjectPhaseDetailActivity.class);
            run.settle();
            run.click(R.id.add_phase_section);
            run.await(CreatePhaseSettingsActivity.class);
            run.clickText(null, "Responsibility Matrix");
            run.click(R.id.btnSave);
            run.await(ProjectPhaseDetailActivity.class);
        }
        run.clickText(null, "Responsibility Matrix");
        run.await(ProjectPhasesItemsListActivity.class);
        run.click(R.id.addRequirement);
        run.await(AddMatrixActivity.class);
        run.settle();
        run.type(R.id.Name, "Kickoff sign-off");
        pickUser(R.id.responsible, "Sami Haddad");
        pickUser(R.id.accountable, "Sami Haddad");
        run.click(R.id.ok_btn);
        ProjectPhasesItemsListActivity section = run.await(ProjectPhasesItemsListActivity.class);
        run.waitFor("the row in Discovery's matrix", () -> run.row("Kickoff sign-off"));
        // Each click returns `run`, so the three calls run in order: start selecting, select the
        // row, then open the action sheet.
        run.click(R.id.ibCommit).click(R.id.select_checkbox).click(R.id.ok_btn);
        run.screen("ActionSheet");
        List<String> sheet = run.texts();
        assertTrue(sheet.toString(), Collections.indexOfSubList(sheet, List.of("Actions", "Move", "Delete")) >= 0);
        run.clickText(null, "Move");
        ProjectPhasesActivity picker = run.await(ProjectPhasesActivity.class);
        run.clickText(null, "Design");
        run.screen("MovePicker");
        run.click(R.id.ok_btn);
        // returnResult hands the picker's result back to the section's list, and only after that
        // does the row leave Discovery's matrix.
        run.returnResult(picker, section);
        run.until("the row gone from Discovery's matrix", () -> run.row("Kickoff sign-off") == null);
        run.screen("Moved");
        String matrix = record("matrices", "title", "Kickoff sign-off").get("resMatId").getAsString();
        // The phase item pointing at the moved matrix must now carry Design's phase id; the two
        // JSON elements are compared with equals.
        assertEquals(record("phases", "title", "Design").get("projectPhaseId"), record("phaseItems", "associatedEntityId", matrix).get("projectPhaseId"));
    }

    @Test
    public void requirementAddedToSection() {
        int project = ProjectsChecklistTest.openSection(run, "Orion Rollout", "2025550183", 1, "Requirements");
        // The requirement is added after the section opens, and the picker opened next must list
        // it.
        server.addRequirement(project, "Vendor shortlist");
        run.click(R.id.addRequirement);
        run.await(ProjectPhasesSectionItemsActivity.class);
        // Picking the only requirement turns the header to "All Selected"; select_checkbox then
        // clears it to "0 Selected" and, clicked again, selects it all again.
        run.tap(run.waitFor("the requirement to pick", () -> run.row("Vendor shortlist")).findViewById(R.id.image_checkbox));
        run.until("the one requirement all selected", () -> run.texts().contains("All Selected"));
        run.click(R.id.select_checkbox);
        run.until("none selected", () -> run.texts().contains("0 Selected"));
        run.click(R.id.select_checkbox);
        run.screen("PickRequirements");
        List<String> screen = run.texts();
        // The header count, the selection state and the select control must come right before the
        // requirement, with Add after it.
        assertTrue(screen.toString(), Collections.indexOfSubList(screen, List.of("1 Requirements", "All Selected", "Select", "Vendor shortlist")) >= 0 && screen.indexOf("Add") > screen.indexOf("Vendor shortlist"));
        run.click(R.id.ok_btn);
        run.await(ProjectPhasesItemsListActivity.class);
        run.waitFor("the requirement in the section", () -> run.row("Vendor shortlist"));
        run.screen("SectionRequirements");
        List<String> list = run.texts();
        // In the section the count must precede the row, and no "OK" text may be shown.
        assertTrue(list.toString(), list.indexOf("1 Requirements") >= 0 && list.indexOf("1 Requirements") < list.indexOf("Vendor shortlist") && !list.contains("OK"));
    }

    /** A document's details list the file saved against it. */
    @Test
    public void documentDetailsListItsFile() {
        ProjectsChecklistTest.openSection(run, "Orion Rollout", "2025550193", 6, "Documents");
        run.click(R.id.addRequirement);
        run.await(AddDocumentsActivity.class);
        run.settle();
        run.type(R.id.Name, "Risk register");
        run.type(R.id.requirementsBaseLevel, "PDF");
        run.click(R.id.ok_btn);
        run.await(ProjectPhasesItemsListActivity.class);
        View document = run.waitFor("the new document", () -> run.row("Risk register"));
        // The file is stored against the document's server id only after the app has created it,
        // so the details screen opened next must fetch it.
        server.addProjectFile(record("phaseDocuments", "title", "Risk register").get("phaseDocumentId").getAsInt(), "Documents", "risks.pdf");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        run.tap(document.findViewById(R.id.attachments));
        run.await(PhaseDocumentDetailActivity.class);
        run.waitFor("the document's file", () -> run.row("risks.pdf"));
        run.screen("DocumentFile");
    }

    /** The stored projects record of a kind whose field has the value. */
    private static JsonObject record(String kind, String field, String value) {
        // The first record whose field equals the value is returned, or null when none matches;
        // every record scanned must have the field.
        for (JsonElement e : server.projectRecords(kind)) if (e.getAsJsonObject().get(field).getAsString().equals(value)) return e.getAsJsonObject();
        return null;
    }
}
