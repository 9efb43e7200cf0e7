/*
 * Drives the app end to end against the test server to check that an activity can be shared with
 * one more member. The test first seeds a group with the Simple Strata addon, three users, and one
 * activity already shared with one of them. It then logs in as the owner through the run helper
 * and opens the activity's details. There it reads the shared count, picks a new person on the
 * share screen, and hands that screen's result back to the details screen. Both the count on
 * screen and the share list the server stored are checked afterwards.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.lormetra.indicators.R;
import com.lormetra.indicators.activities.ActivityDetailsActivity;
import com.lormetra.indicators.activities.ShareActivityWithActivity;

import org.junit.Test;

import java.util.Map;

/** An activity I shared with one member is shared with one more from its details (ShareActivityWithActivity, IndicatorStemeXe/Update), and its details count two people; Share stays off until someone new is picked. */
public class ShareActivityTest extends AppCase {

    @Test
    public void sharedWithOneMore() {
        String group = server.createGroup("Drama Club");
        server.addAddon(group, "Simple Strata", "", "", Map.of("baseURL", server.baseUrl() + "simplestrata", "organziationId", "41"));
        tabFirst(group, "ss", "Activities");
        String me = server.addUser("Omar", "Haddad", "US", "+1", "2025550188", "omar#2024");
        String layla = server.addUser("Layla", "Nasser", "US", "+1", "2025550189", "layla#2024");
        server.addUser("Rana", "Khalil", "US", "+1", "2025550190", "rana#2024");
        server.setMembership(group, me, "Member");
        int id = server.addActivity(me, me, "Paint the set", "2026-12-21T23:59:00");
        // The activity starts out shared with Layla only, so the count must first read ": 1", and
        // Rana is the one person not yet shared with.
        server.shareActivity(id, layla);

        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550188", "omar#2024");
        run.chooseGroup("Drama Club");
        run.await(MainTabsActivity.class);
        run.tap(run.waitFor("the activity in Mine", () -> run.row("Paint the set")));
        ActivityDetailsActivity details = run.await(ActivityDetailsActivity.class);
        TabLayout tabs = (TabLayout) run.view(R.id.tabs);
        // The lambda returns null until the pager holds a second tab, so nothing is selected
        // before the tabs are built.
        run.waitFor("the Details tab", () -> tabs.getTabCount() > 1 ? tabs.getTabAt(1) : null).select();
        run.settle();
        run.screen("Details"); // a drawn frame ends the pager's scroll to the tab
        run.until("shared with Layla", () -> run.text(R.id.share_with_x_employees_text_view).endsWith(": 1"));
        run.click(R.id.share_with_x_employees_container);
        run.click(R.id.share_with_others_frame_layout);
        ShareActivityWithActivity share = run.await(ShareActivityWithActivity.class);
        View rana = run.waitFor("Rana in the list", () -> run.row("Rana Khalil"));
        assertFalse("Share stays off until someone new is picked", run.view(R.id.btnShareActivity).isEnabled());
        run.tap(rana);
        run.screen("ShareWith");
        run.click(R.id.btnShareActivity);
        // Hands the share screen's result to the details screen by hand; only after this is the
        // count expected to reach two.
        run.returnResult(share, details);
        run.until("shared with Rana too", () -> run.text(R.id.share_with_x_employees_text_view).endsWith(": 2"));
        JsonArray shared = server.simpleStrataActivity(id).getAsJsonArray("SharedWithUsers");
        assertEquals(2, shared.size());
        // Index 1 because Layla, shared during setup, keeps the first place, and Rana is added
        // after her.
        assertEquals("Rana Khalil", shared.get(1).getAsJsonObject().get("Name").getAsString());
        run.settle();
        run.screen("Details");
    }
}
