package com.belralor.lormetra;

import static org.junit.Assert.assertTrue;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.AllInOneActivity;
import com.lormetra.exceedersprojectslib.projectactivities.sprints.AddProjectSprintActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.sprints.sprintsui.projectplan.AllSprintsProjectPlanFragment;

import org.junit.Test;

import java.util.List;

/** J41: a release sprint planned on a project's plans shows in its sprints and in the project plan. */
public class ProjectsSprintsTest extends AppCase {

    @Test
    public void createdSprintIsListed() {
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
        run.waitFor("the new sprint in the list", () -> run.row(title));
        run.screen("Sprints");
        run.click(R.id.backlog_tabs);
        run.awaitFragment(AllSprintsProjectPlanFragment.class);
        run.waitFor("the sprint in the project plan", () -> run.row(title));
        run.screen("Plan");
    }
}
