package com.belralor.lormetra;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.bugs.AddEditBugActivity;
import com.lormetra.exceedersprojectslib.projectactivities.bugs.BugsListingActivity;

import org.junit.Test;

/** J42: a bug reported on a project shows in its bugs. */
public class ProjectsBugsTest extends AppCase {

    @Test
    public void reportedBugIsListed() {
        server.addProjectOption("BugPriority", "High", null);
        server.addProjectOption("BugType", "Crash", null);
        ProjectsDetailsTest.openProject(run, "Draco Portal", "Web Team", "2025550166");
        run.click(R.id.bug_card);
        run.await(BugsListingActivity.class);
        run.settle();
        run.click(R.id.addRequirement);
        run.await(AddEditBugActivity.class);
        run.settle();
        run.type(R.id.title_input, "Login fails on Android");
        run.type(R.id.description_input, "The app closes after sign-in");
        run.click(R.id.ok_btn);
        run.await(BugsListingActivity.class);
        run.waitFor("the new bug in the list", () -> run.row("Login fails on Android"));
        run.screen("Bugs");
    }
}
