/*
 * Works for any clicked view: the view argument is ignored and may be null.
 */
package com.valrelia.activities.ui.mainscreenlisting

import android.app.AlertDialog
import android.view.View

/**
 * Listener to dismiss pop up dialog
 */
internal class ESP_LIB_Main_DetailPopUpDialogListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
