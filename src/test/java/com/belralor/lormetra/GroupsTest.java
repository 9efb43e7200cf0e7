package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.profile.groups.GroupSettingsAndCreationActivity;
import com.belralor.lormetra.features.main.profile.groups.NewGroupDomainName;
import com.belralor.lormetra.features.main.profile.groups.joinrequests.GroupJoinRequestsActivity;
import com.belralor.lormetra.features.main.profile.groups.members.GroupMembersAdminsTabsActivity;
import com.belralor.lormetra.features.main.profile.groups.subgroups.SubGroupsActivity;
import com.belralor.lormetra.features.stemexe.ChooseGroupActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * J23: create a group from the group chooser; the premium check stops a second group of a
 * non-enterprise user; an admin approves a join request, sees the new member and renames the group;
 * an admin adds a sub-group.
 */
public class GroupsTest extends AppCase {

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

        JsonObject g = server.groupByName("Robotics Lab");
        assertEquals("stemexe", g.get("AppId").getAsString());
        assertEquals("Admin", g.getAsJsonObject("Members").get(server.userIdByPhone("+12025550181")).getAsString());
        assertEquals("AllMembers", g.getAsJsonObject("Settings").get("GroupAnnouncers").getAsString());
    }

    @Test
    public void premiumCheckStopsASecondGroup() {
        String user = server.addUser("Karim", "Test", "US", "+1", "2025550182", "pass#2024");
        server.createGroup("Karim's Lab", "stemexe", user);
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550182", "pass#2024");
        run.await(ChooseGroupActivity.class);
        run.settle();
        run.click(R.id.btnCreateAGroup);
        MaterialDialog dialog = run.awaitDialog();
        run.screen("UpgradeToPremium");
        assertTrue(run.texts().contains(run.string(R.string.dialog_title_upgrade_to_premium)));
        assertTrue(run.current() instanceof ChooseGroupActivity);
        dialog.dismiss();
    }

    @Test
    public void approveJoinRequestAndRenameGroup() {
        String asker = server.addUser("Sami", "Nasser", "US", "+1", "2025550184", "sami#2024");
        logIn("Rana", "2025550183", "Photo Club", "Admin");
        String group = server.groupByName("Photo Club").get("Idenedi").getAsString();
        server.setMembership(group, asker, "RequestPending");
        run.chooseGroup("Photo Club");
        run.await(MainTabsActivity.class);
        run.settle();
        closeErrorDialogs();
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_profile));

        run.click(R.id.rowJoinRequests);
        run.await(GroupJoinRequestsActivity.class);
        run.waitFor("Sami's request", () -> run.row("Sami Nasser")).findViewById(R.id.ib_more).performClick();
        run.step();
        run.screen("JoinRequest");
        run.click(R.id.btnApprove);
        run.until("the request approved", () -> "Member".equals(server.groupByName("Photo Club").getAsJsonObject("Members").get(asker).getAsString()));
        run.current().onBackPressed();
        run.step();

        run.click(R.id.rowMembers);
        run.await(GroupMembersAdminsTabsActivity.class);
        run.waitFor("Sami in the members", () -> run.row("Sami Nasser"));
        run.screen("Members");
        run.current().onBackPressed();
        run.step();

        run.click(R.id.rowGroupSettings);
        run.await(GroupSettingsAndCreationActivity.class);
        TextView name = (TextView) run.view(R.id.etName);
        run.type(R.id.etName, "Photo Society");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        run.until("the new name", () -> server.groupByName("Photo Society") != null);
        run.screen("Renamed");
        assertNull(server.groupByName("Photo Club"));
    }

    @Test
    public void createSubgroup() {
        logIn("Nadia", "2025550185", "Music Club", "Admin");
        run.chooseGroup("Music Club");
        run.await(MainTabsActivity.class);
        run.settle();
        closeErrorDialogs();
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_profile));
        run.click(R.id.rowGroupSettings);
        run.await(GroupSettingsAndCreationActivity.class);
        run.click(R.id.rowSubGroups);
        run.await(SubGroupsActivity.class);
        run.click(R.id.btnAddSubGroup);
        GroupSettingsAndCreationActivity create = run.waitFor("the sub-group form", () -> run.current() instanceof GroupSettingsAndCreationActivity ? (GroupSettingsAndCreationActivity) run.current() : null);
        run.type(R.id.etName, "Choir").screen("CreateSubgroup");
        run.click(R.id.btnSave);
        run.until("the sub-group form closed", create::isFinishing);
        JsonObject sub = server.groupByName("Choir");
        assertEquals(server.groupByName("Music Club").get("Idenedi").getAsString(), sub.get("ParentId").getAsString());
    }

    /** Taps OK on the error dialogs that the other tabs' unanswered calls leave over the tabs. */
    private void closeErrorDialogs() {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof MaterialDialog) {
                ((MaterialDialog) d).getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
            }
        }
        run.step();
    }
}
