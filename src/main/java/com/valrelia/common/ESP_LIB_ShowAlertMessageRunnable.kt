/*
 * Runnable that shows a Material alert with a title, an optional message and a single OK button.
 */
package com.valrelia.common

import android.content.Context

import com.valrelia.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Shows an alert message box using Runnable Interface
 */
class ESP_LIB_ShowAlertMessageRunnable(
    private val activity: Context,
    private val Title: String,
    private val Message: String?
) : Runnable {
    override fun run() {
        // Because it cannot be cancelled, only OK closes the alert, through the shared
        // ESP_LIB_AlertDismissClickListener, which only dismisses it. A null message leaves the
        // body empty.
        MaterialAlertDialogBuilder(activity, R.style.Esp_Lib_Style_AlertDialogTheme).setTitle(Title)
            .setCancelable(false)
            .setMessage(Message)
            .setPositiveButton(
                activity.applicationContext.getString(R.string.esp_lib_text_ok),
                ESP_LIB_AlertDismissClickListener
            )
            .show()
    }

}
