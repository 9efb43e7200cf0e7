/*
 * Handles the result of the runtime permission request made before calling a contact from the
 * product details fragment. A grant starts a call to the record's Value. A permanent denial shows
 * an information dialog that can lead on to a settings prompt. A request that needs a rationale
 * shows the fragment's rationale prompt. All UI work goes through the fragment's commonActions and
 * mBaseActivity, so the fragment has to be attached when Dexter calls back.
 */
package com.belralor.lormetra.features.main.products.details;

import com.afollestad.materialdialogs.DialogAction;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.IntentUtils;
import com.belralor.lormetra.core.ion.responsebeans.contacts.UserRecord;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

/**
 * Permission listener for call option
 */

class CustomTabProductDetailsFragmentCallPermissionListener implements PermissionListener {

    //Region variables
    final CustomTabProductDetailsFragment fragment;
    final UserRecord userRecord;
    //end region

    //Region constructor
    CustomTabProductDetailsFragmentCallPermissionListener(CustomTabProductDetailsFragment fragment, UserRecord userRecord) {
        this.fragment = fragment;
        this.userRecord = userRecord;
    }
    //end region

    //Region overridden methods
    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // Value is used as the number to dial, and IntentUtils builds the call intent from it.
        fragment.mBaseActivity.startActivity(IntentUtils.callPhone(userRecord.Value));
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        // A denial that can still be asked again shows nothing. Only a permanent denial, after
        // which the system stops prompting, gets the route towards settings.
        if (response.isPermanentlyDenied()) {
 /* open device settings when the permission is
                      denied permanently */
            fragment.commonActions.showMaterialErrorDialog(fragment.commonActions.getResourceString(R.string.dialog_title_information), fragment.commonActions.getResourceString(R.string.call_permission_needed), fragment.commonActions.getResourceString(R.string.dialog_btn_positive_ok), "", (dialog, which) -> {
                // Only the positive OK button leads on to the settings prompt. The dialog is
                // dismissed whichever button is pressed.
                if (which == DialogAction.POSITIVE) {
                    fragment.commonActions.showSettingsDialogToAllowPermissions(fragment.commonActions.getResourceString(R.string.call_permission_denied_feedback));
                }
                dialog.dismiss();
            });
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // The token is handed over so that the rationale prompt can continue or cancel the pending
        // request.
        fragment.commonActions.showPermissionRationale(token, fragment.commonActions.getResourceString(R.string.call_permission_needed));
    }
    //end region
}
