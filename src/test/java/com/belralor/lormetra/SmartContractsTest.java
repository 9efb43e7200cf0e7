package com.belralor.lormetra;

import static org.junit.Assert.assertTrue;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.profile.groups.GroupSettingsAndCreationActivity;
import com.belralor.lormetra.features.main.profile.groups.smartcontracts.SmartContractTemplateActivity;
import com.belralor.lormetra.features.main.profile.groups.smartcontracts.SmartContractTemplatesActivity;

import org.junit.Test;

/** J25: a group admin creates a contract template; the reserved name "Ownership" is refused. */
public class SmartContractsTest extends AppCase {

    private static String group;

    private void openTemplates(String phone) {
        if (group == null) group = server.createGroup("Science Club");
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
        run.awaitFragment(com.belralor.lormetra.features.main.profile.ProfileFragment.class).requireView().findViewById(id).performClick();
        run.step();
    }
}
