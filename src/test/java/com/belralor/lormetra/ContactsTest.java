package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.profile.contacts.AddContactMethodActivity;
import com.belralor.lormetra.features.main.profile.contacts.AddEditEmailContactActivity;
import com.belralor.lormetra.features.main.profile.contacts.ContactsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;

/** J22: the profile's contacts list adds an e-mail contact method; a malformed address is refused. */
public class ContactsTest extends AppCase {

    private static String group;
    private String user;
    private Activity contacts, addMethod, email;

    private void openAddEmail(String phone) {
        if (group == null) group = server.createGroup("Book Club");
        user = server.addUser("Omar", "Khalil", "US", "+1", phone, "omar#2024");
        server.setMembership(group, user, "Member");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn(phone, "omar#2024");
        run.chooseGroup("Book Club");
        run.await(MainTabsActivity.class);
        run.settle();
        closeErrorDialogs();
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_profile));
        tapInProfile(R.id.rowContacts);
        contacts = run.await(ContactsActivity.class);
        run.click(R.id.rowAddContact);
        addMethod = run.await(AddContactMethodActivity.class);
        run.clickText(null, "Email");
        email = run.await(AddEditEmailContactActivity.class);
    }

    @Test
    public void addEmailContact() {
        openAddEmail("2025550171");
        run.type(R.id.actLabel, "Home").type(R.id.etEmail, "omar@example.com").screen("AddEmail");
        run.click(R.id.btnSave);
        returnResult(email, addMethod);
        returnResult(addMethod, contacts);
        run.until("the new record in the list", () -> run.row("omar@example.com") != null);
        run.screen("Contacts");

        JsonArray records = server.userProfile(user).getAsJsonArray("Records");
        assertEquals(1, records.size());
        JsonObject r = records.get(0).getAsJsonObject();
        assertEquals("Email", r.get("Type").getAsString());
        assertEquals("Home", r.get("Label").getAsString());
        assertEquals("omar@example.com", r.get("Value").getAsString());
    }

    @Test
    public void malformedEmailIsRefused() {
        openAddEmail("2025550172");
        run.type(R.id.actLabel, "Home").type(R.id.etEmail, "omar@");
        run.click(R.id.btnSave);
        run.screen("BadEmail");
        TextInputLayout field = (TextInputLayout) run.view(R.id.iplEmail);
        assertEquals(run.string(R.string.validation_error_contacts_invalid_email), String.valueOf(field.getError()));
        assertTrue(run.current() instanceof AddEditEmailContactActivity);
        assertEquals(0, server.userProfile(user).getAsJsonArray("Records").size());
    }

    /** Taps OK on the error dialogs that the other tabs' unanswered calls leave over the tabs. */
    private void closeErrorDialogs() {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof com.afollestad.materialdialogs.MaterialDialog) {
                ((com.afollestad.materialdialogs.MaterialDialog) d).getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
            }
        }
        run.step();
    }

    /** Hands a finished screen's result to the screen that started it for one, as Android does. */
    private void returnResult(Activity child, Activity caller) {
        run.until(child.getClass().getSimpleName() + " finished", child::isFinishing);
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        run.step();
    }

    /** Taps a view of the profile tab (the other tabs' pages hold views with the same ids). */
    private void tapInProfile(int id) {
        run.awaitFragment(com.belralor.lormetra.features.main.profile.ProfileFragment.class).requireView().findViewById(id).performClick();
        run.step();
    }
}
