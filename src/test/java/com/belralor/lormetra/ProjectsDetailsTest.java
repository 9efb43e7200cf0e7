package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectDetailActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.CreatePhaseActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.ProjectPhasesActivity;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;

import java.util.List;

/** J40: a project's details and its phases: a phase added there is listed; J39: the project closed and reopened from its menu. */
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

    @Test
    public void projectClosedAndReopened() {
        openProject(run, "Vela Launch", "Launch Team", "2025550164");
        server.addProjectOption("ProjectStates", "Completed", null);
        run.until("the project's state", () -> run.text(R.id.projectStatusName).equals("Active"));
        run.click(R.id.ibToolbarRight);
        CandidatesTest.popupItem(run, "CLOSE");
        ProjectsTest.sheetButton(run, "Completed");
        run.screen("CloseProject");
        List<String> sheet = run.texts();
        assertTrue(sheet.toString(), sheet.indexOf("Close Project") < sheet.indexOf("Completed") && sheet.indexOf("Completed") < sheet.indexOf("Cancel")
                && sheet.indexOf("Cancel") < sheet.lastIndexOf("Close"));
        ProjectsTest.sheetButton(run, "Close");
        run.until("the project completed", () -> run.text(R.id.projectStatusName).equals("Completed"));
        run.screen("Closed");
        run.click(R.id.ibToolbarRight);
        CandidatesTest.popupItem(run, "OPEN");
        ProjectsTest.sheetButton(run, "Re-open");
        run.until("the project active again", () -> run.text(R.id.projectStatusName).equals("Active"));
        run.screen("Reopened");
    }
}
