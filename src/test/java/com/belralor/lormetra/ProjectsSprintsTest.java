/*
 * UI tests for a project's sprints and sprint deliverables, run against AppCase's fake server and
 * run object. A test seeds the server with a project, its stage, platform, sprints and
 * deliverables. It then signs in and navigates, either through ProjectsDetailsTest.openProject or
 * through openSprint4, which reaches Sprint 4's details once its deliverable is listed. Checks
 * cover shown texts, count labels, the order of texts on screen, and the raw JSON of the server's
 * deliverable records. Bulk actions share one path: commit button, select-all checkbox, OK, then a
 * popup item.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.AllInOneActivity;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectDetailActivity;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectFiltersActivity;
import com.lormetra.exceedersprojectslib.projectactivities.sprints.AddProjectSprintActivity;
import com.lormetra.exceedersprojectslib.projectactivities.sprints.ProjectSprintDetailActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.sprints.sprintsui.projectplan.AllSprintsProjectPlanFragment;

import org.junit.Test;

import java.util.List;

/** A release sprint planned on a project's plans shows in its sprints and in the project plan; opened, it is closed as completed. */
public class ProjectsSprintsTest extends AppCase {

    @Test
    public void createdSprintIsListedAndClosed() {
        ProjectsDetailsTest.openProject(run, "Lyra Upgrade", "Ops Team", "2025550165");
        run.click(R.id.sprint_card);
        run.await(AllInOneActivity.class);
        run.settle();
        // the Add sprint button opens the sprint form, as the add button does
        run.click(R.id.add_sprint_btn);
        // The Add sprint button only needs to open the form. Pressing back returns to the sprints,
        // and the form is then opened again by the other add button.
        run.await(AddProjectSprintActivity.class).onBackPressed();
        run.await(AllInOneActivity.class);
        run.settle();
        run.click(R.id.addRequirement);
        run.await(AddProjectSprintActivity.class);
        run.settle();
        run.screen("CreateSprint");
        // A new form shows the date placeholders and the Release option before anything is set.
        assertTrue(run.texts().toString(), run.texts().containsAll(List.of("[Start date]", "[Due date]", "Release")));
        run.click(R.id.isRelease);
        ProjectsTest.pickDay(run, R.id.startDate, "10");
        ProjectsTest.pickDay(run, R.id.dueDate, "20");
        // The expected title is built from whatever the due date field shows after picking day 20.
        // This keeps the test free of the current month and the date format.
        String title = "Release - " + run.text(R.id.dueDate);
        run.click(R.id.btnSave);
        run.await(AllInOneActivity.class);
        View row = run.waitFor("the new sprint in the list", () -> run.row(title));
        run.screen("Sprints");

        // its details: the toolbar above its title and status; closed from the menu as completed
        run.tap(row.findViewById(R.id.cvProjectCard));
        run.await(ProjectSprintDetailActivity.class);
        run.until("the sprint's title", () -> run.text(R.id.projectName).equals(title));
        run.screen("SprintDetails");
        run.click(R.id.detail_tabs);
        // The texts are returned only once "Deliverables completed" appears, so the tab's texts
        // are read after the Details tab has loaded.
        List<String> tab = run.waitFor("the Details tab", () -> run.texts().contains("Deliverables completed") ? run.texts() : null);
        run.screen("SprintDetailsTab");
        // "Created by" must be directly followed by the creator's name. A sprint with no
        // deliverables reads 0/0.
        assertTrue(tab.toString(), tab.indexOf("Created by") + 1 == tab.indexOf("Noor Saleh") && tab.get(tab.indexOf("Deliverables completed") + 1).equals("0/0"));
        List<String> details = run.texts();
        // "Sprint Details" comes before the sprint's title in the screen's text order, so it sits
        // above it.
        assertTrue(details.toString(), details.indexOf("Sprint Details") < details.indexOf(title));
        run.click(R.id.ibToolbarRight);
        CandidatesTest.popupItem(run, "CLOSE");
        ProjectsTest.sheetButton(run, "Completed");
        run.screen("CloseSprint");
        // The choice is made first, then the sheet's Close applies it; the status then reads
        // Closed.
        ProjectsTest.sheetButton(run, "Close");
        run.until("the sprint shown closed", () -> run.text(R.id.projectStatusName).equals("Closed"));
        run.screen("SprintClosed");
        run.click(R.id.ibToolbarBack);
        run.await(AllInOneActivity.class);
        run.click(R.id.backlog_tabs);
        // The backlog tab holds the project plan fragment, which must list the closed sprint.
        run.awaitFragment(AllSprintsProjectPlanFragment.class);
        run.waitFor("the sprint in the project plan", () -> run.row(title));
        run.screen("Plan");
    }

    /** A sprint's Deliverables tab lists its deliverable with the counts; selected, it is marked done with the bulk action; filtered to the missed ones, none is listed. */
    @Test
    public void sprintDeliverablesMarkedDoneTogether() {
        int project = server.addProject(ProjectsTest.token("2025550168"), "Vega Portal", "Noor Saleh");
        server.addProjectStageAndPlatform(project, "Build", "Android");
        // The id returned for Sprint 4 ties the deliverable to that sprint.
        server.addSprintDeliverable(project, server.addProjectSprint(project, "Sprint 4"), "Checkout page");
        openSprint4("2025550168");
        run.until("the counts", () -> run.texts().contains("Planned (1)"));
        run.screen("SprintDeliverables");
        run.click(R.id.ibCommit);
        run.click(R.id.select_checkbox);
        // After the checkbox, the selection label must read "All Selected" before OK opens the
        // actions.
        run.until("the selection counted", () -> run.text(R.id.selected_items).equals("All Selected"));
        run.screen("Selected");
        run.click(R.id.ok_btn);
        CandidatesTest.popupItem(run, "Mark as done");
        run.until("the deliverable counted done", () -> run.texts().contains("Done (1)"));
        run.screen("MarkedDone");
        // The stored record's status is checked in its raw JSON text.
        assertTrue(server.projectRecords("deliverables").toString().contains("\"deliverableStatus\":\"Done\""));

        // filtered to the Missed ones (the filter's choices come from the sprint), it lists none
        run.click(R.id.ibFilter);
        run.await(ProjectFiltersActivity.class);
        // The status field's Missed row is tapped through its card view.
        ProjectsTest.filterBy(run, R.id.status, "Missed", R.id.cvProjectCard);
        run.await(ProjectSprintDetailActivity.class);
        run.until("no deliverable listed", () -> run.row("Checkout page") == null && run.texts().contains("No deliverables in this sprint"));
    }

    /** A sprint's missed deliverable, selected, is committed to another sprint picked in the sheet, not to its own. */
    @Test
    public void missedDeliverableCommittedToAnotherSprint() {
        int project = server.addProject(ProjectsTest.token("2025550169"), "Vega Portal", "Noor Saleh");
        server.addProjectStageAndPlatform(project, "Build", "Android");
        server.addSprintDeliverable(project, server.addProjectSprint(project, "Sprint 4"), "Checkout page");
        // Sprint 5 has no deliverables and serves only as the target sprint.
        server.addProjectSprint(project, "Sprint 5");
        openSprint4("2025550169");
        run.click(R.id.ibCommit);
        run.click(R.id.select_checkbox);
        run.click(R.id.ok_btn);
        // The deliverable is marked missed first, then the selection is repeated for the commit
        // action.
        CandidatesTest.popupItem(run, "Mark as missed");
        run.until("the deliverable counted missed", () -> run.texts().contains("Missed (1)"));
        run.click(R.id.ibCommit);
        run.click(R.id.select_checkbox);
        run.click(R.id.ok_btn);
        CandidatesTest.popupItem(run, "Commit to another sprint");
        run.tap(run.waitFor("the other sprint in the sheet", () -> run.row("Sprint 5")).findViewById(R.id.cvProjectCard));
        // The move is checked on the server: a deliverable record must name Sprint 5.
        run.until("the deliverable planned in Sprint 5", () -> server.projectRecords("deliverables").toString().contains("\"sprintName\":\"Sprint 5\""));
        run.screen("CommittedToSprint5");
    }

    /** Signs in to the team with this phone, opens Vega Portal's sprints and then Sprint 4, until its deliverable is listed. */
    private void openSprint4(String phone) {
        // Signs in as Admin in a "Web Team" group.
        ProjectsTest.openProjects(run, "Web Team", phone, "Admin");
        run.clickText(null, "Vega Portal");
        run.await(ProjectDetailActivity.class);
        run.settle();
        run.click(R.id.sprint_card);
        run.await(AllInOneActivity.class);
        run.tap(run.waitFor("the sprint in the list", () -> run.row("Sprint 4")).findViewById(R.id.cvProjectCard));
        run.await(ProjectSprintDetailActivity.class);
        // Waiting for the deliverable row means callers start on a loaded deliverables list.
        run.waitFor("the sprint's deliverable", () -> run.row("Checkout page"));
    }
}
