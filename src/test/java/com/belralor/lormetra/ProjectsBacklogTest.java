/*
 * Each test seeds a project through the server, opens it as Admin and works in its backlog. The
 * first test creates a sprint from two picked dates and a requirement whose one deliverable
 * appears in the backlog, then selects that deliverable, commits it to the sprint and finds both
 * in the project plan. The second test filters the backlog to one of two seeded requirements. The
 * third test opens two requirement groups, checks one deliverable in each, and expects the count
 * to read All Selected. The deliverable and tap helpers look up rows inside the lists for these
 * steps.
 */
package com.belralor.lormetra;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.AllInOneActivity;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectDetailActivity;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectFiltersActivity;
import com.lormetra.exceedersprojectslib.projectactivities.projectrequirements.AddProjectRequirementActivity;
import com.lormetra.exceedersprojectslib.projectactivities.projectscope.ProjectScopActivity;
import com.lormetra.exceedersprojectslib.projectactivities.sprints.AddProjectSprintActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.backlog.AllProjectBackLogFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.sprints.sprintsui.projectplan.AllSprintsProjectPlanFragment;

import org.junit.Test;

/** A new requirement's deliverable waits in the project's backlog; committed to a sprint, it shows in the project plan. */
public class ProjectsBacklogTest extends AppCase {

    @Test
    public void backlogItemCommittedToASprint() {
        server.addProjectOption("Priority", "High", null);
        server.addProjectStageAndPlatform(server.addProject(ProjectsTest.token("2025550173"), "Atlas Board", "Noor Saleh"), "Build", "Android");
        ProjectsTest.openProjects(run, "Sprint Team", "2025550173", "Admin");
        run.clickText(null, "Atlas Board");
        run.await(ProjectDetailActivity.class);
        run.settle();
        run.click(R.id.sprint_card);
        run.await(AllInOneActivity.class);
        run.settle();
        run.click(R.id.addRequirement);
        run.await(AddProjectSprintActivity.class);
        run.settle();
        ProjectsTest.pickDay(run, R.id.startDate, "10");
        ProjectsTest.pickDay(run, R.id.dueDate, "20");
        String sprint = "Sprint - " + run.text(R.id.dueDate);
        run.click(R.id.btnSave);
        // Saving returns to the sprint screen, and pressing back there goes on to the project's
        // details for the next part.
        run.await(AllInOneActivity.class).onBackPressed();
        run.await(ProjectDetailActivity.class);

        run.click(R.id.requirment_card);
        run.await(ProjectScopActivity.class);
        run.settle();
        run.click(R.id.addRequirement);
        run.await(AddProjectRequirementActivity.class);
        run.settle();
        run.type(R.id.projectName, "Sign-in pages");
        run.type(R.id.projectCode, "Email and phone sign-in");
        run.type(R.id.projectGroupName, "High");
        run.click(R.id.btnSave);
        run.await(ProjectScopActivity.class);
        run.click(R.id.backlog_tabs);
        run.awaitFragment(AllProjectBackLogFragment.class);
        // Clicking the requirement opens its group, so that its deliverable row can be found.
        run.clickText(null, "Sign-in pages");
        View row = run.waitFor("the requirement's deliverable in the backlog", () -> run.row("Android"));
        run.screen("Backlog");
        run.tap(row.findViewById(R.id.image_checkbox));
        // The OK button only gets a click listener once the selection is counted, so clicking it
        // earlier would do nothing.
        run.until("the selection counted", () -> run.view(R.id.ok_btn).hasOnClickListeners());
        run.click(R.id.ok_btn);
        CandidatesTest.popupItem(run, "Commit to sprint");
        // Picks the sprint created above by its derived name from the commit sheet.
        tap(sprint);
        run.settle();
        run.current().onBackPressed();

        run.await(ProjectDetailActivity.class);
        run.click(R.id.sprint_card);
        run.await(AllInOneActivity.class);
        run.click(R.id.backlog_tabs);
        run.awaitFragment(AllSprintsProjectPlanFragment.class);
        run.waitFor("'" + sprint + "' in the plan (its rows start expanded)", () -> run.row(sprint));
        run.waitFor("the deliverable in the sprint", () -> run.row("Sign-in pages"));
        run.screen("Plan");
    }

    /** The backlog's filter offers the backlog's requirements; one picked and applied, the backlog lists only it. */
    @Test
    public void backlogFilteredByRequirement() {
        int project = server.addProject(ProjectsTest.token("2025550174"), "Vega Portal", "Noor Saleh");
        server.addProjectStageAndPlatform(project, "Build", "Android");
        server.addSprintDeliverable(project, 0, "Sign-in pages");
        server.addSprintDeliverable(project, 0, "Billing export");
        ProjectsTest.openProjects(run, "Portal Team", "2025550174", "Admin");
        ProjectsTest.openScope(run, "Vega Portal");
        run.click(R.id.backlog_tabs);
        run.awaitFragment(AllProjectBackLogFragment.class);
        // Waiting for the second requirement makes sure both are loaded before the filter is
        // opened.
        run.waitFor("both requirements in the backlog", () -> run.row("Billing export"));
        run.click(R.id.ibFilter);
        run.await(ProjectFiltersActivity.class);
        // The progress bar is checked for null first because the filter's layout may not be
        // inflated yet; a hidden bar means the choices have loaded.
        run.until("the filter's choices loaded", () -> run.current().findViewById(R.id.progressbar) != null && run.current().findViewById(R.id.progressbar).getVisibility() == View.GONE);
        ProjectsTest.filterBy(run, R.id.requirements, "Sign-in pages", R.id.cvProjectCard);
        run.await(ProjectScopActivity.class);
        // Both conditions must hold, so an empty or still-loading list does not count as filtered.
        run.until("only the picked requirement listed", () -> run.row("Billing export") == null && run.row("Sign-in pages") != null);
        run.screen("Filtered");
    }

    /** In the backlog's requirement groups, the deliverables checked in two open groups are counted together: all selected. */
    @Test
    public void backlogSelectionCountsEveryGroup() {
        int project = server.addProject(ProjectsTest.token("2025550109"), "Lyra Portal", "Noor Saleh");
        server.addProjectStageAndPlatform(project, "Build", "Android");
        server.addSprintDeliverable(project, 0, "Sign-in pages");
        server.addSprintDeliverable(project, 0, "Billing export");
        ProjectsTest.openProjects(run, "Lyra Team", "2025550109", "Admin");
        ProjectsTest.openScope(run, "Lyra Portal");
        run.click(R.id.backlog_tabs);
        run.awaitFragment(AllProjectBackLogFragment.class);
        String[] requirements = {"Sign-in pages", "Billing export"};
        // Each group is opened and its deliverable awaited before the next, so both groups are
        // open when the checkboxes are tapped below.
        for (String requirement : requirements) {
            run.clickText(null, requirement);
            run.waitFor("the deliverable of '" + requirement + "'", () -> deliverable(requirement));
        }
        for (String requirement : requirements) run.tap(run.waitFor("'" + requirement + "' shown", () -> deliverable(requirement)).findViewById(R.id.image_checkbox));
        // Passes only when the counter covers both groups' checked rows and not just the last one.
        run.until("both deliverables counted as all selected", () -> run.texts().contains("All Selected"));
        run.screen("AllSelected");
    }

    /** The deliverable row of this requirement inside its open group. */
    private View deliverable(String requirement) {
        // The requirement's text finds its group row; a missing group, a missing inner list or no
        // matching child returns null, so waitFor keeps retrying.
        View group = run.row(requirement);
        RecyclerView list = group == null ? null : group.findViewById(R.id.project_list);
        // A deliverable row also shows its requirement's name, which is how the child is matched
        // inside the group's list.
        for (int i = 0; list != null && i < list.getChildCount(); i++) if (AppRun.texts(list.getChildAt(i)).contains(requirement)) return list.getChildAt(i);
        return null;
    }

    /** Taps the card of the list row that shows the text. */
    private void tap(String text) {
        // Taps the card inside the row rather than the row itself, because the card handles the
        // click.
        run.tap(run.waitFor("'" + text + "' in a list", () -> run.row(text)).findViewById(R.id.cvProjectCard));
    }
}
