/*
 * Builds a phase whose settings add one seeded section, then works with that section's checklist
 * items and with a requirement's acceptance criteria. openSection is a static helper that other
 * tests can call: it seeds the section, opens the project, creates a Discovery phase, adds the
 * section and opens its item list. itemForm looks up the item-entry fragment's view each time it
 * is needed. The tests check the empty-title error, completion counts such as 1/1 Items, editing
 * and deleting items before the checklist is saved, editing and deleting a criterion, and that a
 * tapped row keeps its title after the list redraws.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectDetailActivity;
import com.lormetra.exceedersprojectslib.projectactivities.projectrequirements.AddAcceptanceCriteriaActivity;
import com.lormetra.exceedersprojectslib.projectactivities.projectrequirements.ProjectRequirementDetailActivity;
import com.lormetra.exceedersprojectslib.projectactivities.projectscope.ProjectScopActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.AddCheckListAndItemsActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.CheckListAddEditItemActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.CreatePhaseActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.CreatePhaseSettingsActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.ProjectPhaseDetailActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.ProjectPhasesActivity;
import com.lormetra.exceedersprojectslib.projectactivities.phases.ProjectPhasesItemsListActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.phases.PhaseCheckListIteamCreateFragment;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;

/** A phase given the Checklists section in its settings; a checklist item added there is listed, marked complete and edited. */
public class ProjectsChecklistTest extends AppCase {

    /** Opens a new phase of a stored project, gives it one section in its settings and opens that section; returns the project's id. */
    static int openSection(AppRun run, String project, String phone, int sectionId, String section) {
        server.addPhaseSection(sectionId, section);
        // openProject's return value is the project id that this helper returns at the end.
        int id = ProjectsDetailsTest.openProject(run, project, "Build Team", phone);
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
        return id;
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
        // The item is submitted with no title, so the form's error must be set; String.valueOf
        // gives a readable failure if it is null.
        assertEquals("Please Provide Item title", String.valueOf(((TextInputLayout) itemForm().findViewById(R.id.projectDescError)).getError()));
        run.type(R.id.description_input, "Book the kickoff room");
        run.tap(itemForm().findViewById(R.id.ok_btn));
        run.screen("CreateChecklist");
        // The screen's own OK saves the checklist with its one pending item.
        run.click(R.id.ok_btn);
        run.await(ProjectPhasesItemsListActivity.class);
        run.waitFor("the new item in the checklist", () -> run.row("Book the kickoff room"));
        run.screen("ChecklistAfter");
        // The stored checklist takes the section's name, Checklists, as its title.
        assertEquals("Checklists", server.projectRecords("checklists").get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void checklistItemIsCompletedAndEdited() {
        openSection(run, "Orion Rollout", "2025550179", 7, "Checklists");
        run.click(R.id.addRequirement);
        run.await(AddCheckListAndItemsActivity.class);
        run.settle();
        run.clickText(itemForm(), "+ Add item");
        run.type(R.id.description_input, "Book the kickoff room");
        run.tap(itemForm().findViewById(R.id.ok_btn));
        run.click(R.id.ok_btn);
        run.await(ProjectPhasesItemsListActivity.class);
        View item = run.waitFor("the item in the checklist", () -> run.row("Book the kickoff room"));
        run.tap(item.findViewById(R.id.checkbox));
        // After one item is checked, the count reads 1/1 Items: one complete out of one.
        run.until("the checklist counting its item complete", () -> run.texts().contains("1/1 Items"));
        run.tap(run.row("Book the kickoff room").findViewById(R.id.menu_3_dots));
        CandidatesTest.popupItem(run, "Edit");
        run.await(CheckListAddEditItemActivity.class);
        run.settle();
        run.screen("EditItem");
        // Index 1 of each location array holds the vertical position on screen, so a smaller value
        // means higher up.
        int[] title = new int[2], assign = new int[2];
        run.view(R.id.description_input).getLocationOnScreen(title);
        run.view(R.id.assign_div).getLocationOnScreen(assign);
        assertTrue("the item's text above its Assign control", title[1] < assign[1]);
        // The three labels are joined with bars, so one assert checks them all and shows every
        // value on failure; Update is the save button's label in edit mode.
        assertEquals("Assign|Due Date|Update", run.text(R.id.assign_value) + "|" + run.text(R.id.due_date) + "|" + run.text(R.id.ok_btn));
        run.type(R.id.description_input, "Book the large room");
        run.click(R.id.ok_btn);
        run.await(ProjectPhasesItemsListActivity.class);
        run.waitFor("the renamed item", () -> run.row("Book the large room"));
        // Renaming must not clear the item's completed state, so the count stays at 1/1.
        run.until("the renamed item still complete", () -> run.texts().contains("1/1 Items"));
        run.screen("ChecklistCompleted");
    }

    /** A new checklist's item opened for editing and saved after the item above it is deleted takes its new title. */
    @Test
    public void pendingItemEditedAfterAnotherIsDeleted() {
        openSection(run, "Orion Rollout", "2025550197", 7, "Checklists");
        run.click(R.id.addRequirement);
        run.await(AddCheckListAndItemsActivity.class);
        run.settle();
        // Both items stay pending in the new checklist, which is not saved before the edit and
        // delete below.
        for (String item : new String[]{"Draft the agenda", "Book the kickoff room"}) {
            run.clickText(itemForm(), "+ Add item");
            run.type(R.id.description_input, item);
            run.tap(itemForm().findViewById(R.id.ok_btn));
        }
        // The second item is opened for editing first, and the item above it is deleted while that
        // edit is still open.
        run.tap(run.waitFor("the second item", () -> run.row("Book the kickoff room")).findViewById(R.id.menu_3_dots));
        CandidatesTest.popupItem(run, "Edit");
        run.tap(run.row("Draft the agenda").findViewById(R.id.menu_3_dots));
        CandidatesTest.popupItem(run, "Delete");
        run.type(R.id.description_input, "Book the large room");
        run.tap(itemForm().findViewById(R.id.ok_btn));
        // Needs the new title present and the old one gone, so the edit has changed the right item
        // rather than adding another.
        run.until("the edited item renamed", () -> run.row("Book the large room") != null && run.row("Book the kickoff room") == null);
        run.screen("PendingEdited");
    }

    /** A requirement's acceptance criterion edited from its menu shows its new title and status; deleted, it is gone. */
    @Test
    public void criterionEditedAndDeleted() {
        int project = server.addProject(ProjectsTest.token("2025550196"), "Orion Rollout", "Noor Saleh");
        // Seeds one requirement with one acceptance criterion, so the details show a single
        // criterion row.
        server.addAcceptanceCriterion(server.addRequirement(project, "Offline sync"), "Syncs after reconnect", "Edits made offline reach the server");
        ProjectsTest.openProjects(run, "Build Team", "2025550196", "Admin");
        ProjectsTest.openScope(run, "Orion Rollout");
        run.clickText(null, "Offline sync");
        run.await(ProjectRequirementDetailActivity.class);
        run.settle();
        run.click(R.id.detail_tabs);
        // The criterion row is awaited after the tab is clicked, then its three-dots menu is
        // opened.
        run.tap(run.waitFor("the criterion", () -> run.row("Syncs after reconnect")).findViewById(R.id.menu_3_dots));
        CandidatesTest.popupItem(run, "Edit");
        run.await(AddAcceptanceCriteriaActivity.class);
        run.type(R.id.title_input, "Syncs within a minute");
        run.type(R.id.role, "Pass");
        run.click(R.id.ok_btn);
        run.await(ProjectRequirementDetailActivity.class);
        View row = run.waitFor("the edited criterion", () -> run.row("Syncs within a minute"));
        assertTrue(AppRun.texts(row).toString(), AppRun.texts(row).contains("Pass"));
        run.screen("CriterionEdited");
        run.tap(row.findViewById(R.id.menu_3_dots));
        CandidatesTest.popupItem(run, "Delete");
        // The menu's Delete only opens a confirmation sheet; its Delete button removes the
        // criterion.
        ProjectsTest.sheetButton(run, "Delete");
        run.until("the criterion gone", () -> run.row("Syncs within a minute") == null);
        // Zero stored criteria shows that the deletion also reached the server.
        assertEquals(0, server.projectRecords("acceptanceCriteria").size());
    }

    /** A short item shown in a row that a long item's title showed before keeps its own title when tapped. */
    @Test
    public void shortItemKeepsItsTitleWhenTapped() {
        openSection(run, "Orion Rollout", "2025550962", 7, "Checklists");
        run.click(R.id.addRequirement);
        run.await(AddCheckListAndItemsActivity.class);
        run.settle();
        // Six items with a long one second, so after the redraw a row can be rebound from a long
        // title to a short one.
        String[] items = {"Draft the agenda", "Confirm the venue, the catering, the projector, the seating plan, the parking passes and the badges for every guest",
                "Book the kickoff room", "Send the invites", "Order the lunch", "Print the handouts"};
        for (String item : items) {
            run.clickText(itemForm(), "+ Add item");
            run.type(R.id.description_input, item);
            run.tap(itemForm().findViewById(R.id.ok_btn));
        }
        run.click(R.id.ok_btn);
        run.await(ProjectPhasesItemsListActivity.class);
        // marking an item redraws the list, and its rows are bound to other items than before
        run.tap(run.waitFor("the first item", () -> run.row("Draft the agenda")).findViewById(R.id.checkbox));
        // Checking the first item gives 1/6 Items, one complete out of six, once the list has
        // redrawn.
        run.until("the checklist counting one item complete", () -> run.texts().contains("1/6 Items"));
        // The title view is kept before the tap, so the assert reads the same view that was
        // tapped.
        TextView title = run.row("Draft the agenda").findViewById(R.id.name);
        run.tap(title);
        assertEquals("Draft the agenda", String.valueOf(title.getText()));
    }
}
