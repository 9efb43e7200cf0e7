/*
 * Click listener that dismisses its AlertDialog on any click, ignoring the possibly null view.
 */
package com.valrelia.activities.ui.mainscreenlisting

import android.app.AlertDialog
import android.view.View

internal class ESP_LIB_Main_DetailPopUpSubmissionDialogListener2(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
