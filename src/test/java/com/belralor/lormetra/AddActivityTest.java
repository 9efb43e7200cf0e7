package com.belralor.lormetra;

import static org.junit.Assert.assertFalse;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lormetra.indicators.activities.AddActivity;
import com.lormetra.indicators.fragments.ActivitesMineListFragment;

import org.junit.Test;

import java.util.Map;

/** J27 (as far as it runs): the add-activity screen from my list; the code keeps Add off while the title is empty. */
public class AddActivityTest extends AppCase {

    @Test
    public void emptyTitleKeepsAddOff() {
        seedGroup("Drama Club", "2025550188", "omar#2024");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550188", "omar#2024");
        run.chooseGroup("Drama Club");
        run.await(MainTabsActivity.class);
        run.settle();
        run.screen("Activities");

        ActivitesMineListFragment mine = run.awaitFragment(ActivitesMineListFragment.class);
        mine.requireView().findViewById(com.lormetra.indicators.R.id.add_activity_mine_button).performClick();
        run.await(AddActivity.class);
        run.settle();
        run.screen("AddActivity");
        assertFalse("Add stays off while the title is empty", run.view(com.lormetra.indicators.R.id.add_activity_button).isEnabled());
    }

    private void seedGroup(String name, String phone, String password) {
        String group = server.createGroup(name);
        server.addAddon(group, "Simple Strata", "", "", Map.of("baseURL", server.baseUrl() + "simplestrata", "organziationId", "41"));
        JsonObject tab = new JsonObject();
        tab.addProperty("key", "ss");
        tab.addProperty("name", "Activities");
        tab.addProperty("isvisible", 1);
        tab.addProperty("iseditable", 1);
        tab.addProperty("order", 0);
        tab.addProperty("viewOn", "Web,Mobile");
        JsonArray order = new JsonArray();
        order.add(tab);
        JsonObject jsonData = new JsonObject();
        jsonData.addProperty("type", "tabOrder");
        jsonData.addProperty("data", order.toString());
        server.addAddon(group, "tabOrder", "", "", Map.of("jsonData", jsonData.toString()));
        server.setMembership(group, server.addUser("Omar", "Haddad", "US", "+1", phone, password), "Member");
    }
}
