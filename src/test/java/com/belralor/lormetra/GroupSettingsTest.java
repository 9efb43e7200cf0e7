/*
 * Each test signs in an admin through openProfile. It makes the new user an Admin of the group,
 * logs in, chooses the group, closes leftover error dialogs and opens the profile tab.
 * tapInProfile then reaches each settings screen through rows inside ProfileFragment's own view.
 * Most outcomes are checked on the test server's stored group JSON, and layout order is checked by
 * comparing screen tops through top. The shared club is created on first use and then reused.
 * approveJoinRequestAndRenameGroup renames it and updates clubName, so later lookups by name use
 * the new name. Tests that add languages or tabs use groups of their own.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.profile.contacts.AddContactMethodActivity;
import com.belralor.lormetra.features.main.profile.contacts.AddEditEmailContactActivity;
import com.belralor.lormetra.features.main.profile.contacts.ContactsActivity;
import com.belralor.lormetra.features.main.profile.groups.CreateGroupMembershipOptions;
import com.belralor.lormetra.features.main.profile.groups.GroupMembershipOptionsActivity;
import com.belralor.lormetra.features.main.profile.groups.GroupSettingsAndCreationActivity;
import com.belralor.lormetra.features.main.profile.groups.GroupSocialMediaFooterActivity;
import com.belralor.lormetra.features.main.profile.groups.joinrequests.GroupJoinRequestsActivity;
import com.belralor.lormetra.features.main.profile.groups.languages.LanguagesActivity;
import com.belralor.lormetra.features.main.profile.groups.languages.TabsLanguageTraslationActivity;
import com.belralor.lormetra.features.main.profile.groups.members.GroupMembersAdminsTabsActivity;
import com.belralor.lormetra.features.main.profile.groups.members.GroupMembersSelectionListActivity;
import com.belralor.lormetra.features.main.profile.groups.subgroups.SubGroupsActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Test;

/** An admin approves a join request, sees the new member and renames the group; rejects a request and removes a member; adds a language with a tab translation; adds a sub-group, listed without the empty text, and a member to it from its members screen; a sub-group's contacts list shows an e-mail added there and edited; no Landing page row without the Technadopt add-on. */
public class GroupSettingsTest extends AppCase {

    /**
     * Static, so both values outlive each JUnit test instance; club starts null and is filled by
     * the first call of the two-argument openProfile.
     */
    private static String club, clubName = "Art Club";

    /** Signs in an admin of the club and opens the profile tab. */
    private void openProfile(String first, String phone) {
        // Creates the shared group only on the first call; later calls reuse its id.
        if (club == null) club = server.createGroup(clubName);
        openProfile(club, clubName, first, phone);
    }

    /** Signs in an admin of the group and opens the profile tab. */
    private void openProfile(String group, String groupName, String first, String phone) {
        String user = server.addUser(first, "Test", "US", "+1", phone, "pass#2024");
        // Membership is stored before the app launches, so the group is already on offer when
        // chooseGroup runs.
        server.setMembership(group, user, "Admin");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn(phone, "pass#2024");
        run.chooseGroup(groupName);
        run.await(MainTabsActivity.class);
        run.settle();
        // Dialogs are closed only after the tabs have settled, so those raised while settling are
        // caught before the bottom bar is clicked.
        closeErrorDialogs();
        // Finds the profile entry by its title text inside the bottom bar.
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_profile));
    }

    @Test
    public void approveJoinRequestAndRenameGroup() {
        String asker = server.addUser("Sami", "Nasser", "US", "+1", "2025550184", "sami#2024");
        openProfile("Rana", "2025550183");
        // The pending request is stored after the profile is already open; it is read when the
        // join requests screen opens below.
        server.setMembership(club, asker, "RequestPending");

        tapInProfile(R.id.rowJoinRequests);
        run.await(GroupJoinRequestsActivity.class);
        run.tap(run.waitFor("Sami's request", () -> run.row("Sami Nasser")).findViewById(R.id.ib_more));
        run.screen("JoinRequest");
        // top returns the screen y, where smaller means higher, so the sheet must run Ignore, then
        // Select, then Cancel from top to bottom.
        assertTrue("Cancel closes the sheet's four buttons", top(R.id.btnSelect) < top(R.id.btnCancel) && top(R.id.btnIgnore) < top(R.id.btnSelect));
        run.click(R.id.btnApprove);
        // Members maps user id to a role string; approval must turn the asker's value from
        // RequestPending into Member.
        run.until("the request approved", () -> "Member".equals(server.groupByName(clubName).getAsJsonObject("Members").get(asker).getAsString()));
        run.current().onBackPressed();
        // Lets the queued back navigation finish before the next profile row is tapped.
        run.step();

        tapInProfile(R.id.rowMembers);
        run.await(GroupMembersAdminsTabsActivity.class);
        memberRow("Sami Nasser");
        run.screen("Members");
        run.current().onBackPressed();
        run.step();

        tapInProfile(R.id.rowGroupSettings);
        run.await(GroupSettingsAndCreationActivity.class);
        TextView name = (TextView) run.view(R.id.etName);
        run.type(R.id.etName, "Art Society");
        // There is no Save click: the rename is sent by the keyboard's Done action on the name
        // field, and the wait below polls the server for the new name.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        run.until("the new name", () -> server.groupByName("Art Society") != null);
        run.screen("Renamed");
        // The old name must no longer match any group, so the group was renamed rather than
        // created anew.
        assertNull(server.groupByName(clubName));
        // Later tests find the shared club by name, so clubName has to follow the rename.
        clubName = "Art Society";
    }

    @Test
    public void rejectJoinRequestAndRemoveMember() {
        String asker = server.addUser("Hadi", "Karam", "US", "+1", "2025550187", "hadi#2024");
        String member = server.addUser("Maya", "Karam", "US", "+1", "2025550188", "maya#2024");
        openProfile("Yara", "2025550186");
        server.setMembership(club, asker, "RequestPending");
        server.setMembership(club, member, "Member");

        tapInProfile(R.id.rowJoinRequests);
        run.await(GroupJoinRequestsActivity.class);
        run.tap(run.waitFor("Hadi's request", () -> run.row("Hadi Karam")).findViewById(R.id.ib_more));
        run.click(R.id.btnIgnore);
        // A rejected request removes the asker's key from Members instead of storing another
        // status.
        run.until("the request rejected", () -> !server.groupByName(clubName).getAsJsonObject("Members").has(asker));
        run.current().onBackPressed();
        run.step();

        tapInProfile(R.id.rowMembers);
        run.await(GroupMembersAdminsTabsActivity.class);
        run.tap(memberRow("Maya Karam").findViewById(R.id.ivMore));
        run.clickText(null, run.string(R.string.bottom_sheet_btn_remove_member));
        // Both the server record and the on-screen list must drop Maya; membership returns null
        // once she is gone.
        run.until("Maya removed", () -> server.membership(club, member) == null);
        run.until("Maya off the list", () -> run.row("Maya Karam") == null);
        run.screen("MemberRemoved");
    }

    @Test
    public void addGroupLanguage() {
        openProfile("Dana", "2025550189");
        tapInProfile(R.id.rowGroupSettings);
        run.await(GroupSettingsAndCreationActivity.class);
        // onScreen is false when the row is missing or not shown.
        assertFalse("no Landing page row without the Technadopt add-on", AppRun.onScreen(run.current().findViewById(R.id.rowCustomizeLandingPage)));
        run.click(R.id.rowLanguage);
        run.await(LanguagesActivity.class);
        run.click(R.id.btnaddlanguageinner);
        AutoCompleteTextView language = (AutoCompleteTextView) run.view(R.id.actLanguage);
        // Arabic is the first suggestion the language field offers; position 0 is then passed
        // straight to its item click listener.
        assertEquals(run.string(R.string.label_arabic), language.getAdapter().getItem(0));
        language.getOnItemClickListener().onItemClick(null, null, 0, 0); // taps the offered language
        run.step();
        run.await(TabsLanguageTraslationActivity.class);
        RecyclerView tabs = (RecyclerView) run.view(R.id.rvsystemtablanguagestranslations);
        // waitFor retries until the RecyclerView has laid out its first child; that row's text
        // field holds the first tab's translation.
        TextView first = run.waitFor("a tab row", () -> tabs.getChildAt(0)).findViewById(R.id.etxtlanguageSimple);
        // Focus is given before and taken away after setText, so the value goes through the
        // field's focus change before Done.
        first.requestFocus();
        first.setText("Akhbar");
        first.clearFocus();
        run.screen("Translations");
        run.click(R.id.btndone);
        run.await(LanguagesActivity.class);
        run.until("Arabic in the list", () -> run.texts().contains(run.string(R.string.label_arabic)));
        run.screen("Languages");
        String saved = server.groupAddon(club, "GroupLanguages").toString();
        // The stored add-on holds its data as a JSON string, so in toString the language key shows
        // with escaped quotes, as \"ar\".
        assertTrue(saved, saved.contains("Akhbar") && saved.contains("\\\"ar\\\""));
    }

    /** A tab's translation typed and saved with Done while its field still has the focus is stored. */
    @Test
    public void translationSavedWhileItsFieldHasFocus() {
        // Unlike addGroupLanguage, Done is clicked here without the field losing focus first.
        String group = server.createGroup("Poetry Club"); // a group of its own: the added language moves Profile under More
        openProfile(group, "Poetry Club", "Rami", "2025550197");
        tapInProfile(R.id.rowGroupSettings);
        run.await(GroupSettingsAndCreationActivity.class);
        run.click(R.id.rowLanguage);
        run.await(LanguagesActivity.class);
        run.click(R.id.btnaddlanguageinner);
        AutoCompleteTextView language = (AutoCompleteTextView) run.view(R.id.actLanguage);
        language.getOnItemClickListener().onItemClick(null, null, 0, 0); // taps the offered language
        run.step();
        run.await(TabsLanguageTraslationActivity.class);
        RecyclerView tabs = (RecyclerView) run.view(R.id.rvsystemtablanguagestranslations);
        TextView first = run.waitFor("a tab row", () -> tabs.getChildAt(0)).findViewById(R.id.etxtlanguageSimple);
        first.requestFocus();
        first.setText("Akhbar"); // Done is tapped with the field still focused, as in touch mode
        run.click(R.id.btndone);
        run.await(LanguagesActivity.class);
        // The null check lets the poll continue while the add-on has not been saved yet, instead
        // of failing on toString.
        run.until("the translation stored", () -> server.groupAddon(group, "GroupLanguages") != null && server.groupAddon(group, "GroupLanguages").toString().contains("Akhbar"));
    }

    @Test
    public void createSubgroup() {
        openProfile("Nadia", "2025550185");
        tapInProfile(R.id.rowGroupSettings);
        run.await(GroupSettingsAndCreationActivity.class);
        run.click(R.id.rowSubGroups);
        SubGroupsActivity subgroups = run.await(SubGroupsActivity.class);
        String none = run.string(R.string.label_empty_heading_sub_groups);
        // The empty heading must show before the first sub-group exists; after the save it must be
        // gone.
        run.until("no sub-groups yet", () -> run.texts().contains(none));
        run.screen("NoSubgroups");
        run.click(R.id.btnAddSubGroup);
        // The sub-group form is the same activity class as the settings screen behind it, so the
        // wait checks the type of whatever activity is current.
        GroupSettingsAndCreationActivity create = run.waitFor("the sub-group form", () -> run.current() instanceof GroupSettingsAndCreationActivity ? (GroupSettingsAndCreationActivity) run.current() : null);
        run.type(R.id.etName, "Choir").screen("CreateSubgroup");
        run.click(R.id.btnSave);
        // Polls isFinishing on the form instance, which turns true once Save has closed it.
        run.until("the sub-group form closed", create::isFinishing);
        JsonObject sub = server.groupByName("Choir");
        // The new group stores its parent's id under ParentId, which must equal the shared club's
        // id.
        assertEquals(club, sub.get("ParentId").getAsString());
        // Compares by identity, so the list must show Choir on the same SubGroupsActivity instance
        // that was open before the form.
        run.until("the sub-group listed", () -> run.current() == subgroups && run.texts().contains("Choir"));
        run.screen("Subgroups");
        assertFalse(run.texts().contains(none));

        // Omar is made a member of the parent club only, so he can be picked for the sub-group.
        server.setMembership(club, server.addUser("Omar", "Haddad", "US", "+1", "2025550190", "omar#2024"), "Member");
        run.tap(run.row("Choir"));
        run.await(GroupMembersAdminsTabsActivity.class);
        // The sub-group's members screen uses the btnAddSubGroup id for its add-member button,
        // checked here by its label.
        assertEquals(run.string(R.string.btn_add_member), run.text(R.id.btnAddSubGroup));
        run.click(R.id.btnAddSubGroup);
        run.await(GroupMembersSelectionListActivity.class);
        run.tap(memberRow("Omar Haddad"));
        run.screen("PickMember");
        run.click(R.id.btnNewConversation);
        run.await(GroupMembersAdminsTabsActivity.class);
        memberRow("Omar Haddad");
        run.screen("SubgroupMembers");
    }

    @Test
    public void subgroupContacts() {
        openProfile(server.createGroup("Choir Club"), "Choir Club", "Huda", "2025550196");
        // Creates the sub-group Altos under the new group, owned by the signed-in user found by
        // phone.
        server.createSubgroup(server.groupByName("Choir Club").get("Idenedi").getAsString(), "Altos", server.userIdByPhone("2025550196"));
        tapInProfile(R.id.rowGroupSettings);
        run.await(GroupSettingsAndCreationActivity.class);
        run.click(R.id.rowSubGroups);
        run.await(SubGroupsActivity.class);
        // The more button opens the sub-group's menu sheet instead of opening the row itself.
        run.tap(run.waitFor("the sub-group", () -> run.row("Altos")).findViewById(R.id.ivMore));
        run.clickText(null, run.string(R.string.bottom_sheet_btn_subgroup_settings));
        // Sub-group settings use the same activity class as group settings; the sub-group title
        // text tells them apart.
        run.until("the sub-group's settings", () -> run.current() instanceof GroupSettingsAndCreationActivity && run.texts().contains(run.string(R.string.title_subgroup_settings)));
        run.click(R.id.rowContacts);
        ContactsActivity contacts = run.await(ContactsActivity.class);
        run.click(R.id.rowAddContact);
        AddContactMethodActivity method = run.await(AddContactMethodActivity.class);
        run.clickText(null, "Email");
        AddEditEmailContactActivity add = run.await(AddEditEmailContactActivity.class);
        run.type(R.id.actLabel, "Office").type(R.id.etEmail, "altos@choir.example").click(R.id.btnSave);
        // Hands the add screen's result back to the method chooser, then the chooser's result back
        // to the contacts list, the way each screen would return in turn.
        run.returnResult(add, method);
        run.returnResult(method, contacts);
        run.tap(run.waitFor("the sub-group's e-mail listed", () -> run.row("altos@choir.example")));
        AddEditEmailContactActivity edit = run.await(AddEditEmailContactActivity.class);
        // Tapping a listed e-mail opens the same add/edit activity in edit mode, shown by its
        // toolbar title.
        assertEquals(run.string(R.string.title_contacts_edit_email), run.text(R.id.tvToolbarTitle));
        run.type(R.id.etEmail, "choir.altos@choir.example").click(R.id.btnSave);
        run.returnResult(edit, contacts);
        // Needs the new address shown and the old one gone, so the contact was edited rather than
        // added a second time.
        run.until("the edited e-mail listed", () -> run.row("choir.altos@choir.example") != null && run.row("altos@choir.example") == null);
        run.screen("SubgroupContacts");
    }

    @Test
    public void editSocialMediaFooter() {
        openProfile(server.createGroup("Poster Club"), "Poster Club", "Lama", "2025550194"); // a group of its own: another test adds a language tab, which moves Profile under More
        tapInProfile(R.id.rowGroupSettings);
        run.await(GroupSettingsAndCreationActivity.class);
        run.click(R.id.rowSocialMediaFooter);
        run.await(GroupSocialMediaFooterActivity.class);
        run.screen("Footer");
        assertEquals("App name", String.valueOf(((TextInputLayout) run.view(R.id.iplTitle)).getHint()));
        // Checks the vertical order: toolbar title, then the title field, then the description,
        // then the footer preview's title.
        assertTrue("the title first, then the fields, then the footer's preview", top(R.id.tvToolbarTitle) < top(R.id.etTitle)
                && top(R.id.etTitle) < top(R.id.etDesc) && top(R.id.etDesc) < top(R.id.tvTitle));
        // The toolbar's right button opens a menu whose Edit entry is clicked by its text.
        run.click(R.id.ibToolbarRight);
        run.clickText(null, "Edit");
        run.type(R.id.etTitle, "Art Club App").screen("FooterEdit");
        assertTrue("Update under the preview", top(R.id.ivQrCode) < top(R.id.btnUpdate));
        run.click(R.id.btnUpdate);
        run.until("the preview showing the new name", () -> "Art Club App".equals(run.text(R.id.tvTitle)));
        run.screen("FooterUpdated");
    }

    /** A store badge of a group app with no store link is tapped; the footer screen stays. */
    @Test
    public void footerStoreBadgeWithoutLink() {
        openProfile(server.createGroup("Mural Club"), "Mural Club", "Nour", "2025550841");
        tapInProfile(R.id.rowGroupSettings);
        run.await(GroupSettingsAndCreationActivity.class);
        run.click(R.id.rowSocialMediaFooter);
        GroupSocialMediaFooterActivity footer = run.await(GroupSocialMediaFooterActivity.class);
        run.click(R.id.ivAppStore);
        run.click(R.id.ivPlayStore);
        run.screen("FooterBadgesTapped");
        // Both badge taps must leave the same footer activity current and not finishing.
        assertTrue(run.current() == footer && !footer.isFinishing());
    }

    /** An agent URL made invalid after a valid one leaves the provider's Save off. */
    @Test
    public void membershipProviderUrlMadeInvalid() {
        openProfile(server.createGroup("Clay Club"), "Clay Club", "Rima", "2025550842");
        tapInProfile(R.id.rowGroupSettings);
        run.await(GroupSettingsAndCreationActivity.class);
        run.click(R.id.rowMembershipOptions);
        run.await(GroupMembershipOptionsActivity.class);
        run.settle();
        run.click(R.id.btnCreate);
        run.await(CreateGroupMembershipOptions.class);
        run.type(R.id.etName, "Head office").type(R.id.etAgentURL, "https://agent.clayclub.example").type(R.id.etagentid, "clayclub-ad");
        run.view(R.id.etName).requestFocus(); // leaving the agent id field checks the form
        run.step();
        // Save state is read after focus has left the agent id field, the point where the form is
        // checked.
        assertTrue("Save on for a valid URL", run.view(R.id.btnSave).isEnabled());
        run.type(R.id.etAgentURL, "agent at clayclub");
        run.view(R.id.etName).requestFocus(); // leaving the URL field checks the form
        run.step();
        run.screen("MembershipProviderBadUrl");
        // Checked after the same focus move as before, so Save must turn off again once the URL
        // stops being valid.
        assertFalse("Save off for an invalid URL", run.view(R.id.btnSave).isEnabled());
    }

    @Test
    public void addMembershipProvider() {
        openProfile(server.createGroup("Print Club"), "Print Club", "Salma", "2025550195");
        tapInProfile(R.id.rowGroupSettings);
        run.await(GroupSettingsAndCreationActivity.class);
        run.click(R.id.rowMembershipOptions);
        GroupMembershipOptionsActivity options = run.await(GroupMembershipOptionsActivity.class);
        run.settle();
        run.click(R.id.btnCreate);
        run.await(CreateGroupMembershipOptions.class);
        run.type(R.id.etName, "Head office").type(R.id.etAgentURL, "https://agent.artclub.example").type(R.id.etagentid, "artclub-ad");
        run.view(R.id.etName).requestFocus(); // leaving the agent id field checks the form
        run.step();
        run.screen("MembershipProvider");
        assertTrue(run.texts().toString(), run.texts().contains(run.string(R.string.agent_note_description)));
        // The hint lives on the enclosing TextInputLayout, so the loop climbs parents from the
        // field until it reaches one.
        android.view.ViewParent field = run.view(R.id.etagentid).getParent();
        while (!(field instanceof TextInputLayout)) field = field.getParent();
        assertEquals("Agent ID", String.valueOf(((TextInputLayout) field).getHint()));
        // Save must sit lower on screen than the form's title text.
        assertTrue("Save last", top(R.id.title_text_view) < top(R.id.btnSave));
        run.click(R.id.btnSave);
        // Compares by identity, so the provider must show on the same options screen opened before
        // creating it.
        run.until("the provider listed", () -> run.current() == options && run.row("Head office") != null);
        run.screen("MembershipProviders");

        run.row("Head office").findViewById(R.id.ivcheckbox).performClick(); // switched off (the box's label is the provider's name beside it)
        run.settle();
        run.click(R.id.ibToolbarBack);
        run.click(R.id.rowMembershipOptions);
        // Leaving and reopening the options screen makes it load the list again, so the checkbox
        // read below shows the stored state.
        GroupMembershipOptionsActivity again = run.await(GroupMembershipOptionsActivity.class);
        // Returns the checkbox only when the reopened screen is current and shows the row;
        // otherwise null keeps waitFor polling.
        android.widget.CheckBox active = run.waitFor("the provider listed again", () -> run.current() == again && run.row("Head office") != null
                ? (android.widget.CheckBox) run.row("Head office").findViewById(R.id.ivcheckbox) : null);
        assertFalse("switched off", active.isChecked());
        run.tap(run.row("Head office").findViewById(R.id.ivmore));
        run.clickText(null, run.string(R.string.delete));
        run.until("the provider gone", () -> run.row("Head office") == null);
        run.screen("ProviderDeleted");
    }

    /** Top edge on screen of the shown view with this id. */
    private int top(int id) {
        int[] at = new int[2];
        run.view(id).getLocationOnScreen(at);
        // at[0] is x and at[1] is y on screen.
        return at[1];
    }

    /** Taps OK on the error dialogs that the other tabs' unanswered calls leave over the tabs. */
    private void closeErrorDialogs() {
        // Robolectric's ShadowDialog lists dialogs shown so far; only those still showing that are
        // MaterialDialogs get their positive button pressed.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof MaterialDialog) {
                ((MaterialDialog) d).getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
            }
        }
        // Lets the dismissals run before the caller continues.
        run.step();
    }

    /** Taps a view of the profile tab (the other tabs' pages hold views with the same ids). */
    private void tapInProfile(int id) {
        // Looks the id up only inside ProfileFragment's view, after waiting for that fragment.
        run.tap(run.awaitFragment(com.belralor.lormetra.features.main.profile.ProfileFragment.class).requireView().findViewById(id));
    }

    /** Swipes the members list up until a row shows the name. */
    private android.view.View memberRow(String name) {
        return run.waitFor(name + " in the members", () -> {
            android.view.View row = run.row(name);
            // While the row is missing, the list scrolls 200 pixels and null is returned, so
            // waitFor polls again; a far row is reached after several scrolls.
            if (row == null) ((androidx.recyclerview.widget.RecyclerView) run.view(R.id.rvMembersList)).scrollBy(0, 200);
            return row;
        });
    }
}
