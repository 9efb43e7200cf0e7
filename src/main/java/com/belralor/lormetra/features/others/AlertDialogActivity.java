/*
 * Shows a blocking session-expired dialog as soon as the activity is created, and logs the user
 * out when they confirm. Guest users get no dialog and are logged out at once. The dialog is its
 * only content.
 */
package com.belralor.lormetra.features.others;

import android.os.Bundle;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.platform.BaseActivity;

public class AlertDialogActivity extends BaseActivity {

    @Override
    public int layoutId() {
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSessionOutDialog();
    }

    /**
     * Guests skip the prompt entirely; logout runs and the method returns before any dialog is
     * built.
     */
    private void showSessionOutDialog() {
        if (UserConfig.getInstance().isGuestLogIn()) {
            logout();
            return;
        }
        // cancelable(false) stops back presses and outside taps from closing the dialog, so the OK
        // button's logout is the only way out.
        MaterialDialog timeSpentDialog = new MaterialDialog.Builder(this)
                .cancelable(false)
                .title("Session Expired")
                .content("Your session has been expired, Please login again.")
                .positiveText(ca
                        .getResourceString(R.string.dialog_btn_positive_ok))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog,
                                        DialogAction which) {
                        logout();
                    }
                })
                .build();

        // Shows the dialog only when it is not already on screen.
        if (timeSpentDialog != null && !timeSpentDialog.isShowing()) {
            timeSpentDialog.show();
        }
    }

}
