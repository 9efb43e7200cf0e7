package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.ScoreCardTabFragment;
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.activities.TeamActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.lormetra.indicators.activities.ActivityItemSelectionActivity;
import com.lormetra.indicators.activities.ScoreCardKeyResultsActivity;

import org.junit.Test;

import java.util.Map;

/** The score card's teams page (the score card not the first tab) lists the user's teams; a new team (not without an owner) is stored and listed without leaving the page, also after a board's key results were opened and closed. */
public class ScoreCardTeamsTest extends AppCase {

    @Test
    public void createTeam() {
        String me = seedGroup();
        server.addKeyResult(server.addScoreBoard(me, "Outreach Board", "Measures", "Key results"), "Schools visited", "schools");
        MainTabsActivity main = openTeams(run);
        // a detour first: a board's key results, opened from the Mine page and closed
        TabLayout tabs = run.awaitFragment(ScoreCardTabFragment.class).requireView().findViewById(R.id.tabs);
        run.tap(tabs.getTabAt(0).view);
        run.tap(run.waitFor("my board", () -> run.row("Outreach Board")).findViewById(R.id.results_container_linear_layout));
        ScoreCardKeyResultsActivity results = run.await(ScoreCardKeyResultsActivity.class);
        run.waitFor("the board's key result", () -> run.row("Schools visited"));
        run.click(com.lormetra.indicators.R.id.ib_toolbar_left_edit_icon);
        run.tap(tabs.getTabAt(2).view);
        run.click(R.id.add_action);
        TeamActivity create = run.await(TeamActivity.class);
        run.type(R.id.title_add_activity_edit_text, "Chess Squad");
        assertFalse("Add without an owner", run.view(R.id.add_board_button).isEnabled());
        run.click(R.id.owner_edit_text);
        ActivityItemSelectionActivity owners = run.await(ActivityItemSelectionActivity.class);
        run.clickText(null, "Nada Khoury");
        run.returnResult(owners, create);
        run.screen("AddTeam");
        run.click(R.id.add_board_button);
        run.returnResult(create, main);
        run.waitFor("the new team's row", () -> run.row("Chess Squad"));
        run.screen("Teams");
        JsonArray stored = server.teamsNamed("Chess Squad");
        assertEquals(1, stored.size());
        assertEquals(me, server.teamOwner(stored.get(0).getAsJsonObject().get("Id").getAsInt()));
    }

    /** From the app's start to the score card tab's teams page, through the bottom bar and the Teams tab. */
    static MainTabsActivity openTeams(AppRun run) {
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550177", "nada#2024");
        run.chooseGroup("Chess Club");
        MainTabsActivity main = run.await(MainTabsActivity.class);
        run.clickText(run.view(R.id.bottomNavigation), "Social card");
        ScoreCardTabFragment tab = run.awaitFragment(ScoreCardTabFragment.class);
        run.tap(((TabLayout) tab.requireView().findViewById(R.id.tabs)).getTabAt(2).view);
        run.screen("TeamsTab");
        return main;
    }

    /** A group with the Simple Strata add-on, the activities tab first and the score card ("Social card") after it; returns the signed-up member's id. */
    static String seedGroup() {
        String group = server.createGroup("Chess Club");
        server.addAddon(group, "Simple Strata", "", "", Map.of("baseURL", server.baseUrl() + "simplestrata", "organziationId", "41"));
        tabFirst(group, "ss", "Activities");
        String me = server.addUser("Nada", "Khoury", "US", "+1", "2025550177", "nada#2024");
        server.setMembership(group, me, "Member");
        return me;
    }
}
