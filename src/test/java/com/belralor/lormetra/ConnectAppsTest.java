/*
 * Drives a group admin through the Connected Apps screens and checks what the test server stores
 * for each add-on. Every test starts from openConnectedApps, which adds an admin user to a group,
 * signs in, clears error dialogs left by other tabs, then walks Profile, Group Settings and
 * Connect Apps. The screen it reaches is kept in connected, so later steps can tell it apart from
 * the Connect list opened over it and return results to it. Tests using the one-argument form
 * share the group held in a static field, and assertions read the add-on back through
 * server.groupAddon.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.profile.groups.GroupSettingsAndCreationActivity;
import com.belralor.lormetra.features.main.profile.groups.connectapps.AddEditAddOnsActivity;
import com.belralor.lormetra.features.main.profile.groups.connectapps.ConnectAppsActivity;
import com.belralor.lormetra.features.main.profile.groups.connectapps.SelectAccessListOrOrganizationAgainstGroupsForAddOnsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

/** A group admin connects a chat bot add-on, edits it and disconnects it; a too short Google Analytics id cannot be saved; Intajy sign-in asks the user name above the password; a Technadopt sign-in offers its access lists, one is picked and saved. */
public class ConnectAppsTest extends AppCase {

    /**
     * Static, so it outlives the fresh instance JUnit makes for each test: the first
     * openConnectedApps(phone) call creates the group and later calls reuse its id. Tests that
     * read it directly depend on openConnectedApps or openAddon having run first.
     */
    private static String group;
    /**
     * The Connected Apps screen reached by openConnectedApps; connectEditAndRemoveChatBot uses it
     * to pick out the second ConnectAppsActivity and to return results to it.
     */
    private ConnectAppsActivity connected;

    /**
     * Each caller passes a different phone, so every test signs in as a new admin of the shared
     * group.
     */
    private String openConnectedApps(String phone) {
        if (group == null) group = server.createGroup("Drama Club");
        return openConnectedApps(group, "Drama Club", phone);
    }

    /**
     * Returns the new admin's user id so a caller can change the account afterwards, as the
     * Technadopt test does with setEmail; it must run before any step that reads connected.
     */
    private String openConnectedApps(String groupId, String groupName, String phone) {
        String maya = server.addUser("Maya", "Aoun", "US", "+1", phone, "maya#2024");
        server.setMembership(groupId, maya, "Admin");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn(phone, "maya#2024");
        run.chooseGroup(groupName);
        run.await(MainTabsActivity.class);
        // settle lets the tabs make their calls first, so that closeErrorDialogs finds the dialogs
        // those calls leave before the bottom navigation is tapped.
        run.settle();
        closeErrorDialogs();
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_profile));
        tapInProfile(R.id.rowGroupSettings);
        run.await(GroupSettingsAndCreationActivity.class);
        run.click(R.id.rowConnectApps);
        connected = run.await(ConnectAppsActivity.class);
        return maya;
    }

    @Test
    public void connectEditAndRemoveChatBot() {
        openConnectedApps("2025550191");
        run.click(R.id.btnConnectApps);
        // The Connect list is another ConnectAppsActivity; the lambda returns null until the
        // current activity is one that is not the stored screen, which keeps waitFor polling.
        ConnectAppsActivity connect = run.waitFor("the connect list", () -> run.current() != connected && run.current() instanceof ConnectAppsActivity ? (ConnectAppsActivity) run.current() : null);
        String botRow = run.string(R.string.label_addon_chat_bot_display_name_chat_bot);
        scrollToRow(botRow);
        run.screen("ConnectList");
        run.clickText(null, botRow);
        AddEditAddOnsActivity add = run.await(AddEditAddOnsActivity.class);
        run.type(R.id.et_link, "Drama Helper").type(R.id.etTitle, "Rehearsal bot").screen("AddChatBot");
        // The form takes two pages: domain and title first, then the bot key on the page that
        // btnDoneNext opens.
        run.click(R.id.btnDoneNext);
        run.type(R.id.et_user_name, "bot-secret-1").screen("ChatBotKey");
        run.click(R.id.btnDoneNext);
        // The add form's result has to reach the Connect list before the congratulations dialog
        // can be waited for.
        run.returnResult(add, connect);
        run.until("the congratulations dialog", () -> run.texts().contains(run.string(R.string.dialog_title_congratulations)));
        run.screen("Congratulations");
        run.click(R.id.btnNegative); // "Done" on the congratulations dialog closes the connect list
        // After Done, the Connect list's result goes back to the Connected Apps screen.
        run.returnResult(connect, connected);
        // The title is stored under PublicProperties and the typed domain under Configuration; the
        // connected row is labelled by the domain, which is why later taps look for Drama Helper.
        JsonObject bot = server.groupAddon(group, "Chat Bot");
        assertEquals("Rehearsal bot", bot.getAsJsonObject("PublicProperties").get("title").getAsString());
        assertEquals("Drama Helper", bot.getAsJsonObject("Configuration").get("domain").getAsString());

        run.clickText(null, "Drama Helper").screen("Connected");
        // Signing in with another account reopens the form for editing, and the key has to be
        // typed again before the second Done saves.
        run.clickText(null, run.string(R.string.bottom_sheet_btn_login_with_another_account));
        AddEditAddOnsActivity edit = run.await(AddEditAddOnsActivity.class);
        run.type(R.id.etTitle, "Stage bot").screen("EditChatBot");
        run.click(R.id.btnDoneNext);
        run.type(R.id.et_user_name, "bot-secret-2");
        run.click(R.id.btnDoneNext);
        // The edit form returns straight to Connected Apps, with no congratulations dialog.
        run.returnResult(edit, connected);
        assertEquals("Stage bot", server.groupAddon(group, "Chat Bot").getAsJsonObject("PublicProperties").get("title").getAsString());

        run.clickText(null, "Drama Helper");
        run.clickText(null, run.string(R.string.bottom_sheet_btn_disconnect_source));
        // The disconnect is confirmed on the server: until polls until the add-on lookup returns
        // null.
        run.until("the add-on removed", () -> server.groupAddon(group, "Chat Bot") == null);
        run.screen("Disconnected");
    }

    @Test
    public void shortMeasurementIdCannotBeSaved() {
        openAddon("2025550192", R.string.label_addon_by_google_analytics);
        // Four characters leave Done disabled, and nothing is stored under GoogleAnalytics.
        run.type(R.id.et_link, "G-12").screen("ShortId");
        assertFalse(run.view(R.id.btnDoneNext).isEnabled());
        assertNull(server.groupAddon(group, "GoogleAnalytics"));
    }

    @Test
    public void intajySignInAsksUserNameAbovePassword() {
        openAddon("2025550193", R.string.label_addon_by_intajy);
        run.type(R.id.et_link, "https://drama.intajy.com").click(R.id.btnDoneNext);
        run.type(R.id.et_user_name, "maya@drama.example").type(R.id.et_password, "tutor#1").screen("IntajySignIn");
        // getLocationOnScreen fills x then y, so index 1 compares vertical positions, and a
        // smaller y sits higher on screen.
        int[] user = new int[2], password = new int[2];
        run.view(R.id.et_user_name).getLocationOnScreen(user);
        run.view(R.id.et_password).getLocationOnScreen(password);
        assertTrue("User name stands above Password", user[1] < password[1]);
    }

    @Test
    public void technadoptSignInPicksAnAccessList() {
        String makers = server.createGroup("Drama Makers"); // a Technadopt organisation whose access list the account can see
        // Points the add-on at the test server's technadopt path; org-31 is the id the saved
        // add-on must contain in the end.
        server.addAddon(makers, "Technadopt", server.baseUrl() + "technadopt/", "", java.util.Map.of("organziationId", "org-31"));
        String club = server.createGroup("Comedy Club"); // a group of its own: its new Technadopt add-on adds a tab
        // The three-argument form puts the new add-on on its own group rather than on the shared
        // static one.
        String maya = openConnectedApps(club, "Comedy Club", "2025550196");
        // Gives the admin the e-mail address that is used below to sign in to Technadopt.
        server.setEmail(maya, "maya@drama.example");
        run.click(R.id.btnConnectApps);
        scrollToRow(run.string(R.string.label_addon_by_technadopt));
        run.clickText(null, run.string(R.string.label_addon_by_technadopt));
        // Takes the manual connection choice of the dialog the Technadopt row opens, which leads
        // to the add form.
        run.clickText(null, run.string(R.string.dialog_btn_negative_manual_connection));
        run.await(AddEditAddOnsActivity.class);
        run.type(R.id.et_link, "https://www.site.com/technadopt").click(R.id.btnDoneNext);
        run.type(R.id.et_user_name, "maya@drama.example").type(R.id.et_password, "maya#2024").click(R.id.btnDoneNext);
        run.await(SelectAccessListOrOrganizationAgainstGroupsForAddOnsActivity.class);
        android.view.View row = run.waitFor("the organisation's access list", () -> run.row("Drama Makers"));
        run.screen("AccessLists");
        assertEquals("Select Access List", run.text(R.id.tvToolbarTitle));
        int[] title = new int[2], list = new int[2], save = new int[2];
        run.view(R.id.tvToolbarTitle).getLocationOnScreen(title);
        run.view(R.id.recyclerView).getLocationOnScreen(list);
        run.view(R.id.btnSave).getLocationOnScreen(save);
        assertTrue("the title, the access lists, then Save", title[1] < list[1] && list[1] < save[1]);
        assertFalse("nothing picked, no Save", run.view(R.id.btnSave).isEnabled());
        int[] name = new int[2], viewers = new int[2];
        row.findViewById(R.id.tvOrgName).getLocationOnScreen(name);
        row.findViewById(R.id.tvGroupNames).getLocationOnScreen(viewers);
        assertTrue("each access list's name above the groups that view it", name[1] < viewers[1]);
        // Save is disabled until a list is picked, so tapping the row's selection mark is what
        // lets the next click save.
        run.tap(row.findViewById(R.id.ivSelected));
        run.click(R.id.btnSave);
        // The saved add-on's JSON text is searched for org-31, the organisation id of the picked
        // access list's group.
        run.until("the add-on connected with the access list", () -> server.groupAddon(club, "Technadopt") != null
                && server.groupAddon(club, "Technadopt").toString().contains("org-31"));
        run.screen("TechnadoptConnected");
    }

    /** Opens the add-on's row of the Connect list into its form. */
    private void openAddon(String phone, int label) {
        openConnectedApps(phone);
        run.click(R.id.btnConnectApps);
        scrollToRow(run.string(label));
        run.clickText(null, run.string(label));
        run.await(AddEditAddOnsActivity.class);
    }

    /** Swipes the add-ons list up until a row shows the text. */
    private void scrollToRow(String text) {
        // Each miss scrolls the list by 200 pixels and returns false, so rows far down are reached
        // over several polls.
        run.until("'" + text + "' in the list", () -> {
            if (run.row(text) != null) return true;
            ((androidx.recyclerview.widget.RecyclerView) run.view(R.id.rvConnectAppsList)).scrollBy(0, 200);
            return false;
        });
    }

    /** Taps OK on the error dialogs that the other tabs' unanswered calls leave over the tabs. */
    private void closeErrorDialogs() {
        // Clicks the positive button of each MaterialDialog that is still showing; dialogs of
        // other types are left open.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof MaterialDialog) {
                ((MaterialDialog) d).getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
            }
        }
        // Lets the dismissals take effect before the next tap.
        run.step();
    }

    /** Taps a view of the profile tab (the other tabs' pages hold views with the same ids). */
    private void tapInProfile(int id) {
        // The lookup is limited to the ProfileFragment's own view, so a view with the same id on
        // another tab is never matched.
        run.tap(run.awaitFragment(com.belralor.lormetra.features.main.profile.ProfileFragment.class).requireView().findViewById(id));
    }
}
