/*
 * UI tests for a project's requirements. They run against the fake server and the run object
 * inherited from AppCase. Each test first seeds the server with a project and the options or
 * records it needs, then signs in. It then walks the screens by view ids and visible texts.
 * Finally it checks what the screens show and what the server stored. The two helpers are the
 * shared ways in: one ends on the create form, the other on a requirement's details with its menu
 * open. Named screenshots are taken along the way.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectDetailActivity;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectFiltersActivity;
import com.lormetra.exceedersprojectslib.projectactivities.projectrequirements.AddProjectRequirementActivity;
import com.lormetra.exceedersprojectslib.projectactivities.projectrequirements.ProjectRequirementDetailActivity;
import com.lormetra.exceedersprojectslib.projectactivities.projectscope.ProjectScopActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.requirements.AllProjectRequirementsFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;

import org.junit.Test;

/** A requirement created from the project's requirements is added to the shown list, with its percentage; one edited from its details shows its new title there and in the list, and its changed deliverable cell in its deliverables; the list filtered by a label, still so after a search is cleared; one closed from its details. */
public class ProjectsRequirementsTest extends AppCase {

    /** Opens the requirements of a stored project (with the given stored requirements) and its create form. */
    static void openRequirementForm(AppRun run, String project, String phone, String... requirements) {
        // The Priority option is stored before anything loads, so the form later accepts "High" in
        // its priority field.
        server.addProjectOption("Priority", "High", null);
        int id = ProjectsDetailsTest.openProject(run, project, "Build Team", phone);
        // Requirements are added by the id that openProject returns. This happens after the
        // project exists but before the Scope card is opened, so the list loads with them.
        for (String r : requirements) server.addRequirement(id, r);
        run.click(R.id.requirment_card);
        run.await(ProjectScopActivity.class);
        // Each wait for an activity is followed by settle, so the next click lands on a screen
        // whose pending work has finished.
        run.settle();
        run.click(R.id.addRequirement);
        run.await(AddProjectRequirementActivity.class);
        run.settle();
    }

    @Test
    public void addedRequirementIsListed() {
        // One stored requirement is already listed, so the new row must be found among others
        // rather than alone.
        openRequirementForm(run, "Orion Rollout", "2025550181", "Offline maps");
        run.screen("CreateRequirement");
        // Saving before any field is filled checks the title's validation message on its label.
        run.click(R.id.btnSave);
        assertEquals("Please Provide title", String.valueOf(((TextInputLayout) run.view(R.id.projectNameLabel)).getError()));
        run.type(R.id.projectName, "Offline sync");
        run.type(R.id.projectCode, "Works without a network");
        run.type(R.id.projectGroupName, "High");
        run.click(R.id.btnSave);
        run.await(ProjectScopActivity.class);
        // The row is polled for because the list can fill after the activity shows. The found row
        // is kept to read its texts below.
        View row = run.waitFor("the new requirement in the list", () -> run.row("Offline sync"));
        run.screen("Requirements");
        // A new requirement shows 0% in its row. On failure, the row's texts are printed.
        assertTrue(AppRun.texts(row).toString(), AppRun.texts(row).contains("0%"));
        // The description is read from the server's stored record, found by title. If no record
        // has that title, it stays null and the assert fails.
        String description = null;
        for (JsonElement r : server.projectRecords("requirements")) {
            if (r.getAsJsonObject().get("title").getAsString().equals("Offline sync")) description = r.getAsJsonObject().get("description").getAsString();
        }
        assertEquals("Works without a network", description);
    }

    /** Opens the details of a stored requirement (with a deliverable in the project's Build stage, Android platform) of a stored project and its menu. */
    private void openRequirementMenu(String phone, String requirement) {
        // The deliverable is stored with sprint argument 0 and the requirement's title. It sits
        // under the Build stage and Android platform, so the details list it as the Android row.
        int project = server.addProject(ProjectsTest.token(phone), "Orion Rollout", "Noor Saleh");
        server.addProjectStageAndPlatform(project, "Build", "Android");
        server.addSprintDeliverable(project, 0, requirement);
        // The caller must store the Priority option before calling this helper, because the helper
        // never adds it.
        ProjectsTest.openProjects(run, "Build Team", phone, "Admin");
        ProjectsTest.openScope(run, "Orion Rollout");
        run.clickText(null, requirement);
        run.await(ProjectRequirementDetailActivity.class);
        run.settle();
        // The toolbar's right button opens the menu whose items the tests pick by their words.
        run.click(R.id.ibToolbarRight);
    }

    @Test
    public void editedRequirementShowsNewTitle() {
        // Stored before the helper because the edit form's priority field takes "High".
        server.addProjectOption("Priority", "High", null);
        openRequirementMenu("2025550186", "Offline search");
        CandidatesTest.popupItem(run, "EDIT");
        run.await(AddProjectRequirementActivity.class);
        run.settle();
        // The label's hint and the field's text are joined, so one assert checks that the form
        // opens prefilled with the stored title.
        assertEquals("Title: Offline search", ((TextInputLayout) run.view(R.id.projectNameLabel)).getHint() + ": " + run.text(R.id.projectName));
        run.type(R.id.projectName, "Offline search and filters");
        run.type(R.id.projectCode, "Search and filter without a network");
        run.type(R.id.projectGroupName, "High");
        // The deliverable's cell must be enabled in the edit form before 60 is typed into it.
        assertTrue("the cell enabled", run.view(R.id.editable_view).isEnabled());
        run.type(R.id.editable_view, "60");
        run.screen("EditRequirement");
        run.click(R.id.btnSave);
        run.await(ProjectRequirementDetailActivity.class);
        run.until("the details showing the new title", () -> run.texts().contains("Offline search and filters"));
        // The 60 typed into the cell reads "60.0%" in the Android row. The null check covers the
        // row missing until the details reload.
        run.until("the deliverable's changed share", () -> run.row("Android") != null && AppRun.texts(run.row("Android")).contains("60.0%"));
        run.click(R.id.ibToolbarBack);
        run.await(ProjectScopActivity.class);
        run.waitFor("the list showing the new title", () -> run.row("Offline search and filters"));
        run.screen("RequirementEdited");
        // The new title must appear exactly once, so the edited row replaces the old one rather
        // than sitting beside it.
        assertEquals(1, java.util.Collections.frequency(run.texts(), "Offline search and filters"));
    }

    /** A label picked on the requirements filter's Categories sheet leaves only the requirement carrying it listed. */
    @Test
    public void requirementsFilteredByLabel() {
        int project = server.addProject(ProjectsTest.token("2025550188"), "Orion Rollout", "Noor Saleh");
        server.addProjectTag("Offline");
        // The id returned for "Offline search" is used to tag it. "Push alerts" stays untagged as
        // the row the filter must drop.
        server.tagRequirement(server.addRequirement(project, "Offline search"), "Offline");
        server.addRequirement(project, "Push alerts");
        ProjectsTest.openProjects(run, "Build Team", "2025550188", "Admin");
        ProjectsTest.openScope(run, "Orion Rollout");
        // The second row is returned only once the first exists, so the wait ends when both are
        // listed.
        run.waitFor("both requirements listed", () -> run.row("Offline search") != null ? run.row("Push alerts") : null);
        run.click(R.id.ibFilter);
        run.await(ProjectFiltersActivity.class);
        // The wait holds until the progress bar exists and is GONE, meaning the label choices have
        // loaded, before the Labels sheet is opened.
        run.until("the filter's choices loaded", () -> run.current().findViewById(R.id.progressbar) != null && run.current().findViewById(R.id.progressbar).getVisibility() == View.GONE);
        run.settle();
        ProjectsTest.filterBy(run, R.id.Labels, "Offline", R.id.title);
        run.await(ProjectScopActivity.class);
        run.until("only the labelled requirement listed", () -> run.row("Push alerts") == null && run.row("Offline search") != null);
        run.screen("Filtered");
        // a search typed and cleared lists the filtered requirements again, not the unfiltered ones
        android.widget.TextView search = run.awaitFragment(AllProjectRequirementsFragment.class).getView().findViewById(R.id.etSearch);
        // Text is set directly and the run settles between the two changes, so the search on "Off"
        // takes effect before it is cleared.
        search.setText("Off");
        run.settle();
        search.setText("");
        run.waitFor("the filtered list back", () -> run.row("Offline search"));
        // After clearing the search, the untagged requirement must still be hidden.
        assertNull("the filtered-out requirement", run.row("Push alerts"));
    }

    @Test
    public void closedRequirementReadsCompleted() {
        openRequirementMenu("2025550187", "Offline search");
        CandidatesTest.popupItem(run, "CLOSE");
        run.clickText(null, "Close"); // nothing picked yet: the sheet stays open
        // Completed is picked, then a second Close applies it.
        run.click(R.id.completed);
        run.screen("CloseRequirement");
        run.clickText(null, "Close");
        run.until("the requirement's status reading Completed", () -> run.text(R.id.projectStatusName).equals("Completed"));
        run.screen("RequirementClosed");
        run.click(R.id.ibToolbarBack);
        run.await(ProjectScopActivity.class);
        run.click(R.id.dasbhoard_tabs);
        // The texts are joined with "|" so each count is checked beside its label and in order:
        // Open 0, In Progress 0, Completed 1.
        run.until("the dashboard counting the completed requirement", () -> String.join("|", run.texts()).contains("Open|0|In Progress|0|Completed|1"));
        run.screen("Dashboard");
    }
}
