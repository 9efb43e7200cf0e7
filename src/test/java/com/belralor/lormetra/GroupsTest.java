/*
 * Covers group creation, joining by e-mail code and the premium limit. logIn seeds a user,
 * optionally a group with a given membership status, signs in and waits for the group chooser. The
 * join tests instead seed a club with sub-groups, one set to admit members by e-mail domain, and
 * drive the code dialog with the code the server records for the mailed address. Outcomes are
 * checked on the server's group JSON and memberships as well as on screen.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.afollestad.materialdialogs.MaterialDialog;
import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.profile.groups.GroupSettingsAndCreationActivity;
import com.belralor.lormetra.features.main.profile.groups.NewGroupDomainName;
import com.belralor.lormetra.features.main.profile.groups.connectapps.ConnectAppsNewActivity;
import com.belralor.lormetra.features.stemexe.ChooseGroupActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Create a group from the group chooser; join a sub-group by the code mailed to a work address; the premium check stops a second group of a non-enterprise user. */
public class GroupsTest extends AppCase {

    /**
     * A null groupName skips creating a group; status is the stored membership value, such as
     * Member.
     */
    private void logIn(String first, String phone, String groupName, String status) {
        String user = server.addUser(first, "Test", "US", "+1", phone, "pass#2024");
        if (groupName != null) server.setMembership(server.createGroup(groupName), user, status);
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn(phone, "pass#2024");
        run.await(ChooseGroupActivity.class);
    }

    @Test
    public void createGroup() {
        logIn("Hala", "2025550181", "Garden Club", "Member");
        run.click(R.id.btnCreateAGroup);
        run.await(GroupSettingsAndCreationActivity.class);
        run.type(R.id.etName, "Robotics Lab").screen("CreateGroup");
        run.click(R.id.btnSave);
        run.await(NewGroupDomainName.class);
        run.screen("DomainName");
        run.click(R.id.btnnext);
        run.await(ConnectAppsNewActivity.class);
        run.screen("ConnectAppsNew");
        int[] title = new int[2], list = new int[2];
        run.view(R.id.tvToolbarTitle).getLocationOnScreen(title);
        run.view(R.id.rvConnectAppsList).getLocationOnScreen(list);
        // Screen y values: the smaller one is higher, so the title's y must be below the list's.
        assertTrue("the title sits above the add-ons list", title[1] < list[1]);

        JsonObject g = server.groupByName("Robotics Lab");
        // Checks what the server stored for the new group: its AppId, the creator as Admin, and
        // GroupAnnouncers set to AllMembers.
        assertEquals("stemexe", g.get("AppId").getAsString());
        // The creator is looked up by the full number, "+1" followed by the local digits.
        assertEquals("Admin", g.getAsJsonObject("Members").get(server.userIdByPhone("+12025550181")).getAsString());
        assertEquals("AllMembers", g.getAsJsonObject("Settings").get("GroupAnnouncers").getAsString());
    }

    @Test
    public void joinSubgroupWithTheCodeMailedToAWorkAddress() {
        String club = server.createGroup("Theatre Club");
        String rami = server.addUser("Rami", "Test", "US", "+1", "2025550197", "pass#2024");
        server.setMembership(club, rami, "Admin"); // a plain member is offered only the sub-groups he is in
        server.setMembership(server.createSubgroup(club, "Ushers", null), rami, "Member");
        String crew = server.createSubgroup(club, "Stage Crew", null);
        // The crew sub-group admits members by e-mail domain, and only crew.example is listed, so
        // the address typed below uses that domain.
        server.setGroupSetting(crew, "GroupMembershipOption", "JoinByEmailAddressDomain");
        server.setGroupSetting(crew, "GroupMembershipEmailAddressDomains", java.util.List.of("crew.example"));
        run.launch();
        run.logIn("2025550197", "pass#2024");
        run.chooseGroup("Theatre Club");
        run.await(com.belralor.lormetra.features.main.MainTabsActivity.class);
        run.settle();
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_profile));
        android.view.View subgroups = run.awaitFragment(com.belralor.lormetra.features.main.profile.ProfileFragment.class).requireView().findViewById(R.id.rowSubGroups);
        run.tap(subgroups);
        run.await(com.belralor.lormetra.features.main.profile.groups.subgroups.SubGroupsActivity.class);
        run.tap(run.waitFor("the sub-group to join", () -> run.row("Stage Crew")));
        run.type(R.id.etEmail, "rami@crew.example");
        run.click(R.id.btnJoin);
        // the code dialog: what was sent where, the code field, then Cancel and Done
        String sent = run.string(R.string.label_we_sent_code_email) + " rami@crew.example. " + run.string(R.string.enter_code_below);
        run.until("the code dialog", () -> run.texts().contains(sent));
        // Polls the server for the last code mailed to this user at this address.
        String code = run.waitFor("the mailed code", () -> server.lastEmailCode(rami, "rami@crew.example"));
        run.type(R.id.etcode, code).screen("CodeByEmail");
        assertTrue(run.texts().toString(), run.texts().containsAll(java.util.List.of(run.string(R.string.label_dialog_title_enter_code), "Cancel", "Done")));
        int[] field = new int[2], done = new int[2];
        run.view(R.id.etcode).getLocationOnScreen(field);
        run.view(R.id.btdone).getLocationOnScreen(done);
        assertTrue("the code above Done", field[1] < done[1]);
        run.click(R.id.btdone);
        // membership returns the role string, which becomes Member once the code is accepted.
        run.until("a member of the sub-group", () -> "Member".equals(server.membership(crew, rami)));
        run.screen("Joined");
    }

    @Test
    public void premiumCheckStopsASecondGroup() {
        String user = server.addUser("Karim", "Test", "US", "+1", "2025550182", "pass#2024");
        // Karim already owns one group before the app starts.
        server.createGroup("Karim's Lab", "stemexe", user);
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550182", "pass#2024");
        run.await(ChooseGroupActivity.class);
        run.settle();
        run.click(R.id.btnCreateAGroup);
        // Create a group shows this dialog instead of opening the group form; the chooser must
        // stay current.
        MaterialDialog dialog = run.awaitDialog();
        run.screen("UpgradeToPremium");
        assertTrue(run.texts().contains(run.string(R.string.dialog_title_upgrade_to_premium)));
        assertTrue(run.texts().toString(), run.texts().toString().contains("4")); // 5 less the group's one member
        assertTrue(run.current() instanceof ChooseGroupActivity);
        dialog.dismiss();
    }

    /** The code dialog, open when the sub-groups screen is re-created (a rotation), closes; the join started again takes the new code mailed. */
    @Test
    public void codeDialogClosesOnRotation() {
        String club = server.createGroup("Film Society");
        String noor = server.addUser("Noor", "Test", "US", "+1", "2025550862", "pass#2024");
        server.setMembership(club, noor, "Admin");
        server.setMembership(server.createSubgroup(club, "Ticket Desk", null), noor, "Member");
        String crew = server.createSubgroup(club, "Projection Crew", null);
        server.setGroupSetting(crew, "GroupMembershipOption", "JoinByEmailAddressDomain");
        server.setGroupSetting(crew, "GroupMembershipEmailAddressDomains", java.util.List.of("film.example"));
        run.launch();
        run.logIn("2025550862", "pass#2024");
        run.chooseGroup("Film Society");
        run.await(com.belralor.lormetra.features.main.MainTabsActivity.class);
        run.settle();
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_profile));
        run.tap(run.awaitFragment(com.belralor.lormetra.features.main.profile.ProfileFragment.class).requireView().findViewById(R.id.rowSubGroups));
        android.app.Activity before = run.await(com.belralor.lormetra.features.main.profile.groups.subgroups.SubGroupsActivity.class);
        run.tap(run.waitFor("the sub-group to join", () -> run.row("Projection Crew")));
        run.type(R.id.etEmail, "noor@film.example").click(R.id.btnJoin);
        // Looking up the code field makes sure the dialog is open before the activity is
        // re-created.
        run.view(R.id.etcode);
        // recreate replaces the activity with a new instance, as a rotation does; the wait below
        // checks the current activity has changed.
        before.recreate();
        run.until("the screen re-created", () -> run.current() != null && run.current() != before);
        // No CodeByEmailDialogFragment may remain among the shown fragments after the re-creation.
        run.until("the dialog closed", () -> run.fragments().stream().noneMatch(com.belralor.lormetra.features.stemexe.CodeByEmailDialogFragment.class::isInstance));
        run.screen("CodeDialogRotated");
        run.tap(run.waitFor("the sub-group to join again", () -> run.row("Projection Crew")));
        run.type(R.id.etEmail, "noor@film.example").click(R.id.btnJoin);
        run.view(R.id.etcode);
        // The code is read right after the second Join opened its dialog, so it is the last one
        // mailed to this address.
        run.type(R.id.etcode, server.lastEmailCode(noor, "noor@film.example")).click(R.id.btdone);
        run.until("a member of the sub-group", () -> "Member".equals(server.membership(crew, noor)));
    }
}
