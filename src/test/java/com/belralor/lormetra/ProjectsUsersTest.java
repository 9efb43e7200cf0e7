/*
 * A UI test for a project's access users, run against AppCase's fake server and run object. An
 * organisation user and a role are seeded, then the project is opened through
 * ProjectsDetailsTest.openProject. The user is added through the add form and listed among the
 * project's users. The user's details are checked for the order of their texts, and the user is
 * then deleted from the bottom sheet.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertTrue;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.AllInOneActivity;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectDetailActivity;
import com.lormetra.exceedersprojectslib.projectactivities.projectusers.AddProjectUserActivity;
import com.lormetra.exceedersprojectslib.projectfragments.accessusers.AccessUsersFragment;

import org.junit.Test;

import java.util.List;

/** A user given access to a project shows among its users; the user's details, name and role first, remove the user. */
public class ProjectsUsersTest extends AppCase {

    @Test
    public void sharedUserIsListedAndRemoved() {
        // The organisation user and the Contributor role are stored first, so the add form's two
        // fields accept them.
        server.addProjectOrgUser("Sami", "Haddad");
        server.addProjectOption("Roles", "Contributor", null);
        ProjectsDetailsTest.openProject(run, "Nova Launch", "Launch Team", "2025550167");
        run.click(R.id.sprint_tabs);
        AccessUsersFragment users = run.awaitFragment(AccessUsersFragment.class);
        run.settle();
        // The add button is looked up inside the users fragment's own view.
        run.tap(users.getView().findViewById(R.id.add_attachment2));
        run.await(AddProjectUserActivity.class);
        run.settle();
        run.type(R.id.userName, "Sami Haddad");
        run.type(R.id.role, "Contributor");
        run.click(R.id.ok_btn);
        run.await(ProjectDetailActivity.class);
        run.waitFor("the user among the project's users", () -> run.row("Sami Haddad"));
        run.screen("Users");

        run.clickText(null, "Sami Haddad");
        run.await(AllInOneActivity.class);
        run.until("the user's details", () -> run.texts().contains("Contributor"));
        List<String> texts = run.texts();
        // Screen order is checked through text indexes: heading, name, role, then Delete before
        // Edit.
        assertTrue(texts.toString(), texts.indexOf("User Details") < texts.indexOf("Sami Haddad") && texts.indexOf("Sami Haddad") < texts.indexOf("Contributor")
                && texts.indexOf("Contributor") < texts.indexOf("Delete") && texts.indexOf("Delete") < texts.indexOf("Edit"));
        run.screen("UserDetails");
        // After cancel_btn, Delete is tapped on the bottom sheet shown over the screen.
        run.click(R.id.cancel_btn);
        ProjectsTest.sheetButton(run, "Delete");
        run.await(ProjectDetailActivity.class);
        // The user's row must disappear from the project's users once the delete is done.
        run.until("the user gone from the project's users", () -> run.row("Sami Haddad") == null);
    }
}
