package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.activities.TeamActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.activities.TeamDetailActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.fragments.TeamFragment;
import com.lormetra.indicators.activities.ActivitySelectionActivity;

import org.junit.Test;

/** A team of the score card's teams page opens its details, which count its members; its members page links another member and a row's menu removes one, its boards page links a board; renamed from its Edit, it is stored and headed by the new name; its menu's Delete deletes it. */
public class TeamDetailsTest extends AppCase {

    @Test
    public void teamDetailsLinkAMember() {
        String me = ScoreCardTeamsTest.seedGroup();
        String omar = server.addUser("Omar", "Haddad", "US", "+1", "2025550176", "omar#2024");
        String huda = server.addUser("Huda", "Saleh", "US", "+1", "2025550174", "huda#2024");
        server.addUser("Karim", "Fares", "US", "+1", "2025550175", "karim#2024");
        int team = server.addTeam("Debate Squad", me, omar, huda);
        server.addScoreBoard(me, "Outreach Board", "Measures", "Key results");
        MainTabsActivity main = ScoreCardTeamsTest.openTeams(run);
        run.tap(run.waitFor("my team", () -> run.row("Debate Squad")));
        TeamDetailActivity details = run.await(TeamDetailActivity.class);
        run.until("the member count", () -> "2".equals(run.text(R.id.member_count)));
        ((ViewPager2) run.view(com.lormetra.stemexe.R.id.pager)).setCurrentItem(1, false);
        run.step();
        run.waitFor("the team's member", () -> run.row("Omar Haddad"));
        run.screen("Members");
        // each search runs over all the members: the second finds the one that the first left out
        TextView search = members(details).findViewById(R.id.etSearch);
        search.setText("Omar");
        run.until("only Omar found", () -> run.row("Omar Haddad") != null && run.row("Huda Saleh") == null);
        search.setText("Huda");
        run.until("Huda found by the second search", () -> run.row("Huda Saleh") != null && run.row("Omar Haddad") == null);
        run.screen("MembersSearchedAgain");
        search.setText("");
        run.waitFor("all members again", () -> run.row("Omar Haddad"));
        run.tap(members(details).findViewById(R.id.add_button));
        ActivitySelectionActivity pick = run.await(ActivitySelectionActivity.class);
        run.clickText(null, "Karim Fares");
        run.click(com.lormetra.indicators.R.id.complete_button);
        run.returnResult(pick, details);
        run.waitFor("the linked member", () -> run.row("Karim Fares"));
        run.screen("Linked");
        assertEquals(3, server.team(team).getAsJsonArray("Members").size());
        // a member's row menu removes the member (TeamStemeXe/Member/Delete)
        run.tap(run.row("Omar Haddad").findViewById(R.id.more_option));
        DataProvidersTest.choose(run, "Remove");
        run.until("the removed member gone", () -> run.row("Omar Haddad") == null && server.team(team).getAsJsonArray("Members").size() == 2);
        run.screen("Removed");
        // its boards page links a board, picked among the boards that the team has not yet
        ((ViewPager2) run.view(com.lormetra.stemexe.R.id.pager)).setCurrentItem(2, false);
        run.step();
        run.tap(page(details, 3).findViewById(R.id.add_button));
        ActivitySelectionActivity boards = run.await(ActivitySelectionActivity.class);
        run.clickText(null, "Outreach Board");
        run.screen("LinkBoard");
        run.click(com.lormetra.indicators.R.id.complete_button);
        run.returnResult(boards, details);
        run.waitFor("the linked board", () -> run.row("Outreach Board"));
        run.screen("LinkedBoard");
        assertEquals(1, server.team(team).getAsJsonArray("Boards").size());
        // renamed from the menu's Edit, whose form shows the team's place (the organization), the new name heads the details
        run.click(R.id.ibToolbarRight);
        DataProvidersTest.choose(run, "Edit");
        TeamActivity edit = run.await(TeamActivity.class);
        run.until("the team's parent", () -> "Chess Club".equals(run.text(R.id.parent_board_edit_text)));
        run.type(R.id.title_add_activity_edit_text, "Debate Society Squad");
        run.screen("EditTeam");
        run.click(R.id.add_board_button);
        run.returnResult(edit, details);
        run.until("the new name", () -> "Debate Society Squad".equals(run.text(R.id.team_name)));
        assertEquals("Debate Society Squad", server.team(team).get("Name").getAsString());
        // the menu's Delete (TeamStemeXe/Delete) closes the details, and the teams page no longer lists the team
        run.click(R.id.ibToolbarRight);
        DataProvidersTest.choose(run, "Delete");
        run.returnResult(details, main);
        View addFirst = run.awaitFragment(TeamFragment.class).requireView().findViewById(R.id.add_action);
        run.until("the teams page empty, offering to add a team", () -> AppRun.onScreen(addFirst) && run.row("Debate Squad") == null && run.row("Debate Society Squad") == null);
        run.screen("TeamDeleted");
        assertEquals(0, server.teamsNamed("Debate Society Squad").size());
    }

    /** The team details' members page (TYPE 1). */
    private View members(TeamDetailActivity details) {
        return page(details, 1);
    }

    /** A page of the team details by its TYPE: 1 members, 3 boards. */
    private View page(TeamDetailActivity details, int type) {
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("TYPE") == type) return f.requireView();
        }
        throw new AssertionError("no page " + type);
    }
}
