/*
 * Seeds a project with one requirement through ProjectsTest's helpers, then opens the scope, the
 * requirement's details and its acceptance criteria tab. Saving an empty criterion must show a
 * title error; a filled one must appear in the list and on the server with its status.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectDetailActivity;
import com.lormetra.exceedersprojectslib.projectactivities.projectrequirements.AddAcceptanceCriteriaActivity;
import com.lormetra.exceedersprojectslib.projectactivities.projectrequirements.ProjectRequirementDetailActivity;
import com.lormetra.exceedersprojectslib.projectactivities.projectscope.ProjectScopActivity;
import com.lormetra.exceedersprojectslib.projectfragments.acceptance.AcceptacneCriteriaFragment;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;

/** An acceptance criterion added on a requirement's details is listed there. */
public class ProjectsAcceptanceTest extends AppCase {

    @Test
    public void addedCriterionIsListed() {
        // The project is created with the token of the user that openProjects logs in below.
        server.addRequirement(server.addProject(ProjectsTest.token("2025550195"), "Orion Rollout", "Noor Saleh"), "Offline sync");
        ProjectsTest.openProjects(run, "Build Team", "2025550195", "Admin");
        ProjectsTest.openScope(run, "Orion Rollout");
        run.clickText(null, "Offline sync");
        run.await(ProjectRequirementDetailActivity.class);
        run.settle();
        // Clicking the tab strip and settling brings up the criteria fragment that the next line
        // waits for.
        run.click(R.id.detail_tabs);
        run.settle();
        run.tap(run.awaitFragment(AcceptacneCriteriaFragment.class).getView().findViewById(R.id.add_attachment2));
        run.await(AddAcceptanceCriteriaActivity.class);
        run.click(R.id.ok_btn);
        // The error is read from the TextInputLayout wrapping the title, not from the input
        // itself.
        assertEquals("Please provide title", String.valueOf(((TextInputLayout) run.view(R.id.titleError)).getError()));
        run.type(R.id.title_input, "Syncs after reconnect");
        run.type(R.id.description_input, "Edits made offline reach the server");
        run.type(R.id.role, "Open");
        run.click(R.id.ok_btn);
        run.await(ProjectRequirementDetailActivity.class);
        run.waitFor("the new criterion", () -> run.row("Syncs after reconnect"));
        run.screen("Criteria");
        // The role field's "Open" is stored as statusText, and this criterion is the only record.
        assertEquals("Open", server.projectRecords("acceptanceCriteria").get(0).getAsJsonObject().get("statusText").getAsString());
    }
}
