/*
 * Runs the smart contract screens end to end against the test server, as an admin and as a plain
 * member. openTemplates seeds a fresh group with one admin, logs in, and walks from the profile
 * tab through group settings to the templates list, leaving the template name dialog open. Four
 * tests start from there, to create a template, survive a rotation, be refused a reserved name, or
 * issue and sign a contract. memberRejectsContract logs in as a member instead. Helpers measure
 * on-screen positions and field hints to check form layouts, and dismiss the error dialogs that
 * other tabs leave over the main screen.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.profile.groups.GroupSettingsAndCreationActivity;
import com.belralor.lormetra.features.main.profile.groups.members.GroupMembersAdminsTabsActivity;
import com.belralor.lormetra.features.main.profile.groups.smartcontracts.AddEditAdditionalFieldsActivity;
import com.belralor.lormetra.features.main.profile.groups.smartcontracts.EditSmartContractTemplateActivity;
import com.belralor.lormetra.features.main.profile.groups.smartcontracts.IssueContractActivity;
import com.belralor.lormetra.features.main.profile.groups.smartcontracts.SmartContractDetailsActivity;
import com.belralor.lormetra.features.main.profile.groups.smartcontracts.SmartContractTemplateActivity;
import com.belralor.lormetra.features.main.profile.groups.smartcontracts.SmartContractsActivity;
import com.belralor.lormetra.features.main.profile.groups.smartcontracts.SmartContractTemplatesActivity;
import com.belralor.lormetra.features.others.EditSingleFieldDialogFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** An admin creates a template and adds a field to it from its edit screen; issues a contract from it (the confirmation asks its question), signs it and sees its status; a member rejects one; the reserved name "Ownership" is refused. */
public class SmartContractsTest extends AppCase {

    /**
     * Set by openTemplates and read when the server's contracts are queried. Because it is static,
     * a group made by an earlier test in the same class can still be held here.
     */
    private static String group;

    private void openTemplates(String phone) {
        group = server.createGroup("Science Club"); // a group of its own: the member list then holds only this admin
        // Each caller passes its own phone number, so every test logs in as a user of its own.
        server.setMembership(group, server.addUser("Adel", "Fares", "US", "+1", phone, "adel#2024"), "Admin");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn(phone, "adel#2024");
        run.chooseGroup("Science Club");
        run.await(MainTabsActivity.class);
        run.settle();
        // Leftover error dialogs over the main screen must go before the bottom navigation is
        // tapped.
        closeErrorDialogs();
        // Looks for the Profile label only inside the bottom navigation, not anywhere on screen.
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_profile));
        tapInProfile(R.id.rowGroupSettings);
        run.await(GroupSettingsAndCreationActivity.class);
        run.click(R.id.rowSmartContractTemplates);
        run.await(SmartContractTemplatesActivity.class);
        // Leaves the template name dialog open; callers type into its etField next.
        run.click(R.id.btnAddTemplate);
    }

    @Test
    public void createTemplate() {
        openTemplates("2025550201");
        // type returns the run helper, so the screenshot is taken with the name already in the
        // field.
        run.type(R.id.etField, "Volunteer Pledge").screen("TemplateName");
        run.click(R.id.btnPositive);
        run.await(SmartContractTemplateActivity.class);
        run.screen("Template");
        // The new template's own screen shows its name, which shows the create call went through.
        assertTrue(run.texts().contains("Volunteer Pledge"));

        // its edit screen, from the templates list's row options: the title field, the active row, the fields, Add additional field and Save last
        run.click(R.id.ibToolbarBack);
        run.await(SmartContractTemplatesActivity.class);
        // Looks up ibOptions inside this row, since every row has a button with that id.
        run.tap(run.waitFor("the template's row", () -> run.row("Volunteer Pledge")).findViewById(R.id.ibOptions));
        run.clickText(null, run.string(R.string.bottom_sheet_btn_edit));
        run.await(EditSmartContractTemplateActivity.class);
        // Waits for the Start Date row so the fields list is filled before any positions are
        // measured.
        run.until("the start date row", () -> run.texts().contains("Start Date"));
        run.screen("EditTemplate");
        assertEquals("Contract title", hint(R.id.etContractTitle));
        assertEquals(run.string(R.string.label_active), run.text(R.id.tvActiveInactive));
        // Compares top edges on screen, so the check covers the visual order whatever the nesting
        // of the views.
        assertTrue("title, active row, fields, then the buttons", top(R.id.tvToolbarTitle) < top(R.id.etContractTitle)
                && top(R.id.etContractTitle) < top(R.id.llSwitchActiveInActive) && top(R.id.llSwitchActiveInActive) < top(R.id.rvAdditionalFields)
                && top(R.id.rvAdditionalFields) < top(R.id.btnAddAdditionalField) && top(R.id.btnAddAdditionalField) < top(R.id.btnSave));
        run.click(R.id.btnAddAdditionalField);
        run.await(AddEditAdditionalFieldsActivity.class);
        run.type(R.id.etFieldName, "Emergency contact");
        AutoCompleteTextView type = (AutoCompleteTextView) run.view(R.id.actType);
        type.getOnItemClickListener().onItemClick(null, null, 0, 0); // picks "Text" from the offered types
        // Lets the UI catch up with the type pick before the default value is typed.
        run.step();
        run.type(R.id.etDefaultValueTextDate, "Call the front desk").screen("AdditionalField");
        assertEquals("Field name", hint(R.id.etFieldName));
        assertEquals("Default value", hint(R.id.etDefaultValueTextDate));
        assertEquals("Add", run.text(R.id.btnAddUpdate));
        assertTrue("name, type, default value, then Add", top(R.id.etFieldName) < top(R.id.actType)
                && top(R.id.actType) < top(R.id.etDefaultValueTextDate) && top(R.id.etDefaultValueTextDate) < top(R.id.btnAddUpdate));
        run.click(R.id.btnAddUpdate);
        run.await(EditSmartContractTemplateActivity.class);
        // Add returns to the edit screen, whose list must then show the new field by its name.
        run.until("the new field in the template's fields", () -> run.texts().contains("Emergency contact"));
        run.screen("TemplateFields");
    }

    /** Top edge on screen of the shown view with this id. */
    private int top(int id) {
        // getLocationOnScreen fills x into index 0 and y into index 1; for a view drawn 48 px
        // below the top of the screen, this returns 48.
        int[] at = new int[2];
        run.view(id).getLocationOnScreen(at);
        return at[1];
    }

    /** The hint of the text input layout that holds this field. */
    private String hint(int id) {
        // The EditText's direct parent is a frame inside the TextInputLayout, so the loop climbs
        // until it reaches the layout. With no such ancestor it reaches a null parent and throws.
        android.view.ViewParent p = run.view(id).getParent();
        while (!(p instanceof com.google.android.material.textfield.TextInputLayout)) p = p.getParent();
        // String.valueOf turns a missing hint into the text "null", so the assertion shows a
        // mismatch instead of throwing.
        return String.valueOf(((com.google.android.material.textfield.TextInputLayout) p).getHint());
    }

    /** The template name dialog, open when the screen is re-created (a rotation), closes; opened again, it creates the template. */
    @Test
    public void nameDialogClosesOnRotation() {
        openTemplates("2025550205");
        // Looking up etField first makes sure the dialog is up before the screen is re-created.
        run.view(R.id.etField);
        // Kept so the wait below can tell the new instance apart from the old one.
        Activity before = run.current();
        before.recreate();
        run.until("the screen re-created", () -> run.current() != null && run.current() != before);
        // Checks fragments, not dialogs, because the name prompt is an
        // EditSingleFieldDialogFragment.
        run.until("the dialog closed", () -> run.fragments().stream().noneMatch(EditSingleFieldDialogFragment.class::isInstance));
        run.screen("NameDialogRotated");
        // The button is tapped again on the new instance, to show the list still works after the
        // re-creation.
        run.click(R.id.btnAddTemplate);
        run.type(R.id.etField, "Field Trip Consent").click(R.id.btnPositive);
        run.await(SmartContractTemplateActivity.class);
        run.until("the template", () -> run.texts().contains("Field Trip Consent"));
    }

    @Test
    public void ownershipNameIsRefused() {
        openTemplates("2025550202");
        run.type(R.id.etField, "Ownership");
        run.click(R.id.btnPositive);
        // The refusal arrives as a dialog over the list; the check below makes sure no template
        // screen opened.
        run.awaitDialog();
        run.screen("OwnershipRefused");
        assertTrue(run.texts().contains(run.string(R.string.error_cant_create_contract_with_ownership)));
        assertTrue(run.current() instanceof SmartContractTemplatesActivity);
    }

    @Test
    public void issueSignAndSeeStatus() {
        openTemplates("2025550203");
        run.type(R.id.etField, "Lab Safety Pledge");
        run.click(R.id.btnPositive);
        SmartContractTemplateActivity template = run.await(SmartContractTemplateActivity.class);
        // The template has no contracts yet, so the empty-state button is the way to issue the
        // first one.
        run.click(R.id.btnEmptyAction);
        run.clickText(null, run.string(R.string.bottom_sheet_btn_select_member));
        Activity members = run.await(GroupMembersAdminsTabsActivity.class);
        // The admin issues the contract to himself, because he is the only member of this fresh
        // group.
        run.tap(run.waitFor("the member row", () -> run.row("Adel Fares")));
        Activity issue = run.await(IssueContractActivity.class);
        // The first row of the issue form is the start date. Tapping it opens a DatePickerDialog,
        // which is confirmed with its default date.
        run.tap(run.waitFor("the start date row", () -> ((ViewGroup) run.view(R.id.rv_issue_contract_fields)).getChildAt(0)));
        run.tap(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        run.screen("Issue");
        run.click(R.id.btnIssue);
        MaterialDialog confirm = run.awaitDialog();
        run.screen("IssueConfirm");
        // Also requires the message to differ from the title, so the test fails if the dialog
        // shows the title text where its question belongs.
        assertTrue(run.texts().toString(), run.texts().contains(run.string(R.string.dialog_msg_issue_contract)) && !run.string(R.string.dialog_msg_issue_contract).equals(run.string(R.string.dialog_title_issue_contract)));
        run.tap(confirm.getActionButton(DialogAction.POSITIVE));
        // Results go back one screen at a time, from issue to members and then from members to the
        // template, so the template screen learns of the new contract.
        run.returnResult(issue, members);
        run.returnResult(members, template);
        String pending = run.string(R.string.label_contract_status_pending);
        run.until("the pending contract", () -> run.texts().contains(pending));
        run.tap(run.row(pending));
        Activity details = run.await(SmartContractDetailsActivity.class);
        run.screen("ContractDetails");
        run.click(R.id.btnAccept);
        // Status is read from the server's raw JSON for the group's contracts, which must hold
        // CurrentStatus Accepted.
        run.until("accepted on the server", () -> server.contracts(group).toString().contains("\"CurrentStatus\":\"Accepted\""));
        // The details screen sets RESULT_OK after the status change; waiting for it keeps the next
        // returnResult from passing on an empty result.
        run.until("the new status handed back", () -> shadowOf(details).getResultCode() == Activity.RESULT_OK);
        run.click(R.id.ibToolbarBack);
        run.returnResult(details, template);
        run.until("the accepted status", () -> run.texts().contains(run.string(R.string.label_contract_status_accepted)));
        run.screen("Signed");
    }

    @Test
    public void memberRejectsContract() {
        // Reuses a group already left in the static field, and creates one only when there is
        // none.
        if (group == null) group = server.createGroup("Science Club");
        String nour = server.addUser("Nour", "Haddad", "US", "+1", "2025550204", "nour#2024");
        server.setMembership(group, nour, "Member");
        // Gives Nour one pending contract on the server, so the list below has a row to tap.
        server.seedContract(group, "Field Trip Consent", nour);
        run.launch();
        run.logIn("2025550204", "nour#2024");
        run.chooseGroup("Science Club");
        run.await(MainTabsActivity.class);
        run.settle();
        closeErrorDialogs();
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_profile));
        tapInProfile(R.id.rowSmartContracts);
        Activity mine = run.await(SmartContractsActivity.class);
        android.view.View row = run.waitFor("the pending contract", () -> run.row(run.string(R.string.label_contract_status_pending)));
        // The seeded contract is the last entry in the group's list, and its InstanceId is what
        // the row shows in a split form.
        String id = server.contracts(group).get(server.contracts(group).size() - 1).getAsJsonObject().get("InstanceId").getAsString();
        // The three substrings drop the first two characters and split the rest into groups of
        // two, four, and the remainder, joined by dashes.
        assertTrue(id, AppRun.texts(row).contains(id.substring(2, 4) + "-" + id.substring(4, 8) + "-" + id.substring(8))); // "C-1234567890" reads "12-3456-7890"
        run.screen("MyContracts");
        run.tap(row);
        Activity details = run.await(SmartContractDetailsActivity.class);
        run.click(R.id.btnReject);
        run.tap(run.awaitDialog().getActionButton(DialogAction.POSITIVE));
        run.until("rejected on the server", () -> server.contracts(group).toString().contains("\"CurrentStatus\":\"Rejected\""));
        run.until("the new status handed back", () -> shadowOf(details).getResultCode() == Activity.RESULT_OK);
        // onBackPressed is called directly; returnResult then passes on the result code the reject
        // set.
        details.onBackPressed();
        run.returnResult(details, mine);
        run.until("the rejected status", () -> run.texts().contains(run.string(R.string.label_contract_status_rejected)));
        run.screen("Rejected");
    }

    /** Taps OK on the error dialogs that the other tabs' unanswered calls leave over the tabs. */
    private void closeErrorDialogs() {
        // Goes over every dialog shown so far, skipping the ones already closed and any that are
        // not MaterialDialogs.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof MaterialDialog) {
                ((MaterialDialog) d).getActionButton(DialogAction.POSITIVE).performClick();
            }
        }
        // One step lets the dismissals take effect before the caller taps the screen beneath.
        run.step();
    }

    /** Taps a view of the profile tab (the other tabs' pages hold views with the same ids). */
    private void tapInProfile(int id) {
        // Looks up the id inside ProfileFragment's own view, so a view with the same id on another
        // tab's page is never tapped.
        run.tap(run.awaitFragment(com.belralor.lormetra.features.main.profile.ProfileFragment.class).requireView().findViewById(id));
    }
}
