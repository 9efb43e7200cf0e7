/*
 * Confirmation-dialog listener whose positive button dismisses the dialog it was given. The
 * negative button does nothing, so it never closes the dialog.
 */
package com.lormetra.indicators.fragments

class ActivitesBackLogListCantBePerformedListener(private val confirmationDialogFragment: ConfirmationSSDialogFragment) :
    ConfirmationSSDialogFragment.ConfirmationDialogButtonsListener {
    override fun onPositiveClicked() {
        confirmationDialogFragment.dismiss()
    }

    override fun onNegativeClicked() {}
}
