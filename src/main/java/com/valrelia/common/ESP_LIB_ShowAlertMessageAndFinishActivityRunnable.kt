/*
 * Runnable that shows a title and message in a Material alert and navigates back once the user
 * presses OK.
 */
package com.valrelia.common

import android.app.Activity
import android.content.Context
import android.content.DialogInterface

import com.valrelia.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Shows an alert message and goes back from the activity on ok
 */
class ESP_LIB_ShowAlertMessageAndFinishActivityRunnable(
    private val activity: Context,
    private val Title: String,
    private val Message: String
) : Runnable {
    override fun run() {
        // Because it cannot be cancelled, the only way out is OK, so the back step always runs.
        // The context is cast to Activity on click, so it must be an Activity.
        MaterialAlertDialogBuilder(activity, R.style.Esp_Lib_Style_AlertDialogTheme)
            .setTitle(Title)
            .setCancelable(false)
            .setMessage(Message)
            .setPositiveButton(
                activity.applicationContext
                    .getString(R.string.esp_lib_text_ok)
            ) { dialogInterface: DialogInterface, i: Int ->
                dialogInterface.dismiss()
                (activity as Activity).onBackPressed()
            }.show()
    }

}
