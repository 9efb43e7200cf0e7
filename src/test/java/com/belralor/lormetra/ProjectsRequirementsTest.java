package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectDetailActivity;
import com.lormetra.exceedersprojectslib.projectactivities.projectrequirements.AddProjectRequirementActivity;
import com.lormetra.exceedersprojectslib.projectactivities.projectrequirements.ProjectRequirementDetailActivity;
import com.lormetra.exceedersprojectslib.projectactivities.projectscope.ProjectScopActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;

import org.junit.Test;

/** J40: a requirement created from the project's requirements is added to the shown list, with its percentage; one closed from its details. */
public class ProjectsRequirementsTest extends AppCase {

    /** Opens the requirements of a stored project (with the given stored requirements) and its create form. */
    static void openRequirementForm(AppRun run, String project, String phone, String... requirements) {
        server.addProjectOption("Priority", "High", null);
        int id = ProjectsDetailsTest.openProject(run, project, "Build Team", phone);
        for (String r : requirements) server.addRequirement(id, r);
        run.click(R.id.requirment_card);
        run.await(ProjectScopActivity.class);
        run.settle();
        run.click(R.id.addRequirement);
        run.await(AddProjectRequirementActivity.class);
        run.settle();
    }

    @Test
    public void addedRequirementIsListed() {
        openRequirementForm(run, "Orion Rollout", "2025550181", "Offline maps");
        run.screen("CreateRequirement");
        run.click(R.id.btnSave);
        assertEquals("Please Provide title", String.valueOf(((TextInputLayout) run.view(R.id.projectNameLabel)).getError()));
        run.type(R.id.projectName, "Offline sync");
        run.type(R.id.projectCode, "Works without a network");
        run.type(R.id.projectGroupName, "High");
        run.click(R.id.btnSave);
        run.await(ProjectScopActivity.class);
        View row = run.waitFor("the new requirement in the list", () -> run.row("Offline sync"));
        run.screen("Requirements");
        assertTrue(AppRun.texts(row).toString(), AppRun.texts(row).contains("0%"));
        String description = null;
        for (JsonElement r : server.projectRecords("requirements")) {
            if (r.getAsJsonObject().get("title").getAsString().equals("Offline sync")) description = r.getAsJsonObject().get("description").getAsString();
        }
        assertEquals("Works without a network", description);
    }

    @Test
    public void closedRequirementReadsCompleted() {
        server.addRequirement(server.addProject(ProjectsTest.token("2025550187"), "Orion Rollout", "Noor Saleh"), "Offline search");
        ProjectsTest.openProjects(run, "Build Team", "2025550187", "Admin");
        run.clickText(null, "Orion Rollout");
        run.await(ProjectDetailActivity.class);
        run.settle();
        run.click(R.id.requirment_card);
        run.await(ProjectScopActivity.class);
        run.clickText(null, "Offline search");
        run.await(ProjectRequirementDetailActivity.class);
        run.settle();
        run.click(R.id.ibToolbarRight);
        CandidatesTest.popupItem(run, "CLOSE");
        run.click(R.id.completed);
        run.screen("CloseRequirement");
        run.clickText(null, "Close");
        run.until("the requirement's status reading Completed", () -> run.text(R.id.projectStatusName).equals("Completed"));
        run.screen("RequirementClosed");
        run.click(R.id.ibToolbarBack);
        run.await(ProjectScopActivity.class);
        run.click(R.id.dasbhoard_tabs);
        run.until("the dashboard counting the completed requirement", () -> String.join("|", run.texts()).contains("Open|0|In Progress|0|Completed|1"));
        run.screen("Dashboard");
    }
}
