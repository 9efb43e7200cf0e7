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

/** J23: create a group from the group chooser; the premium check stops a second group of a non-enterprise user. */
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
        run.click(R.id.btnnext);
        run.await(ConnectAppsNewActivity.class);
        run.screen("ConnectAppsNew");
        int[] title = new int[2], list = new int[2];
        run.view(R.id.tvToolbarTitle).getLocationOnScreen(title);
        run.view(R.id.rvConnectAppsList).getLocationOnScreen(list);
        assertTrue("the title sits above the add-ons list", title[1] < list[1]);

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
        assertTrue(run.texts().toString(), run.texts().toString().contains("4")); // 5 less the group's one member
        assertTrue(run.current() instanceof ChooseGroupActivity);
        dialog.dismiss();
    }
}
