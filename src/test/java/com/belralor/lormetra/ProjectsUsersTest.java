package com.belralor.lormetra;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectDetailActivity;
import com.lormetra.exceedersprojectslib.projectactivities.projectusers.AddProjectUserActivity;
import com.lormetra.exceedersprojectslib.projectfragments.accessusers.AccessUsersFragment;

import org.junit.Test;

/** J42: a user given access to a project shows among its users. */
public class ProjectsUsersTest extends AppCase {

    @Test
    public void sharedUserIsListed() {
        server.addProjectOrgUser("Sami", "Haddad");
        server.addProjectOption("Roles", "Contributor", null);
        ProjectsDetailsTest.openProject(run, "Nova Launch", "Launch Team", "2025550167");
        run.click(R.id.sprint_tabs);
        AccessUsersFragment users = run.awaitFragment(AccessUsersFragment.class);
        run.settle();
        run.tap(users.getView().findViewById(R.id.add_attachment2));
        run.await(AddProjectUserActivity.class);
        run.settle();
        run.type(R.id.userName, "Sami Haddad");
        run.type(R.id.role, "Contributor");
        run.click(R.id.ok_btn);
        run.await(ProjectDetailActivity.class);
        run.waitFor("the user among the project's users", () -> run.row("Sami Haddad"));
        run.screen("Users");
    }
}
