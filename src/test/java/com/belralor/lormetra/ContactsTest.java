/*
 * Drives the profile's contacts screens to add each kind of contact record, then checks both the
 * list on screen and the records the test server stores for the user. Most tests start from
 * openAddMethod, which signs in a new member of a shared group, opens Contacts and then Add
 * Contact, picks a method by its label, and keeps the three screens in fields. After Save, each
 * test hands the form's result to the method chooser and then the chooser's result to Contacts, in
 * that order, before waiting for the new row. syncPhoneBook builds its own group and reads what
 * the app wrote through Robolectric's content resolver shadow.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProviderOperation;
import android.provider.ContactsContract;
import android.webkit.WebView;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.members.MembersTabFragment;
import com.belralor.lormetra.features.syncphonebook.SyncPhoneBook;
import com.belralor.lormetra.features.main.profile.contacts.AddContactMethodActivity;
import com.belralor.lormetra.features.main.profile.contacts.AddEditEmailContactActivity;
import com.belralor.lormetra.features.main.profile.contacts.AddEditCalendarContactActivity;
import com.belralor.lormetra.features.main.profile.contacts.AddEditLocationContactActivity;
import com.belralor.lormetra.features.main.profile.contacts.AddEditPhoneContactActivity;
import com.belralor.lormetra.features.main.profile.contacts.AddEditSocialContactActivity;
import com.belralor.lormetra.features.main.profile.contacts.AddEditWebsiteContactActivity;
import com.belralor.lormetra.features.main.profile.contacts.ContactsActivity;
import com.belralor.lormetra.features.others.microsoftLogin.MicrosoftAuth2WebActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The profile's contacts list adds an e-mail, a phone, a website, a location, a social profile and a linked Microsoft calendar; a malformed address is refused; the group's members are synced to the phone book. */
public class ContactsTest extends AppCase {

    /**
     * Static, so the Book Club group made by the first test is reused by the others; each test
     * still adds its own user with a different phone.
     */
    private static String group;
    /**
     * Id of the member that openAddMethod creates; assertions read this user's profile records
     * from the server.
     */
    private String user;
    /**
     * The three screens of the add flow. email holds whichever form was opened, not only the
     * e-mail one, and every test returns results from it to addMethod and then to contacts.
     */
    private Activity contacts, addMethod, email;

    private void openAddEmail(String phone) {
        openAddMethod(phone, "Email", AddEditEmailContactActivity.class);
    }

    /**
     * screen is the form expected after the method is tapped, and run.await waits for that class.
     * The method is matched by its shown label, such as Email or Phone.
     */
    private void openAddMethod(String phone, String method, Class<? extends Activity> screen) {
        if (group == null) group = server.createGroup("Book Club");
        user = server.addUser("Omar", "Khalil", "US", "+1", phone, "omar#2024");
        server.setMembership(group, user, "Member");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn(phone, "omar#2024");
        run.chooseGroup("Book Club");
        run.await(MainTabsActivity.class);
        // settle lets the tabs' calls finish so that closeErrorDialogs can clear the dialogs they
        // leave before navigation is tapped.
        run.settle();
        closeErrorDialogs();
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_profile));
        tapInProfile(R.id.rowContacts);
        contacts = run.await(ContactsActivity.class);
        run.click(R.id.rowAddContact);
        addMethod = run.await(AddContactMethodActivity.class);
        run.clickText(null, method);
        email = run.await(screen);
    }

    @Test
    public void addEmailContact() {
        openAddEmail("2025550171");
        run.type(R.id.actLabel, "Home").type(R.id.etEmail, "omar@example.com").screen("AddEmail");
        run.click(R.id.btnSave);
        // The order matters: the form finishes into the method chooser, which then finishes into
        // Contacts, and only after that does the new row show.
        run.returnResult(email, addMethod);
        run.returnResult(addMethod, contacts);
        run.until("the new record in the list", () -> run.row("omar@example.com") != null);
        run.screen("Contacts");

        JsonArray records = server.userProfile(user).getAsJsonArray("Records");
        // Exactly one stored record, so the saved e-mail is the only record on the profile.
        assertEquals(1, records.size());
        JsonObject r = records.get(0).getAsJsonObject();
        assertEquals("Email", r.get("Type").getAsString());
        assertEquals("Home", r.get("Label").getAsString());
        assertEquals("omar@example.com", r.get("Value").getAsString());
    }

    @Test
    public void addPhoneContact() {
        openAddMethod("2025550176", "Phone", AddEditPhoneContactActivity.class);
        // Code and number go into separate fields; the list shows them as +1 202-555-0199, while
        // the server stores the joined +12025550199.
        run.type(R.id.actLabel, "Mobile").type(R.id.etCode, "+1").type(R.id.etNumber, "2025550199").screen("AddPhone");
        run.click(R.id.btnSave);
        run.returnResult(email, addMethod);
        run.returnResult(addMethod, contacts);
        run.until("the new number in the list", () -> run.row("+1 202-555-0199") != null);
        run.screen("ContactsPhone");
        JsonObject r = server.userProfile(user).getAsJsonArray("Records").get(0).getAsJsonObject();
        assertEquals("Phone", r.get("Type").getAsString());
        assertEquals("Mobile", r.get("Label").getAsString());
        assertEquals("+12025550199", r.get("Value").getAsString());
    }

    @Test
    public void addWebsiteContact() {
        openAddMethod("2025550177", "Website", AddEditWebsiteContactActivity.class);
        assertEquals(run.string(R.string.title_contacts_add_website), run.text(R.id.tvToolbarTitle));
        assertEquals("Website", String.valueOf(((TextInputLayout) run.view(R.id.iplWebsite)).getHint()));
        run.type(R.id.actLabel, "Blog").type(R.id.etWebsite, "https://omar.example.org").screen("AddWebsite");
        // top returns screen y positions, so these check the vertical order of the form's parts.
        assertTrue("the title above the label", top(R.id.tvToolbarTitle) < top(R.id.actLabel));
        assertTrue("Save under the website", top(R.id.etWebsite) < top(R.id.btnSave));
        run.click(R.id.btnSave);
        run.returnResult(email, addMethod);
        run.returnResult(addMethod, contacts);
        run.until("the website in the list", () -> run.row("https://omar.example.org") != null);
        JsonObject r = server.userProfile(user).getAsJsonArray("Records").get(0).getAsJsonObject();
        assertEquals("Website", r.get("Type").getAsString());
        assertEquals("Blog", r.get("Label").getAsString());
    }

    @Test
    public void addLocationContact() {
        openAddMethod("2025550178", "Location", AddEditLocationContactActivity.class);
        assertEquals(run.string(R.string.title_contacts_add_location), run.text(R.id.tvToolbarTitle));
        run.type(R.id.actLabel, "Office").type(R.id.etAddress, "12 Cedar Street").type(R.id.etCity, "Springfield").type(R.id.etPostalCode, "62701");
        // The country is picked from the list that tapping the field opens, not typed.
        run.click(R.id.etCountry);
        run.pick("United States");
        run.screen("AddLocation");
        assertEquals("Address", String.valueOf(((TextInputLayout) run.view(R.id.iplAddress)).getHint()));
        assertTrue("the address above the city", top(R.id.etAddress) < top(R.id.etCity));
        assertTrue("the city above the postal code", top(R.id.etCity) < top(R.id.etPostalCode));
        assertTrue("Save last", top(R.id.etCountry) < top(R.id.btnSave));
        run.click(R.id.btnSave);
        run.returnResult(email, addMethod);
        run.returnResult(addMethod, contacts);
        run.until("the address in the list", () -> run.row("12 Cedar Street") != null);
        run.screen("ContactsLocation");
        JsonObject r = server.userProfile(user).getAsJsonArray("Records").get(0).getAsJsonObject();
        // A location is stored with type PostalAddress and keeps its parts in the DynamicValue
        // object, which is where the city is read from.
        assertEquals("PostalAddress", r.get("Type").getAsString());
        assertEquals("Springfield", r.getAsJsonObject("DynamicValue").get("City").getAsString());
    }

    @Test
    public void addSocialContact() {
        openAddMethod("2025550179", "Social", AddEditSocialContactActivity.class);
        assertEquals(run.string(R.string.title_contacts_add_social), run.text(R.id.tvToolbarTitle));
        java.util.List<String> shown = run.texts();
        // The shown texts are the failure message, so a failing run prints what the screen held.
        assertTrue(shown.toString(), shown.containsAll(java.util.List.of("Facebook", "LinkedIn", "Twitter")));
        // A non-zero height shows the LinkedIn button was laid out.
        assertTrue("LinkedIn can be tapped", run.view(R.id.btnLinkedIn).getHeight() > 0);
        run.type(R.id.actLabel, "Mastodon").type(R.id.etLink, "https://social.example/@omar").screen("AddSocial");
        assertEquals("Profile link", String.valueOf(((TextInputLayout) run.view(R.id.iplLink)).getHint()));
        assertTrue("Save under the link", top(R.id.etLink) < top(R.id.btnSave));
        run.click(R.id.btnSave);
        run.returnResult(email, addMethod);
        run.returnResult(addMethod, contacts);
        run.until("the profile link in the list", () -> run.row("https://social.example/@omar") != null);
        assertEquals("Social", server.userProfile(user).getAsJsonArray("Records").get(0).getAsJsonObject().get("Type").getAsString());
    }

    @Test
    public void addCalendarContact() {
        openAddMethod("2025550180", "Calendar", AddEditCalendarContactActivity.class);
        run.settle();
        assertEquals(run.string(R.string.title_contacts_add_calendar), run.text(R.id.tvToolbarTitle));
        assertTrue(run.texts().toString(), run.texts().contains(run.string(R.string.label_contact_import_calendar_ms)));
        assertTrue("the link button above the label", top(R.id.btnImportCalendarMs) < top(R.id.actLabel));
        assertTrue("Save last", top(R.id.actLabel) < top(R.id.btnSave));
        // Save stays disabled until a Microsoft calendar is linked.
        assertFalse("no Save before a calendar is linked", run.view(R.id.btnSave).isEnabled());
        run.click(R.id.btnImportCalendarMs);
        // Microsoft's sign-in page, played by the test as uCrop is elsewhere: it redirects with its code
        Activity web = run.await(MicrosoftAuth2WebActivity.class);
        WebView page = web.findViewById(R.id.webView); // under the page's loading dialog
        // Passing the redirect address, with a code from server.microsoftSignIn, to the page's
        // WebViewClient lets the app handle the sign-in result without loading a page; the state
        // value is passed as written.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, run.string(R.string.url_ms_redirect)
                + "?code=" + server.microsoftSignIn("omar@outlook.example") + "&state=E3ZYKC1T6H2yP4z");
        // The web screen's result goes back to the calendar form, which is held in email.
        run.returnResult(web, email);
        run.until("the calendar linked", () -> run.texts().contains(run.string(R.string.label_contact_linked_success)));
        run.screen("CalendarLinked");
        run.click(R.id.btnSave);
        run.returnResult(email, addMethod);
        run.returnResult(addMethod, contacts);
        // The row shows a fixed calendar label from resources, not the account address.
        run.until("the calendar in the list", () -> run.row(run.string(R.string.label_contact_calendar_value)) != null);
        run.screen("ContactsCalendar");
        JsonObject r = server.userProfile(user).getAsJsonArray("Records").get(0).getAsJsonObject();
        assertEquals("Calendar", r.get("Type").getAsString());
    }

    /** Top edge on screen of the shown view with this id. */
    private int top(int id) {
        // getLocationOnScreen writes x into the first slot and y into the second; only y is
        // returned.
        int[] at = new int[2];
        run.view(id).getLocationOnScreen(at);
        return at[1];
    }

    @Test
    public void malformedEmailIsRefused() {
        openAddEmail("2025550172");
        // omar@ has no domain part; Save is tapped anyway to set off validation.
        run.type(R.id.actLabel, "Home").type(R.id.etEmail, "omar@");
        run.click(R.id.btnSave);
        run.screen("BadEmail");
        TextInputLayout field = (TextInputLayout) run.view(R.id.iplEmail);
        // The refusal shows as the layout's error, the form stays on screen, and the server's
        // record list stays empty.
        assertEquals(run.string(R.string.validation_error_contacts_invalid_email), String.valueOf(field.getError()));
        assertTrue(run.current() instanceof AddEditEmailContactActivity);
        assertEquals(0, server.userProfile(user).getAsJsonArray("Records").size());
    }

    @Test
    public void syncPhoneBook() {
        String group = server.createGroup("Poetry Club");
        String hala = server.addUser("Hala", "Nasser", "US", "+1", "2025550173", "hala#2024");
        server.setMembership(group, hala, "Admin");
        // Zaid is only Hala's child account and gets no membership, so the group has two members,
        // Hala and Lina, matching the count the confirm dialog must show.
        server.addChildAccount(hala, server.addUser("Zaid", "Nasser", "US", "+1", "2025550174", "zaid#2024"));
        String lina = server.addUser("Lina", "Haddad", "US", "+1", "2025550175", "lina#2024");
        server.setMembership(group, lina, "Member");
        // Lina's phone record is tied to this group; its number is what the phone book must hold
        // later.
        server.addCardRecord(lina, "Phone", "Mobile", "+12025550175", group);
        server.setConfigGroup(group, null);
        // Grants the app read and write contacts access under Robolectric before launch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        run.launch();
        run.logIn("2025550173", "hala#2024");
        run.chooseGroup("Poetry Club");
        run.await(MainTabsActivity.class);
        run.settle();
        closeErrorDialogs();
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_members));
        run.screen("MembersMore");
        // The toolbar button is found in the Members fragment's own view, since other tabs hold
        // the same id; Settings is then tapped in what it shows.
        run.tap(run.awaitFragment(MembersTabFragment.class).requireView().findViewById(R.id.ibToolbarBack));
        run.clickText(null, run.string(R.string.settings));
        run.await(SyncPhoneBook.class);
        run.click(R.id.switchsyncphonebook);
        // Both the member count sentence and Cancel must be on screen at once.
        run.until("the dialog counting the group's two members", () -> run.texts().containsAll(java.util.List.of(
                "2 members of this group will be added to your phone book.", "Cancel")));
        run.screen("SyncConfirm");
        run.clickText(null, run.string(R.string.btn_continue));
        // The server is polled until the sync is recorded as on for Hala in this group.
        run.until("the sync turned on", () -> server.phoneBookSync(group, hala));
        // phoneBook is read again on each poll; the name and the number must both be found in the
        // recorded operations.
        run.until("Lina written to the phone book", () -> phoneBook().contains("Lina Haddad") && phoneBook().contains("+12025550175"));
        run.screen("Synced");
    }

    /** The values the app has written to the contacts provider. */
    private String phoneBook() {
        StringBuilder out = new StringBuilder();
        // Robolectric's content resolver shadow keeps the ContentProviderOperations applied under
        // ContactsContract.AUTHORITY; their text forms are joined so the caller can search the
        // result for written names and numbers.
        for (ContentProviderOperation op : shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY)) {
            out.append(op).append('\n');
        }
        return out.toString();
    }

    /** Taps OK on the error dialogs that the other tabs' unanswered calls leave over the tabs. */
    private void closeErrorDialogs() {
        // Presses the positive button of every MaterialDialog still showing and leaves dialogs of
        // other types open.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof com.afollestad.materialdialogs.MaterialDialog) {
                ((com.afollestad.materialdialogs.MaterialDialog) d).getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
            }
        }
        // Runs pending work so the dismissals land before the next tap.
        run.step();
    }

    /** Taps a view of the profile tab (the other tabs' pages hold views with the same ids). */
    private void tapInProfile(int id) {
        // Searching only the ProfileFragment's view keeps a same-id view on another tab's page
        // from being tapped.
        run.tap(run.awaitFragment(com.belralor.lormetra.features.main.profile.ProfileFragment.class).requireView().findViewById(id));
    }
}
