/*
 * Button listener for the given confirmation dialog: positive closes that dialog, and negative is
 * a no-op that leaves it showing.
 */
package com.lormetra.indicators.fragments

class ActivitesMineListCantBePerformedListener(private val confirmationDialogFragment: ConfirmationSSDialogFragment) :
    ConfirmationSSDialogFragment.ConfirmationDialogButtonsListener {
    override fun onPositiveClicked() {
        confirmationDialogFragment.dismiss()
    }

    override fun onNegativeClicked() {}
}
