package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.ScoreCardTabFragment;
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.activities.TeamDetailActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lormetra.indicators.activities.ActivitySelectionActivity;

import org.junit.Test;

import java.util.Map;

/** J28 teams: a team of the score card's teams page opens its details, which count its members; its members page links another member. */
public class TeamDetailsTest extends AppCase {

    @Test
    public void teamDetailsLinkAMember() {
        String me = seedGroup();
        String omar = server.addUser("Omar", "Haddad", "US", "+1", "2025550176", "omar#2024");
        server.addUser("Karim", "Fares", "US", "+1", "2025550175", "karim#2024");
        int team = server.addTeam("Debate Squad", me, omar);
        openTeams();
        run.waitFor("my team", () -> run.row("Debate Squad")).performClick();
        TeamDetailActivity details = run.await(TeamDetailActivity.class);
        run.until("the member count", () -> "1".equals(run.text(R.id.member_count)));
        ((ViewPager2) run.view(com.lormetra.stemexe.R.id.pager)).setCurrentItem(1, false);
        run.step();
        run.waitFor("the team's member", () -> run.row("Omar Haddad"));
        run.screen("Members");
        members(details).findViewById(R.id.add_button).performClick();
        ActivitySelectionActivity pick = run.await(ActivitySelectionActivity.class);
        run.clickText(null, "Karim Fares");
        run.click(com.lormetra.indicators.R.id.complete_button);
        returnResult(pick, details);
        run.waitFor("the linked member", () -> run.row("Karim Fares"));
        run.screen("Linked");
        assertEquals(2, server.team(team).getAsJsonArray("Members").size());
    }

    /** The team details' members page (TYPE 1). */
    private View members(TeamDetailActivity details) {
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("TYPE") == 1) return f.requireView();
        }
        throw new AssertionError("no members page");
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
