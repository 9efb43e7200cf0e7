package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;

import org.junit.Test;

import java.util.List;

/** J6: the main tabs follow the group's tab-order add-on (order and names) besides the default tabs. */
public class MainTabsTest extends AppCase {

    @Test
    public void tabsFollowTheGroupsTabOrder() {
        String group = server.createGroup("Debate Team");
        tabFirst(group, "Members", "Team");
        server.setMembership(group, server.addUser("Yara", "Haddad", "US", "+1", "2025550155", "yara#2024"), "Member");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550155", "yara#2024");
        run.chooseGroup("Debate Team");
        run.await(MainTabsActivity.class);
        run.settle();
        run.screen("MainTabs");

        List<String> tabs = AppRun.texts(run.view(R.id.bottomNavigation));
        assertEquals("first tab, named by the add-on: " + tabs, "Team", tabs.get(0));
        assertTrue("no news tab: " + tabs, tabs.contains(run.string(R.string.menu_title_news)));
    }
}
