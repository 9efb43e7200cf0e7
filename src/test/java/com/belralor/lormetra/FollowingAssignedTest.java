/*
 * Covers the Simple Strata activities screens seen by each side of one assignment. `seed` creates
 * the group, points the add-on's base URL at the fake server, moves its activities tab first, and
 * has one member give the other an activity; `signIn` then launches, logs in, chooses that group
 * and waits for the main tabs. The giver's test opens the second listing tab and the recipient's
 * screen. The recipient's test opens the see-all list, accepts the activity and expects the empty
 * message.
 */
package com.belralor.lormetra;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.lormetra.indicators.activities.FollowingInnerScreenActivity;
import com.lormetra.indicators.activities.NewAssignedScreenActivity;
import com.lormetra.indicators.fragments.ActivitesMineListFragment;
import com.lormetra.indicators.fragments.MainActivityListingFragment;

import android.view.View;

import org.junit.Test;

import java.util.Map;

/** The Following list (the people one gave activities to), a followed person's activities, and the activities newly assigned to me. */
public class FollowingAssignedTest extends AppCase {

    @Test
    public void followingShowsThePersonIGaveAnActivity() {
        seed();
        signIn("2025550199", "rana#2024");
        MainActivityListingFragment listing = run.awaitFragment(MainActivityListingFragment.class);
        // Selecting tab 1 needs the tabs to exist, so the test waits until all three are built.
        run.until("the module's tabs", () -> listing.getTabs() != null && listing.getTabs().getTabCount() == 3);
        listing.getTabs().getTabAt(1).select();
        run.settle();
        run.screen("Following"); // a drawn frame ends the pager's scroll to the tab
        run.tap(run.waitFor("Karim's row in Following", () -> run.row("Karim Fares")));
        run.await(FollowingInnerScreenActivity.class);
        run.waitFor("the activity given to Karim, on screen", () -> run.row("Draft the motion"));
        // The header is polled because the person's name can fill in after the list.
        run.until("Karim's name over his list", () -> "Karim Fares".equals(run.text(com.lormetra.indicators.R.id.user_text_view)));
        run.screen("KarimsActivities");
    }

    @Test
    public void newAssignedShowsTheActivityGivenToMe() {
        seed();
        signIn("2025550198", "karim#2024");
        run.awaitFragment(ActivitesMineListFragment.class);
        run.waitFor("the new-assigned cards", () -> run.row("Draft the motion"));
        run.screen("Mine");
        // The see-all link on the Mine screen opens the full new-assigned list.
        run.click(com.lormetra.indicators.R.id.see_all_text_view);
        run.await(NewAssignedScreenActivity.class);
        View row = run.waitFor("the activity in New assigned", () -> run.row("Draft the motion"));
        run.screen("NewAssigned");
        // Accept (AcceptAssigned) takes it: it leaves New assigned
        run.tap(row.findViewById(com.lormetra.indicators.R.id.accept_button));
        // Both checks are needed: the empty message shows and the accepted row is no longer drawn.
        run.until("New assigned empty, without the accepted activity", () -> run.texts().contains(run.string(com.lormetra.indicators.R.string.empty_activity_msg)) && run.row("Draft the motion") == null);
        run.screen("Accepted");
    }

    /** Rana gives Karim an activity in a group with the Simple Strata add-on and the activities tab first. */
    private void seed() {
        String group = server.createGroup("Debate Society");
        // The add-on's requests reach the fake server through this base URL.
        server.addAddon(group, "Simple Strata", "", "", Map.of("baseURL", server.baseUrl() + "simplestrata", "organziationId", "41"));
        // With the add-on's activities tab first, the listing or mine fragment is the one shown
        // after sign-in.
        tabFirst(group, "ss", "Activities");
        String rana = server.addUser("Rana", "Aziz", "US", "+1", "2025550199", "rana#2024");
        String karim = server.addUser("Karim", "Fares", "US", "+1", "2025550198", "karim#2024");
        server.setMembership(group, rana, "Member");
        server.setMembership(group, karim, "Member");
        // The due time is far ahead, so the activity stays open.
        server.addActivity(rana, karim, "Draft the motion", "2026-12-21T23:59:00");
    }

    private void signIn(String phone, String password) {
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn(phone, password);
        run.chooseGroup("Debate Society");
        run.await(MainTabsActivity.class);
    }
}
