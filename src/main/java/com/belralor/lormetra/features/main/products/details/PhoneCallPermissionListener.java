/*
 * Dexter listener for the phone-call permission on one contact record. Once the permission is
 * granted, it starts the intent that IntentUtils.callPhone builds from the record's Value. A
 * permanent denial shows an error dialog whose OK button opens the settings prompt. When Dexter
 * asks for a rationale, the rationale UI gets the request token.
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

class PhoneCallPermissionListener implements PermissionListener {

    final ProductsDetailsActivity activity;
    final UserRecord userRecord;

    PhoneCallPermissionListener(final ProductsDetailsActivity activity, final UserRecord userRecord) {
        this.activity = activity;
        this.userRecord = userRecord;
    }

    @Override
    public void onPermissionGranted(final PermissionGrantedResponse response) {
        // The record's Value field is what gets passed to callPhone as the number.
        activity.startActivity(IntentUtils.callPhone(userRecord.Value));
    }

    @Override public void onPermissionDenied(PermissionDeniedResponse response) {
        // A denial that is not permanent is ignored here, so Dexter can ask the user again on the
        // next request.
        if (response.isPermanentlyDenied()) {
            activity.ca.showMaterialErrorDialog(activity.ca.getResourceString(R.string.dialog_title_information),
                    activity.ca.getResourceString(R.string.call_permission_needed),
                    activity.ca.getResourceString(R.string.dialog_btn_positive_ok), "",
                    (dialog, which) -> {
                        // Only the positive button goes on to the settings prompt. The dialog is
                        // dismissed whichever button was pressed.
                        if (which == DialogAction.POSITIVE) {
                            activity.ca.showSettingsDialogToAllowPermissions(activity.ca.getResourceString(R.string.call_permission_denied_feedback));
                        }
                        dialog.dismiss();
                    }
            );
        }
    }

    @Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // The token is passed on because Dexter holds the request until continuePermissionRequest
        // or cancelPermissionRequest is called on it.
        activity.ca.showPermissionRationale(token,activity.ca.getResourceString(R.string.call_permission_needed));
    }

}
