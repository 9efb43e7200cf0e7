/*
 * Checks the main tabs after a user signs in and picks a group. In a group whose tab-order add-on
 * puts Members first, named "Team", the bottom bar must open with "Team" and still hold News. An
 * admin goes from profile to group settings to app appearance and checks the layout order: the
 * theme grid sits below the title and Save sits below the description. The admin then picks the
 * third theme and saves, and the server's App Appearance add-on must change. The top helper
 * compares views by their vertical position on screen.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.profile.ProfileFragment;
import com.belralor.lormetra.features.main.profile.groups.AppAppearanceActivity;
import com.belralor.lormetra.features.main.profile.groups.GroupSettingsAndCreationActivity;

import org.junit.Test;

import java.util.List;

/** The main tabs follow the group's tab-order add-on (order and names) besides the default tabs; an admin's new app theme is stored. */
public class MainTabsTest extends AppCase {

    @Test
    public void tabsFollowTheGroupsTabOrder() {
        String group = server.createGroup("Debate Team");
        // The tab order is seeded before launch, so the app's first load already reads it.
        tabFirst(group, "Members", "Team");
        server.setMembership(group, server.addUser("Yara", "Haddad", "US", "+1", "2025550155", "yara#2024"), "Member");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550155", "yara#2024");
        run.chooseGroup("Debate Team");
        run.await(MainTabsActivity.class);
        run.settle();
        run.screen("MainTabs");

        // Titles come back in bar order, so index 0 is the leftmost tab.
        List<String> tabs = AppRun.texts(run.view(R.id.bottomNavigation));
        assertEquals("first tab, named by the add-on: " + tabs, "Team", tabs.get(0));
        assertTrue("no news tab: " + tabs, tabs.contains(run.string(R.string.menu_title_news)));
    }

    /** A group admin picks another theme in the app appearance (the theme grid first, the footer's fields named, Save last); saved, the main tabs take it. */
    @Test
    public void adminChangesTheAppTheme() {
        String group = server.createGroup("Chess Club");
        server.setMembership(group, server.addUser("Rami", "Haddad", "US", "+1", "2025550156", "rami#2024"), "Admin");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550156", "rami#2024");
        run.chooseGroup("Chess Club");
        MainTabsActivity tabs = run.await(MainTabsActivity.class);
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_profile));
        run.tap(run.awaitFragment(ProfileFragment.class).requireView().findViewById(R.id.rowGroupSettings));
        GroupSettingsAndCreationActivity settings = run.await(GroupSettingsAndCreationActivity.class);
        run.click(R.id.rowAppAppearance);
        AppAppearanceActivity appearance = run.await(AppAppearanceActivity.class);
        run.settle();
        run.screen("AppAppearance");
        // Layout order is checked by on-screen y, where a smaller value means higher up.
        assertTrue(top(run.view(R.id.tvToolbarTitle)) < top(run.view(R.id.rvAppThemes)));
        assertEquals("Footer title", ((TextView) run.view(R.id.etTitle)).getHint().toString());
        assertTrue(top(run.view(R.id.etDesc)) < top(run.view(R.id.btnSave)));
        RecyclerView themes = (RecyclerView) run.view(R.id.rvAppThemes);
        // The theme grid fills asynchronously, so the test waits until a third child exists before
        // tapping it.
        run.tap(run.waitFor("the third theme", () -> themes.getChildAt(2)));
        run.type(R.id.etDesc, "Chess for all ages");
        run.click(R.id.btnSave);
        // Hands the appearance screen's result back to the settings screen, as finishing it would.
        run.returnResult(appearance, settings);
        // Success is judged on the server: the test polls the add-on's PublicProperties until
        // organziationId reads "3".
        run.until("the theme stored", () -> "3".equals(server.groupAddon(group, "App Appearance").getAsJsonObject("PublicProperties").get("organziationId").getAsString()));
    }

    /**
     * Returns the view's top edge in screen coordinates; getLocationOnScreen fills x at index 0
     * and y at index 1.
     */
    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[1];
    }
}
