package com.belralor.lormetra;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lormetra.indicators.activities.ScoreCardKeyResultsActivity;

import org.junit.Test;

import java.util.Map;

/** J28: the score card tab (Simple Strata add-on): my boards come from the SimpleStrata back end (sign-in by Idenedi code, GetScoreCard); a board's key results. */
public class ScoreCardTest extends AppCase {

    @Test
    public void myBoardsAndKeyResults() {
        String me = seedGroup("Chess Club", "2025550177", "nada#2024", "Score Card");
        int board = server.addScoreBoard(me, "Outreach Board", "Measures", "Key results");
        server.addKeyResult(board, "Schools visited", "schools");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550177", "nada#2024");
        run.chooseGroup("Chess Club");
        run.await(MainTabsActivity.class);
        android.view.View row = run.waitFor("my board", () -> run.row("Outreach Board"));
        run.screen("Boards");
        row.findViewById(R.id.results_container_linear_layout).performClick();
        run.await(ScoreCardKeyResultsActivity.class);
        run.waitFor("the board's key result", () -> run.row("Schools visited"));
        run.screen("KeyResults");
    }

    /** A group with the Simple Strata add-on and this tab first; returns the signed-up member's id. */
    private String seedGroup(String name, String phone, String password, String tabKey) {
        String group = server.createGroup(name);
        server.addAddon(group, "Simple Strata", "", "", Map.of("baseURL", server.baseUrl() + "simplestrata", "organziationId", "41"));
        JsonObject tab = new JsonObject();
        tab.addProperty("key", tabKey);
        tab.addProperty("name", tabKey);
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
        String me = server.addUser("Nada", "Khoury", "US", "+1", phone, password);
        server.setMembership(group, me, "Member");
        return me;
    }
}
