package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** J6: the main tabs follow the group's tab-order add-on (order and names) besides the default tabs. */
public class MainTabsTest extends AppCase {

    @Test
    public void tabsFollowTheGroupsTabOrder() {
        JsonObject members = new JsonObject();
        members.addProperty("key", "Members");
        members.addProperty("name", "Team");
        members.addProperty("isvisible", 1);
        members.addProperty("iseditable", 1);
        members.addProperty("order", 0);
        members.addProperty("viewOn", "Web,Mobile");
        JsonArray order = new JsonArray();
        order.add(members);
        JsonObject jsonData = new JsonObject();
        jsonData.addProperty("type", "tabOrder");
        jsonData.addProperty("data", order.toString());

        String group = server.createGroup("Debate Team");
        server.addAddon(group, "tabOrder", "", "", Map.of("jsonData", jsonData.toString()));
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
