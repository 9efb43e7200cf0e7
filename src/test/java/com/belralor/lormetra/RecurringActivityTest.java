/*
 * Walks one user through assigning a recurring activity to another member from the Following tab.
 * The module is set up as an addon whose base URL points at the test server. The platform is
 * picked from the spinner's popup, the assignee from a selection screen, and the recurrence on its
 * own screen, whose due dates come from the server. Each child screen's result is handed back to
 * its caller by relay, innermost first. The test ends by reading the stored activity from the
 * server and checking for the new assignee in Following.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.google.gson.JsonObject;
import com.lormetra.indicators.R;
import com.lormetra.indicators.activities.ActivityItemSelectionActivity;
import com.lormetra.indicators.activities.AddActivityFollowing;
import com.lormetra.indicators.activities.AddActivityRecurenceDetailsActivity;
import com.lormetra.indicators.activities.AddActivityRecurrenceActivity;
import com.lormetra.indicators.fragments.ActivitesFollowingListFragment;
import com.lormetra.indicators.fragments.MainActivityListingFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** An activity given from Following repeats weekly for four times (AddActivityRecurrenceActivity); the server's four due dates are listed, the recurrence is stored with the activity and Layla shows in Following. */
public class RecurringActivityTest extends AppCase {

    @Test
    public void weeklyActivityForSomeoneElse() {
        String group = server.createGroup("Drama Club");
        // The addon's settings point its baseURL at the test server's simplestrata path;
        // organziationId is the key as spelled in the settings map.
        server.addAddon(group, "Simple Strata", "", "", Map.of("baseURL", server.baseUrl() + "simplestrata", "organziationId", "41"));
        tabFirst(group, "ss", "Activities");
        String me = server.addUser("Omar", "Haddad", "US", "+1", "2025550188", "omar#2024");
        server.setMembership(group, me, "Member");
        // This second member is the one later picked as assignee.
        server.setMembership(group, server.addUser("Layla", "Nasser", "US", "+1", "2025550189", "layla#2024"), "Member");

        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550188", "omar#2024");
        run.chooseGroup("Drama Club");
        run.await(MainTabsActivity.class);
        MainActivityListingFragment listing = run.awaitFragment(MainActivityListingFragment.class);
        // The tabs fill in asynchronously, so the test waits until the tab layout exists and holds
        // all three before selecting one.
        run.until("the module's tabs", () -> listing.getTabs() != null && listing.getTabs().getTabCount() == 3);
        // Tab index 1 is the one whose fragment, ActivitesFollowingListFragment, is awaited next.
        listing.getTabs().getTabAt(1).select();
        run.awaitFragment(ActivitesFollowingListFragment.class);
        run.settle();
        run.screen("Following"); // a drawn frame ends the pager's scroll to the tab
        run.click(R.id.add_activity_following_button);
        AddActivityFollowing add = run.await(AddActivityFollowing.class);
        run.type(R.id.title_add_activity_edit_text, "Water the plants");
        run.click(R.id.platform_spinner);
        // The spinner's choices open in a PopupWindow, taken as the latest one the shadow
        // application recorded.
        PopupWindow platforms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = list(platforms.getContentView());
        // Waiting for child 0 makes sure the rows were laid out before position 0, the first
        // platform, is clicked.
        list.performItemClick(run.waitFor("the platforms' shown rows", () -> list.getChildAt(0)), 0, 0); // "SimpleStrata"
        // The popup is closed by hand so that later clicks reach the activity beneath it.
        platforms.dismiss();

        run.click(R.id.assign_to_edit_text);
        ActivityItemSelectionActivity users = run.await(ActivityItemSelectionActivity.class);
        run.clickText(null, "Layla Nasser");
        // The selection screen's result reaches AddActivityFollowing only through relay, which
        // hands it over explicitly.
        relay(add, users);

        run.click(R.id.settings_inner_linear_layout);
        AddActivityRecurrenceActivity recurrence = run.await(AddActivityRecurrenceActivity.class);
        run.click(R.id.repeat_image_view);
        // Sets the repeat to every 1 period, ending after a set count typed below.
        run.type(R.id.every_no_of_times_edit_text, "1");
        run.click(R.id.after_no_image_view);
        run.type(R.id.no_of_time_edit_text, "4");
        // Clearing the count right after typing it checks that an empty count hides the save row,
        // asserted next; the count is then typed again.
        run.type(R.id.no_of_time_edit_text, "");
        assertEquals("a cleared count offers no save", View.GONE, recurrence.findViewById(R.id.recurring_selected_linear_layout).getVisibility());
        run.type(R.id.no_of_time_edit_text, "4");
        run.screen("Recurrence");
        run.click(R.id.recurring_selected_button);
        AddActivityRecurenceDetailsActivity dates = run.await(AddActivityRecurenceDetailsActivity.class);
        // The due dates come back from the server, so the test waits until the list holds all of
        // them: a count of 4 typed above gives four rows.
        run.until("four due dates", () -> ((androidx.recyclerview.widget.RecyclerView) run.view(R.id.rvRecurrenceResults)).getAdapter().getItemCount() == 4);
        run.screen("RecurrenceDates");
        run.click(R.id.btnConfirmRecurrence);
        // Results go back innermost first: the dates screen to the recurrence screen, then the
        // recurrence screen to AddActivityFollowing, so each caller holds its child's result
        // before passing its own on.
        relay(recurrence, dates);
        relay(add, recurrence);

        run.screen("AddActivityFollowing");
        run.click(R.id.assign_activity_button);
        // The test waits for the screen to finish before reading what the server stored.
        run.until("AddActivityFollowing finished", add::isFinishing);
        JsonObject stored = server.simpleStrataActivity(100);
        assertEquals("Water the plants", stored.get("Description").getAsString());
        assertEquals("1", stored.get("RecurrenceType").getAsString());
        // The stored end count is the 4 typed on the recurrence screen.
        assertEquals("4", stored.get("RecurrenceEndsAfterTimes").getAsString());
        // The finished screen's result is handed to the main tabs before Following is checked for
        // the assignee.
        relay(run.await(MainTabsActivity.class), add);
        run.waitFor("Layla in Following", () -> run.row("Layla Nasser"));
        run.settle();
        run.screen("Following");
    }

    /** Hands a finished screen's result to the screen that started it. */
    private void relay(Activity to, Activity from) {
        run.returnResult(from, to);
    }

    /**
     * The popup's content view is either the list itself or a group holding it as a direct child;
     * deeper nesting is not searched and fails the test.
     */
    private static ListView list(View v) {
        if (v instanceof ListView) return (ListView) v;
        android.view.ViewGroup g = (android.view.ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) if (g.getChildAt(i) instanceof ListView) return (ListView) g.getChildAt(i);
        throw new AssertionError("no list in the popup");
    }
}
