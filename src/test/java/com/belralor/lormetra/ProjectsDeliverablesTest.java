package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectDetailActivity;
import com.lormetra.exceedersprojectslib.projectactivities.projectrequirements.AddProjectRequirementActivity;
import com.lormetra.exceedersprojectslib.projectactivities.projectrequirements.ProjectRequirementDetailActivity;
import com.lormetra.exceedersprojectslib.projectactivities.projectscope.ProjectScopActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

/** J40: a requirement of a project with stages and platforms gets a deliverable per grid cell, listed in its details. */
public class ProjectsDeliverablesTest extends AppCase {

    @Test
    public void requirementDeliverableIsListed() {
        server.addProjectOption("Priority", "High", null);
        server.addProjectStageAndPlatform(server.addProject(ProjectsTest.token("2025550191"), "Orion Rollout", "Noor Saleh"), "Build", "Android");
        ProjectsTest.openProjects(run, "Build Team", "2025550191", "Admin");
        run.clickText(null, "Orion Rollout");
        run.await(ProjectDetailActivity.class);
        run.settle();
        run.click(R.id.requirment_card);
        run.await(ProjectScopActivity.class);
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
        run.clickText(null, "Offline sync");
        run.await(ProjectRequirementDetailActivity.class);
        run.waitFor("the deliverable in the requirement", () -> run.row("Android"));
        run.screen("Deliverables");
        JsonObject d = server.projectRecords("deliverables").get(0).getAsJsonObject();
        assertEquals("Build", d.get("stageName").getAsString());
        assertEquals(100, d.get("percentage").getAsInt());
    }
}
