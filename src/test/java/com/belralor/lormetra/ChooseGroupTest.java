package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.stemexe.ChooseGroupActivity;
import com.belralor.lormetra.features.stemexe.ChooseGroupRecyclerAdapter;
import com.belralor.lormetra.features.stemexe.JoinGroupByEmailDialogFragment;
import com.belralor.lormetra.features.stemexe.SearchGroupsActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The chooser counts the group's post that the user has not seen; choosing a group stores it, loads its add-ons (here the appearance add-on) and opens the main tabs. */
public class ChooseGroupTest extends AppCase {

    @Test
    public void chooseGroupLoadsItsAddOns() {
        String group = server.createGroup("Science Fair");
        String appearance = server.addAddon(group, "App Appearance", "", "", Map.of("organziationId", "2", "language", "en"));
        server.setMembership(group, server.addUser("Nour", "Issa", "US", "+1", "2025550144", "nour#2024"), "Admin");
        String poster = server.addUser("Sami", "Haddad", "US", "+1", "2025550145", "sami#2024");
        server.setMembership(group, poster, "Member");
        server.addPost(group, poster, "Judging starts at noon");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550144", "nour#2024");
        run.until("the unseen post counted", () -> run.texts().contains("/ 1"));

        run.chooseGroup("Science Fair");
        MainTabsActivity main = run.await(MainTabsActivity.class);
        run.settle();
        run.screen("MainTabs");
        assertEquals(group, main.preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_STEMEXE_SELECTED_GROUP_ID()));
        assertEquals(appearance, GroupsManager.getInstance().getAppAppearanceAddOn().getInstanceId());
        assertEquals("theme of appearance add-on 2", R.style.AppTheme_Teal, main.getCurrentThemeResId());
    }

    /** From the chooser a user finds other groups by name (each row tells how to join under the name, the id below); a group open to some e-mail domains asks for such an address; an open group is joined after a question and then listed among the user's groups. */
    @Test
    public void joinsAnotherGroupFoundBySearch() {
        String mine = server.createGroup("Chess Club");
        String open = server.createGroup("Astronomy Night");
        String byEmail = server.createGroup("Astronomy Staff");
        server.setGroupSetting(byEmail, "GroupMembershipOption", "JoinByEmailAddressDomain");
        server.setGroupSetting(byEmail, "GroupMembershipEmailAddressDomains", List.of("observatory.example"));
        String me = server.addUser("Lina", "Farah", "US", "+1", "2025550146", "lina#2024");
        server.setMembership(mine, me, "Member");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550146", "lina#2024");
        ChooseGroupActivity chooser = run.await(ChooseGroupActivity.class);
        run.settle();
        run.click(R.id.btnJoinAnotherGroup);
        SearchGroupsActivity search = run.await(SearchGroupsActivity.class);
        // the title, then the search box, then the groups the user is not in
        assertTrue("the title above the search box", top(run.view(R.id.tvToolbarTitle)) < top(run.view(R.id.etSearch)));
        assertEquals(run.string(R.string.hint_search_groups), ((TextView) run.view(R.id.etSearch)).getHint().toString());
        run.type(R.id.etSearch, "astro");
        run.until("the two groups found", () -> run.row("Astronomy Night") != null && run.row("Astronomy Staff") != null && run.row("Chess Club") == null);
        run.until("how to join under the group's name, its id below", () -> AppRun.texts(run.row("Astronomy Night")).indexOf("Anyone can join") == 1);
        assertEquals("Joining needs an e-mail address of an allowed domain", AppRun.texts(run.row("Astronomy Staff")).get(1));
        run.screen("SearchGroups");

        // a group open to one e-mail domain: its dialog names the group and the domain, and refuses another domain
        run.tap(run.row("Astronomy Staff"));
        run.view(R.id.etEmail);
        run.screen("JoinByEmail");
        assertEquals(List.of("Join with your e-mail", "Join by domain: Astronomy Staff", "Allowed domains:\n- observatory.example", "[Email]", "Cancel", "Join"), run.texts());
        run.type(R.id.etEmail, "lina@elsewhere.example");
        assertTrue(run.texts().contains(run.string(R.string.validation_error_stemexe_domain_not_listed)));
        assertFalse("Join stays off", run.view(R.id.btnJoin).isEnabled());
        run.click(R.id.btnCancel);

        // an open group: the question, then the group joined
        run.tap(run.row("Astronomy Night"));
        run.until("the question", () -> run.texts().contains(run.string(R.string.dialog_msg_join_a_group)));
        run.screen("JoinConfirm");
        assertEquals("Do you want to join this group?", run.string(R.string.dialog_msg_join_a_group));
        run.click(R.id.btnPositive);
        run.until("joined", () -> "Member".equals(server.membership(open, me)));
        // the screen reloads the joined group into the cached list that the chooser shows on return
        run.until("the joined group reloaded", () -> GroupsManager.getInstance().getLoggedInUserCacheGroupsList().stream()
                .anyMatch(g -> open.equals(g.Idenedi)));
        search.onBackPressed();
        run.returnResult(search, chooser);
        run.until("the joined group among the user's groups", () -> run.row("Astronomy Night") != null);
        run.screen("Chooser");
    }

    /** Groups found by name come a page at a time: scrolled to its end, the list adds the next page's groups once each. */
    @Test
    public void nextPageOfFoundGroupsListsEachGroupOnce() {
        String mine = server.createGroup("Trail Runners");
        List<String> hiking = new ArrayList<>();
        for (int i = 1; i <= 25; i++) hiking.add(server.createGroup(String.format("Hiking Club %02d", i)));
        String me = server.addUser("Omar", "Nasser", "US", "+1", "2025550147", "omar#2024");
        server.setMembership(mine, me, "Member");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550147", "omar#2024");
        run.await(ChooseGroupActivity.class);
        run.settle();
        run.click(R.id.btnJoinAnotherGroup);
        run.await(SearchGroupsActivity.class);
        try {
            run.type(R.id.etSearch, "hiking");
            RecyclerView list = (RecyclerView) run.view(R.id.rvList);
            ChooseGroupRecyclerAdapter found = (ChooseGroupRecyclerAdapter) list.getAdapter();
            run.until("the first page of hiking clubs", () -> found.getItemCount() == 20 && hiking.containsAll(found.getAllGroupIds()));
            list.scrollBy(0, 100000);
            run.until("the next page", () -> found.getItemCount() > 20);
            run.settle();
            list.scrollToPosition(found.getItemCount() - 1);
            run.settle();
            run.screen("SearchGroupsNextPage");
            assertEquals(25, found.getItemCount());
        } finally {
            // the other searches of the class list their own groups only
            for (String g : hiking) server.setGroupSetting(g, "GroupVisibility", "Private");
        }
    }

    /** The e-mail dialog of a group open to one domain, open when the search screen is re-created (a rotation), closes; opened again, it takes such an address. */
    @Test
    public void joinByEmailDialogClosesOnRotation() {
        String byEmail = server.createGroup("Telescope Crew");
        server.setGroupSetting(byEmail, "GroupMembershipOption", "JoinByEmailAddressDomain");
        server.setGroupSetting(byEmail, "GroupMembershipEmailAddressDomains", List.of("observatory.example"));
        String me = server.addUser("Rana", "Khalil", "US", "+1", "2025550861", "rana#2024");
        server.setMembership(server.createGroup("Book Circle"), me, "Member");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550861", "rana#2024");
        run.await(ChooseGroupActivity.class);
        run.settle();
        run.click(R.id.btnJoinAnotherGroup);
        SearchGroupsActivity before = run.await(SearchGroupsActivity.class);
        run.type(R.id.etSearch, "telescope");
        run.tap(run.waitFor("the group found", () -> run.row("Telescope Crew")));
        run.view(R.id.etEmail);
        before.recreate();
        run.until("the screen re-created", () -> run.current() != null && run.current() != before);
        run.until("the dialog closed", () -> run.fragments().stream().noneMatch(JoinGroupByEmailDialogFragment.class::isInstance));
        run.screen("JoinByEmailRotated");
        run.tap(run.waitFor("the group found again", () -> run.row("Telescope Crew")));
        run.type(R.id.etEmail, "rana@observatory.example");
        assertTrue("Join on", run.view(R.id.btnJoin).isEnabled());
    }

    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[1];
    }
}
