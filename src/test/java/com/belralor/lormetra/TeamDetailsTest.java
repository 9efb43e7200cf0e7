package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.activities.TeamDetailActivity;
import com.lormetra.indicators.activities.ActivitySelectionActivity;

import org.junit.Test;

/** J28 teams: a team of the score card's teams page opens its details, which count its members; its members page links another member. */
public class TeamDetailsTest extends AppCase {

    @Test
    public void teamDetailsLinkAMember() {
        String me = ScoreCardTeamsTest.seedGroup();
        String omar = server.addUser("Omar", "Haddad", "US", "+1", "2025550176", "omar#2024");
        String huda = server.addUser("Huda", "Saleh", "US", "+1", "2025550174", "huda#2024");
        server.addUser("Karim", "Fares", "US", "+1", "2025550175", "karim#2024");
        int team = server.addTeam("Debate Squad", me, omar, huda);
        ScoreCardTeamsTest.openTeams(run);
        run.tap(run.waitFor("my team", () -> run.row("Debate Squad")));
        TeamDetailActivity details = run.await(TeamDetailActivity.class);
        run.until("the member count", () -> "2".equals(run.text(R.id.member_count)));
        ((ViewPager2) run.view(com.lormetra.stemexe.R.id.pager)).setCurrentItem(1, false);
        run.step();
        run.waitFor("the team's member", () -> run.row("Omar Haddad"));
        run.screen("Members");
        run.tap(members(details).findViewById(R.id.add_button));
        ActivitySelectionActivity pick = run.await(ActivitySelectionActivity.class);
        run.clickText(null, "Karim Fares");
        run.click(com.lormetra.indicators.R.id.complete_button);
        run.returnResult(pick, details);
        run.waitFor("the linked member", () -> run.row("Karim Fares"));
        run.screen("Linked");
        assertEquals(3, server.team(team).getAsJsonArray("Members").size());
    }

    /** The team details' members page (TYPE 1). */
    private View members(TeamDetailActivity details) {
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("TYPE") == 1) return f.requireView();
        }
        throw new AssertionError("no members page");
    }
}
