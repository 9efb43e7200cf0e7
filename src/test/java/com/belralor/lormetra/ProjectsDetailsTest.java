package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectDetailActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.CreatePhaseActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.ProjectPhasesActivity;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;

/** J40: a project's details and its phases: a phase added there is listed. */
public class ProjectsDetailsTest extends AppCase {

    /** Opens the details of a project that is stored for the group. */
    static int openProject(AppRun run, String project, String group, String phone) {
        server.addProjectOption("ProjectStates", "Active", null);
        int id = server.addProject(ProjectsTest.token(phone), project, "Noor Saleh");
        ProjectsTest.openProjects(run, group, phone, "Admin");
        run.clickText(null, project);
        run.await(ProjectDetailActivity.class);
        run.settle();
        return id;
    }

    @Test
    public void addedPhaseIsListed() {
        openProject(run, "Orion Rollout", "Build Team", "2025550163");
        run.screen("Detail");
        run.click(R.id.phase_card);
        run.await(ProjectPhasesActivity.class);
        run.settle();
        run.click(R.id.addRequirement);
        run.await(CreatePhaseActivity.class);
        run.click(R.id.ok_btn);
        assertEquals("Please Provide Phase Title", String.valueOf(((TextInputLayout) run.view(R.id.projectNameLabel)).getError()));
        run.type(R.id.Name, "Discovery");
        run.click(R.id.ok_btn);
        run.await(ProjectPhasesActivity.class);
        run.waitFor("the new phase in the list", () -> run.row("Discovery"));
        run.screen("Phases");
    }
}
