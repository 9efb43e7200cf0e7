package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.phases.AddCheckListAndItemsActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.CreatePhaseActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.CreatePhaseSettingsActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.ProjectPhaseDetailActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.ProjectPhasesActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.ProjectPhasesItemsListActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.phases.PhaseCheckListIteamCreateFragment;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;

/** J40: a phase given the Checklists section in its settings; a checklist item added there is listed. */
public class ProjectsChecklistTest extends AppCase {

    /** Opens a new phase of a stored project, gives it one section in its settings and opens that section. */
    static void openSection(AppRun run, String project, String phone, int sectionId, String section) {
        server.addPhaseSection(sectionId, section);
        ProjectsDetailsTest.openProject(run, project, "Build Team", phone);
        run.click(R.id.phase_card);
        run.await(ProjectPhasesActivity.class);
        run.click(R.id.addRequirement);
        run.await(CreatePhaseActivity.class);
        run.type(R.id.Name, "Discovery");
        run.click(R.id.ok_btn);
        run.await(ProjectPhasesActivity.class);
        run.clickText(null, "Discovery");
        run.await(ProjectPhaseDetailActivity.class);
        run.settle();
        run.click(R.id.add_phase_section);
        run.await(CreatePhaseSettingsActivity.class);
        run.clickText(null, section);
        run.click(R.id.btnSave);
        run.await(ProjectPhaseDetailActivity.class);
        run.clickText(null, section);
        run.await(ProjectPhasesItemsListActivity.class);
        run.settle();
    }

    /** The item form of the checklist screen (its buttons share ids with the screen's own). */
    private View itemForm() {
        return run.awaitFragment(PhaseCheckListIteamCreateFragment.class).getView();
    }

    @Test
    public void addedChecklistItemIsListed() {
        openSection(run, "Orion Rollout", "2025550171", 7, "Checklists");
        run.screen("Checklists");
        run.click(R.id.addRequirement);
        run.await(AddCheckListAndItemsActivity.class);
        run.settle();
        run.clickText(itemForm(), "+ Add item");
        run.tap(itemForm().findViewById(R.id.ok_btn));
        assertEquals("Please Provide Item title", String.valueOf(((TextInputLayout) itemForm().findViewById(R.id.projectDescError)).getError()));
        run.type(R.id.description_input, "Book the kickoff room");
        run.tap(itemForm().findViewById(R.id.ok_btn));
        run.screen("CreateChecklist");
        run.click(R.id.ok_btn);
        run.await(ProjectPhasesItemsListActivity.class);
        run.waitFor("the new item in the checklist", () -> run.row("Book the kickoff room"));
        run.screen("ChecklistAfter");
        assertEquals("Checklists", server.projectRecords("checklists").get(0).getAsJsonObject().get("title").getAsString());
    }
}
