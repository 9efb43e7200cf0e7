package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectDetailActivity;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectFiltersActivity;
import com.lormetra.exceedersprojectslib.projectactivities.deliverables.DeliverableDetailActivity;
import com.lormetra.exceedersprojectslib.projectactivities.projectrequirements.AddProjectRequirementActivity;
import com.lormetra.exceedersprojectslib.projectactivities.projectrequirements.ProjectRequirementDetailActivity;
import com.lormetra.exceedersprojectslib.projectactivities.projectscope.ProjectScopActivity;

import com.google.gson.JsonObject;
import com.lormetra.indicators.activities.ActivitySelectionActivity;
import com.lormetra.indicators.activities.AddActivity;
import com.lormetra.indicators.requestmodule.activities.ActivitiesListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/**
 * A requirement of a project with stages and platforms gets a deliverable per grid cell, listed in its details;
 * the deliverable opened there is committed to a sprint and completed. The requirement's Activity tab opens its activities,
 * where one is added linked to it.
 */
public class ProjectsDeliverablesTest extends AppCase {

    @Test
    public void requirementDeliverableIsListedAndCompleted() {
        server.addProjectOption("Priority", "High", null);
        int project = server.addProject(ProjectsTest.token("2025550191"), "Orion Rollout", "Noor Saleh");
        server.addProjectStageAndPlatform(project, "Build", "Android");
        server.addProjectSprint(project, "Sprint 7");
        server.showProjectLists(project, "Requirements", "Activities");
        // a group with the Simple Strata add-on: the requirement's and the deliverable's details offer their Activity tab
        ProjectsTest.openProjects(run, "Build Team", "2025550191", "Admin",
                Map.of("Simple Strata", Map.of("baseURL", server.baseUrl() + "simplestrata", "organziationId", "41")));
        ProjectsTest.openScope(run, "Orion Rollout");
        run.settle();
        run.click(R.id.addRequirement);
        run.await(AddProjectRequirementActivity.class);
        run.settle();
        run.type(R.id.projectName, "Offline sync");
        run.type(R.id.projectCode, "Works without a network");
        run.type(R.id.projectGroupName, "High");
        run.screen("Grid");
        run.click(R.id.btnSave);
        run.await(ProjectScopActivity.class);
        run.until("the requirement's share of its deliverables", () -> run.row("Offline sync") != null && AppRun.texts(run.row("Offline sync")).contains("100%"));
        // activities linked to the project's items (source system 5): three of the requirement (one overdue, one in the backlog),
        // one of its deliverable, one of another requirement
        int req = record("requirements", "projectId", project).get("requirementId").getAsInt();
        JsonObject d = record("deliverables", "requirementId", req);
        int del = d.get("deliverableId").getAsInt();
        String hala = server.addUser("Hala", "Odeh", "US", "+1", "2025550199", "hala#2024");
        server.addActivity(hala, hala, "Draft the sync plan", "2030-05-01T23:59:00", 5, project, req, null, 90);
        server.addActivity(hala, hala, "Review the cache", "2020-05-01T23:59:00", 5, project, req, null, 0);
        server.addActivity(hala, hala, "Pick a sync library", null, 5, project, req, null, 0);
        server.addActivity(hala, hala, "Test on a phone", "2030-05-02T23:59:00", 5, project, req, del, 45);
        server.addActivity(hala, hala, "Another requirement's", "2030-05-02T23:59:00", 5, project, req + 100, null, 30);
        run.clickText(null, "Offline sync");
        run.await(ProjectRequirementDetailActivity.class);
        View row = run.waitFor("the deliverable in the requirement", () -> run.row("Android"));
        run.screen("Deliverables");
        assertEquals(List.of("Open activities", "4", "Overdue", "1", "Planned", "3", "Backlog", "1", "Total efforts", "2HR, 15Mins"), activityCounts());
        run.screen("RequirementActivity");
        // its counts open its activities: the page's title on top, the requirement's own activities listed
        run.click(com.lormetra.indicators.R.id.activities_stats_linear_layout);
        ActivitiesListActivity page = run.await(ActivitiesListActivity.class);
        assertEquals("Project Activities", run.text(com.lormetra.indicators.R.id.tvToolbarTitle));
        run.waitFor("the requirement's activity listed", () -> run.row("Draft the sync plan"));
        run.screen("RequirementActivities");
        // one added there, linked by the user with the requirement (PlanneXe gives the project and its requirement), is counted on its tab
        server.addPlannerProject(server.userIdByPhone("2025550191"), project, "Orion Rollout");
        server.addPlannerRequirement(server.userIdByPhone("2025550191"), "Orion Rollout", req, "Offline sync");
        run.clickText(null, "Add activity");
        AddActivity add = run.await(AddActivity.class);
        run.type(com.lormetra.indicators.R.id.title_add_activity_edit_text, "Sync the contacts");
        run.click(com.lormetra.indicators.R.id.due_date_edit_text);
        run.tap(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        run.click(com.lormetra.indicators.R.id.platform_spinner);
        DataProvidersTest.choose(run, "PlanneXe");
        run.until("the requirement field opens its choices", () -> run.view(com.lormetra.indicators.R.id.plannexe_requirement_edit_text).hasOnClickListeners());
        run.click(com.lormetra.indicators.R.id.plannexe_requirement_edit_text);
        ActivitySelectionActivity selection = run.await(ActivitySelectionActivity.class);
        run.clickText(null, "Offline sync");
        run.returnResult(selection, add);
        run.screen("AddActivity");
        run.click(com.lormetra.indicators.R.id.add_activity_button);
        run.returnResult(add, page);
        run.waitFor("the new activity listed", () -> run.row("Sync the contacts"));
        run.screen("Added");
        run.click(com.lormetra.indicators.R.id.ibToolbarBack);
        run.await(ProjectRequirementDetailActivity.class);
        assertEquals(List.of("Open activities", "5"), activityCounts().subList(0, 2));
        assertEquals("Build", d.get("stageName").getAsString());
        assertEquals(100, d.get("percentage").getAsInt());
        run.click(R.id.deliverables_tabs);
        row = run.waitFor("the deliverable in the requirement", () -> run.row("Android"));

        // its details: the toolbar, then its id and state, its stage and platform each under its label
        run.tap(row.findViewById(R.id.cvProjectCard));
        run.await(DeliverableDetailActivity.class);
        run.until("the deliverable's state", () -> run.text(R.id.projectStatusName).equals("New"));
        List<String> texts = run.waitFor("its stage under its label", () -> run.texts().contains("Build") ? run.texts() : null);
        assertEquals("Deliverable Details", texts.get(0));
        assertTrue(texts.toString(), texts.indexOf("Stage") + 1 == texts.indexOf("Build") && texts.indexOf("Platform") + 1 == texts.indexOf("Android"));
        run.screen("DeliverableDetails");
        // its Activity tab counts its own activity, not its requirement's
        assertEquals(List.of("Open activities", "1", "Overdue", "0", "Planned", "1", "Backlog", "0", "Total efforts", "0HR, 45Mins"), activityCounts());
        run.screen("DeliverableActivity");
        run.click(R.id.ibToolbarRight);
        CandidatesTest.popupItem(run, "Commit to sprint");
        run.tap(run.waitFor("the sprint in the sheet", () -> run.row("Sprint 7")).findViewById(R.id.cvProjectCard));
        run.until("the deliverable planned in the sprint", () -> run.text(R.id.projectStatusName).equals("Planned") && run.texts().contains("Sprint 7"));
        run.click(R.id.ibToolbarRight);
        CandidatesTest.popupItem(run, "Mark as done");
        run.until("the deliverable done", () -> run.text(R.id.projectStatusName).equals("Done"));
        run.screen("Done");
    }

    /** A requirement's New deliverable, selected in its list, is cancelled with the bulk action; filtered to the New ones, none is listed. */
    @Test
    public void deliverableCancelledFromTheSelection() {
        int project = server.addProject(ProjectsTest.token("2025550192"), "Orion Rollout", "Noor Saleh");
        server.addProjectStageAndPlatform(project, "Build", "Android");
        server.addSprintDeliverable(project, 0, "Offline sync");
        ProjectsTest.openProjects(run, "Build Team", "2025550192", "Admin");
        ProjectsTest.openScope(run, "Orion Rollout");
        run.clickText(null, "Offline sync");
        run.await(ProjectRequirementDetailActivity.class);
        select("Android");
        run.screen("Selected");
        CandidatesTest.popupItem(run, "Cancel");
        run.until("the deliverable shown cancelled", () -> run.row("Android") != null && AppRun.texts(run.row("Android")).contains("Cancelled"));
        run.screen("Cancelled");
        assertEquals("Cancelled", server.projectRecords("deliverables").get(0).getAsJsonObject().get("deliverableStatus").getAsString());
        // filtered to the New ones (the filter's choices come from the requirement and its project), it lists none
        run.click(R.id.ibFilter);
        run.await(ProjectFiltersActivity.class);
        ProjectsTest.filterBy(run, R.id.Status, "New", R.id.cvProjectCard);
        run.await(ProjectRequirementDetailActivity.class);
        run.until("no deliverable listed", () -> run.row("Android") == null && run.current().findViewById(R.id.no_record).isShown());
    }

    /** The stored record of that kind whose field holds that id. */
    private static JsonObject record(String kind, String field, int id) {
        for (var e : server.projectRecords(kind)) if (e.getAsJsonObject().has(field) && e.getAsJsonObject().get(field).getAsInt() == id) return e.getAsJsonObject();
        throw new AssertionError("no " + kind + " with " + field + " " + id);
    }

    /** Taps the details' Activity tab and reads its counts, each under its label. */
    private List<String> activityCounts() {
        run.settle();
        run.click(R.id.activity_tabs);
        return run.waitFor("the Activity tab's counts", () -> {
            List<String> t = run.texts();
            int i = t.indexOf("Open activities");
            return i >= 0 && t.size() >= i + 10 && t.get(i + 1).matches("\\d+") ? t.subList(i, i + 10) : null;
        });
    }

    /** Turns on the list's selection, checks the row and opens the selection's actions. */
    private void select(String row) {
        run.waitFor("'" + row + "' in the list", () -> run.row(row));
        run.click(R.id.ibCommit);
        run.tap(run.waitFor("the row's check box", () -> {
            View box = run.row(row) != null ? run.row(row).findViewById(R.id.image_checkbox) : null;
            return box != null && box.isShown() ? box : null;
        }));
        run.until("the selection counted", () -> run.view(R.id.ok_btn).hasOnClickListeners());
        run.click(R.id.ok_btn);
    }
}
