package com.belralor.lormetra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.profile.groups.GroupSettingsAndCreationActivity;
import com.belralor.lormetra.features.main.profile.groups.members.GroupMembersAdminsTabsActivity;
import com.belralor.lormetra.features.main.profile.groups.smartcontracts.IssueContractActivity;
import com.belralor.lormetra.features.main.profile.groups.smartcontracts.SmartContractDetailsActivity;
import com.belralor.lormetra.features.main.profile.groups.smartcontracts.SmartContractTemplateActivity;
import com.belralor.lormetra.features.main.profile.groups.smartcontracts.SmartContractsActivity;
import com.belralor.lormetra.features.main.profile.groups.smartcontracts.SmartContractTemplatesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J25: an admin creates a template, issues a contract from it, signs it and sees its status; a member rejects one; the reserved name "Ownership" is refused. */
public class SmartContractsTest extends AppCase {

    private static String group;

    private void openTemplates(String phone) {
        group = server.createGroup("Science Club"); // a group of its own: the member list then holds only this admin
        server.setMembership(group, server.addUser("Adel", "Fares", "US", "+1", phone, "adel#2024"), "Admin");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn(phone, "adel#2024");
        run.chooseGroup("Science Club");
        run.await(MainTabsActivity.class);
        run.settle();
        closeErrorDialogs();
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_profile));
        tapInProfile(R.id.rowGroupSettings);
        run.await(GroupSettingsAndCreationActivity.class);
        run.click(R.id.rowSmartContractTemplates);
        run.await(SmartContractTemplatesActivity.class);
        run.click(R.id.btnAddTemplate);
    }

    @Test
    public void createTemplate() {
        openTemplates("2025550201");
        run.type(R.id.etField, "Volunteer Pledge").screen("TemplateName");
        run.click(R.id.btnPositive);
        run.await(SmartContractTemplateActivity.class);
        run.screen("Template");
        assertTrue(run.texts().contains("Volunteer Pledge"));
        // Issuing it to a member needs the template's default start date (date pickers), which this test does not set.
    }

    @Test
    public void ownershipNameIsRefused() {
        openTemplates("2025550202");
        run.type(R.id.etField, "Ownership");
        run.click(R.id.btnPositive);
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
        run.click(R.id.btnEmptyAction);
        run.clickText(null, run.string(R.string.bottom_sheet_btn_select_member));
        Activity members = run.await(GroupMembersAdminsTabsActivity.class);
        run.tap(run.waitFor("the member row", () -> run.row("Adel Fares")));
        Activity issue = run.await(IssueContractActivity.class);
        run.tap(run.waitFor("the start date row", () -> ((ViewGroup) run.view(R.id.rv_issue_contract_fields)).getChildAt(0)));
        run.tap(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        run.screen("Issue");
        run.click(R.id.btnIssue);
        run.tap(run.awaitDialog().getActionButton(DialogAction.POSITIVE));
        run.returnResult(issue, members);
        run.returnResult(members, template);
        String pending = run.string(R.string.label_contract_status_pending);
        run.until("the pending contract", () -> run.texts().contains(pending));
        run.tap(run.row(pending));
        Activity details = run.await(SmartContractDetailsActivity.class);
        run.screen("ContractDetails");
        run.click(R.id.btnAccept);
        run.until("accepted on the server", () -> server.contracts(group).toString().contains("\"CurrentStatus\":\"Accepted\""));
        run.until("the new status handed back", () -> shadowOf(details).getResultCode() == Activity.RESULT_OK);
        run.click(R.id.ibToolbarBack);
        run.returnResult(details, template);
        run.until("the accepted status", () -> run.texts().contains(run.string(R.string.label_contract_status_accepted)));
        run.screen("Signed");
    }

    @Test
    public void memberRejectsContract() {
        if (group == null) group = server.createGroup("Science Club");
        String nour = server.addUser("Nour", "Haddad", "US", "+1", "2025550204", "nour#2024");
        server.setMembership(group, nour, "Member");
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
        String id = server.contracts(group).get(server.contracts(group).size() - 1).getAsJsonObject().get("InstanceId").getAsString();
        assertTrue(id, AppRun.texts(row).contains(id.substring(2, 4) + "-" + id.substring(4, 8) + "-" + id.substring(8))); // "C-1234567890" reads "12-3456-7890"
        run.screen("MyContracts");
        run.tap(row);
        Activity details = run.await(SmartContractDetailsActivity.class);
        run.click(R.id.btnReject);
        run.tap(run.awaitDialog().getActionButton(DialogAction.POSITIVE));
        run.until("rejected on the server", () -> server.contracts(group).toString().contains("\"CurrentStatus\":\"Rejected\""));
        run.until("the new status handed back", () -> shadowOf(details).getResultCode() == Activity.RESULT_OK);
        details.onBackPressed();
        run.returnResult(details, mine);
        run.until("the rejected status", () -> run.texts().contains(run.string(R.string.label_contract_status_rejected)));
        run.screen("Rejected");
    }

    /** Taps OK on the error dialogs that the other tabs' unanswered calls leave over the tabs. */
    private void closeErrorDialogs() {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof MaterialDialog) {
                ((MaterialDialog) d).getActionButton(DialogAction.POSITIVE).performClick();
            }
        }
        run.step();
    }

    /** Taps a view of the profile tab (the other tabs' pages hold views with the same ids). */
    private void tapInProfile(int id) {
        run.tap(run.awaitFragment(com.belralor.lormetra.features.main.profile.ProfileFragment.class).requireView().findViewById(id));
    }
}
