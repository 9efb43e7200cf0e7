package com.belralor.lormetra;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Map;

/** J26: the activities tab (Simple Strata add-on): mine, following and assigned lists, the dynamic filter. */
public class ActivitiesListTest extends AppCase {

    @Test
    public void activitiesLists() {
        String group = server.createGroup("Robotics Club");
        server.addAddon(group, "Simple Strata", "", "", Map.of("baseURL", server.baseUrl() + "simplestrata", "organziationId", "41"));
        JsonArray order = new JsonArray();
        for (String key : new String[]{"ss", "Score Card"}) {
            JsonObject t = new JsonObject();
            t.addProperty("key", key);
            t.addProperty("name", key);
            t.addProperty("isvisible", 1);
            t.addProperty("iseditable", 1);
            t.addProperty("order", order.size());
            t.addProperty("viewOn", "Web,Mobile");
            order.add(t);
        }
        JsonObject jsonData = new JsonObject();
        jsonData.addProperty("type", "tabOrder");
        jsonData.addProperty("data", order.toString());
        server.addAddon(group, "tabOrder", "", "", Map.of("jsonData", jsonData.toString()));
        server.setMembership(group, server.addUser("Lina", "Saab", "US", "+1", "2025550166", "lina#2024"), "Member");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550166", "lina#2024");
        run.chooseGroup("Robotics Club");
        run.await(MainTabsActivity.class);
        run.settle();
        run.screen("Activities");
    }
}
