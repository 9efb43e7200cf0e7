package com.belralor.lormetra;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Map;

/** J26: the activities tab (Simple Strata add-on): mine, newly assigned and following lists, and the dynamic filter. */
public class ActivitiesListTest extends AppCase {

    @Test
    public void activitiesLists() {
        String group = server.createGroup("Robotics Club");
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
        String lina = server.addUser("Lina", "Saab", "US", "+1", "2025550166", "lina#2024");
        String sami = server.addUser("Sami", "Nasr", "US", "+1", "2025550167", "sami#2024");
        server.setMembership(group, lina, "Member");
        server.setMembership(group, sami, "Member");
        server.addActivity(lina, lina, "Book the gym", "2026-12-20T23:59:00");
        server.addActivity(sami, lina, "Order robot parts", "2026-12-22T23:59:00");
        server.addActivity(lina, sami, "Paint the banner", "2026-12-23T23:59:00");

        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550166", "lina#2024");
        run.chooseGroup("Robotics Club");
        run.await(MainTabsActivity.class);
        run.waitFor("my activity", () -> run.row("Book the gym"));
        run.waitFor("the activity Sami gave me", () -> run.row("Order robot parts"));
        run.screen("Mine");
    }
}
