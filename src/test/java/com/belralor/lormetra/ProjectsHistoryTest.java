/*
 * A single Robolectric test creates a project through the add form, reopens the same form through
 * the details menu's Edit, renames the project and then looks for that change in the project's
 * history. The shows helper searches a view tree for an exact, visible text, and the history
 * checks poll it. Each step assumes that the activity awaited just before is current.
 */
package com.belralor.lormetra;

import com.belralor.lormetra.features.main.MainTabsActivity;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.AddProjectActivity;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectDetailActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.CreateProjectFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectdetails.CommonHistoryFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectdetails.ProjectSecondDetailFragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A project created and then renamed through its details' Edit shows the change, as typed (spaces kept), in its history. */
public class ProjectsHistoryTest extends AppCase {

    @Test
    public void editedNameIsInTheHistory() {
        server.addProjectOption("ProjectOwners", "Noor Saleh", null);
        server.addProjectOption("ProjectRequirementEnforcement", "Not Required", null);
        server.addProjectGroup("Mobile", true);
        server.addProjectType("Internal");
        server.addProjectList("Requirements", true);
        ProjectsTest.openProjects(run, "Plan Team", "2025550171", "Admin");
        run.click(R.id.addProject);
        run.await(AddProjectActivity.class);
        run.settle();
        run.type(R.id.projectName, "Vega");
        run.type(R.id.projectOwnerName, "Noor Saleh");
        ProjectsTest.pickDay(run, R.id.startDate, "10");
        run.click(R.id.projectCat);
        run.clickText(null, "Internal");
        run.click(R.id.genbtnSave);
        // Every numeric field gets 5, and revenue is then retyped as 5.5, so the edit form can be
        // checked for a kept fraction.
        for (int field : new int[]{R.id.projectRevenue, R.id.projectCost, R.id.projectEffortHrs, R.id.projectEffort, R.id.projectPoints}) run.type(field, "5");
        run.type(R.id.projectRevenue, "5.5");
        run.click(R.id.btnSave);
        run.await(MainTabsActivity.class);
        run.clickText(null, "Vega");
        run.await(ProjectDetailActivity.class);
        run.settle();

        run.click(R.id.ibToolbarRight);
        CandidatesTest.popupItem(run, "EDIT");
        run.await(AddProjectActivity.class);
        run.settle();
        // the edit form and its summary show the project's revenue, fraction kept, not the empty draft's
        View form = run.awaitFragment(CreateProjectFragment.class).getView();
        assertEquals("5.5", ((TextView) form.findViewById(R.id.projectRevenue)).getText().toString());
        assertTrue(run.text(R.id.prevenue), run.text(R.id.prevenue).startsWith("5.5"));
        // gen_step_img goes back to the step holding the project's name, since the form reopens at
        // its summary.
        run.click(R.id.gen_step_img);
        run.type(R.id.projectName, "Vesta Phase 2");
        run.click(R.id.genbtnSave);
        run.screen("Edit");
        run.click(R.id.btnSave);
        run.await(ProjectDetailActivity.class);
        run.settle();
        run.click(R.id.sprint_tabs);
        ProjectSecondDetailFragment second = run.awaitFragment(ProjectSecondDetailFragment.class);
        // This tap goes to the sprint_tabs inside the second details fragment's own view rather
        // than to the first view that id finds.
        run.tap(second.getView().findViewById(R.id.sprint_tabs));
        run.settle(); // the tab replaces the details, which embed a history of their own
        View list = run.awaitFragment(CommonHistoryFragment.class).getView().findViewById(R.id.users_list);
        // Before its row is tapped, the history entry only reads "Project" in quotes and
        // "updated"; the new name is checked only after the tap.
        run.until("the change in the history", () -> shows(list, "\"Project\"") && shows(list, "updated"));
        run.tap(list.findViewById(R.id.history_row));
        run.until("the new name in the change", () -> shows(list, "Vesta Phase 2"));
        run.screen("History");
    }

    /** Whether a shown text view within v reads text. */
    private static boolean shows(View v, String text) {
        // A view that is not visible ends the search for its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return false;
        // contentEquals needs the whole text to match exactly, so "Vesta Phase 2" passes only with
        // its spaces as typed.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
