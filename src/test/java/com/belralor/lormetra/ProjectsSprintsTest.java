package com.belralor.lormetra;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.AllInOneActivity;
import com.lormetra.exceedersprojectslib.projectactivities.sprints.AddProjectSprintActivity;
import com.lormetra.exceedersprojectslib.projectactivities.sprints.ProjectSprintDetailActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.sprints.sprintsui.projectplan.AllSprintsProjectPlanFragment;

import org.junit.Test;

import java.util.List;

/** J41: a release sprint planned on a project's plans shows in its sprints and in the project plan; opened, it is closed as completed. */
public class ProjectsSprintsTest extends AppCase {

    @Test
    public void createdSprintIsListedAndClosed() {
        ProjectsDetailsTest.openProject(run, "Lyra Upgrade", "Ops Team", "2025550165");
        run.click(R.id.sprint_card);
        run.await(AllInOneActivity.class);
        run.settle();
        run.click(R.id.addRequirement);
        run.await(AddProjectSprintActivity.class);
        run.settle();
        run.screen("CreateSprint");
        assertTrue(run.texts().toString(), run.texts().containsAll(List.of("[Start date]", "[Due date]", "Release")));
        run.click(R.id.isRelease);
        ProjectsTest.pickDay(run, R.id.startDate, "10");
        ProjectsTest.pickDay(run, R.id.dueDate, "20");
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
        List<String> details = run.texts();
        assertTrue(details.toString(), details.indexOf("Sprint Details") < details.indexOf(title));
        run.click(R.id.ibToolbarRight);
        CandidatesTest.popupItem(run, "CLOSE");
        ProjectsTest.sheetButton(run, "Completed");
        run.screen("CloseSprint");
        ProjectsTest.sheetButton(run, "Close");
        run.until("the sprint shown closed", () -> run.text(R.id.projectStatusName).equals("Closed"));
        run.screen("SprintClosed");
        run.click(R.id.ibToolbarBack);
        run.await(AllInOneActivity.class);
        run.click(R.id.backlog_tabs);
        run.awaitFragment(AllSprintsProjectPlanFragment.class);
        run.waitFor("the sprint in the project plan", () -> run.row(title));
        run.screen("Plan");
    }
}
