package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;


import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.ScoreCardTabFragment;
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.activities.TeamActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lormetra.indicators.activities.ActivityItemSelectionActivity;

import org.junit.Test;

import java.util.Map;

/** J28 teams: the score card's teams page lists the user's teams; a new team (not without an owner) is stored and listed. */
public class ScoreCardTeamsTest extends AppCase {

    @Test
    public void createTeam() {
        String me = seedGroup();
        MainTabsActivity main = openTeams();
        run.click(R.id.add_team_button);
        TeamActivity create = run.await(TeamActivity.class);
        run.type(R.id.title_add_activity_edit_text, "Chess Squad");
        assertFalse("Add without an owner", run.view(R.id.add_board_button).isEnabled());
        run.click(R.id.owner_edit_text);
        ActivityItemSelectionActivity owners = run.await(ActivityItemSelectionActivity.class);
        run.clickText(null, "Nada Khoury");
        returnResult(owners, create);
        run.screen("AddTeam");
        run.click(R.id.add_board_button);
        returnResult(create, main);
        run.waitFor("the new team's row", () -> run.row("Chess Squad"));
        run.screen("Teams");
        JsonArray stored = server.teamsNamed("Chess Squad");
        assertEquals(1, stored.size());
        assertEquals(me, server.teamOwner(stored.get(0).getAsJsonObject().get("Id").getAsInt()));
    }

    /** From the app's start to the score card tab's teams page. */
    private MainTabsActivity openTeams() {
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550177", "nada#2024");
        run.chooseGroup("Chess Club");
        MainTabsActivity main = run.await(MainTabsActivity.class);
        ScoreCardTabFragment tab = run.awaitFragment(ScoreCardTabFragment.class);
        ((TabLayout) tab.requireView().findViewById(R.id.tabs)).getTabAt(2).select();
        run.step();
        return main;
    }

    /** Hands a finished screen's result to the screen that started it for one, as Android does. */
    private void returnResult(Activity child, Activity caller) {
        run.until(child.getClass().getSimpleName() + " finished", child::isFinishing);
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        run.step();
    }

    /** A group with the Simple Strata add-on and the score card tab first; returns the signed-up member's id. */
    private String seedGroup() {
        String group = server.createGroup("Chess Club");
        server.addAddon(group, "Simple Strata", "", "", Map.of("baseURL", server.baseUrl() + "simplestrata", "organziationId", "41"));
        JsonObject tab = new JsonObject();
        tab.addProperty("key", "Score Card");
        tab.addProperty("name", "Score Card");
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
        String me = server.addUser("Nada", "Khoury", "US", "+1", "2025550177", "nada#2024");
        server.setMembership(group, me, "Member");
        return me;
    }
}
