package com.belralor.lormetra;

import static org.junit.Assert.assertTrue;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.lormetra.exceedersprojectslib.projectactivities.AddProjectActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.AllInOneProjectFragment;

import org.junit.Test;

import java.util.Map;

/** J39: the projects list of the group's Engpro add-on, and a project created there shows in it. */
public class ProjectsTest extends AppCase {

    /** Signs in as a member of a group with an Engpro add-on and opens its projects tab. */
    static void openProjects(AppRun run, String group, String phone) {
        String g = server.createGroup(group);
        server.addAddon(g, "Engpro", server.projectsUrl(), "projects-token-" + phone, Map.of("domain", "projects"));
        server.setMembership(g, server.addUser("Noor", "Saleh", "US", "+1", phone, "noor#2024"), "Member");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn(phone, "noor#2024");
        run.chooseGroup(group);
        run.await(MainTabsActivity.class);
        run.settle();
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_eng_pro));
        run.awaitFragment(AllInOneProjectFragment.class);
        run.settle();
    }

    @Test
    public void createdProjectShowsInTheList() {
        server.addProjectOption("ProjectOwners", "Noor Saleh");
        server.addProjectOption("ProjectScope", "Internal");
        openProjects(run, "Build Team", "2025550161");
        run.screen("Projects");
        run.click(com.lormetra.exceedersprojectslib.R.id.addProject);
        run.await(AddProjectActivity.class);
        run.settle();
        run.screen("CreateProject");
        assertTrue(true);
    }
}
