package com.belralor.lormetra;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.bugs.AddEditBugActivity;
import com.lormetra.exceedersprojectslib.projectactivities.bugs.BugsListingActivity;

import org.junit.Test;

import java.util.List;

/** J42: a bug reported on a project, from a form that reads top to bottom, shows in its bugs. */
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
        // top to bottom: the toolbar's title, the hinted fields, the choices, the buttons
        List<String> form = List.of("Add Bug", "[Title]", "[Description]", "High", "Crash", "Cancel", "OK");
        run.until("the form in order " + form, () -> form.equals(run.texts()));
        run.screen("AddBug");
        run.type(R.id.title_input, "Login fails on Android");
        run.type(R.id.description_input, "The app closes after sign-in");
        run.click(R.id.ok_btn);
        run.await(BugsListingActivity.class);
        run.waitFor("the new bug in the list", () -> run.row("Login fails on Android"));
        run.screen("Bugs");
    }
}
