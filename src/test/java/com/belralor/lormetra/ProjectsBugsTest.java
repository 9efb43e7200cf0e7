/*
 * Seeds one bug priority and one bug type, opens a project and reports a bug from its bug list. It
 * checks the add form's visible texts in order, then the new row's menu, then the order of the
 * detail screen. It closes the bug with the Done status and a reason through the toolbar menu's
 * sheet. The test checks the status on the details, on the list row and in the server's stored
 * bug.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupWindow;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.bugs.AddEditBugActivity;
import com.lormetra.exceedersprojectslib.projectactivities.bugs.BugDetailActivity;
import com.lormetra.exceedersprojectslib.projectactivities.bugs.BugsListingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/** A bug reported on a project, from a form that reads top to bottom, shows in its bugs; opened, it is closed with a status. */
public class ProjectsBugsTest extends AppCase {

    @Test
    public void reportedBugIsListedAndClosed() {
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
        // equals needs the exact texts in this order with nothing extra, and until retries while
        // the form is still filling in.
        run.until("the form in order " + form, () -> form.equals(run.texts()));
        run.screen("AddBug");
        run.type(R.id.title_input, "Login fails on Android");
        run.type(R.id.description_input, "The app closes after sign-in");
        run.click(R.id.ok_btn);
        run.await(BugsListingActivity.class);
        run.waitFor("the new bug in the list", () -> run.row("Login fails on Android"));
        run.screen("Bugs");
        // a new bug's menu offers Not a bug
        run.tap(run.row("Login fails on Android").findViewById(R.id.menu_3_dots));
        PopupWindow menu = run.waitFor("the bug's menu", () -> {
            PopupWindow p = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The latest popup could be an older one, so only a showing popup that contains Edit
            // is taken as the bug's menu.
            return p != null && p.isShowing() && AppRun.texts(p.getContentView()).contains("Edit") ? p : null;
        });
        assertTrue(AppRun.texts(menu.getContentView()).toString(), AppRun.texts(menu.getContentView()).contains("Not a bug"));
        // Dismissed so that the next click reaches the list instead of the open popup.
        menu.dismiss();

        // its details: the toolbar above the title and its status, the description below
        run.clickText(null, "Login fails on Android");
        run.await(BugDetailActivity.class);
        run.until("the bug's title and status", () -> run.text(R.id.projectName).equals("Login fails on Android") && run.text(R.id.projectStatusName).equals("New"));
        // The texts are captured only after the description has loaded, so the order checks below
        // see the whole screen.
        List<String> details = run.waitFor("the description", () -> run.texts().contains("The app closes after sign-in") ? run.texts() : null);
        run.screen("BugDetails");
        assertTrue(details.toString(), details.indexOf("Fixes Details") < details.indexOf("Login fails on Android")
                && details.indexOf("New") < details.indexOf("The app closes after sign-in"));
        run.click(R.id.ibToolbarRight);
        CandidatesTest.popupItem(run, "Close");
        View sheet = run.waitFor("the close sheet's statuses", () -> run.row("Done"));
        run.screen("CloseSheet");
        List<String> texts = run.texts();
        // lastIndexOf picks the last OK on screen, the sheet's own button, in case an earlier OK
        // is also listed.
        assertTrue(texts.toString(), texts.indexOf("Close Fix") < texts.indexOf("Done") && texts.indexOf("Done") < texts.indexOf("[Reason for closing]")
                && texts.indexOf("[Reason for closing]") < texts.indexOf("Cancel") && texts.indexOf("Cancel") < texts.lastIndexOf("OK"));
        // Tapping the Done row's card chooses that status before the reason is typed.
        run.tap(sheet.findViewById(R.id.cvProjectCard));
        run.type(R.id.description_input, "Fixed in the sign-in flow");
        ProjectsTest.sheetButton(run, "OK");
        run.until("the bug shown closed as Done", () -> run.text(R.id.projectStatusName).equals("Done"));
        run.screen("Closed");
        run.click(R.id.ibToolbarBack);
        run.await(BugsListingActivity.class);
        View row = run.waitFor("the bug's row", () -> run.row("Login fails on Android"));
        run.until("the row shows it Done", () -> AppRun.texts(row).contains("Done"));
        // The test stores only one bug, so the first record is the one that was closed.
        assertEquals("Fixed in the sign-in flow", server.projectRecords("bugs").get(0).getAsJsonObject().get("reasonToClose").getAsString());
    }
}
